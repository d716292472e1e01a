/*
 * Gathers the static helpers the app shares: network checks, keyboard and Crouton toast display,
 * recursive tag lookup in view trees, user tag insertion, Quran number labels in Arabic-Indic
 * digits, OneSignal device tagging, JSON defaults, zip extraction, file copying, and bitmap
 * loading and side-by-side joining. Many helpers read singletons in G, such as appContext, prefs,
 * layoutInflater, inputMethodManager, userDb and audios, so G must be set up before they are
 * called. Many methods catch their own exceptions and fall back to a default value or bitmap
 * instead of throwing.
 */
package ir.garvalix.bayan.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.onesignal.OneSignal;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.TagAdapter;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; shared state lives in G and its preferences.
 */
public final class AppUtils {

    /**
     * Counts the device as online whenever an active network exists, without checking isConnected;
     * if the lookup throws, it assumes online and returns true.
     */
    public static boolean isOnline() {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) G.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return (netInfo != null);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Stricter than isOnline because the active network must also report isConnected, but a failed
     * lookup still returns true.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    // region View
    public static Intent createShareIntent(Context context) {
        // Opens the app's own details page through a bazaar: scheme URI built from the package
        // name, wrapped in a chooser with a fixed title.
        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        shareIntent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
        String shareTitle = "ارسال";
        return Intent.createChooser(shareIntent, shareTitle);
    }

