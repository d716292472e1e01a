/*
 * Opens the notification click activity for a "dialog" push. It copies the whole payload as a JSON
 * string and the single display fields into extras, then starts the activity from the receiver's
 * stored context. It reads that context and data through the task that created it.
 */
package ir.garvalix.bayan.Receiver;

import android.content.Intent;

import ir.garvalix.bayan.Activities.NotificationClickActivity;

final class NotificationDialogTask implements Runnable {
    final NotificationTask receiver;
    final String backColor;
    final String title;
    final String desc;
    final String ticker;
    /**
     * Holds the big image URL text as sent in the payload, not a bitmap.
     */
    final String bigImage;
    final String url;
    final String market;
    final int id;

    NotificationDialogTask(NotificationTask receiver, String backColor, String title, String desc, String ticker, String bigImage, String url, String market, int id) {
        this.receiver = receiver;
        this.backColor = backColor;
        this.title = title;
        this.desc = desc;
        this.ticker = ticker;
        this.bigImage = bigImage;
        this.url = url;
        this.market = market;
        this.id = id;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(receiver.receiver.context, NotificationClickActivity.class);
        // The full payload travels as text under dialog_json, beside the fields that are copied
        // one by one below.
        intent.putExtra("dialog_json", receiver.receiver.data.toString());
        intent.putExtra("back_color", backColor);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("ticker", ticker);
        intent.putExtra("big_image", bigImage);
        intent.putExtra("url", url);
        intent.putExtra("market", market);
        intent.putExtra("id", id);
        // A receiver's context is not an activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        receiver.receiver.context.startActivity(intent);
    }
}
