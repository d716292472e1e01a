/*
 * Full-screen activity that Dgad.showVideo starts for a result, keeping all its state in a
 * VideoQuestionPage helper. onCreate reads the "path" and "poll" extras and fails straight to the
 * exit dialog when the path or shared loader is missing or stale. In poll mode it opens the
 * question page in portrait. Otherwise it builds a landscape overlay of video view, image web
 * view, countdown circle, close button and volume icon, then posts a load task. Back presses,
 * volume keys and focus changes pause, resume or end playback through the helper's videoView,
 * handler and timeUpdater.
 */
package ir.pelravik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class VideoActivity extends Activity implements Proguard {
	VideoQuestionPage questionPage;

	/**
	 * Back is checked in a fixed order: paused, then close button visible, then the confirm dialog.
	 */
	@Override public void onBackPressed() {
		if(questionPage.paused) {
			questionPage.result = Dgad.DGAD_RESULT_OK;
			questionPage.showExitDialog();
		} else if(questionPage.closeButton.getVisibility() == View.VISIBLE) {
			questionPage.result = Dgad.DGAD_RESULT_OK;
			questionPage.pauseAndShowCover();
		} else {
			// With no exit prompt configured and outside poll mode, back does nothing while the
			// video plays and the close button is hidden.
			if(!questionPage.videoConfig.showExitPrompt && !questionPage.pollMode) {
				return;
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
			builder.setMessage(questionPage.videoConfig.exitMessage);
			builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(final DialogInterface dialog, final int which) {
					// Visibility is checked again at click time because the close button may have
					// appeared while the dialog was open. That case counts as OK; before it,
					// leaving counts as USER_CANCEL.
					if(questionPage.closeButton.getVisibility() == View.VISIBLE) {
						questionPage.result = Dgad.DGAD_RESULT_OK;
						questionPage.pauseAndShowCover();
					} else {
						questionPage.result = Dgad.DGAD_RESULT_USER_CANCEL;
						questionPage.showExitDialog();
					}
				}
			});
			builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(final DialogInterface dialog, final int which) {
					dialog.cancel();
					try {
						if(!questionPage.pollMode) {
							questionPage.videoView.start();
							// removeCallbacks comes before post so that resuming never leaves two
							// timeUpdater runs queued.
							questionPage.handler.removeCallbacks(questionPage.timeUpdater);
							questionPage.handler.post(questionPage.timeUpdater);
						}
					} catch(final Exception ignored) {}
				}
			});
			builder.show();
			// Playback is paused only after the dialog is shown. Poll mode has no videoView to
			// pause.
			if(!questionPage.pollMode) {
				questionPage.videoView.pause();
			}
		}
	}

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		questionPage = new VideoQuestionPage(this);
		// getExtras() must be non-null, which holds when started through showVideo; a missing
		// "poll" key reads as false.
		questionPage.pollMode = questionPage.activity.getIntent().getExtras().getBoolean("poll");
		if(questionPage.pollMode) {
			questionPage.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			questionPage.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		questionPage.viewedSeconds = 0;
		questionPage.failed = false;
		questionPage.videoConfig = AdConfig.videoLoader;
		final String videoPath = questionPage.activity.getIntent().getExtras().getString("path");
		// Any of these four conditions sends the user to the exit dialog with FAILED and builds no
		// views.
		if(videoPath == null || videoPath.equals("") || questionPage.videoConfig == null || !questionPage.videoConfig.isFresh()) {
			questionPage.result = Dgad.DGAD_RESULT_FAILED;
			questionPage.showExitDialog();
		} else {
			// The first item supplies the quiz data, so items must be non-empty whenever isFresh
			// is true.
			questionPage.quizData = questionPage.videoConfig.items.get(0);
			questionPage.session = new ReportParams(questionPage.activity);
			questionPage.rootLayout = new RelativeLayout(questionPage.activity);
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			questionPage.rootLayout.setLayoutParams(layoutParams);
			// 0x000000 has a zero alpha byte, so the root is transparent, not black.
			questionPage.rootLayout.setBackgroundColor(0x000000);
			questionPage.rootLayout.setGravity(Gravity.CENTER);
			// The close button is created in poll mode too, because onBackPressed reads its
			// visibility in both modes.
			questionPage.closeButton = new ImageView(questionPage.activity);
			questionPage.closeButton.setVisibility(View.GONE);
			if(questionPage.pollMode) {
				questionPage.showQuestionPage();
			} else {
				questionPage.videoView = new MeasuredVideoView(questionPage.activity);
				questionPage.videoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				questionPage.rootLayout.addView(questionPage.videoView);
				questionPage.webView = new WebView(questionPage.activity);
				questionPage.webView.getSettings().setLoadWithOverviewMode(true);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				questionPage.webView.setLayoutParams(lp);
				questionPage.webView.setFocusable(false);
				questionPage.webView.setFocusableInTouchMode(false);
				questionPage.webView.setInitialScale(100);
				questionPage.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				questionPage.webView.setScrollbarFadingEnabled(false);
				questionPage.webView.setBackgroundColor(0);
				questionPage.webView.setVerticalScrollBarEnabled(false);
				questionPage.webView.setHorizontalScrollBarEnabled(false);
				questionPage.webView.getSettings().setUseWideViewPort(false);
				final String popupText = "<meta name='viewport' content='user-scalable=no'/><body style='align:center;margin:0;padding:0;'><img width=100% heigth=100% src=\"file://" + questionPage.videoConfig.imagePath + "\">";
				questionPage.webView.loadDataWithBaseURL("", popupText, "text/html", "utf-8", "");
				// The image starts hidden; other code in the question page decides when it
				// appears.
				questionPage.webView.setVisibility(View.GONE);
				questionPage.webView.setOnTouchListener(new VideoQuestionPageTouchListener(questionPage));
				questionPage.webView.setOnClickListener(new VideoQuestionPageLinkClickListener(questionPage));
				questionPage.rootLayout.addView(questionPage.webView);
				questionPage.countdownBar = new CircleProgressView(questionPage.activity);
				// Sizes come from 13% of screen height. For example, 1080 px gives a 140 px
				// circle, 14 px strokes and margins, a 112 px close button and an 84 px volume icon.
				final int size = (int) (DeviceUtils.getScreenHeight(questionPage.activity) * 0.13f);
				RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(size, size);
				circleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				circleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				questionPage.countdownBar.setLayoutParams(circleParams);
				questionPage.countdownBar.setFinishedStrokeWidth(size / 10);
				questionPage.countdownBar.setUnfinishedStrokeWidth(size / 10);
				questionPage.countdownBar.setFinishedStrokeColor(Color.LTGRAY);
				questionPage.countdownBar.setUnfinishedStrokeColor(0x000000);
				questionPage.countdownBar.setTextColor(Color.LTGRAY);
				questionPage.rootLayout.addView(questionPage.countdownBar);
				// Both the close button (top-right) and the volume icon (top-left) use this
				// margin, so they sit the same distance from their corners.
				final int margin = (int) (size * 0.1);
				RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams((int) (size * 0.8), (int) (size * 0.8));
				closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				closeButtonParams.setMargins(0, margin, margin, 0);
				questionPage.closeButton.setLayoutParams(closeButtonParams);
				questionPage.closeButton.setScaleType(ScaleType.FIT_XY);
				Bitmap bitmap = BitmapFactory.decodeFile(DeviceUtils.getImagePath(questionPage.activity, "clbn"));
				questionPage.closeButton.setImageBitmap(bitmap);
				questionPage.closeButton.setVisibility(View.GONE);
				questionPage.closeButton.setOnClickListener(new VideoQuestionPageCloseClickListener(questionPage));
				questionPage.rootLayout.addView(questionPage.closeButton);
				questionPage.audioManager = (AudioManager) questionPage.activity.getSystemService(Context.AUDIO_SERVICE);
				questionPage.maxVolume = questionPage.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				questionPage.volumeIcon = new ImageView(questionPage.activity);
				RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams((int) (size * 0.6), (int) (size * 0.6));
				volumeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				volumeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				volumeParams.setMargins(margin, margin, 0, 0);
				questionPage.volumeIcon.setLayoutParams(volumeParams);
				questionPage.volumeIcon.setScaleType(ScaleType.FIT_XY);
				questionPage.volumeIcon.setOnClickListener(new VideoQuestionPageVolumeClickListener(questionPage));
				// The icon is set from the current volume before it is added, so it never appears
				// blank.
				questionPage.updateVolumeIcon();
				questionPage.rootLayout.addView(questionPage.volumeIcon);
			}
			// setContentView runs only after every child is attached, in both modes.
			questionPage.activity.setContentView(questionPage.rootLayout);
			if(!questionPage.pollMode) {
				try {
					// post only queues the load task, so this catch covers just a failed post; an
					// exception inside the task, which runs after onCreate returns, is not caught
					// here.
					questionPage.handler.post(new VideoQuestionPageLoadTask(questionPage, videoPath));
				} catch(Exception e) {
					questionPage.result = Dgad.DGAD_RESULT_FAILED;
					questionPage.showExitDialog();
				}
			}
		}
	}

	@Override public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// Volume keys are consumed on key-up only to refresh the icon. Key-down is not overridden,
		// so the system still changes the volume.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			questionPage.updateVolumeIcon();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override public void onWindowFocusChanged(final boolean focusing) {
		super.onWindowFocusChanged(focusing);
		try {
			if(!questionPage.pollMode) {
				if(!focusing) {
					// pausedByFocusLoss marks that a focus loss happened. Regaining focus resumes playback
					// only after such a loss, never on the first focus.
					questionPage.pausedByFocusLoss = true;
					// When onCreate took the failure branch, videoView is null; the pause then
					// throws and the catch below swallows it.
					questionPage.videoView.pause();
				} else if(questionPage.pausedByFocusLoss) {
					questionPage.videoView.start();
					questionPage.handler.removeCallbacks(questionPage.timeUpdater);
					questionPage.handler.post(questionPage.timeUpdater);
				}
			}
		} catch(Exception ignored) {}
	}
}
