/*
 * Application subclass whose static fields hold the app's shared state: the two database handles,
 * directory paths, cached system services and the audio and sura lists. onCreate runs only a
 * little on the calling thread: it reads and clears the first-launch flag, then starts one
 * background thread. That thread creates the directories, unpacks the bundled database if it is
 * missing, opens it and fills both lists. It then opens or creates the user database and its
 * tables, and seeds sample rows on the first launch. Last, it caches services and screen size and
 * settles the audio directory. Each static field set by that thread stays null, or each list stays
 * empty, until the thread reaches it, and an exception there stops every later step.
 */
package ir.garvalix.bayan;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.onesignal.OneSignal;

import ir.garvalix.bayan.models.Audio;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.Services.DownloadService;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.AudioPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;

public class G extends Application {
    public static SQLiteDatabase quranDb, userDb;
    public static DownloadService downloadService;
    public static String filesDir, audioDir, dataDir, localDir, newsDir, uthmanDir, externalDir;
    /**
     * Created when the class is initialised, so it is bound to the looper of the initialising
     * thread, which for the Application class is the main thread.
     */
    public static Handler handler = new Handler();
    public static Context appContext;
    public static SharedPreferences prefs;
    public static InputMethodManager inputMethodManager;
    public static LayoutInflater layoutInflater;
    public static AudioPlayer helper;
    public static Vibrator vibrator;
    public static Intent downloadServiceIntent;
    /**
     * Filled by loadAudios and loadSuras; both lists are empty until the background thread in
     * onCreate has opened quranDb and called them.
     */
    public static ArrayList<Audio> audios = new ArrayList<Audio>();
    public static ArrayList<SuraInfo> suras = new ArrayList<SuraInfo>();

