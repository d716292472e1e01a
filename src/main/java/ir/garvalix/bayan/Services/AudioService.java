/*
 * A bound, started service that drives playback through G.helper and owns the foreground media
 * notification with id 101. Commands arrive as intent actions from AudioIntentReceiver and the
 * notification buttons, and onStartCommand matches them. play, pause and stop change G.helper and
 * then refresh QuranActivity's buttons; play and pause also refresh the notification. While
 * playing, PlaybackTicker reposts itself every progressDelay ms to reassert foreground.
 * FocusChangeListener pauses on focus loss and resumes on regain. Fields are package-visible
 * because NotificationUpdateTask, PlaybackTicker and FocusChangeListener read and fill them.
 */
package ir.garvalix.bayan.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Receiver.AudioIntentReceiver;
import ir.garvalix.bayan.Utils.AudioFocusHelper;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final IBinder binder = new PlaybackBinder(this);
    public AudioFocusHelper audioFocus;
    /**
     * Set from outside the service. onCompletion abandons focus first and then forwards to it.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public String subText;
    int focusMode = DownloadState.ACTIVE;
    /**
     * largeIcon, color, both builders and all six PendingIntents start unset.
     * NotificationUpdateTask fills them on first use and reuses them afterwards. A color of 0
     * means not yet loaded.
     */
    Bitmap largeIcon;
    int iconResId = R.drawable.notification_icon;
    NotificationCompat.Builder playingNotification;
    NotificationCompat.Builder pausedNotification;
    int progressDelay = 60000; // 60 seconds
    NotificationManager notificationManager;
    AudioManager audioManager;
    ComponentName mediaButtonReceiver;
    /**
     * Set by FocusChangeListener when focus is lost while not paused, and cleared when focus
     * returns and playback resumes.
     */
    boolean resumeOnFocus;
    int color;
    PendingIntent pauseIntent;
    PendingIntent playIntent;
    PendingIntent prevIntent;
    PendingIntent nextIntent;
    PendingIntent stopIntent;
    PendingIntent contentIntent;
    /**
     * One Runnable instance is posted and reposted, so the handler clearing in onStartCommand
     * cancels any pending tick.
     */
    Runnable foregroundUpdater = new PlaybackTicker(this);

    // One thread runs the updates in the order they are asked for, so that the last one shows the
    // player's state (threads of their own could land out of order and leave a stale notification).
    private static final ExecutorService notificationUpdates = Executors.newSingleThreadExecutor();

    /**
     * Returns at once. The builders and PendingIntents are touched only on the executor thread.
     */
    public final void updateNotification() {
        notificationUpdates.execute(new NotificationUpdateTask(this));
    }

    /**
     * Schedules the ticker in either case. With no data source, QuranActivity.startPlayingCurrent
     * takes over, and the focus request and notification refresh here are skipped.
     * FocusChangeListener passes false because focus is already held.
     */
    public final void play(boolean requestFocus) {
        G.handler.postDelayed(this.foregroundUpdater, this.progressDelay);
        if (G.helper.getDataSource(false) == null) {
            QuranActivity.startPlayingCurrent();
        } else {
            G.helper.start();
            if (requestFocus) {
                this.audioFocus.requestFocus();
            }
            updateNotification();
            QuranActivity.updatePlayButton();
            QuranActivity.updateControlButtons();
        }
    }

    public final void pause() {
        G.helper.pause();
        updateNotification();
        QuranActivity.updatePlayButton();
        QuranActivity.updateControlButtons();
    }

    /**
     * The notification is not refreshed here; the stopforeground action cancels it right after.
     */
    public final void stop() {
        G.helper.stop();
        this.audioFocus.abandonFocus();
        QuranActivity.updatePlayButton();
        QuranActivity.updateControlButtons();
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            this.audioFocus.abandonFocus();
            if (this.completionListener != null) {
                this.completionListener.onCompletion(mediaPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.mediaButtonReceiver = new ComponentName(getApplicationContext(), AudioIntentReceiver.class.getName());
    }

    public void onDestroy() {
        super.onDestroy();
        this.audioManager.unregisterMediaButtonEventReceiver(this.mediaButtonReceiver);
        stopForeground(true);
    }

    /**
     * Returning false reports the error as unhandled, which makes MediaPlayer go on to call
     * onCompletion.
     */
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The focus helper is created once, on the first non-null intent, and reused for later
            // commands.
            if (Build.VERSION.SDK_INT >= 8) {
                if (this.audioFocus == null) {
                    this.audioFocus = new AudioFocusHelper(this, new FocusChangeListener(this));
                }
            } else {
                this.focusMode = DownloadState.PAUSED;
            }

            // Clears every pending callback and message on G.handler, not only the ticker.
            // Afterwards the ticker runs again only if play or startforeground reposts it.
            G.handler.removeCallbacksAndMessages(null);
            this.audioManager.registerMediaButtonEventReceiver(this.mediaButtonReceiver);

            if (intent.getAction().equals("ir.bayan.quran.action.startforeground")) {
                G.helper.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Routing the player's completion and error callbacks here makes onCompletion and
                // onError above take effect.
                G.helper.setOnCompletionListener(this);
                G.helper.setOnErrorListener(this);
                G.handler.postDelayed(this.foregroundUpdater, this.progressDelay);
            } else if (intent.getAction().equals("ir.bayan.quran.action.toggle")) {
                if (G.helper.isPlaying()) {
                    pause();
                } else {
                    play(true);
                }
            } else if (intent.getAction().equals("ir.bayan.quran.action.prev")) {
                QuranActivity.skipToPreviousAya();
            } else if (intent.getAction().equals("ir.bayan.quran.action.play")) {
                play(true);
            } else if (intent.getAction().equals("ir.bayan.quran.action.next")) {
                QuranActivity.skipToNextAya();
            } else if (intent.getAction().equals("ir.bayan.quran.action.pause")) {
                pause();
            } else if (intent.getAction().equals("ir.bayan.quran.action.stopforeground")) {
                // Stops playback and cancels notification 101 before leaving foreground and
                // stopping the service. The ticker was already cleared above and is not reposted.
                stop();
                this.notificationManager.cancel(101);
                stopForeground(true);
                stopService(intent);
                stopSelf();
            }
        }

        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above skips.
        return START_STICKY;
    }
}
