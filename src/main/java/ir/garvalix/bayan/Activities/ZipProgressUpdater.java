/*
 * Holds one export percentage. When run through G.handler, it sets the export dialog's message to
 * the base text followed by "- N%".
 */
package ir.garvalix.bayan.Activities;

final class ZipProgressUpdater implements Runnable {
    ZipProgressPoller poller;
    int percent;

    ZipProgressUpdater(ZipProgressPoller zipprogresspoller, int percent) {
        poller = zipprogresspoller;
        this.percent = percent;
    }

    public final void run() {
        poller.task.progressDialog.setMessage((new StringBuilder("در حال گرفتن خروجی - ")).append(percent).append("%").toString());
    }
}
