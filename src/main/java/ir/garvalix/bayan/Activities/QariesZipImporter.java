/*
 * Leads the user to a Quran audio zip to import, either one found in G.externalDir or one chosen
 * through the system content picker. startImport is the entry point: with storage permission it
 * first scans G.externalDir through promptForZip, and otherwise it goes straight to pickZipFile.
 * Each branch ends in an AlertDialog whose buttons are handled by separate listener classes that
 * receive this importer and the found path, the flag or the picker intent.
 */
package ir.garvalix.bayan.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;

import java.io.File;

final class QariesZipImporter {
    final QariesActivity activity;

    QariesZipImporter(QariesActivity qariesactivity) {
        activity = qariesactivity;
    }

    /**
     * Returns the absolute path of the first file, in listFiles order, whose name ends in
     * lowercase ".zip", or null if there is none. If the folder cannot be listed, listFiles yields
     * null, reading its length throws, and the catch leaves null as the result.
     */
    private static String findZipFile() {
        String s1 = null;
        try {
            File afile[] = (new File(G.externalDir)).listFiles();
            int i = 0;
            do {
                if (i >= afile.length)
                    break;
                String s = afile[i].getName();
                if (s.endsWith(".zip")) {
                    s1 = afile[i].getAbsolutePath();
                    break;
                }
                i++;
            } while (true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return s1;
    }

    /**
     * When no zip is found, flag picks the fallback: true sends the user to the picker, and false
     * shows instructions to copy the file into G.externalDir. pickZipFile passes false, so the
     * direct calls between these two methods stop after one round.
     */
    private void promptForZip(boolean flag) {
        final String archivePath = QariesZipImporter.findZipFile();
        if (archivePath != null) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage((new StringBuilder("یک فایل زیپ با نام\n")).append((new File(archivePath)).getName())
                    .append("\nدر آدرس\n").append(G.externalDir).append("\nیافت شد.").append("\nآیا مایل به وارد کردن صوت های این فایل زیپ هستید؟").toString());
            builder.setPositiveButton("بله", new ImportFoundZipListener(this, archivePath));
            builder.setNegativeButton("خیر", new DeclineFoundZipListener(this, flag));
            builder.show();
        } else
        if (flag) {
            pickZipFile();
        } else {
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity);
            builder1.setMessage((new StringBuilder("لطفا فایل زیپ صوت قرآن را در آدرس\n")).append(G.externalDir).append("\nقرار داده و مجددا روی دکمه وارد کردن فایلها کلیک کنید.").toString());
            builder1.setPositiveButton("تایید", new ZipNotFoundListener(this));
            builder1.show();
        }
    }

    /**
     * The folder scan is attempted only when AppUtils reports storage permission; otherwise the
     * picker path is taken.
     */
    public final void startImport() {
        if (!AppUtils.hasStoragePermission(activity))
            pickZipFile();
        else
            promptForZip(true);
    }

    /**
     * Builds a GET_CONTENT intent limited to openable application/zip content and shows an
     * explanation dialog first. The intent is not started here; it is handed to
     * ConfirmPickZipListener.
     */
    public final void pickZipFile() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("application/zip");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage("لطفا در صفحه بعدی، فایل زیپ صوت های قرآن را انتخاب کنید.");
            builder.setPositiveButton("تایید", new ConfirmPickZipListener(this, intent));
            builder.setNegativeButton("انصراف", new CancelPickZipListener(this));
            builder.show();
        } catch (ActivityNotFoundException activitynotfoundexception) {
            // Without permission, this branch requests WRITE_EXTERNAL_STORAGE with request code 3,
            // and the result arrives in the activity under that code. With permission, the folder
            // scan runs with flag false.
            if (!AppUtils.hasStoragePermission(activity))
                ActivityCompat.requestPermissions(activity, new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                }, 3);
            else
                promptForZip(false);
        }
    }
}
