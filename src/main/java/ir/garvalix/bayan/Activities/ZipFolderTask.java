/*
 * Exports G.audioDir to files.zip in G.externalDir on an AsyncTask. onPreExecute shows a progress
 * dialog that cannot be cancelled and sets zipPath. zipFolder records the folder size in
 * activity.archiveSizeMb, starts a ZipProgressPoller that compares the growing zip against that
 * size, and compresses the folder with zip4j. onPostExecute dismisses the dialog, which ends the
 * poller, and then offers sharing or deletes the zip on failure.
 */
package ir.garvalix.bayan.Activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.StorageInfo;

import java.io.File;

import net.lingala.zip4j.model.ZipParameters;

final class ZipFolderTask extends AsyncTask {
    final QariesActivity activity;

    ProgressDialog progressDialog;
    String zipPath;

    ZipFolderTask(QariesActivity qariesactivity) {
        super();
        activity = qariesactivity;
    }

    /**
     * Returns "true" only when createZipFileFromFolder finishes without throwing; any exception
     * before that point leaves "false".
     */
    private String zipFolder() {
        String export_result = "false";
        try {
            (new File(zipPath)).delete();
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(zipPath);
            ZipParameters zipParameters = new ZipParameters();
            // Compression method 8 is deflate in the ZIP format, and level 5 is a middle
            // compression setting.
            zipParameters.setCompressionMethod(8);
            zipParameters.setCompressionLevel(5);
            zipParameters.setIncludeRootFolder(false);
            // This is set before the poller starts because the poller divides by it; a value of 0
            // makes that division throw inside the poller's try block, which ends its loop.
            activity.archiveSizeMb = StorageInfo.getDirSizeMb(G.audioDir);

            Thread progressPollingThread = new Thread(new ZipProgressPoller(this));
            progressPollingThread.start();

            // Add a folder to the archive. Because the root folder is not included, entry names
            // are relative to G.audioDir. An empty audio folder throws ("no files to add"), so the
            // result stays "false".
            zipFile.createZipFileFromFolder(G.audioDir, zipParameters, false, -1);
            export_result = "true";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return export_result;
    }

    protected final Object doInBackground(Object[] aobj) {
        return zipFolder();
    }

    /**
     * The archive size is recomputed whatever the outcome. On success the dialog offers confirm or
     * share buttons; on failure a toast is shown and any partial zip is deleted.
     */
    protected final void onPostExecute(Object obj) {
        String result = (String) obj;
        progressDialog.dismiss();
        activity.computeArchiveSize();
        if (result.equals("true")) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage((new StringBuilder("فایلهای صوتی با موفقیت در آدرس \n")).append(zipPath).append("\n ذخیره شد.").toString());
            builder.setPositiveButton("تایید", new ExportDoneListener(this));
            builder.setNegativeButton("اشتراک گذاری فایل زیپ", new ShareZipListener(this));
            builder.show();
        } else if (result.equals("false")) {
            AppUtils.showShortToast(activity, "خطا. دوباره تلاش کنید.");
            (new File(zipPath)).delete();
        }
    }

    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("در حال گرفتن خروجی");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // onPreExecute runs before doInBackground, so zipPath is set and mkdirs has created the
        // export folder before zipFolder writes into it.
        zipPath = G.externalDir + "files.zip";
        (new File(G.externalDir)).mkdirs();
    }

    protected final void onProgressUpdate(Object aobj[]) {
    }
}