    public static void showKeyboard(View v) {
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // decline to show the keyboard.
        G.inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View v) {
        // Needs the view's window token, so the view must be attached to a window; flags 0 hides
        // the keyboard however it was shown.
        G.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showShortToast(Context ctx, String text) {
        // Shows a 1500 ms single-line toast through showCustomToast, so ctx must be an Activity
        // here too.
        showCustomToast(ctx, text, 1500, 1);
    }

    public static boolean isPortrait(Context c) {
        return c.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * ctx must be an Activity because it is cast. The toast is one fifteenth of the screen height,
     * and its vertical padding is half the stored horizontal padding. It goes onto the shared
     * Crouton queue, which shows the next entry.
     */
    public static void showCustomToast(Context ctx, String text, int duration, int maxLines) {
        de.keyboardsurfer.android.widget.crouton.Configuration.Builder configBuilder =
                new de.keyboardsurfer.android.widget.crouton.Configuration.Builder();
        configBuilder.setDuration(duration);
        de.keyboardsurfer.android.widget.crouton.Configuration lToast = configBuilder.build();

        // Inflated without a parent, so the root's XML layout params are not applied; explicit
        // params are set just below.
        View lToastView = G.layoutInflater.inflate(R.layout.toast_new_layout, null);
        AutoResizeTextView tv = (AutoResizeTextView) lToastView.findViewById(R.id.toast_textview);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        AppSettings.getScreenHeight() / 15);
        lToastView.setLayoutParams(layoutParams);
        tv.setMaxLines(maxLines);
        tv.setText(String.valueOf(text));
        tv.setTextSize(100);
        // Padding comes from the menuButtonWidthPadd preference, 0 when unset; odd values round
        // down vertically, so 15 gives 15 left and right and 7 top and bottom.
        int p = G.prefs.getInt("menuButtonWidthPadd", 0);

        tv.setGravity(Gravity.CENTER);
        tv.setPadding(p, p / 2, p, p / 2);

        Crouton lSnack = Crouton.make(((Activity) ctx), lToastView, 0, lToast);
        lSnack.show();
    }

    /**
     * Collects, depth first, every descendant of root whose tag equals tag, listing a nested match
     * before the ViewGroup that contains it. Width and height are applied only when neither is
     * -10, always as LinearLayout.LayoutParams, and padding only when exactly four values (left,
     * top, right, bottom) are given.
     */
    public static ArrayList<View> findViewsByTag(ViewGroup root, String tag, int width, int height, int padding[]) {
        ArrayList<View> viewList = new ArrayList<>();
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                // The recursive call applies size and padding to its own matches, and the loop
                // below applies them again at each level above, so nested matches are set more
                // than once with the same values.
                viewList.addAll(findViewsByTag((ViewGroup) child, tag, width, height, padding));
            }

            // Tags are compared with equals against a String, so a tag of another type such as an
            // Integer does not match.
            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) {
                viewList.add(child);
            }
        }
        for (View childView : viewList) {
            if (width != -10 && height != -10)
                childView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            if (padding != null && padding.length == 4)
                childView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        return viewList;
    }

    public static void addTag(Context context, String text, final TagAdapter tagAdapter,
                              final EditText editText, AutoResizeTextView tView, ImageView imageView) {
        // A name already in the tag table is rejected first, then null or empty text; each
        // rejection only shows a toast and leaves the views unchanged.
        if (AppSettings.findTagByName(text) == null) {
            if (text != null && !text.equals("")) {
                G.userDb.execSQL("INSERT INTO tags " +
                        "(name) VALUES(?)", new Object[]{text});
                // The adapter is rebuilt from the full tag list rather than appended to, so its
                // order follows getAllTags.
                tagAdapter.clear();
                tagAdapter.addAll(AppSettings.getAllTags());
                tagAdapter.notifyDataSetChanged();
                editText.setText("");
                // Returns the row to display mode: the label shows, the input hides, and the
                // image's click listener is removed.
                tView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                imageView.setOnClickListener(null);
            } else {
                showShortToast(context, "برچسب نامعتبر");
            }
        } else {
            showShortToast(context, "برچسب تکراری");
        }
        // Runs on every path, including rejected names.
        AppUtils.hideKeyboard(editText);
    }
    // endregion

    // region Quran
    public static String getPathFromUri(Context context, Uri uri) {
        // content: URIs are resolved through the provider's _data column; any failure, such as a
        // missing column or a null cursor, is swallowed and null is returned.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                // Only the first row is read; an empty cursor falls through to null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // Runs on every path, including the early return from the first row.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // file: URIs carry the path directly; every other scheme returns null.
            return uri.getPath();
        }
        return null;
    }

    public static String formatNumberLabel(boolean isHezbStart, boolean isRTL, int number) {
        // RTL labels use ornate parentheses whose order flips when isHezbStart is set, while LTR
        // labels use ASCII parentheses; digits are Arabic-Indic either way, so 12 in LTR gives
        // "(١٢) ".
        return (isRTL ? (isHezbStart ? " ﴿" + toArabicDigits(number) + "﴾ " :
                " ﴾" + toArabicDigits(number) + "﴿ ") : "(" + toArabicDigits(number) + ") ");
    }

    public static String toArabicDigits(int number) {
        // The decimal form of an int holds only ASCII digits and a possible leading minus, so
        // charAt(i) - '0' always indexes 0 to 9, and the minus is copied as is: -45 becomes -٤٥.
        final String systemDefaultDigits = String.valueOf(number);
        final char[] arabicDigits = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩',};
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < systemDefaultDigits.length(); i++) {
            if (Character.isDigit(systemDefaultDigits.charAt(i)))
                sb.append(arabicDigits[systemDefaultDigits.charAt(i) - '0']);
            else
                sb.append(systemDefaultDigits.charAt(i));
        }
        return sb.toString();
    }
    // endregion

    // region General
    public static void sendDeviceInfoWeekly(boolean forceSend) {
        // Sends are throttled to once per 604800000 ms, seven days, using the lsTags timestamp;
        // forceSend skips the check and leaves the timestamp alone, so a forced send does not
        // delay the next weekly one.
        boolean needToSend = false;
        if (forceSend) {
            needToSend = true;
        } else {
            long lastSent = G.prefs.getLong("lsTags", 0);
            long cur = System.currentTimeMillis();
            if (cur - lastSent > 604800000) {
                // The timestamp is recorded as soon as a send is due, before any tag is sent;
                // commit writes it synchronously.
                G.prefs.edit().putLong("lsTags", cur).commit();
                needToSend = true;
            }
        }
        if (needToSend) {
            // Qari and quality tags are sent only when the active qari is found in G.audios, while
            // brand and SDK version go out on every due send.
            int qariIndex = QuranIndex.findQariIndexOrMinusOne(AppSettings.getActiveQari());
            if (qariIndex != -1) {
                OneSignal.sendTag("قاری", G.audios.get(qariIndex).name);
                int quality = AppSettings.getDefaultQuality(AppSettings.getActiveQari());
                // A stored quality of 1 is replaced by the qari's default bitrate from QuranIndex;
                // any other value is sent as it is.
                OneSignal.sendTag("کیفیت",
                        String.valueOf(quality == 1 ?
                                QuranIndex.getDefaultBitrate(G.audios.get(qariIndex)) : quality));
            }
            OneSignal.sendTag("Brand", Build.BRAND);
            OneSignal.sendTag("Version", String.valueOf(Build.VERSION.SDK_INT));
        }
    }

    /**
     * An absent key returns the default, but a present key whose value cannot be read as an int,
     * including an explicit JSON null, throws JSONException; the string and boolean helpers below
     * follow the same rule.
     */
    public static int getIntOrDefault(JSONObject object, String name, int defaultValue)
            throws JSONException {
        return object.has(name) ? object.getInt(name) : defaultValue;
    }

    public static String getStringOrDefault(JSONObject object, String name, String defaultValue)
            throws JSONException {
        return object.has(name) ? object.getString(name) : defaultValue;
    }

    public static boolean getBooleanOrDefault(JSONObject object, String name, boolean defaultValue)
            throws JSONException {
        return object.has(name) ? object.getBoolean(name) : defaultValue;
    }
    // endregion

    // region File
    private static void deleteRecursively(File file) {
        // Children go first because File.delete fails on a non-empty directory; a missing path is
        // not a directory, and its delete just returns false.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    /**
     * Accepts null so finally blocks can pass streams that were never opened; close failures are
     * printed, not thrown.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File resolveZipEntry(File outputDirectory, String entryName) throws IOException {
        // The entry's canonical path must be the output directory itself or lie under it. The
        // separator is appended so a sibling such as /x/outer is not taken as inside /x/out; an
        // entry like ../a.txt resolves outside and throws, which aborts unzipArchive.
        File target = new File(outputDirectory, entryName);
        String directoryPath = outputDirectory.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(directoryPath)
                && !targetPath.startsWith(directoryPath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return target;
    }

    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1; neither stream is flushed or closed
        // here, so the caller owns both.
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        for (; ; ) {
            // Read bytes from input stream
            int count = is.read(bytes);
            if (count == -1) {
                break;
            }
            // Write bytes to output stream
            os.write(bytes, 0, count);
        }
    }

    /**
     * Extracts basePath + zipFile into a directory named after the archive without .zip, then
     * deletes the archive; basePath must end with a separator because the two are joined directly,
     * so /sdcard/q/ and abc.zip give /sdcard/q/abc/. On IOException it returns false, leaving any
     * partial output and the archive in place.
     */
    public static boolean unzipArchive(String basePath, String zipFile) {
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            FileInputStream fis = new FileInputStream(basePath + zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            final int BUFFER_SIZE = 1024;
            byte data[] = new byte[BUFFER_SIZE];

            String inputFilePath = basePath + zipFile;
            // replace removes every .zip occurrence, not only a trailing one, so a.zip.zip gives
            // directory a.
            String outputDirectoryPath = basePath + zipFile.replace(".zip", "") + "/";

            // An earlier extraction is removed first so stale files from an older archive do not
            // survive.
            AppUtils.deleteRecursively(new File(outputDirectoryPath));

            new File(outputDirectoryPath).mkdirs();

            ZipEntry entry;

            while ((entry = zis.getNextEntry()) != null) {
                String fileName = entry.getName();
                // Each entry path is checked against the output directory before anything is
                // created or written for it.
                File entryFile = resolveZipEntry(new File(outputDirectoryPath), fileName);
                if (entry.isDirectory()) {
                    File directoryFile = entryFile;
                    directoryFile.mkdirs();
                    continue;
                }

                // Parent directories are created here because an archive need not list directory
                // entries before their files.
                entryFile.getParentFile().mkdirs();
                // fos is kept in the outer variable so finally can close it if a write throws
                // midway.
                fos = new FileOutputStream(entryFile);
                int byteCount;
                while ((byteCount = zis.read(data)) != -1) {
                    fos.write(data, 0, byteCount);
                }

                // Closing each file before the next entry keeps one output stream open at a time;
                // closeEntry moves the zip stream past this entry.
                fos.close();
                zis.closeEntry();
            }

            zis.close();
            // The archive is deleted only after the stream is closed and all entries are
            // extracted.
            new File(inputFilePath).delete();
            return true;

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing again after a successful close has no effect; these calls matter when an
            // exception interrupted the loop.
            closeQuietly(fos);
            closeQuietly(zis);
        }
        return false;
    }

    /**
     * Copies src to dst, recursing into directories, and when delete is set removes each source
     * file after its copy, which turns the copy into a move; source directories themselves are
     * kept. A directory returns true once every child has been visited, whatever the children
     * returned, and any exception, such as a missing source, returns false.
     */
    public static boolean moveOrCopyFile(File src, File dst, boolean delete) {
        try {
            if (src.isDirectory()) {
                //if file is directory, create new directory
                if (!dst.exists()) {
                    if (!dst.mkdirs())
                        return false;
                }
                String files[] = src.list();
                for (int i = 0; i < files.length; i++) {
                    File src1 = new File(src, files[i]);
                    File dst1 = new File(dst, files[i]);
                    moveOrCopyFile(src1, dst1, delete);
                }
            } else {
                // Missing parent directories of the target are created, and failing to create them
                // returns false before any stream is opened.
                File par = dst.getParentFile();
                if (par != null) {
                    if (!par.exists()) {
                        if (!par.mkdirs()) {
                            return false;
                        }
                    }
                }
                InputStream in = new FileInputStream(src);
                try {
                    // The nested try blocks close the output first and the input second, even when
                    // a read or write throws.
                    OutputStream out = new FileOutputStream(dst);
                    try {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                // The source is deleted only after both streams are closed; a failed delete is not
                // reported.
                if (delete)
                    src.delete();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasStoragePermission(Context context) {
        // Below API 23 a declared storage permission is granted at install time, so only M and
        // later check it at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    public static boolean saveBitmapAsPng(Bitmap picBitmap, String targetFile) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            // Quality 100 is passed, but PNG is lossless and Bitmap.compress ignores the quality
            // for it.
            picBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            // Presence is tested by lookup alone: NameNotFoundException means the package is not
            // installed.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static File getApkFile(Context context) {
        String package_name = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        File sourceFile = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(package_name, 0);
            // publicSourceDir is the path of the app's own installed APK; if the lookup throws,
            // null is returned.
            sourceFile = new File(appInfo.publicSourceDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourceFile;
    }

    public static Bitmap loadBitmapResource(Context res, int resID) {
        return BitmapFactory.decodeResource(res.getResources(), resID);
    }

    public static Bitmap loadAssetBitmap(Context context, String assetFile) {
        Bitmap res;
        try {
            // The .png extension is appended, so callers pass asset paths without it; a missing
            // asset falls back to the empty drawable.
            InputStream in = context.getAssets().open(assetFile + ".png");
            try {
                // decodeStream returns null for unreadable data, and that null is returned without
                // the fallback.
                res = BitmapFactory.decodeStream(in);
            } finally {
                closeQuietly(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            res = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
        }
        return res;
    }


    public static Bitmap loadRotatedBitmap(Context context, float degree) {
        Bitmap res;
        try {
            // The rotated image is always the ql_fanoos drawable and only the angle varies; the
            // new bitmap is sized to the rotated bounding box, and any failure returns null.
            int resID = R.drawable.ql_fanoos;
            Bitmap original = loadBitmapResource(context, resID);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            res = Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                    original.getHeight(), matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    public static Bitmap loadBitmapFileOrDefault(Context context, String localPath) {
        Bitmap res;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 1 decodes at full resolution; a null decode or any exception falls back
            // to the main activity drawable.
            options.inSampleSize = 1;
            res = BitmapFactory.decodeFile(localPath, options);

            if (res != null) {
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        res = loadBitmapResource(context, R.drawable.qb_mainactivity_main_img);
        return res;
    }

    public static Bitmap downloadBitmap(Context context, String imageAddress, String placeholderId) {
        Bitmap bitmap = null;
        try {
            // Download Image from URL
            InputStream input = new URL(imageAddress).openStream();
            try {
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                closeQuietly(input);
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                // After any download or decode error the placeholder is looked up by drawable
                // name, and if that also fails null is returned; a decode that returns null
                // without throwing is returned as null too.
                bitmap = loadBitmapResource(context, getDrawableId(context, placeholderId));
            } catch (Exception e2) {
            }
        }
        return bitmap;
    }

    public static Bitmap loadSuraOrJuzImage(Context context, boolean isJuz, int index, boolean combineWithPage) {
        // Builds [index image | name text] from assets such as images/suras/5.png and
        // images/suras/sura_text.png; with combineWithPage it becomes [p_left | index | name |
        // p_right], the page edges always taken from the juzes folder.
        Bitmap suraSegment = loadAssetBitmap(context, "images/" + (isJuz ? "juzes" : "suras") + "/" + index);
        Bitmap suraSegmentName = loadAssetBitmap(context, "images/" + (isJuz ? "juzes" : "suras") + "/" + (isJuz ? "juz" : "sura") + "_text");

        suraSegment = combineBitmapsSideBySide(context, suraSegment, suraSegmentName);
        return combineWithPage ? combineBitmapsSideBySide(context,
                combineBitmapsSideBySide(context, loadAssetBitmap(context, "images/juzes/p_left"), suraSegment),
                loadAssetBitmap(context, "images/juzes/p_right")) : suraSegment;
    }

    public static Bitmap combineBitmapsSideBySide(Context context, Bitmap A, Bitmap B) {
        Bitmap combined = null;
        try {
            // The result has A's height and both widths, so B is cropped if taller and leaves
            // transparent space if shorter: A 100x40 and B 60x50 give 160x40 with B's bottom 10
            // rows cut.
            combined = Bitmap.createBitmap(A.getWidth() + B.getWidth(), A.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combined);
            canvas.drawBitmap(A, 0, 0, null);
            canvas.drawBitmap(B, A.getWidth(), 0, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // When memory runs out, the sura name text image is returned in place of the combined
            // one, whatever the inputs were.
            combined = loadAssetBitmap(context, "images/suras/sura_text");
        }
        return combined;
    }

    // endregion

    public static int getDrawableId(Context context, String name) {
        // Resolves a drawable by name in this package; getIdentifier returns 0 when no such
        // drawable exists.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String formatDuration(int milliseconds) {
        // Below one hour the result is mm:ss, otherwise hh:mm:ss with hours not wrapped; 65000
        // gives 01:05 and 3725000 gives 01:02:05.
        return milliseconds < 3600000 ? String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) %
                        TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) %
                        TimeUnit.MINUTES.toSeconds(1)) :
                String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(milliseconds),
                        TimeUnit.MILLISECONDS.toMinutes(milliseconds) %
                                TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(milliseconds) %
                                TimeUnit.MINUTES.toSeconds(1));
    }

    public static void logClick(int clickId) {
        // Each click id is its own tag key with the value click, so repeated clicks on the same id
        // overwrite one tag rather than counting up.
        OneSignal.sendTag("id:" + clickId, "click");
    }
}
