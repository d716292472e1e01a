/*
 * Sets up app-wide static state when the process starts: storage paths, a bundled read-write
 * content database, a user database, in-memory audio and sura lists, system services, and
 * screen-size preferences. onCreate only records the first-launch flag on the calling thread; all
 * other work runs on a background thread. Static fields such as database, userDatabase and helper
 * stay null, and the lists stay empty, until that thread finishes, so readers must allow for that.
 * The content database is unpacked from an asset zip only when it is absent. The user tables are
 * created on every launch and seeded with sample marks and tags on the first one.
 */
package ir.garvalix.bayan;

import a.a.a.a.c;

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

import com.onesignal.v;

import ir.garvalix.bayan.Services.DownloadService;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.PausableMediaPlayer;
import ir.garvalix.bayan.models.AudioItem;
import ir.garvalix.bayan.models.SuraInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class G extends Application {

   public static Context appContext;


   /**
    * These paths are filled in on the background thread; audioDir is replaced afterwards by the
    * stored preference.
    */
   public static String rootDir;
   public static String audioDir;
   public static String externalDir;
   public static String localDir;
   public static String dataDir;
   public static String newsDir;

   /**
    * database holds the bundled content opened from dataDir; userDatabase holds the tags, marks,
    * news and download-queue tables created in onCreate.
    */
   public static SQLiteDatabase database;
   public static SQLiteDatabase userDatabase;

   public static SharedPreferences prefs;
   public static InputMethodManager inputMethodManager;
   public static LayoutInflater layoutInflater;
   public static PausableMediaPlayer helper;
   public static Vibrator vibrator;
   public static Intent intent;
   /**
    * A Handler built with no arguments binds to the Looper of the thread that initializes this
    * class.
    */
   public static Handler handler = new Handler();

   /**
    * Both lists are cleared before each reload, so calling a load method again replaces their
    * contents rather than appending.
    */
   public static ArrayList<AudioItem> audioList = new ArrayList<AudioItem>();
   public static ArrayList<SuraInfo> suraList = new ArrayList<SuraInfo>();

   public static DownloadService downloadService;

   /**
    * The font is read from the assets path "font/" + fontName; any failure, such as a missing
    * file, returns null, so callers must check the result.
    */
   public static Typeface loadFont(Context context, String fontName) {

      Typeface myTypeface;
      try {
         myTypeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontName);
      } catch (Exception e) {
         e.printStackTrace();
         myTypeface = null;
      }
      return myTypeface;
   }

   @SuppressWarnings("ResultOfMethodCallIgnored")
   private static void initDirectories(G app) {
      // rootDir already ends in "/", so paths come out like ".../files//audio/"; File accepts the
      // doubled separator.
      rootDir = app.getFilesDir() + "/";
      audioDir = rootDir + "/audio/";
      localDir = rootDir + "/local/";
      dataDir = rootDir + "/data/";
      newsDir = rootDir + "/news/";

      // The external directory is only computed here and not created.
      externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Quran_Bayn/";

      new File(audioDir).mkdirs();
      new File(dataDir).mkdirs();
      new File(localDir).mkdirs();
      new File(newsDir).mkdirs();
   }

   public static void loadAudioList() {

      // Columns are read by position, so the table must keep the order id, name, title, type, url,
      // image, info, folder, format, note; null text columns become "".
      Cursor cursor = database.rawQuery("SELECT * FROM 'audio'", null);
      audioList.clear();
      while (cursor.moveToNext()) {
         AudioItem audio = new AudioItem();
         audio.id = cursor.getInt(0);
         audio.name = cursor.getString(1);
         audio.title = cursor.getString(2);
         audio.type = cursor.getInt(3);
         audio.url = cursor.getString(4) == null ? "" : cursor.getString(4);
         audio.image = cursor.getString(5) == null ? "" : cursor.getString(5);
         audio.info = cursor.getString(6) == null ? "" : cursor.getString(6);
         audio.folder = cursor.getString(7) == null ? "" : cursor.getString(7);
         audio.format = cursor.getString(8) == null ? "" : cursor.getString(8);
         audio.note = cursor.getString(9) == null ? "" : cursor.getString(9);
         audioList.add(audio);
      }
      cursor.close();
   }

   public static void loadSuraList() {
      // Columns are read by position in the order id, name, title, ayaCount, startAya, page,
      // place, order, part; unlike audio, null strings are kept as null.
      Cursor cursor = database.rawQuery("SELECT * FROM 'sura'", null);
      suraList.clear();
      while (cursor.moveToNext()) {
         SuraInfo info = new SuraInfo();
         info.id = cursor.getInt(0);
         info.name = cursor.getString(1);
         info.title = cursor.getString(2);
         info.ayaCount = cursor.getInt(3);
         info.startAya = cursor.getInt(4);
         info.page = cursor.getInt(5);
         info.place = cursor.getString(6);
         info.order = cursor.getInt(7);
         info.part = cursor.getInt(8);
         suraList.add(info);
      }
      cursor.close();
   }

   @Override
   public void onCreate() {
      super.onCreate();

      try {
         appContext = getApplicationContext();
         prefs = PreferenceManager.getDefaultSharedPreferences(this);

         // The flag is read before being cleared and captured as final, so the background thread
         // still sees the first-launch value; commit writes it synchronously.
         final boolean isFirstLaunch = prefs.getBoolean("firstLaunch", true);
         if (isFirstLaunch)
            prefs.edit().putBoolean("firstLaunch", false).commit();

         new Thread(new Runnable() {
            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            public void run() {
               try {
                  if (isFirstLaunch) {
                     Thread.sleep(1000);
                  }

                  initDirectories(G.this);

                  Context context = G.this;
                  // Unpack the bundled database if it is not there yet
                  try {
                     // The database is unpacked only when v2.db is absent: the asset zip is copied
                     // into dataDir, extracted there, and then the zip and any v1.db are deleted.
                     if (!new File(dataDir + "v2.db").exists()) {
                        InputStream stream = context.getAssets().open("databases/v2.zip");
                        File zipFile = new File(dataDir, "v2.zip");
                        AppUtils.copyStream(stream, new FileOutputStream(zipFile));
                        new c(zipFile).a(dataDir);
                        zipFile.delete();
                        new File(dataDir + "/v1.db").delete();
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  // If unpacking failed, this open throws; the outer catch then skips every
                  // remaining step.
                  database = SQLiteDatabase.openDatabase(dataDir + "v2.db", null, SQLiteDatabase.OPEN_READWRITE);

                  loadAudioList();
                  loadSuraList();

                  userDatabase = SQLiteDatabase.openOrCreateDatabase(localDir + "data.db", null);

                  // IF NOT EXISTS lets these statements run on every launch without error.
                  userDatabase.execSQL("CREATE TABLE IF NOT EXISTS tags (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                  userDatabase.execSQL("CREATE TABLE IF NOT EXISTS tags_map (id INTEGER PRIMARY KEY AUTOINCREMENT, tag_id INTEGER, aya_id INTEGER)");
                  userDatabase.execSQL("CREATE TABLE IF NOT EXISTS marks (aya_id INTEGER PRIMARY KEY)");
                  userDatabase.execSQL("CREATE TABLE IF NOT EXISTS news (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, desc TEXT)");
                  // The UNIQUE qura_sura column rejects a second queue entry with the same value.
                  userDatabase.execSQL("CREATE TABLE IF NOT EXISTS d_queue (id INTEGER PRIMARY KEY AUTOINCREMENT, qari INTEGER, sura INTEGER, qura_sura TEXT UNIQUE)");

                  if (isFirstLaunch) {
                     try {
                        // Tags get explicit ids 100–102 so the tags_map rows can refer to them;
                        // any failure is only logged, and startup continues.
                        userDatabase.execSQL("INSERT INTO marks (aya_id) VALUES(431)");
                        userDatabase.execSQL("INSERT INTO tags (id, name) VALUES(100,'\u0635\u0641\u0627\u062a \u0645\u0648\u0645\u0646\u06cc\u0646')");
                        userDatabase.execSQL("INSERT INTO tags (id, name) VALUES(101,'\u0635\u0641\u0627\u062a \u06a9\u0627\u0641\u0631\u06cc\u0646')");
                        userDatabase.execSQL("INSERT INTO tags (id, name) VALUES(102,'\u0635\u0641\u0627\u062a \u0645\u0646\u0627\u0641\u0642\u06cc\u0646')");

                        userDatabase.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(100,32)");
                        userDatabase.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(101,13)");
                        userDatabase.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(101,14)");
                        userDatabase.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(102,15)");
                        userDatabase.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(102,16)");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  v.a();
                  v.a(v.a(G.this));
                  inputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                  helper = new PausableMediaPlayer();
                  vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                  layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                  DisplayMetrics displaymetrics = appContext.getResources().getDisplayMetrics();
                  int height = displaymetrics.heightPixels;
                  int width = displaymetrics.widthPixels;

                  // The smaller dimension is stored as width and the larger as height, so a
                  // 1920×1080 landscape reading saves width 1080 and height 1920, independent of
                  // orientation.
                  prefs.edit().putInt("windowsWidth", width < height ? width : height).commit();
                  prefs.edit().putInt("windowsHeight", height > width ? height : width).apply();

                  new File(G.externalDir + "/Bayan.apk").delete();

                  AppUtils.createDirs(false);

                  if (AppUtils.hasLocalAudio(G.this))
                     audioDir = G.externalDir + "audio/";

                  audioDir = AppPrefs.getAudioDirs();

                  // If the directory still does not exist after mkdirs, audio falls back to
                  // internal storage and that choice is saved as the preference.
                  File file = new File(audioDir);
                  file.mkdirs();

                  if (!file.exists()) {
                     audioDir = rootDir + "audio/";

                     AppPrefs.setAudioDirs(audioDir);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }).start();

      } catch (Exception e1) {
         e1.printStackTrace();
      }
   }
}
