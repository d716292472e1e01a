package ir.garvalix.bayan.Activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.AudioFileCounter;

import java.io.File;
import java.util.ArrayList;

import net.a.a.e.m;

/**
 * Packs G.audioDir into files.zip under G.externalDir and shows progress while it does so.
 */
final class ZipFolderTask extends AsyncTask {
    final QariesActivity activity;

    ProgressDialog progressDialog;
    String zipPath;

    ZipFolderTask(QariesActivity qariesactivity) {
        super();
        activity = qariesactivity;
    }

    /**
     * Returns the string "true" or "false". Any exception yields "false", and onPostExecute then
     * deletes the partial file.
     */
    private String zipFolder() {
        String export_result = "false";
        try {
            (new File(zipPath)).delete();
            // The earlier file delete is required, because the existence check below throws when
            // the zip is already present.
            net.a.a.a.c zipFile = new net.a.a.a.c(zipPath);
            m zipParameters = new m();
            zipParameters.a = 8;
            zipParameters.b = 5;
            zipParameters.h = false;
            // Total size of the audio folder, used by ZipProgressPoller as the 100% reference. It
            // is set before the poller starts.
            activity.archiveSizeMb = AudioFileCounter.getDirSizeMb(G.audioDir);

            // The poller keeps looping until onPostExecute dismisses progressDialog.
            Thread progressPollingThread = new Thread(new ZipProgressPoller(this));
            progressPollingThread.start();

            // Add a folder to the archive
            String folderPath = G.audioDir;
            if (!net.a.a.h.e.a(folderPath)) {
                throw new net.a.a.c.a_2("folderToAdd is empty or null, cannot create Zip File from folder");
            }
            File folder = new File(folderPath);
            if (net.a.a.h.e.d(zipFile.a)) {
                throw new net.a.a.c.a_2(new StringBuffer("zip file: ").append(zipFile.a)
                        .append(" already exists. To add files to existing zip file use addFolder method").toString());
            }
            zipFile.b();
            zipFile.b.f = false;
            if (zipFile.b == null) {
                if (net.a.a.h.e.d(zipFile.a)) {
                    zipFile.a();
                } else {
                    zipFile.b();
                }
            }
            if (zipFile.b == null) {
                throw new net.a.a.c.a_2("internal error: zip model is null");
            }
            net.a.a.i.a_2 zipEngine = new net.a.a.i.a_2(zipFile.b);
            net.a.a.f.a_2 progressMonitor = zipFile.c;
            boolean runInThread = zipFile.d;
            if (!net.a.a.h.e.d(folder.getAbsolutePath())) {
                throw new net.a.a.c.a_2("input folder does not exist");
            }
            if (!folder.isDirectory()) {
                throw new net.a.a.c.a_2("input file is not a folder, user addFileToZip method to add files");
            }
            if (!net.a.a.h.e.c(folder.getAbsolutePath())) {
                throw new net.a.a.c.a_2(new StringBuffer("cannot read folder: ").append(folder.getAbsolutePath())
                        .toString());
            }
            // Base path that entry names are made relative to
            zipParameters.k = zipParameters.h
                    ? folder.getAbsolutePath() != null
                    ? folder.getAbsoluteFile().getParentFile() != null
                    ? folder.getAbsoluteFile().getParentFile().getAbsolutePath() : ""
                    : folder.getParentFile() != null ? folder.getParentFile().getAbsolutePath() : ""
                    : folder.getAbsolutePath();
            // Because h was set false above, the folder itself is not added to the list and its
            // own path is the base.
            ArrayList list = net.a.a.h.e.a(folder, zipParameters.e);
            if (zipParameters.h) {
                list.add(folder);
            }
            // An empty audio folder ends here with "false".
            if (list.size() <= 0) {
                throw new net.a.a.c.a_2("no files to add");
            }
            progressMonitor.c = 0;
            progressMonitor.a = 1;
            progressMonitor.e = 1;
            if (runInThread) {
                progressMonitor.b = zipEngine.a(list, zipParameters);
                progressMonitor.d = ((File) list.get(0)).getAbsolutePath();
                new net.a.a.i.b(zipEngine, "Zip4j", list, zipParameters, progressMonitor).start();
            } else {
                zipEngine.a(list, zipParameters, progressMonitor);
            }
            export_result = "true";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return export_result;
    }

    protected final Object doInBackground(Object[] aobj) {
        return zipFolder();
    }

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
        // The plain concatenation relies on G.externalDir ending with a separator; "dir/" gives
        // "dir/files.zip".
        zipPath = G.externalDir + "files.zip";
        (new File(G.externalDir)).mkdirs();
    }

    protected final void onProgressUpdate(Object aobj[]) {
    }
}
