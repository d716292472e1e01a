/*
 * Static entry points for audio, video, full-screen, app-wall and popup ads, all working on shared
 * state in AdConfig (audioAd, videoLoader, adManager, the audioShowing and videoShowing flags,
 * test) plus static listeners on AdView and PopupHolder. The init methods create a single shared
 * loader per kind, and each later call runs the matching DeviceUtils.ensure helper before it
 * dereferences that AdConfig field. The listener setters either answer at once when the loader
 * reports isFresh or store the listener on it. showAudio plays the file in place with a
 * MediaPlayer, while showVideo opens VideoActivity for a result. The two showing flags keep audio
 * and video from running at the same time.
 */
package ir.pelravik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Dgad implements Proguard {
	public static final int DGAD_VERSION = 6;
	/**
	 * Request code that showVideo passes to startActivityForResult; the host matches it in
	 * onActivityResult, where the result is one of the three codes below that VideoActivity stores
	 * in questionPage.result.
	 */
	public static int DGAD_REQUEST_CODE = 28;
	public static int DGAD_RESULT_OK = 1;
	public static int DGAD_RESULT_USER_CANCEL = -1;
	public static int DGAD_RESULT_FAILED = -2;

	public static void cancelableVideo(final Activity activity, final boolean prompt) {
		DeviceUtils.ensureVideoLoader(activity);
		AdConfig.videoLoader.setExitPrompt(prompt, null);
	}

	public static void cancelableVideo(final Activity activity, final boolean prompt, final String message) {
		DeviceUtils.ensureVideoLoader(activity);
		AdConfig.videoLoader.setExitPrompt(prompt, message);
	}

	public static String getVersion() {
		return String.valueOf(DGAD_VERSION);
	}

	/**
	 * An existing audioAd is kept as it is, with isFresh called on it, so a second init, even one
	 * with a different language, never replaces the first instance.
	 */
	public static void initAudio(final Activity activity) {
		if (AdConfig.audioAd == null) {
			AdConfig.audioAd = new AudioAd(activity);
		} else {
			AdConfig.audioAd.isFresh();
		}
	}

	public static void initAudio(final Activity activity, final String language) {
		if (AdConfig.audioAd == null) {
			AdConfig.audioAd = new AudioAd(activity, language);
		} else {
			AdConfig.audioAd.isFresh();
		}
	}

	public static void initVideo(final Activity activity) {
		if (AdConfig.videoLoader == null) {
			AdConfig.videoLoader = new VideoLoader(activity);
		} else {
			AdConfig.videoLoader.isFresh();
		}
	}

	public static void initVideo(final Activity activity, final String language) {
		if (AdConfig.videoLoader == null) {
			AdConfig.videoLoader = new VideoLoader(activity, language);
		} else {
			AdConfig.videoLoader.isFresh();
		}
	}

	public static boolean isReadyAudioToShow(final Activity activity) {
		DeviceUtils.ensureAudioAd(activity);
		return AdConfig.audioAd.isFresh();
	}

	public static boolean isReadyVideoToShow(final Activity activity) {
		DeviceUtils.ensureVideoLoader(activity);
		return AdConfig.videoLoader.isFresh();
	}

	/**
	 * Uses the same display overload as the four-argument showFullAd, but passes false, a fresh
	 * throwaway ImageView and a listener, where showFullAd passes true, the caller's close image
	 * and a null listener.
	 */
	public static void loadFullAd(final Activity activity, final boolean cancelable, final boolean prompt, final OnFullAdLoadResultListener listener) {
		DeviceUtils.ensureAdManager(activity);
		AdConfig.adManager.display(activity, false, new ImageView(activity), cancelable, listener, prompt);
	}

	public static void setDisabled(final boolean disabled) {
		AdView.disabled = disabled;
	}

	public static void setListener(final DgadListener listener) {
		AdView.listener = listener;
	}

	/**
	 * If the audio is already fresh, the listener is called right away with true and is not
	 * stored; otherwise it replaces any listener stored before. Only one download listener is held
	 * at a time.
	 */
	public static void setOnAudioDownloadCompleteListener(final Activity activity, final OnAudioDownloadCompleteListener listener) {
		DeviceUtils.ensureAudioAd(activity);
		if (AdConfig.audioAd.isFresh()) {
			listener.onResponse(true);
		} else {
			AdConfig.audioAd.downloadCompleteListener = listener;
		}
	}

	/**
	 * Always stored and never called here, unlike the download and available setters, which may
	 * answer at once.
	 */
	public static void setOnAudioResultListener(final Activity activity, final OnAudioResultListener listener) {
		DeviceUtils.ensureAudioAd(activity);
		AdConfig.audioAd.resultListener = listener;
	}

	public static void setOnAvailableAudioListener(final Activity activity, final OnAvailableAudioListener listener) {
		DeviceUtils.ensureAudioAd(activity);
		if(AdConfig.audioAd.isFresh()) {
			listener.onResponse(true);
		} else {
			AdConfig.audioAd.availableListener = listener;
		}
	}

	public static void setOnAvailableVideoListener(final Activity activity, final OnAvailableVideoListener listener) {
		DeviceUtils.ensureVideoLoader(activity);
		if(AdConfig.videoLoader.isFresh()) {
			listener.onResponse(true);
		} else {
			AdConfig.videoLoader.availableListener = listener;
		}
	}

	public static void setOnVideoDownloadCompleteListener(final Activity activity, final OnVideoDownloadCompleteListener listener) {
		DeviceUtils.ensureVideoLoader(activity);
		if(AdConfig.videoLoader.isFresh()) {
			listener.onResponse(true);
		} else {
			AdConfig.videoLoader.downloadCompleteListener = listener;
		}
	}

	public static void setOnVideoResultListener(final Activity activity, final OnVideoResultListener listener) {
		DeviceUtils.ensureVideoLoader(activity);
		AdConfig.videoLoader.resultListener = listener;
	}

	public static void setPopupListener(final PopupListener listener) {
		PopupHolder.listener = listener;
	}

	public static void setTest(final boolean testMode) {
		AdConfig.test = testMode;
	}

	/**
	 * showAppWall, showFullAd and showRandomPopup all send a different integer mode (1, 2, 3) to
	 * the same display(activity, int) overload.
	 */
	public static void showAppWall(final Activity activity) {
		DeviceUtils.ensureAdManager(activity);
		AdConfig.adManager.display(activity, 1);
	}

	public static void showAudio(final Activity activity) {
		DeviceUtils.ensureAudioAd(activity);
		final AudioAd audioAd = AdConfig.audioAd;
		// Set only once this call has taken AdConfig.audioShowing, so the catch releases the flag
		// and reports failure only for a show that this call started. An exception thrown earlier
		// is swallowed without notifyFailure.
		boolean claimed = false;
		try {
			// A show requested before the audio is ready plays nothing; it marks the ad cancelled
			// and keeps a pendingShow built from the ad and this activity.
			if(!audioAd.isFresh() || audioAd.audioPath == null || audioAd.audioPath.equals("")) {
				audioAd.cancelled = true;
				audioAd.pendingShow = new Audio$4(audioAd, activity);
			} else {
				audioAd.cancelled = false;
				audioAd.playing = true;
				final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
				final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Example: with a maximum of 15 the threshold is 3.0, so a current volume of 2
				// takes the notifyFailure branch and 3 goes on to play.
				final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Below 20% of the maximum volume the ad is not played
				if(currentVolume < maxVolume * 0.2) {
					audioAd.notifyFailure();
				} else {
					// If video or another audio is already showing, the request is dropped
					// silently, with no failure callback.
					if(!AdConfig.audioShowing && !AdConfig.videoShowing) {
						AdConfig.audioShowing = true;
						claimed = true;
						if(!audioAd.viewsBuilt) {
							// The control is 10% of screen height. On a 1920 px screen that gives
							// a 192 px circle, 19 px strokes, a 115 px centred icon and 32 px left
							// and bottom margins.
							final int size = (int) (DeviceUtils.getScreenHeight(activity) * 0.1);
							audioAd.controlLayout = new RelativeLayout(activity);
							final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
							audioAd.controlLayout.setLayoutParams(params);
							audioAd.progressCircle = new CircleProgressView(activity);
							audioAd.progressCircle.setLayoutParams(params);
							audioAd.progressCircle.setFinishedStrokeWidth(size / 10);
							audioAd.progressCircle.setUnfinishedStrokeWidth(size / 10);
							audioAd.progressCircle.setFinishedStrokeColor(Color.LTGRAY);
							// 0x000000 has a zero alpha byte, so the unfinished arc is drawn
							// transparent, not black.
							audioAd.progressCircle.setUnfinishedStrokeColor(0x000000);
							audioAd.progressCircle.indeterminate = true;
							audioAd.progressCircle.setText(null);
							audioAd.controlLayout.addView(audioAd.progressCircle);
							final ImageView muteIcon = new ImageView(activity);
							RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (size * 0.6), (int) (size * 0.6));
							iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
							iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
							muteIcon.setLayoutParams(iconParams);
							muteIcon.setScaleType(ImageView.ScaleType.FIT_XY);
							muteIcon.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "auclbn")));
							muteIcon.setOnClickListener(new AudioAd$4(audioAd));
							audioAd.controlLayout.addView(muteIcon);
							final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
							layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
							layoutParams.leftMargin = size / 6;
							layoutParams.bottomMargin = size / 6;
							// addContentView lays the control over the host activity's own content
							// at the bottom-left, without replacing that content.
							activity.addContentView(audioAd.controlLayout, layoutParams);
						}
						audioAd.failed = false;
						audioAd.mediaPlayer = new MediaPlayer();
						// failed is cleared and a new player is created on every show, so the
						// error and completion listeners below belong to this player only.
						audioAd.mediaPlayer.setDataSource(audioAd.audioPath);
						// prepare() blocks until the file is ready. Anything thrown from here on
						// lands in the catch at the end, which clears the showing flag and calls
						// notifyFailure.
						audioAd.mediaPlayer.prepare();
						audioAd.duration = audioAd.mediaPlayer.getDuration();
						if(!audioAd.viewsBuilt) {
							audioAd.progressCircle.setMax(audioAd.duration);
							audioAd.handler.post(audioAd.progressUpdater);
						}
						// The timeUpdater runnable is posted after start, so its first run sees a
						// player that is already playing.
						audioAd.mediaPlayer.start();
						audioAd.handler.post(audioAd.timeUpdater);
						audioAd.mediaPlayer.setOnErrorListener(new AudioAd$2(audioAd));
						// The completion handler receives the same AudioManager that was used for
						// the volume check.
						audioAd.mediaPlayer.setOnCompletionListener(new AudioAd$3(audioAd, audioManager));
					}
				}
			}
		} catch(final Exception e) {
			if(claimed) {
				AdConfig.audioShowing = false;
				audioAd.notifyFailure();
			}
		}
	}

	public static void showFullAd(final Activity activity) {
		DeviceUtils.ensureAdManager(activity);
		AdConfig.adManager.display(activity, 2);
	}

	public static void showFullAd(final Activity activity, final boolean cancelable, final ImageView closeImage, final boolean prompt) {
		DeviceUtils.ensureAdManager(activity);
		AdConfig.adManager.display(activity, true, closeImage, cancelable, null, prompt);
	}

	public static void showRandomPopup(final Activity activity) {
		DeviceUtils.ensureAdManager(activity);
		AdConfig.adManager.display(activity, 3);
	}

	public static void showVideo(final Activity activity) {
		DeviceUtils.ensureVideoLoader(activity);
		final VideoLoader videoLoader = AdConfig.videoLoader;
		try {
			if(!videoLoader.isFresh() || videoLoader.videoPath == null || videoLoader.videoPath.equals("")) {
				// The isShowing guard stops repeated calls during a download from stacking a
				// second dialog and replacing the pending listener.
				if(!videoLoader.progressDialog.isShowing()) {
					videoLoader.cancelled = true;
					// Whatever invokes this listener with true while cancelled is still set makes
					// it re-enter showVideo, which then takes the ready branch if isFresh now
					// holds. Either way, cancelled is reset and the dialog dismissed.
					videoLoader.secondDownloadListener = new OnVideoDownloadCompleteListener() {
						@Override
						public void onResponse(boolean result) {
							if(result && videoLoader.cancelled) {
								Dgad.showVideo(activity);
							}
							videoLoader.cancelled = false;
							videoLoader.progressDialog.dismiss();
						}
					};
					videoLoader.progressDialog.setMessage("لطفا کمی صبر کنید");
					videoLoader.progressDialog.setCanceledOnTouchOutside(false);
					// The cancel listener is attached before show and
					// setCanceledOnTouchOutside(false) comes first, so only a back press can
					// cancel the wait.
					videoLoader.progressDialog.setOnCancelListener(new VideoLoader$4(videoLoader));
					videoLoader.progressDialog.show();
				}
			} else {
				// As with audio, a request made while either kind is showing is ignored;
				// videoShowing is set before the launch so that a second call cannot start another
				// activity.
				if (!AdConfig.videoShowing && !AdConfig.audioShowing) {
					AdConfig.videoShowing = true;
					Intent questionsPage = new Intent(activity, VideoActivity.class);
					questionsPage.putExtra("path", videoLoader.videoPath);
					// VideoActivity reads "poll" into pollMode. When it is true, the player is
					// skipped and the question page opens in portrait.
					questionsPage.putExtra("poll", videoLoader.useNewFormat);
					videoLoader.cancelled = false;
					activity.startActivityForResult(questionsPage, DGAD_REQUEST_CODE);
				}
			}
		} catch(final Exception ignored) {}
	}
}
