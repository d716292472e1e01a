/*
 * Imports Quran audio by extracting the zip at activity.archivePath into G.audioDir on an
 * AsyncTask. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground checks
 * every entry name, starts an ExtractProgressPoller thread and extracts with zip4j. onPostExecute
 * dismisses the dialog, which also ends the poller's loop, and the outcome is passed along as the
 * string "true" or "false".
 */
package ir.garvalix.bayan.Activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.StorageInfo;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class SoundsExtractTask extends AsyncTask {
    final QariesActivity activity;

    ProgressDialog progressDialog;

    SoundsExtractTask(QariesActivity qariesactivity) {
        super();
        activity = qariesactivity;
    }

    /**
     * Opens the archive with java.util.zip and resolves each entry name to a canonical path
     * against destDir. It throws IOException for any entry that resolves outside destDir, so
     * extraction only starts if every name passes.
     */
    private static void checkEntryNames(String archivePath, String destDir) throws IOException {
        File base = new File(destDir).getCanonicalFile();
        // The trailing separator stops a sibling folder with the same prefix from passing: with
        // base /data/a, an entry resolving to /data/a2/x fails the startsWith check against
        // /data/a/.
        String basePath = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
        ZipFile zip = new ZipFile(archivePath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                File target = new File(base, name).getCanonicalFile();
                // An entry named "../x.mp3" resolves to the parent of base, so it matches neither
                // base nor any path under it, and the import is aborted.
                if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
                    throw new IOException("Zip entry is outside of the target directory: " + name);
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Returns "false" unless both the name check and extractAll finish without throwing; any
     * exception is printed and the import is reported as failed.
     */
    private String extractSounds() {
        String import_result = "false";

        try {
            checkEntryNames(activity.archivePath, G.audioDir);
            final net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(activity.archivePath);
            new File(activity.archivePath).length();

            // This is the directory size in MB before extraction, and the poller measures growth
            // from this baseline.
            final int dirSoundsSize = StorageInfo.getDirSizeMb(G.audioDir);

            // The poller only loops while progressDialog is showing, and onPreExecute has already
            // shown it before this background step runs.
            Thread progressPollingThread = new Thread(new ExtractProgressPoller(this, dirSoundsSize));
            progressPollingThread.start();

            // Extract the archive:
            zipFile.extractAll(G.audioDir);

            import_result = "true";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return import_result;
    }

    protected final Object doInBackground(Object[] aobj) {
        return extractSounds();
    }

    /**
     * The archive size is recomputed whatever the outcome. On success the user is asked whether to
     * delete the zip; on failure a short error toast appears.
     */
    protected final void onPostExecute(Object obj) {
        String importResult = (String) obj;
        // Dismissing the dialog here also makes the poller's isShowing check fail, so its thread
        // exits after at most one more sleep.
        progressDialog.dismiss();
        activity.computeArchiveSize();
        if (importResult.equals("true")) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage((new StringBuilder("فایلهای صوتی با موفقیت در آدرس \n")).append(G.audioDir).append("\n ذخیره شد.").append("\nآیا مایل به حذف فایل زیپ هستید؟").toString());
            builder.setPositiveButton("بله", new DeleteZipListener(this));
            builder.setNegativeButton("خیر", new DismissDialogListener(this));
            builder.show();
        } else if (importResult.equals("false")) {
            AppUtils.showShortToast(activity, "خطا. دوباره تلاش کنید.");
        }
    }

    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("در حال وارد کردن فایل ها");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Left empty because progress reaches the dialog through ExtractProgressPoller and G.handler,
     * not through publishProgress.
     */
    protected final void onProgressUpdate(Object aobj[]) {
    }

}