    /**
     * Looks the font up under the assets "font/" folder, so "a.ttf" becomes "font/a.ttf"; on any
     * failure the stack trace is printed and null is returned, so callers must handle null.
     */
    public static Typeface loadFont(Context c, String fontFile) {
        Typeface font = null;
        try {
            font = Typeface.createFromAsset(c.getAssets(), "font/" + fontFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return font;
    }

    /**
     * Reads columns by position, so this depends on the column order of the 'audio' table. Columns
     * 4 to 9 (the path of each bitrate) map null to "", but name and title may stay null. Requires quranDb to be open. Clears
     * first, so calling again replaces the list.
     */
    public static void loadAudios() {
        Cursor c = quranDb.rawQuery("SELECT * FROM 'audio'", null);
        audios.clear();
        while (c.moveToNext()) {
            Audio audio = new Audio();
            audio.id = c.getInt(0);
            audio.name = c.getString(1);
            audio.title = c.getString(2);
            audio.type = c.getInt(3);
            audio.kbps16 = (c.getString(4) == null ? "" : c.getString(4));
            audio.kbps32 = (c.getString(5) == null ? "" : c.getString(5));
            audio.kbps40 = (c.getString(6) == null ? "" : c.getString(6));
            audio.kbps64 = (c.getString(7) == null ? "" : c.getString(7));
            audio.kbps128 = (c.getString(8) == null ? "" : c.getString(8));
            audio.kbps192 = (c.getString(9) == null ? "" : c.getString(9));
            audios.add(audio);
        }
        c.close();
    }

    /**
     * Reads the 'sura' table by column position 0 to 9, so it depends on that column order; string
     * columns are not defaulted and may stay null, and the list is cleared first, so calling again
     * replaces it.
     */
    public static void loadSuras() {
        Cursor c = quranDb.rawQuery("SELECT * FROM 'sura'", null);
        suras.clear();
        while (c.moveToNext()) {
            SuraInfo info = new SuraInfo();
            info.id = c.getInt(0);
            info.name = c.getString(1);
            info.latinName = c.getString(2);
            info.ayaCount = c.getInt(3);
            info.startAya = c.getInt(4);
            info.page = c.getInt(5);
            info.place = c.getString(6);
            info.order = c.getInt(7);
            info.juz = c.getInt(8);
            info.halfHizb = c.getInt(9);
            suras.add(info);
        }
        c.close();
    }

    @Override

    public void onCreate() {
        super.onCreate();
        try {
            appContext = getApplicationContext();
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Defaults to true when the key is absent, so only a fresh install reads true; the
            // flag is written false with a synchronous commit before the thread starts, so seeding
            // is attempted at most once even if the thread later fails.
            final boolean isFirstLaunch = prefs.getBoolean("firstLaunch", true);
            if (isFirstLaunch)
                prefs.edit().putBoolean("firstLaunch", false).commit();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isFirstLaunch) {
                            // Only on the first launch does the thread wait one second before any
                            // directory or database work; later launches start at once.
                            Thread.sleep(1000);

                        }

                        // filesDir already ends in "/", so the subdirectories below audioDir contain
                        // "//", which File accepts. audioDir has the form StorageMover compares.
                        filesDir = getFilesDir() + "/";
                        audioDir = filesDir + "audio/";
                        localDir = filesDir + "/local/";
                        dataDir = filesDir + "/data/";
                        newsDir = filesDir + "/news/";
                        // Shared external storage, used below only when the storage permission is
                        // granted and for removing a leftover apk.
                        externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Quran_Bayn/";

                        // mkdirs also creates missing parents and simply returns false when the
                        // directory already exists; the results are not checked.
                        File dir = new File(audioDir);
                        dir.mkdirs();
                        File dir1 = new File(dataDir);
                        dir1.mkdirs();
                        File dir2 = new File(localDir);
                        dir2.mkdirs();
                        File dir3 = new File(newsDir);
                        dir3.mkdirs();

                        Context c = G.this;
                        try {

                            // Runs only when v3.db is missing: the zip is copied from assets into
                            // dataDir so ZipFile can open it by path, extracted there, deleted,
                            // and v1.db and v2.db are removed. Errors are caught so the thread
                            // still goes on to open the database.
                            if (!new File(dataDir + "v3.db").exists()) {
                                InputStream inputStream = c.getAssets().open("databases/v3.zip");
                                File file = new File(dataDir, "v3.zip");
                                AppUtils.copyStream(inputStream, new FileOutputStream(file));
                                new ZipFile(file).extractAll(dataDir);
                                file.delete();
                                new File(dataDir + "/v1.db").delete();
                                new File(dataDir + "/v2.db").delete();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Flag 0 is OPEN_READWRITE without create, so if v3.db was not extracted
                        // this throws, the outer catch ends the thread, and both lists stay empty.
                        quranDb = SQLiteDatabase.openDatabase(dataDir + "v3.db", null, 0);
                        loadAudios();
                        loadSuras();
                        // Every table is created with IF NOT EXISTS, so this runs safely on each
                        // launch; UNIQUE on tags.name and d_queue.qura_sura and the primary key on
                        // marks.aya_id reject duplicate rows.
                        userDb = SQLiteDatabase.openOrCreateDatabase(localDir + "data.db", null);
                        userDb.execSQL("CREATE TABLE IF NOT EXISTS tags (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                        userDb.execSQL("CREATE TABLE IF NOT EXISTS tags_map (id INTEGER PRIMARY KEY AUTOINCREMENT, tag_id INTEGER, aya_id INTEGER)");
                        userDb.execSQL("CREATE TABLE IF NOT EXISTS marks (aya_id INTEGER PRIMARY KEY)");
                        userDb.execSQL("CREATE TABLE IF NOT EXISTS news (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, desc TEXT)");
                        userDb.execSQL("CREATE TABLE IF NOT EXISTS d_queue (id INTEGER PRIMARY KEY AUTOINCREMENT, qari INTEGER, sura INTEGER, qura_sura TEXT UNIQUE)");

                        if (isFirstLaunch) {
                            try {
                                // Seeding has its own try so that a failing insert, for example a
                                // duplicate tag id from an existing data.db, does not skip the
                                // initialisation steps that follow.
                                userDb.execSQL("INSERT INTO marks (aya_id) VALUES(431)");
                                userDb.execSQL("INSERT INTO tags (id, name) VALUES(100,'صفات مومنین')");
                                userDb.execSQL("INSERT INTO tags (id, name) VALUES(101,'صفات کافرین')");
                                userDb.execSQL("INSERT INTO tags (id, name) VALUES(102,'صفات منافقین')");
                                userDb.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(100,32)");
                                userDb.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(101,13)");
                                userDb.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(101,14)");
                                userDb.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(102,15)");
                                userDb.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(102,16)");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // OneSignal is initialised on this background thread, after both databases
                        // are open.
                        OneSignal.startInit(G.this).init();

                        inputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        helper = new AudioPlayer();
                        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                        DisplayMetrics displaymetrics = appContext.getResources().getDisplayMetrics();
                        int height = displaymetrics.heightPixels;
                        int width = displaymetrics.widthPixels;
                        // The shorter screen side is stored as windowsWidth and the longer as
                        // windowsHeight, so the values do not depend on orientation: 1080x1920 and
                        // 1920x1080 both store 1080 and 1920.
                        if (width < height)
                            prefs.edit().putInt("windowsWidth", width).commit();
                        else
                            prefs.edit().putInt("windowsWidth", height).commit();
                        if (height > width)
                            prefs.edit().putInt("windowsHeight", height).apply();
                        else
                            prefs.edit().putInt("windowsHeight", width).apply();
                        new File(externalDir + "/Bayan.apk").delete();
                        AppUtils.sendDeviceInfoWeekly(false);
                        if (AppUtils.hasStoragePermission(c))
                            audioDir = externalDir + "audio/";
                        audioDir = AppSettings.getAudioDirs();
                        File fileDirs = new File(audioDir);
                        fileDirs.mkdirs();

                        // If the chosen audio directory still does not exist after mkdirs, the
                        // internal filesDir + "audio/" path is used and saved to AppSettings, so
                        // later reads of the setting get the working path.
                        if (!fileDirs.exists()) {
                            audioDir = filesDir + "audio/";
                            AppSettings.setAudioDirs(audioDir);
                        }
                        // Built from the final audioDir, which ends in "/", so the path contains
                        // "//"; File accepts it.
                        uthmanDir = audioDir + "/Uthman/";
                        new File(uthmanDir).mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
