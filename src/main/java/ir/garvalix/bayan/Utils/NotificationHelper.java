/*
 * Builds and posts one notification per call through NotificationCompat, with a PendingIntent that
 * launches contentIntent, the default notification sound, a small icon looked up by drawable name
 * via AppUtils.getDrawableId, and colours parsed from hex strings. A big picture style is added
 * only when a bitmap is supplied. Posting under the same notificationId replaces the earlier
 * notification with that id.
 */
package ir.garvalix.bayan.Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public final class NotificationHelper {

    public static void showNotification(Context context, Intent contentIntent, String contentTitle,
                                        String contentText, String bigContentTitle, String summaryText,
                                        String ticker, boolean ongoing, String smallIconName,
                                        Bitmap largeIconBitmap, String lightColor, String notificationColor,
                                        Bitmap bigPictureBitmap, int notificationId) {
        // The notification id is the request code, so each notification keeps its own intent's
        // extras (FLAG_UPDATE_CURRENT only updates the same notification's).
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Both colours are hex strings parsed as long and cast to int, so eight-digit ARGB values
        // above the int range keep their bits, and FFFF0000 becomes opaque red. A null or non-hex
        // string throws NumberFormatException and nothing is posted. The lights blink 1000 ms on
        // and 3000 ms off.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(AppUtils.getDrawableId(context, smallIconName))
                        .setLargeIcon(largeIconBitmap)
                        .setTicker(ticker)
                        .setAutoCancel(true)
                        .setOngoing(ongoing)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setColor((int) Long.parseLong(notificationColor, 16))
                        .setLights((int) Long.parseLong(lightColor, 16), 1000, 3000)
                        .setSound(defaultSoundUri); //This sets the sound to play


        // Without a big picture, bigContentTitle and summaryText are not used.
        if (bigPictureBitmap != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bigPictureBitmap);
            style.setBigContentTitle(bigContentTitle);
            style.setSummaryText(summaryText);
            notificationBuilder.setStyle(style);
        }

        // The system service is fetched on every call rather than cached.
        NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        n.notify(notificationId, notificationBuilder.build());
    }
}
