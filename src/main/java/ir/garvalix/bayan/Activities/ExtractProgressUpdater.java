/*
 * Carries one percentage from ExtractProgressPoller. When run through G.handler, it replaces the
 * import dialog's message with the base text followed by "- N%".
 */
package ir.garvalix.bayan.Activities;

final class ExtractProgressUpdater implements Runnable {
    ExtractProgressPoller poller;
    int percent;

    ExtractProgressUpdater(ExtractProgressPoller extractprogresspoller, int percent) {
        poller = extractprogresspoller;
        this.percent = percent;
    }

    public final void run() {
        poller.task.progressDialog.setMessage((new StringBuilder("در حال وارد کردن فایل ها - ")).append(percent).append("%").toString());
    }
}
