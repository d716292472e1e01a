/*
 * Builds or refreshes the foreground media notification (id 101) and runs on AudioService's single
 * update thread. It first creates, once, the PendingIntents, large icon and color, caching them on
 * the service. It then picks the paused or playing builder from G.helper.paused. The first use of
 * each builder fills every field and calls startForeground. Later runs change only the content
 * text to service.subText and re-notify, so title, actions and icon stay as first built.
 */
package ir.garvalix.bayan.Services;

import android.os.Build;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

final class NotificationUpdateTask implements Runnable {
    final AudioService service;

    NotificationUpdateTask(AudioService audioService) {
        this.service = audioService;
    }

    public final void run() {
        if (this.service.contentIntent == null) {
            Intent intent = new Intent(this.service, QuranActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // SINGLE_TOP lets a tap reuse a QuranActivity already on top instead of stacking
            // another.
            this.service.contentIntent = PendingIntent.getActivity(this.service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (this.service.prevIntent == null) {
            Intent prevIntent = new Intent(this.service, AudioService.class);
            prevIntent.setAction("ir.bayan.quran.action.prev");
            // All five service PendingIntents use request code 0. They stay separate because their
            // actions differ, and action is part of intent equality.
            this.service.prevIntent = PendingIntent.getService(this.service, 0, prevIntent, 0);
        }

        if (this.service.playIntent == null) {
            Intent playIntent = new Intent(this.service, AudioService.class);
            playIntent.setAction("ir.bayan.quran.action.play");
            this.service.playIntent = PendingIntent.getService(this.service, 0, playIntent, 0);
        }

        if (this.service.nextIntent == null) {
            Intent nextIntent = new Intent(this.service, AudioService.class);
            nextIntent.setAction("ir.bayan.quran.action.next");
            this.service.nextIntent = PendingIntent.getService(this.service, 0, nextIntent, 0);
        }

        if (this.service.pauseIntent == null) {
            Intent pauseIntent = new Intent(this.service, AudioService.class);
            pauseIntent.setAction("ir.bayan.quran.action.pause");
            this.service.pauseIntent = PendingIntent.getService(this.service, 0, pauseIntent, 0);
        }

        if (this.service.stopIntent == null) {
            Intent stopIntent = new Intent(this.service, AudioService.class);
            stopIntent.setAction("ir.bayan.quran.action.stopforeground");
            this.service.stopIntent = PendingIntent.getService(this.service, 0, stopIntent, 0);
        }

        if (this.service.largeIcon == null) {
            this.service.largeIcon = AppUtils.loadBitmapResource(this.service, this.service.iconResId);
        }

        // Zero marks the color as not yet loaded. API 23 and later use the theme-aware getColor,
        // and older versions use the one-argument form.
        if (this.service.color == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                this.service.color = this.service.getResources().getColor(R.color.background_color, null);
            } else {
                this.service.color = this.service.getResources().getColor(R.color.background_color);
            }
        }

        // paused is read when the task runs, not when it was queued, so the notification reflects
        // the player's state at that moment.
        if (G.helper.paused) {
            if (this.service.pausedNotification == null) {
                this.service.pausedNotification = new NotificationCompat.Builder(this.service);
                NotificationCompat.Builder builder = this.service.pausedNotification.setSmallIcon(this.service.iconResId);
                builder.setColor(this.service.color);
                builder.setOngoing(true);
                builder = builder.setContentTitle("قرآن الکریم").setContentText(this.service.subText);
                builder.setContentIntent(this.service.contentIntent);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                // The order of addAction calls sets the indices: Play is 0 and Stop is 1, and both
                // appear in the compact view.
                builder = builder.addAction(android.R.drawable.ic_media_play, "Play", this.service.playIntent).
                        addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", this.service.stopIntent);
                builder.setShowWhen(false);
                builder.setLargeIcon(this.service.largeIcon);
                android.support.v4.media.app.NotificationCompat.MediaStyle s = new android.support.v4.media.app.NotificationCompat.MediaStyle();
                s.setShowActionsInCompactView(new int[]{0, 1});
                builder.setStyle(s);
                this.service.startForeground(101, this.service.pausedNotification.build());
            } else {
                try {
                    // A refresh changes only the text. Switching between paused and playing swaps
                    // builders, and neither is rebuilt.
                    this.service.pausedNotification.setContentText(this.service.subText);
                    this.service.notificationManager.notify(101, this.service.pausedNotification.build());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        } else if (this.service.playingNotification == null) {
            this.service.playingNotification = new NotificationCompat.Builder(this.service);
            NotificationCompat.Builder builder = this.service.playingNotification.setSmallIcon(this.service.iconResId);
            builder.setColor(this.service.color);
            builder.setOngoing(true);
            builder = builder.setContentTitle("قرآن الکریم").setContentText(this.service.subText);
            builder.setContentIntent(this.service.contentIntent);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Next is 0, Pause is 1 and Previous is 2, so the compact view shows all three in that
            // order.
            builder = builder.addAction(android.R.drawable.ic_media_next, "Next", this.service.nextIntent)
                     .addAction(android.R.drawable.ic_media_pause, "Pause", this.service.pauseIntent)
                    .addAction(android.R.drawable.ic_media_previous, "Previous", this.service.prevIntent);
            builder.setShowWhen(false);
            builder.setLargeIcon(this.service.largeIcon);
            android.support.v4.media.app.NotificationCompat.MediaStyle s = new android.support.v4.media.app.NotificationCompat.MediaStyle();
            s.setShowActionsInCompactView(new int[]{0, 1, 2});
            builder.setStyle(s);
            // The same id 101 is used by PlaybackTicker and by cancel in stopforeground, so all
            // three act on one notification.
            this.service.startForeground(101, this.service.playingNotification.build());
        } else {
            try {
                this.service.playingNotification.setContentText(this.service.subText);
                this.service.notificationManager.notify(101, this.service.playingNotification.build());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }
}
