/*
 * Runs the reciter (qari) screen. It shows a row of qari cards, a grid of suras with their
 * download status, a download queue, and a contents tab for archive import, export and storage
 * moves. onCreate looks up the views and, unless the screen was opened from its own notification,
 * starts and binds DownloadService. A global-layout listener then builds the adapters once the
 * grid has a height and loads the first sura list. Tapping a card fades the list out, and
 * loadSuras rebuilds each sura's status on a worker thread from files on disk and queue entries.
 * The queue lives in the d_queue table, mirrored in the static downloadQueue; startDownload feeds
 * the service the head item, and the listener installed by refreshDownloadUi removes each finished
 * item and starts the next.
 */
package ir.garvalix.bayan.Activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Services.DownloadBinder;
import ir.garvalix.bayan.Services.DownloadService;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.StorageInfo;
import ir.garvalix.bayan.Utils.MoveCallback;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Utils.StorageMover;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.DownloadQueueAdapter;
import ir.garvalix.bayan.adapters.QariesAdapter;
import ir.garvalix.bayan.listeners.DownloadListener;
import ir.garvalix.bayan.models.Audio;
import ir.garvalix.bayan.models.DownloadItem;
import ir.garvalix.bayan.models.DownloadProgress;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.models.SuraStatus;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Worker threads started here read the databases and audio folders and assign suras,
 * quariesAdapter or archiveSizeMb. Every view change they need is posted to G.handler so it runs
 * on the main thread.
 */
public class QariesActivity extends AppCompatActivity {
    ViewGroup cardContainer,
            queuePanel,
            toggleButton,
            playButton,
            listPanel,
            bottomPanel,
            importButton,
            storageButton,
            qualityOne,
            qualityTwo,
            qualityThree,
            clearQueueButton,
            startQueueButton,
            progressPanel,
            progressContainer,
            qualityBar,
            qualityPanel,
            contentsTab,
            downloadTab,
            qariesTab,
            headerPanel,
            footerPanel,
            contentsTabBg,
            downloadTabBg,
            exportButton,
            qariesTabBg,
            qariesPanel,
            contentsPanel,
    emptyDownloadPanel;

    LinearLayout queueLayout;
    ListView queueList;
    ProgressBar progressBar;
    AutoResizeTextView titleView,
            subtitleView,
            queueTitleText,
            statusLabel,
            actionText,
            progressText,
            speedText,
            statusText,
            storageText,
            downloadSizeText;

    HorizontalScrollView cardScroller;
    ImageView selectAllIcon;
    /**
     * Guard for the global-layout listener set in onCreate. The listener sets it once its body has
     * run, and each card added by buildQariCards clears it again.
     */
    boolean scrolling;
    /**
     * The last card inflated by buildQariCards. The text size of its name label becomes
     * cardTextSize for the sura grid.
     */
    View currentCard;

    /**
     * selectedQari is the id of the card currently drawn as selected. It starts at -1 and is set
     * to currentQari in onCreate, and selectQari reads it to find the card to collapse. The two
     * paddings come from saved preferences, with the horizontal one halved.
     */
    int horizontalPadding, verticalPadding, archiveSizeMb, selectedQari = -1;

    float cardTextSize;

    /**
     * firstLoad lets the layout listener build the first sura list only once. firstShow stays true
     * until a card is tapped, and while it is true a loaded list appears without the fade-in.
     */
    boolean firstLoad = true, firstShow = true;

    ArrayList<Audio> qariList = new ArrayList<>();
    /**
     * Maps each qari id to that card's background view, so a selection change can recolour two
     * cards without searching the container.
     */
    HashMap<Integer, ViewGroup> cardViews = new HashMap<>();
    int selectedIndex = 0;
    /**
     * Id of the qari whose suras are listed. Queue inserts, quality lookups and qualityClick all
     * key on it.
     */
    public int currentQari = 0;
    /**
     * Full record of the listed qari. Its id and name form the audio folder path that loadSuras
     * and deleteBrokenFiles scan.
     */
    Audio currentQariInfo = new Audio();

    /**
     * Which of the three panels updateTabs shows.
     */
    TabType activeTab;

    /**
     * Replaced on every sura load. The select-all toggle checks it for null to tell whether any
     * list has loaded yet.
     */
    public QariesAdapter quariesAdapter;
    GridView quariesGrid;
    /**
     * Rows of the sura grid. Each reload on a worker thread replaces the list as a whole, and the
     * select-all toggle edits statuses in place.
     */
    ArrayList<DownloadProgress> suras;
    /**
     * Static mirror of the d_queue table, shared with the adapters and the download code.
     * loadDownloadQueue clears and refills it, so queueAdapter must be notified after each reload.
     * Entry 0 is always the item startDownload works on.
     */
    public static ArrayList<DownloadItem> downloadQueue = new ArrayList<>();
    DownloadQueueAdapter queueAdapter;
    /**
     * Bitrates the current qari offers, in ascending order. Slot i of the quality panel stands for
     * element i.
     */
    ArrayList<Integer> qualities = new ArrayList<>();

    QariesZipImporter archiveImporter;
    StorageMover storageMover;
    /**
     * Path of the zip picked in onActivityResult, stored before the extract task starts.
     */
    String archivePath;

    /**
     * Publishes the bound service in G.downloadService. Most download code here reads that field
     * without a null check, so download actions depend on this connection having been made.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            DownloadService service = ((DownloadBinder) binder).service;
            G.downloadService = service;
            // Only a non-empty queue needs redrawing. With an empty queue, the tabs set up in
            // onCreate already show the empty panel.
            if (downloadQueue.size() > 0)
                refreshDownloadUi();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (requestCode == 1)
            storageMover.onPermissionResult(requestCode, results);
        else if (requestCode == 2) {
            // An empty result array means the request was dismissed.
            if (results.length <= 0 || results[0] != PackageManager.PERMISSION_GRANTED)
                AppUtils.showCustomToast(this, "بدون دادن مجوز امکان گرفتن خروجی وجود ندارد!", 1500, 2);
            else
                checkStorageAndWarn();
        } else if (requestCode == 3)
            if (results.length <= 0 || results[0] != PackageManager.PERMISSION_GRANTED)
                AppUtils.showCustomToast(this, "بدون دادن مجوز امکان وارد کردن فایل ها وجود ندارد!", 1500, 2);
            else
                archiveImporter.startImport();
    }

    /**
     * Counts the files of one sura already in a qari's folder. Callers pass the result to
     * startDownload, so the progress counter starts from the files already present.
     */
    private int countDownloadedFiles(int qariId, int suraId) {
        // The folder is audioDir plus the qari id plus the qari's name. For example, id 7
        // with name "abc" gives audioDir + "7abc/".
        return countFilesInFolder(new File(G.audioDir + qariId + G.audios.get(QuranIndex.findQariIndex(qariId)).name + "/"), suraId);
    }

    /**
     * Returns how many files in the folder have names starting with the padded sura number; a
     * folder that does not exist gives 0.
     */
    private int countFilesInFolder(File folder, int suraId) {
        int length = 0;
        if (!folder.exists())
            length = 0;
        else {
            String suraIdStr = String.valueOf(suraId);
            // Pads to three digits: sura 7 becomes "007", sura 45 becomes "045", and sura 114
            // stays "114".
            if (suraIdStr.length() == 1)
                suraIdStr = "00" + suraIdStr;
            else if (suraIdStr.length() == 2)
                suraIdStr = "0" + suraIdStr;
            final String prefix = suraIdStr;
            // sura files start with the three-digit sura number
            File[] files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Only the prefix is compared, so every file of the sura counts, whatever its
                    // extension.
                    return file.getName().startsWith(prefix);
                }
            });
            length = files.length;
        }
        return length;
    }

    /**
     * Starts the service on the head of the queue, or stops it when the queue is empty. fileCount
     * seeds progress.downloaded; callers compute it with countDownloadedFiles for that same head
     * item. Requires G.downloadService and the progress views to be set.
     */
    final void startDownload(int fileCount) {
        DownloadService service = G.downloadService;
        if (downloadQueue.size() == 0) {
            // Empty queue: the service is marked stopped and idle and leaves the foreground. Its
            // listener gets onError with empty strings, which, when it is the listener from
            // refreshDownloadUi, puts the panel into the error state.
            service.stopped = true;
            service.idle = true;
            service.stopForeground(true);
            if (service.listener != null)
                service.listener.onError("", "");
        } else {
            // The first queued item is the one downloaded, and the service's fields are reset for
            // it below.
            DownloadItem item = downloadQueue.get(0);
            service.stopped = false;
            service.idle = false;
            Audio audio = G.audios.get(QuranIndex.findQariIndex(item.qariId));
            // The sura is found at index suraId - 1 of G.suras, so sura 2 is element 1.
            SuraInfo Sura = G.suras.get(item.suraId - 1);
            int suraId = Sura.id;
            int qariId = item.qariId;
            // fileNames is emptied first so names from the previous sura don't remain.
            service.fileNames.clear();
            // Qari 201 reads its file names from the t_audio column instead of audio. Each
            // matching row of arabic_text for the sura adds one name.
            String columnName = qariId == 201 ? new StringBuilder("t_").append("audio").toString() : "audio";
            Cursor cursor = G.quranDb.rawQuery("SELECT " + columnName + " FROM arabic_text WHERE sura=" + suraId, null);
            while (cursor.moveToNext())
                service.fileNames.add(cursor.getString(0));
            cursor.close();
            service.downloadTag = item.key;
            service.notification = new NotificationCompat.Builder(service);
            // Tapping the notification reopens this activity. qari=false opens the download tab,
            // and notifi=true makes onCreate skip binding and starting the service and redraw from
            // G.downloadService directly. SINGLE_TOP reuses the activity when it is already on
            // top, and FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent.
            Intent notifyIntent = new Intent(service, QariesActivity.class);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notifyIntent.putExtra("qari", false);
            notifyIntent.putExtra("notifi", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            service.title = "دانلود سوره " + Sura.name + " - استاد " + audio.name;
            NotificationCompat.Builder builder = service.notification.setContentTitle(service.title).setSmallIcon(android.R.drawable.stat_sys_download)
                    .setAutoCancel(false);
            builder.setContentIntent(pendingIntent);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setOngoing(false);
            builder.setColor(Color.parseColor("#15444a"));
            builder.setSubText("در حال دانلود");
            // The quality comes from the stored default for this qari and is turned into the URL
            // part by getPathForBitrate. The download URL and the local folder are both derived from
            // audio.id.
            int quality = AppSettings.getDefaultQuality(audio.id);
            String qualityText = QuranIndex.getPathForBitrate(audio, quality);
            // The folder name joins id and name, the same path that loadSuras, deleteBrokenFiles
            // and countDownloadedFiles read. Files written here are therefore the ones counted
            // later.
            service.fileDir = G.audioDir + audio.id + audio.name + "/";
            new File(service.fileDir).mkdirs();
            service.downloadBaseUrl = AppSettings.getAudioUrl(audio.id, qualityText) + "/";
            // Progress counts ayahs. total is the sura's ayah count and downloaded starts at the
            // files already on disk, for example 4 of 7.
            service.progress.suraId = Sura.id;
            service.progress.total = Sura.ayaCount;
            service.progress.fileIndex = 0;
            service.progress.downloaded = fileCount;
            // Timing and byte counters are reset so values from the previous item don't carry
            // over.
            service.lastTime = System.currentTimeMillis();
            service.bytesDownloaded = 0;
            // The notification bar stays indeterminate until real progress arrives.
            service.notification.setProgress(service.progress.total, 0, true);
            // The service enters the foreground with notification id 1, and downloadNext is called
            // only after every field above is set.
            service.startForeground(1, service.notification.build());
            service.downloadNext();
            service.idle = false;
        }
        // The panel switches to its running state; the bar stays indeterminate until onProgress
        // reports a percentage.
        statusText.setText(G.downloadService.getTitle());
        actionText.setText("توقف");
        statusLabel.setText("در حال دانلود :");
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
    }

    /**
     * Maps a bitrate in kbps to its display label. Any value not listed, such as 48, gets the same
     * label as 40.
     */
    static String qualityLabel(int quality) {
        switch (quality) {
            case 16:
                return "بد";
            case 32:
                return "متوسط";
            case 40:
                return "خوب";
            case 64:
                return "خیلی خوب";
            case 128:
                return "عالی";
            case 192:
                return "بسیار عالی";
            default:
                return "خوب";
        }
    }

    /**
     * Replaces downloadQueue with every d_queue row in query order. Columns are read by position:
     * 0 is the id, 1 the qari, 2 the sura and 3 the qari_sura key, such as 7_2. The method is
     * static, so it can run before any view exists, as it does first in onCreate.
     */
    static void loadDownloadQueue() {
        Cursor cursor = G.userDb.rawQuery("SELECT * FROM d_queue", null);
        downloadQueue.clear();
        while (cursor.moveToNext()) {
            DownloadItem item = new DownloadItem();
            item.id = cursor.getInt(0);
            item.qariId = cursor.getInt(1);
            item.suraId = cursor.getInt(2);
            item.key = cursor.getString(3);
            downloadQueue.add(item);
        }
        cursor.close();
    }

    /**
     * Runs StorageInfo.getDirSizeMb on a worker thread to keep the folder scan off the main
     * thread. The label update, in megabytes with Arabic digits, is posted back through G.handler.
     */
    final void computeArchiveSize() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                archiveSizeMb = StorageInfo.getDirSizeMb(G.audioDir);
                G.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        downloadSizeText.setText(Html.fromHtml("حجم فایل های صوتی دانلود شده: <font color=black>" + AppUtils.toArabicDigits(archiveSizeMb) + " مگابایت</font>"));
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for write permission first, with request code 2. onRequestPermissionsResult calls this
     * again once the permission is granted, and only then does the confirmation dialog with its
     * yes and no buttons appear.
     */
    final void checkStorageAndWarn() {
        if (!AppUtils.hasStoragePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("گرفتن خروجی بسته به تعداد فایلها ممکن است تا سی دقیقه نیز به طول بیانجامد.\nبرای ادامه اطمینان دارید؟");
            dialog.setPositiveButton("بله", new QariesActivity$10(this));
            dialog.setNegativeButton("خیر", new QariesActivity$11(this));
            dialog.show();
        }
    }

    // Shows the quality choices that the selected qari offers and marks the chosen one.
    void updateQualityPanel() {
        // Any exception here is printed and swallowed, so a failure never reaches the caller.
        try {
            if (qualities == null)
                qualities = new ArrayList<>();
            qualities.clear();
            // Bitrates are added in ascending order, one for each non-empty field, so the first
            // slot holds the lowest. For example, a qari with only kbps32 and kbps64 set gives
            // [32, 64].
            if (!currentQariInfo.kbps16.equals(""))
                qualities.add(Integer.valueOf(16));
            if (!currentQariInfo.kbps32.equals(""))
                qualities.add(Integer.valueOf(32));
            if (!currentQariInfo.kbps40.equals(""))
                qualities.add(Integer.valueOf(40));
            if (!currentQariInfo.kbps64.equals(""))
                qualities.add(Integer.valueOf(64));
            if (!currentQariInfo.kbps128.equals(""))
                qualities.add(Integer.valueOf(128));
            if (!currentQariInfo.kbps192.equals(""))
                qualities.add(Integer.valueOf(192));
            int size = qualities.size();
            // The panel appears only when there is a choice; with zero or one bitrate it is
            // hidden.
            if (size > 1) {
                qualityPanel.setVisibility(View.VISIBLE);
                qualityBar.setVisibility(View.VISIBLE);
                // Side padding is a twenty-fifth of the grid width, for example 20 px on a 500 px
                // grid.
                int sidePadding = quariesGrid.getWidth() / 25;
                qualityPanel.setPadding(sidePadding, 0, sidePadding, 0);
                AutoResizeTextView firstLabel = (AutoResizeTextView) qualityPanel.findViewById(R.id.quality_one_text);
                AutoResizeTextView secondLabel = (AutoResizeTextView) qualityPanel.findViewById(R.id.quality_two_text);
                // Every slot is reset to unselected first, so only the matching slot ends up
                // highlighted.
                qualityOne.setBackgroundResource(R.drawable.beta_qualty);
                qualityTwo.setBackgroundResource(R.drawable.beta_qualty);
                qualityThree.setBackgroundResource(R.drawable.beta_qualty);
                int firstQuality = qualities.get(0).intValue();
                int secondQuality = qualities.get(1).intValue();
                // The saved value is looked up by currentQari. A saved 1 is replaced by
                // QuranIndex's default bitrate for this qari. With [32, 64] and a saved 64, the
                // second slot is highlighted.
                int quality = AppSettings.getDefaultQuality(currentQari);
                if (quality == 1)
                    quality = QuranIndex.getDefaultBitrate(currentQariInfo);
                firstLabel.setText(qualityLabel(firstQuality));
                secondLabel.setText(qualityLabel(secondQuality));
                if (quality == firstQuality)
                    qualityOne.setBackgroundResource(R.drawable.beta_qualty_sel);
                else if (quality == secondQuality)
                    qualityTwo.setBackgroundResource(R.drawable.beta_qualty_sel);
                // Two choices hide the third slot; three choices fill it and show it.
                if (size == 2)
                    qualityPanel.findViewById(R.id.quality_three).setVisibility(View.GONE);
                if (size == 3) {
                    AutoResizeTextView thirdLabel = (AutoResizeTextView) qualityPanel.findViewById(R.id.quality_three_text);
                    int thirdQuality = qualities.get(2).intValue();
                    thirdLabel.setText(qualityLabel(thirdQuality));
                    if (quality == thirdQuality)
                        qualityThree.setBackgroundResource(R.drawable.beta_qualty_sel);
                    qualityPanel.findViewById(R.id.quality_three).setVisibility(View.VISIBLE);
                }
                // Padding is set again after the backgrounds change, because setting a background
                // resource can replace a view's padding with the drawable's own.
                qualityOne.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
                qualityTwo.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
                qualityThree.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
            } else {
                qualityPanel.setVisibility(View.GONE);
                qualityBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the service idle and stopped before cancelling its current transfer, then drops the
     * foreground state and puts the panel into its ready state. A failing cancel is printed and
     * ignored, so the flags and the UI still change.
     */
    final void pauseDownload() {
        DownloadService service = G.downloadService;
        service.idle = true;
        service.stopped = true;
        try {
            service.qari.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.stopForeground(true);
        actionText.setText("شروع");
        statusLabel.setText("آماده برای دانلود :");
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.INVISIBLE);
    }

    /**
     * Redraws the queue panel from the service's state and installs the listener that drives the
     * panel during downloads. Each call replaces service.listener, so only the latest listener
     * gets callbacks. An empty queue only refreshes the tabs and installs no listener.
     */
    final void refreshDownloadUi() {
        if (downloadQueue.size() == 0)
            updateTabs();
        else {
            int percent = 0;
            queueTitleText.setText("در صف انتظار (" + downloadQueue.size() + " سوره) :");
            progressText.setText(AppUtils.toArabicDigits(G.downloadService.progress.downloaded) + "/" + AppUtils.toArabicDigits(G.downloadService.progress.total));
            // The percentage is downloaded * 100 / total in integer math, so 3 of 7 gives 42. A
            // zero total leaves it at 0 and avoids dividing by zero.
            if (G.downloadService.progress.total > 0)
                percent = (G.downloadService.progress.downloaded * 100) / G.downloadService.progress.total;
            progressBar.setProgress(percent);
            progressBar.setIndeterminate(true);
            speedText.setText("%");
            statusText.setText(G.downloadService.getTitle());
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#954e05"), PorterDuff.Mode.SRC_IN);
            // The idle flag alone chooses between the ready and the running layout.
            if (G.downloadService.idle) {
                actionText.setText("شروع");
                statusLabel.setText("آماده برای دانلود :");
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                speedText.setVisibility(View.INVISIBLE);
            } else {
                actionText.setText("توقف");
                statusLabel.setText("در حال دانلود :");
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                speedText.setVisibility(View.VISIBLE);
            }
            G.downloadService.listener = new DownloadListener() {
                @Override
                public final void onProgress(String key, int progress) {
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(progress);
                    progressText.setText(G.downloadService.progress.downloaded + "/" + G.downloadService.progress.total + " | " + progress + "%");
                    speedText.setText(G.downloadService.speedKbps + " kbps");
                }

                @Override
                public final void onComplete(String key, String s) {
                    // The key has the form qariId_suraId, such as 7_2, the same value addToQueue
                    // writes into qura_sura.
                    G.userDb.execSQL("DELETE FROM d_queue WHERE qura_sura='" + key + "'");
                    loadDownloadQueue();
                    // The rebuild follows the same steps as loadSuras, so the grid reflects the
                    // files written by the finished item.
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            Cursor rawQuery = G.quranDb.rawQuery("SELECT * FROM 'sura'", null);
                            File soundsDir = new File(G.audioDir + currentQariInfo.id + currentQariInfo.name + "/");
                            ArrayList<DownloadProgress> list = new ArrayList<>();
                            while (rawQuery.moveToNext()) {
                                DownloadProgress item = new DownloadProgress();
                                item.id = rawQuery.getInt(0);
                                item.name = rawQuery.getString(1);
                                item.downloadedCount = countFilesInFolder(soundsDir, item.id);
                                item.ayahCount = rawQuery.getInt(3);
                                boolean queued = false;
                                Iterator<DownloadItem> it = downloadQueue.iterator();
                                while (it.hasNext()) {
                                    if (it.next().key.equals(String.valueOf(currentQariInfo.id) + "_" + String.valueOf(item.id))) {
                                        queued = true;
                                        break;
                                    }
                                }
                                if (queued)
                                    item.status = SuraStatus.QUEUED;
                                else if (item.downloadedCount == 0)
                                    item.status = SuraStatus.NOT_DOWNLOADED;
                                else if (item.downloadedCount != item.ayahCount)
                                    item.status = SuraStatus.PARTIAL;
                                else
                                    item.status = SuraStatus.DOWNLOADED;
                                list.add(item);
                            }
                            suras = list;
                            quariesAdapter = new QariesAdapter(QariesActivity.this, suras, gridRowHeight(), cardTextSize, QariesActivity.this, currentQariInfo.id);
                            G.handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, gridRowHeight());
                                    params.weight = 0.333f;
                                    queueLayout.setLayoutParams(params);
                                }
                            });
                            rawQuery.close();
                            G.handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    quariesGrid.setAdapter(quariesAdapter);
                                    quariesAdapter.notifyDataSetChanged();
                                    G.handler.postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (!firstShow) {
                                                Animation animation = AnimationUtils.loadAnimation(QariesActivity.this, R.anim.fade_in);
                                                listPanel.startAnimation(animation);
                                                listPanel.setVisibility(View.VISIBLE);
                                                progressPanel.setVisibility(View.GONE);
                                                progressContainer.setVisibility(View.GONE);
                                                if (qualityPanel.getVisibility() == View.VISIBLE) {
                                                    qualityPanel.startAnimation(animation);
                                                    qualityBar.startAnimation(animation);
                                                }
                                            } else {
                                                progressPanel.setVisibility(View.GONE);
                                                progressContainer.setVisibility(View.GONE);
                                            }
                                            boolean introShown = G.prefs.getBoolean("intromarksShow", false);
                                            if (!introShown)
                                                G.prefs.edit().putBoolean("intromarksShow", true).commit();
                                            if (!introShown) {
                                                quariesAdapter.deleteSuraFiles(1);
                                                suras.get(0).status = SuraStatus.NOT_DOWNLOADED;
                                                suras.get(0).downloadedCount = 0;
                                                quariesAdapter.notifyDataSetChanged();
                                                MaterialShowcaseView.Builder showCase = new MaterialShowcaseView.Builder(QariesActivity.this)
                                                        .setTarget(queueLayout)
                                                        .setContentText("برای دانلود هر سوره می توانید روی آن کلیک کنید تا به صف دانلود اضافه شود.")
                                                        .setDismissOnTouch(false).setTargetTouchable(true)
                                                        .setMaskColour(getResources().getColor(R.color.showcase_button))
                                                        .setContentTextColor(getResources().getColor(R.color.showcase_text))
                                                        .setTitleTextColor(getResources().getColor(R.color.colorPrimary))
                                                        .setDelay(500);
                                                showCase.withCircleShape();
                                                showCase.setFadeDuration(500)
                                                        .setListener(new IShowcaseListener() {
                                                            @Override
                                                            public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                                                            }

                                                            @Override
                                                            public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                                                                MaterialShowcaseView.Builder showCase2 = new MaterialShowcaseView.Builder(QariesActivity.this)
                                                                        .setTarget(downloadTab)
                                                                        .setContentText("برای مشاهده صف دانلود کلیک کنید")
                                                                        .setDismissOnTouch(false).setTargetTouchable(true)
                                                                        .setMaskColour(getResources().getColor(R.color.showcase_button))
                                                                        .setContentTextColor(getResources().getColor(R.color.showcase_text))
                                                                        .setTitleTextColor(getResources().getColor(R.color.colorPrimary))
                                                                        .setDelay(0);
                                                                showCase2.withCircleShape();
                                                                showCase2.setFadeDuration(500).show();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                    }, 300);
                                }
                            }, 300);
                        }
                    }).start();                    // refresh the grid of suras
                    // This runs on the main thread right after the rebuild thread starts, without
                    // waiting for it. The next item's count comes from disk, so a partly
                    // downloaded sura starts at its existing file count.
                    if (downloadQueue.size() == 0) {
                        updateTabs();
                    } else {
                        queueAdapter.notifyDataSetChanged();
                        int fileCount = countDownloadedFiles(downloadQueue.get(0).qariId, downloadQueue.get(0).suraId);
                        startDownload(fileCount);
                    }
                }

                @Override
                public final void onError(String key, String s) {
                    actionText.setText("تلاس مجدد");
                    statusLabel.setText("خطا در دانلود");
                    progressBar.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.GONE);
                    speedText.setVisibility(View.GONE);
                    G.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                        }
                    }, 1500);
                }

                @Override
                public final void onCancel(String s, String s2) {
                }
            };
        }
    }

    /**
     * Rebuilds the card row from qariList. Each card is inflated and filled now but added to the
     * container later through G.handler, so every add lands after this loop returns. Card
     * backgrounds are recorded in cardViews by qari id for selectQari.
     */
    void buildQariCards() {
        cardContainer.removeAllViews();
        for (int i = 0; i < qariList.size(); i++) {
            final Audio qari = qariList.get(i);
            final View card = G.layoutInflater.inflate(R.layout.qari_item, null);
            currentCard = card;
            ImageView qariImage = (ImageView) card.findViewById(R.id.qari_image);
            AutoResizeTextView nameText = (AutoResizeTextView) card.findViewById(R.id.quari_full_name_label);
            AutoResizeTextView typeText = (AutoResizeTextView) card.findViewById(R.id.qari_type_label);
            ViewGroup cardBg = (ViewGroup) card.findViewById(R.id.qari_card_bg);
            // The card image is loaded from the assets folder images/qaries/, using the qari's
            // name as the file name.
            qariImage.setImageBitmap(AppUtils.loadAssetBitmap(this, "images/qaries/" + qari.name));
            typeText.setVisibility(View.VISIBLE);
            // Type 1 shows only the name; types 2 to 4 show the name with a type label under it.
            if (qari.type == 1) {
                nameText.setText(qari.name);
                typeText.setVisibility(View.GONE);
            } else if (qari.type == 2) {
                nameText.setText(qari.name);
                typeText.setText("(تحیق آموزشی)");
            } else if (qari.type == 3) {
                nameText.setText(qari.name);
                typeText.setText("(ترجمه گویا)");
            } else if (qari.type == 4) {
                nameText.setText(qari.name);
                typeText.setText("(تفسیر گویا)");
            }
            cardViews.put(qari.id, cardBg);
            // The selected qari's card gets the highlight colour and grows in from zero height
            // over 300 ms. ScaleAnimation(1, 1, 0, 1, 0, 100) keeps the width and scales the
            // height from 0 to 1 around the pixel point (0, 100).
            if (qari.id == currentQari) {
                cardBg.setBackgroundColor(Color.parseColor("#954e05"));
                Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 100.0f);
                animation.setDuration(300);
                cardBg.startAnimation(animation);
            } else {
                // The same RGB with alpha 00, which is fully transparent.
                cardBg.setBackgroundColor(Color.parseColor("#00954e05"));
            }
            // Each card is 22% of the screen wide and fills the row height; on a 1080 px screen
            // that is 237 px.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (AppSettings.getScreenWidth() * 0.22), -1);
            card.setLayoutParams(params);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    selectQari(qari);
                }
            });
            // Each post adds one card and scrolls the row to the selected card's index times the
            // card width. With 237 px cards and the selected qari at index 3, the row scrolls to
            // 711 px.
            G.handler.post(new Runnable() {
                @Override
                public final void run() {
                    cardContainer.addView(card);
                    int position = 0;
                    for (int k = 0; k < qariList.size(); k++)
                        if (qariList.get(k).id == currentQari) {
                            position = k;
                            break;
                        }
                    cardScroller.scrollTo(position * params.width, 0);
                    // Clearing the flag lets the global-layout listener run once more now that the
                    // row has changed.
                    scrolling = false;
                }
            });
        }
    }

    /**
     * Switches the listed qari with animation. The list fades out at once, and the actual switch
     * runs when the fade ends.
     */
    void selectQari(final Audio qari) {
        // From now on, every loaded list fades in.
        firstShow = false;
        // Resets the select-all toggle so the new qari's list starts unselected.
        selectAllIcon.setTag(Boolean.valueOf(false));
        selectAllIcon.setImageResource(R.drawable.logo_one);
        // Only qaris of type 2 or lower are saved as the active qari, which onCreate restores next
        // time; types 3 and 4 are listed but not saved.
        if (qari.type <= 2)
            AppSettings.setActiveQari(qari.id);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation anim) {
                // These two fields must change before loadSuras and deleteBrokenFiles below, since
                // both build the folder path from currentQariInfo.
                currentQari = qari.id;
                currentQariInfo = qari;
                ViewGroup selectedBg = cardViews.get(currentQari);
                selectedBg.setBackgroundColor(Color.parseColor("#954e05"));
                Animation showAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 100.0f);
                showAnimation.setDuration(300);
                selectedBg.startAnimation(showAnimation);
                updateQualityPanel();
                // The previous selection's background is painted with the highlight and then
                // shrunk to zero height. setFillAfter keeps it collapsed, and the end listener
                // makes it transparent.
                final ViewGroup previousBg = cardViews.get(selectedQari);
                Animation hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 100.0f);
                hideAnimation.setDuration(300);
                previousBg.setBackgroundColor(Color.parseColor("#954e05"));
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation anim) {
                        previousBg.setBackgroundColor(Color.parseColor("#00954e05"));
                    }

                    @Override
                    public final void onAnimationRepeat(Animation anim) {
                    }

                    @Override
                    public final void onAnimationStart(Animation anim) {
                    }
                });
                hideAnimation.setFillAfter(true);
                previousBg.startAnimation(hideAnimation);
                // Recording the new selection lets the next tap collapse this card.
                selectedQari = currentQari;
                loadSuras();
                deleteBrokenFiles();
            }

            @Override
            public final void onAnimationRepeat(Animation anim) {
            }

            @Override
            public final void onAnimationStart(Animation anim) {
            }
        });
        // While the fade runs, the list is hidden and the progress panel shown; loadSuras reverses
        // this when the list is ready.
        listPanel.startAnimation(animation);
        listPanel.setVisibility(View.GONE);
        progressPanel.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
        if (qualityPanel.getVisibility() == View.VISIBLE) {
            qualityPanel.startAnimation(animation);
            qualityBar.startAnimation(animation);
        }
    }

    /**
     * Rebuilds the sura grid for currentQariInfo on a worker thread. It makes one row per entry of
     * the sura table, with the id at column 0, the name at 1 and the ayah count at 3, plus a file
     * count from the qari's folder.
     */
    void loadSuras() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Cursor cursor = G.quranDb.rawQuery("SELECT * FROM 'sura'", null);
                File soundsDir = new File(G.audioDir + currentQariInfo.id + currentQariInfo.name + "/");
                ArrayList<DownloadProgress> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    DownloadProgress item = new DownloadProgress();
                    item.id = cursor.getInt(0);
                    item.name = cursor.getString(1);
                    item.downloadedCount = countFilesInFolder(soundsDir, item.id);
                    item.ayahCount = cursor.getInt(3);
                    // A sura counts as queued when a queue key equals qariId_suraId, such as 7_2
                    // for qari 7 and sura 2. This check takes priority over the file count.
                    boolean queued = false;
                    Iterator<DownloadItem> it = downloadQueue.iterator();
                    while (it.hasNext()) {
                        if (it.next().key.equals(String.valueOf(currentQariInfo.id) + "_" + String.valueOf(item.id))) {
                            queued = true;
                            break;
                        }
                    }
                    // Without a queue entry, the status comes from the file count. 0 files means
                    // not downloaded, any count other than the ayah count is partial, and an equal
                    // count is downloaded. A 7-ayah sura with 4 files is partial.
                    if (queued)
                        item.status = SuraStatus.QUEUED;
                    else if (item.downloadedCount == 0)
                        item.status = SuraStatus.NOT_DOWNLOADED;
                    else if (item.downloadedCount != item.ayahCount)
                        item.status = SuraStatus.PARTIAL;
                    else
                        item.status = SuraStatus.DOWNLOADED;
                    list.add(item);
                }
                suras = list;
                // The adapter is created on this worker thread but attached on the main thread
                // below. Row height is a tenth of the grid, so a 800 px grid gives 80 px rows.
                quariesAdapter = new QariesAdapter(QariesActivity.this, suras, gridRowHeight(), cardTextSize, QariesActivity.this, currentQariInfo.id);
                G.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, gridRowHeight());
                        params.weight = 0.333f;
                        queueLayout.setLayoutParams(params);
                    }
                });
                cursor.close();
                // The adapter is attached after 300 ms, and the list is revealed 300 ms after
                // that.
                G.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        quariesGrid.setAdapter(quariesAdapter);
                        quariesAdapter.notifyDataSetChanged();
                        G.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // On the first load nothing was faded out, so only the progress
                                // views are hidden. After a card tap, the list fades back in, and
                                // so does the quality bar when it is shown.
                                if (!firstShow) {
                                    Animation fadeAnim = AnimationUtils.loadAnimation(QariesActivity.this, R.anim.fade_in);
                                    listPanel.startAnimation(fadeAnim);
                                    listPanel.setVisibility(View.VISIBLE);
                                    progressPanel.setVisibility(View.GONE);
                                    progressContainer.setVisibility(View.GONE);
                                    if (qualityPanel.getVisibility() == View.VISIBLE) {
                                        qualityPanel.startAnimation(fadeAnim);
                                        qualityBar.startAnimation(fadeAnim);
                                    }
                                } else {
                                    progressPanel.setVisibility(View.GONE);
                                    progressContainer.setVisibility(View.GONE);
                                }
                                // The intromarksShow preference makes the walkthrough run once,
                                // because it is set before the showcase appears.
                                boolean showcaseShown = G.prefs.getBoolean("intromarksShow", false);
                                if (!showcaseShown)
                                    G.prefs.edit().putBoolean("intromarksShow", true).commit();
                                if (!showcaseShown) {
                                    // For the walkthrough, sura 1's files are deleted and the
                                    // first row is reset to not downloaded. The first showcase
                                    // targets queueLayout, and dismissing it opens a second one on
                                    // the download tab.
                                    quariesAdapter.deleteSuraFiles(1);
                                    suras.get(0).status = SuraStatus.NOT_DOWNLOADED;
                                    suras.get(0).downloadedCount = 0;
                                    quariesAdapter.notifyDataSetChanged();
                                    MaterialShowcaseView.Builder showCase = new MaterialShowcaseView.Builder(QariesActivity.this)
                                            .setTarget(queueLayout)
                                            .setContentText("برای دانلود هر سوره می توانید روی آن کلیک کنید تا به صف دانلود اضافه شود.")
                                            .setDismissOnTouch(false).setTargetTouchable(true)
                                            .setMaskColour(getResources().getColor(R.color.showcase_button))
                                            .setContentTextColor(getResources().getColor(R.color.showcase_text))
                                            .setTitleTextColor(getResources().getColor(R.color.colorPrimary))
                                            .setDelay(500);
                                    showCase.withCircleShape();
                                    showCase.setFadeDuration(500)
                                            .setListener(new IShowcaseListener() {
                                                @Override
                                                public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                                                }

                                                @Override
                                                public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                                                    MaterialShowcaseView.Builder showCase2 = new MaterialShowcaseView.Builder(QariesActivity.this)
                                                            .setTarget(downloadTab)
                                                            .setContentText("برای مشاهده صف دانلود کلیک کنید")
                                                            .setDismissOnTouch(false).setTargetTouchable(true)
                                                            .setMaskColour(getResources().getColor(R.color.showcase_button))
                                                            .setContentTextColor(getResources().getColor(R.color.showcase_text))
                                                            .setTitleTextColor(getResources().getColor(R.color.colorPrimary))
                                                            .setDelay(0);
                                                    showCase2.withCircleShape();
                                                    showCase2.setFadeDuration(500).show();
                                                }
                                            })
                                            .show();
                                }
                            }
                        }, 300);
                    }
                }, 300);
            }
        }).start();
    }

    /** A tenth of the grid, hidden or not (of the download list while the grid has never been laid out). */
    final int gridRowHeight() {
        return quariesGrid.getHeight() > 0 ? quariesGrid.getHeight() / 10 : queueList.getHeight() / 10;
    }

    /** A ".part" file while a download runs: the file being written, which the cleanups keep. */
    static boolean isRunningDownload(File f) {
        return f.getName().endsWith(".part") && G.downloadService != null && !G.downloadService.idle;
    }

    /**
     * Runs the cleanup on a worker thread for currentQariInfo's folder; a folder that does not
     * exist leaves nothing to clean.
     */
    void deleteBrokenFiles() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                File soundsDir = new File(G.audioDir + currentQariInfo.id + currentQariInfo.name + "/");
                if (soundsDir.exists()) {
                    File[] list = soundsDir.listFiles();
                    int count = list.length;
                    for (int i = 0; i < count; i++) {
                        File f = list[i];
                        // Only files that end in ".Bqa", are at least 1024 bytes and have names of
                        // at least 10 characters are kept. A name like "001001.Bqa" has exactly 10
                        // characters and is kept. While a download runs, its ".part" file is kept too.
                        if (isRunningDownload(f))
                            continue;
                        if (!f.getName().endsWith(".Bqa"))
                            f.delete();
                        else if (f.length() < 1024)
                            f.delete();
                        else if (f.getName().length() < 10)
                            f.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * Adds one sura under currentQari, or with all set every sura not yet downloaded, to d_queue.
     * It then reloads the queue and starts the service when it is idle. item is not read when all
     * is true, so the select-all toggle passes null.
     */
    public final void addToQueue(final DownloadProgress item, boolean all) {
        if (all)
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // The inserts run on a worker thread. A failing insert is ignored and the loop
                    // moves on to the next sura.
                    for (int i = 0; i < suras.size(); i++) {
                        if (suras.get(i).status != SuraStatus.DOWNLOADED) {
                            int Id = suras.get(i).id;
                            try {
                                G.userDb.execSQL("INSERT INTO d_queue (qari,sura,qura_sura) VALUES(" + currentQari + ", " + Id + ", '" + currentQari + "_" + Id + "')");
                            } catch (Exception e) {
                            }
                        }
                    }
                    G.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            AppUtils.showCustomToast(QariesActivity.this, "همه سوره ها به صف دانلود اضافه شد.", 1000, 2);
                            loadDownloadQueue();
                            queueAdapter.notifyDataSetChanged();
                            refreshDownloadUi();
                            // The head of the queue starts only when the service is idle and
                            // something is queued. A running download keeps going, and onComplete
                            // reaches the new items in turn.
                            if (G.downloadService.idle && downloadQueue.size() > 0)
                                startDownload(countDownloadedFiles(downloadQueue.get(0).qariId, downloadQueue.get(0).suraId));
                        }
                    });
                }
            }).start();
        else {
            int Id = item.id;
            try {
                // The key written to qura_sura is currentQari_Id, for example 7_2 for qari 7 and
                // sura 2.
                G.userDb.execSQL("INSERT INTO d_queue (qari,sura,qura_sura) VALUES(" + currentQari + ", " + Id + ", '" + currentQari + "_" + Id + "')");
            } catch (Exception e) {
            }
            AppUtils.showCustomToast(this, "سوره " + item.name + " به صف دانلود اضافه شد.", 1000, 2);
            loadDownloadQueue();
            queueAdapter.notifyDataSetChanged();
            refreshDownloadUi();
            // The service starts on the head of the queue, which need not be the sura just added.
            if (G.downloadService.idle)
                startDownload(countDownloadedFiles(downloadQueue.get(0).qariId, downloadQueue.get(0).suraId));
        }
    }

    /**
     * Deletes the queue row for QariId and item, or with all set the rows of every listed sura for
     * currentQari, then reloads the queue. pauseDownload always runs at the end; in the all case
     * it runs at once, before the worker's deletes finish.
     */
    public final void removeFromQueue(DownloadProgress item, final int QariId, boolean all) {
        if (all)
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    for (int i = 0; i < suras.size(); i++) {
                        int Id = suras.get(i).id;
                        try {
                            // Each delete matches one key, so only currentQari's rows go and other
                            // qaris' queued suras remain.
                            G.userDb.execSQL("DELETE FROM d_queue WHERE qura_sura= '" + currentQari + "_" + Id + "'");
                        } catch (Exception e) {
                        }
                    }
                    G.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            AppUtils.showCustomToast(QariesActivity.this, "همه فایلها از صف دانلود حذف شد.", 2000, 2);
                            loadDownloadQueue();
                            queueAdapter.notifyDataSetChanged();
                            // An emptied queue switches the download tab to its empty panel.
                            if (downloadQueue.size() == 0)
                                updateTabs();
                        }
                    });
                }
            }).start();
        else {
            int Id = item.id;
            try {
                G.userDb.execSQL("DELETE FROM d_queue WHERE qura_sura ='" + QariId + "_" + Id + "'");
            } catch (Exception e) {
            }
            AppUtils.showCustomToast(this, "سوره " + item.name + " از صف دانلود حذف شد.", 1000, 2);
            loadDownloadQueue();
            queueAdapter.notifyDataSetChanged();
            refreshDownloadUi();
        }
        pauseDownload();
    }

    /**
     * Highlights the active tab and shows only its panel. Any value other than QARIES or CONTENTS,
     * including null, shows the download tab, which picks the empty panel or the queue panel by
     * queue size. The contents tab recomputes the archive size each time it is shown.
     */
    public final void updateTabs() {
        if (activeTab == TabType.QARIES) {
            qariesTabBg.setBackgroundColor(Color.parseColor("#954e05"));
            downloadTabBg.setBackgroundColor(Color.parseColor("#00954e05"));
            contentsTabBg.setBackgroundColor(Color.parseColor("#00954e05"));
            qariesPanel.setVisibility(View.VISIBLE);
            queuePanel.setVisibility(View.GONE);
            emptyDownloadPanel.setVisibility(View.GONE);
            contentsPanel.setVisibility(View.GONE);
        } else if (activeTab == TabType.CONTENTS) {
            computeArchiveSize();
            contentsTabBg.setBackgroundColor(Color.parseColor("#954e05"));
            qariesTabBg.setBackgroundColor(Color.parseColor("#00954e05"));
            downloadTabBg.setBackgroundColor(Color.parseColor("#00954e05"));
            contentsPanel.setVisibility(View.VISIBLE);
            qariesPanel.setVisibility(View.GONE);
            queuePanel.setVisibility(View.GONE);
            emptyDownloadPanel.setVisibility(View.GONE);
        } else {
            downloadTabBg.setBackgroundColor(Color.parseColor("#954e05"));
            qariesTabBg.setBackgroundColor(Color.parseColor("#00954e05"));
            contentsTabBg.setBackgroundColor(Color.parseColor("#00954e05"));
            qariesPanel.setVisibility(View.GONE);
            contentsPanel.setVisibility(View.GONE);
            if (downloadQueue.size() == 0) {
                emptyDownloadPanel.setVisibility(View.VISIBLE);
                queuePanel.setVisibility(View.GONE);
            } else {
                queuePanel.setVisibility(View.VISIBLE);
                emptyDownloadPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 200:
                // Any other result from the picker is ignored.
                if (resultCode == RESULT_OK)
                    try {
                        Uri selectedFileUri = intent.getData();
                        new StringBuilder("File Uri: ").append(selectedFileUri.toString());
                        // The content URI is turned into a file path. Only a path ending in .zip
                        // is kept in archivePath and passed to SoundsExtractTask. A null intent or
                        // path throws here and is reported with a toast.
                        String selectedFilePath = AppUtils.getPathFromUri(this, selectedFileUri);
                        if (selectedFilePath.endsWith(".zip")) {
                            archivePath = selectedFilePath;
                            new SoundsExtractTask(this).execute("");
                            break;
                        } else {
                            AppUtils.showShortToast(this, "لطفا یک فایل با پسوند zip انتخاب کنید!");
                            break;
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(this, "خطا. دوباره تلاش کنید.");
                        e.printStackTrace();
                        break;
                    }
                break;
            default:
                break;
        }
        // super is called for every request code, after the switch.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_qaries);
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Loaded before anything reads downloadQueue, including updateTabs and
                // refreshDownloadUi below.
                loadDownloadQueue();
                queueList = (ListView) findViewById(R.id.downloads_list_view);
                progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
                qariesPanel = (ViewGroup) findViewById(R.id.qaries_panel);
                progressPanel = (ViewGroup) findViewById(R.id.panel_progress);
                progressContainer = (ViewGroup) findViewById(R.id.progress_container);
                queuePanel = (ViewGroup) findViewById(R.id.panel_queue);
                downloadTab = (ViewGroup) findViewById(R.id.downloads_tab);
                emptyDownloadPanel = (ViewGroup) findViewById(R.id.panel_empty_download);
                contentsPanel = (ViewGroup) findViewById(R.id.panel_contents);
                qariesTab = (ViewGroup) findViewById(R.id.qaries_tab);
                contentsTab = (ViewGroup) findViewById(R.id.panel_contents_tab);
                qariesTabBg = (ViewGroup) findViewById(R.id.qaries_tab_bg);
                downloadTabBg = (ViewGroup) findViewById(R.id.downloads_tab_bg);
                contentsTabBg = (ViewGroup) findViewById(R.id.panel_contents_tab_bg);
                queueLayout = (LinearLayout) findViewById(R.id.queue_layout);
                importButton = (ViewGroup) findViewById(R.id.button_import);
                exportButton = (ViewGroup) findViewById(R.id.button_export);
                storageText = (AutoResizeTextView) findViewById(R.id.export_info_text);
                downloadSizeText = (AutoResizeTextView) findViewById(R.id.download_size);
                storageText.setText(AppSettings.getAudioDirs());
                archiveImporter = new QariesZipImporter(QariesActivity.this);
                computeArchiveSize();
                // After a storage move, the label is refreshed with the new audio folders.
                storageMover = new StorageMover(QariesActivity.this, new MoveCallback() {
                    @Override
                    public final void onMoved() {
                        storageText.setText(AppSettings.getAudioDirs());
                    }
                });
                importButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        archiveImporter.startImport();
                    }
                });
                exportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        checkStorageAndWarn();
                    }
                });
                storageButton = (ViewGroup) findViewById(R.id.button_storage);
                storageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        storageMover.showStorageDialog();
                    }
                });
                // The qari extra defaults to true; the notification intent passes false, which
                // opens the download tab.
                if (!getIntent().getBooleanExtra("qari", true))
                    activeTab = TabType.DOWNLOAD;
                else
                    activeTab = TabType.QARIES;
                updateTabs();
                downloadTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        activeTab = TabType.DOWNLOAD;
                        updateTabs();
                    }
                });
                qariesTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        activeTab = TabType.QARIES;
                        updateTabs();
                    }
                });
                contentsTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        activeTab = TabType.CONTENTS;
                        updateTabs();
                    }
                });
                progressText = (AutoResizeTextView) findViewById(R.id.progress_text);
                speedText = (AutoResizeTextView) findViewById(R.id.text_speed);
                statusText = (AutoResizeTextView) findViewById(R.id.progress_status_text);
                startQueueButton = (ViewGroup) findViewById(R.id.button_start_download);
                statusLabel = (AutoResizeTextView) findViewById(R.id.panel_title);
                actionText = (AutoResizeTextView) findViewById(R.id.panel_action_label);
                clearQueueButton = (ViewGroup) findViewById(R.id.button_clear_queue);
                selectAllIcon = (ImageView) findViewById(R.id.toggle_icon);
                cardContainer = (ViewGroup) findViewById(R.id.cards_container);
                cardScroller = (HorizontalScrollView) findViewById(R.id.cards_scroll);
                quariesGrid = (GridView) findViewById(R.id.quaries_grid);
                bottomPanel = (ViewGroup) findViewById(R.id.menu_bottom);
                listPanel = (ViewGroup) findViewById(R.id.suralist_panel);
                queueTitleText = (AutoResizeTextView) findViewById(R.id.queue_title_text);
                // Unless opened from the notification, the service is bound with flag 1
                // (BIND_AUTO_CREATE) and also started, so it can outlive the binding.
                // serviceConnection fills in G.downloadService later. From the notification, the
                // existing G.downloadService is used directly.
                if (!getIntent().getBooleanExtra("notifi", false)) {
                    G.downloadServiceIntent = new Intent(QariesActivity.this, DownloadService.class);
                    G.downloadServiceIntent.setAction("ir.bayan.quran.action.startforeground");
                    bindService(G.downloadServiceIntent, serviceConnection, 1);
                    startService(G.downloadServiceIntent);
                } else
                    refreshDownloadUi();
                playButton = (ViewGroup) findViewById(R.id.play_button);
                toggleButton = (ViewGroup) findViewById(R.id.toggle_button);
                titleView = (AutoResizeTextView) findViewById(R.id.title_text);
                subtitleView = (AutoResizeTextView) findViewById(R.id.title_subtext);
                // qariList is the shared G.audios list itself, and the active qari comes from
                // saved settings.
                qariList = G.audios;
                currentQari = AppSettings.getActiveQari();
                qualityPanel = (ViewGroup) findViewById(R.id.quality_panel);
                qualityBar = (ViewGroup) findViewById(R.id.quality_bar);
                qualityOne = (ViewGroup) findViewById(R.id.quality_one);
                qualityTwo = (ViewGroup) findViewById(R.id.quality_two);
                qualityThree = (ViewGroup) findViewById(R.id.quality_three);
                headerPanel = (ViewGroup) findViewById(R.id.menu_top);
                footerPanel = (ViewGroup) findViewById(R.id.menu_main);
                // Saved paddings are applied on a later main-thread turn, and the global-layout
                // listener is attached after them.
                G.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        verticalPadding = G.prefs.getInt("menuButtonHeightPadd", 0);
                        horizontalPadding = G.prefs.getInt("menuButtonWidthPadd", 0) / 2;
                        playButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        toggleButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        qualityOne.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        qualityTwo.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        qualityThree.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        clearQueueButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        startQueueButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                        cardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                // This listener fires on every layout pass, and the scrolling flag
                                // limits its work. Each card post in buildQariCards sets scrolling
                                // back to false, so the body runs again after every card is added.
                                // The firstLoad flag keeps the sura list from being built more
                                // than once. A pass before the first card is built is skipped.
                                if (!scrolling && currentCard != null) {
                                    // Finds the selected qari's position; if no qari matches,
                                    // index 0 is used.
                                    int selectedIndex = 0;
                                    for (int i = 0; i < qariList.size(); i++)
                                        if (qariList.get(i).id == currentQari) {
                                            selectedIndex = i;
                                            break;
                                        }
                                    scrolling = true;
                                    double scaleFactor = 0.037;
                                    int gridHeight = quariesGrid.getHeight();
                                    // The bottom panel is 3.7% of the grid height, so a 900 px
                                    // grid gives 33 px.
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (gridHeight * scaleFactor));
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    bottomPanel.setLayoutParams(params);
                                    // A new queue adapter is made on every run. Its row height is
                                    // a tenth of the grid or of the queue list, depending on the
                                    // active tab.
                                    queueAdapter = new DownloadQueueAdapter(QariesActivity.this, downloadQueue,
                                            activeTab == TabType.QARIES
                                                    ? quariesGrid.getHeight() / 10 : queueList.getHeight() / 10, QariesActivity.this);
                                    queueList.setAdapter(queueAdapter);
                                    if (firstLoad) {
                                        firstLoad = false;
                                        // currentQariInfo is first set here, from the position
                                        // found above, so the first sura list belongs to the saved
                                        // active qari.
                                        currentQariInfo = qariList.get(selectedIndex);
                                        cardTextSize = ((AutoResizeTextView) currentCard.findViewById(R.id.quari_full_name_label)).getTextSize();
                                        subtitleView.setTextSize(titleView.getTextSize());
                                        // The worker iterates a copy of the queue, so a reload of
                                        // downloadQueue on the main thread cannot change the list
                                        // it loops over.
                                        final ArrayList<DownloadItem> queueSnapshot = new ArrayList<>(downloadQueue);
                                        new Thread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // From here the steps match loadSuras, with the
                                                // copied queue used for the queued check.
                                                Cursor cursor = G.quranDb.rawQuery("SELECT * FROM 'sura'", null);
                                                File soundsDir = new File(G.audioDir + currentQariInfo.id + currentQariInfo.name + "/");
                                                ArrayList<DownloadProgress> list = new ArrayList<>();
                                                while (cursor.moveToNext()) {
                                                    DownloadProgress item = new DownloadProgress();
                                                    item.id = cursor.getInt(0);
                                                    item.name = cursor.getString(1);
                                                    item.downloadedCount = countFilesInFolder(soundsDir, item.id);
                                                    item.ayahCount = cursor.getInt(3);
                                                    boolean queued = false;
                                                    Iterator<DownloadItem> it = queueSnapshot.iterator();
                                                    while (it.hasNext()) {
                                                        if (it.next().key.equals(String.valueOf(currentQariInfo.id) + "_" + String.valueOf(item.id))) {
                                                            queued = true;
                                                            break;
                                                        }
                                                    }
                                                    if (queued)
                                                        item.status = SuraStatus.QUEUED;
                                                    else if (item.downloadedCount == 0)
                                                        item.status = SuraStatus.NOT_DOWNLOADED;
                                                    else if (item.downloadedCount != item.ayahCount)
                                                        item.status = SuraStatus.PARTIAL;
                                                    else
                                                        item.status = SuraStatus.DOWNLOADED;
                                                    list.add(item);
                                                }
                                                suras = list;
                                                quariesAdapter = new QariesAdapter(QariesActivity.this, suras, gridRowHeight(), cardTextSize, QariesActivity.this, currentQariInfo.id);
                                                G.handler.post(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, gridRowHeight());
                                                        params.weight = 0.333f;
                                                        queueLayout.setLayoutParams(params);
                                                    }
                                                });
                                                cursor.close();
                                                G.handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        quariesGrid.setAdapter(quariesAdapter);
                                                        quariesAdapter.notifyDataSetChanged();
                                                        G.handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                if (!firstShow) {
                                                                    Animation fadeAnim = AnimationUtils.loadAnimation(QariesActivity.this, R.anim.fade_in);
                                                                    listPanel.startAnimation(fadeAnim);
                                                                    listPanel.setVisibility(View.VISIBLE);
                                                                    progressPanel.setVisibility(View.GONE);
                                                                    progressContainer.setVisibility(View.GONE);
                                                                    if (qualityPanel.getVisibility() == View.VISIBLE) {
                                                                        qualityPanel.startAnimation(fadeAnim);
                                                                        qualityBar.startAnimation(fadeAnim);
                                                                    }
                                                                } else {
                                                                    progressPanel.setVisibility(View.GONE);
                                                                    progressContainer.setVisibility(View.GONE);
                                                                }
                                                                boolean showcaseShown = G.prefs.getBoolean("intromarksShow", false);
                                                                if (!showcaseShown)
                                                                    G.prefs.edit().putBoolean("intromarksShow", true).commit();
                                                                if (!showcaseShown) {
                                                                    quariesAdapter.deleteSuraFiles(1);
                                                                    suras.get(0).status = SuraStatus.NOT_DOWNLOADED;
                                                                    suras.get(0).downloadedCount = 0;
                                                                    quariesAdapter.notifyDataSetChanged();
                                                                    MaterialShowcaseView.Builder showCase = new MaterialShowcaseView.Builder(QariesActivity.this)
                                                                            .setTarget(queueLayout)
                                                                            .setContentText("برای دانلود هر سوره می توانید روی آن کلیک کنید تا به صف دانلود اضافه شود.")
                                                                            .setDismissOnTouch(false).setTargetTouchable(true)
                                                                            .setMaskColour(getResources().getColor(R.color.showcase_button))
                                                                            .setContentTextColor(getResources().getColor(R.color.showcase_text))
                                                                            .setTitleTextColor(getResources().getColor(R.color.colorPrimary))
                                                                            .setDelay(500);
                                                                    showCase.withCircleShape();
                                                                    showCase.setFadeDuration(500)
                                                                            .setListener(new IShowcaseListener() {
                                                                                @Override
                                                                                public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                                                                                }

                                                                                @Override
                                                                                public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                                                                                    MaterialShowcaseView.Builder showCase2 = new MaterialShowcaseView.Builder(QariesActivity.this)
                                                                                            .setTarget(downloadTab)
                                                                                            .setContentText("برای مشاهده صف دانلود کلیک کنید")
                                                                                            .setDismissOnTouch(false).setTargetTouchable(true)
                                                                                            .setMaskColour(getResources().getColor(R.color.showcase_button))
                                                                                            .setContentTextColor(getResources().getColor(R.color.showcase_text))
                                                                                            .setTitleTextColor(getResources().getColor(R.color.colorPrimary))
                                                                                            .setDelay(0);
                                                                                    showCase2.withCircleShape();
                                                                                    showCase2.setFadeDuration(500).show();
                                                                                }
                                                                            })
                                                                            .show();
                                                                }
                                                            }
                                                        }, 300);
                                                    }
                                                }, 300);

                                            }
                                        }
                                        ).
                                                start();
                                    }
                                    // The quality panel is refreshed on every run of the listener,
                                    // not only the first.
                                    updateQualityPanel();
                                }
                            }
                        });
                    }
                });
                // Plays a sample from assets at audio/<qari id>.mp3. The player is stopped and
                // reset first so a new source can be set. Any failure, such as a missing asset, is
                // printed and ignored.
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        try {
                            AssetFileDescriptor fileDescriptor = getAssets().openFd("audio/" + currentQariInfo.id + ".mp3");
                            G.helper.stop();
                            G.helper.reset();
                            G.helper.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                            fileDescriptor.close();
                            G.helper.prepare();
                            G.helper.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The tag holds the select-all state. false means the next tap queues every sura
                // not yet downloaded; true means the next tap removes them.
                selectAllIcon.setTag(Boolean.valueOf(false));
                toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Does nothing until a sura list has loaded.
                        if (quariesAdapter != null && suras != null && suras.size() != 0) {
                            int newStatus = SuraStatus.QUEUED;
                            boolean toggled = ((Boolean) selectAllIcon.getTag()).booleanValue();
                            selectAllIcon.setImageResource(R.drawable.logo);
                            if (toggled) {
                                newStatus = SuraStatus.NOT_DOWNLOADED;
                                selectAllIcon.setImageResource(R.drawable.logo_one);
                            }
                            boolean newTag = !toggled;
                            selectAllIcon.setTag(Boolean.valueOf(newTag));
                            final int status = newStatus;
                            new Thread(new Runnable() {
                                @Override
                                public final void run() {
                                    // Downloaded suras keep their status; the others switch to
                                    // queued or not downloaded before the grid is redrawn and the
                                    // queue is updated.
                                    for (int i = 0; i < suras.size(); i++)
                                        if (suras.get(i).status != SuraStatus.DOWNLOADED)
                                            suras.get(i).status = status;
                                    G.handler.post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            quariesAdapter.notifyDataSetChanged();
                                            // null and 0 are passed because the all path of
                                            // removeFromQueue reads neither.
                                            if (status == SuraStatus.NOT_DOWNLOADED)
                                                removeFromQueue(null, 0, true);
                                            else
                                                addToQueue(null, true);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                clearQueueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Empties the whole table, for every qari, then reloads the mirror list.
                        G.userDb.execSQL("DELETE FROM d_queue");
                        AppUtils.showCustomToast(QariesActivity.this, "همه فایلهای صف دانلود حذف شد.", 2000, 2);
                        loadDownloadQueue();
                        queueAdapter.notifyDataSetChanged();
                        if (downloadQueue.size() == 0)
                            updateTabs();
                    }
                });
                startQueueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The same button starts the head of the queue when the service is idle
                        // and pauses it otherwise. The queue panel holding it is shown only while
                        // the queue is non-empty.
                        if (G.downloadService.idle)
                            startDownload(countDownloadedFiles(downloadQueue.get(0).qariId, downloadQueue.get(0).suraId));
                        else
                            pauseDownload();
                    }
                });
                // The cards are views of this screen: they are built on the main thread.
                G.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        buildQariCards();
                    }
                });
                // The saved active qari starts as the selected card, so the first tap can collapse
                // its highlight.
                selectedQari = currentQari;
                // Cleans the active qari's folder with the same rules as deleteBrokenFiles. The
                // name comes from G.audios because currentQariInfo is not set until the layout
                // listener runs.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        File soundsDir = new File(G.audioDir + currentQari + G.audios.get(QuranIndex.findQariIndex(currentQari)).name + "/");
                        if (soundsDir.exists()) {
                            File[] list = soundsDir.listFiles();
                            int count = list.length;
                            for (int i = 0; i < count; i++) {
                                File f = list[i];
                                if (isRunningDownload(f))
                                    continue;
                                if (!f.getName().endsWith(".Bqa"))
                                    f.delete();
                                else if (f.length() < 1024)
                                    f.delete();
                                else if (f.getName().length() < 10)
                                    f.delete();
                            }
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        G.helper.stop();
        if (G.downloadService.idle) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(G.downloadServiceIntent);
        }
    }

    /**
     * Handles a tap on a quality slot or its label. It saves that slot's bitrate as currentQari's
     * default, which startDownload reads through AppSettings.getDefaultQuality when a sura of this
     * qari is downloaded, and moves the highlight.
     */
    public void qualityClick(View view) {
        if (view.getId() == R.id.quality_one_text || view.getId() == qualityOne.getId()) {
            AppSettings.setDefaultQuality(currentQari, qualities.get(0).intValue());
            qualityOne.setBackgroundResource(R.drawable.beta_qualty_sel);
            qualityTwo.setBackgroundResource(R.drawable.beta_qualty);
            qualityThree.setBackgroundResource(R.drawable.beta_qualty);
        } else if (view.getId() == R.id.quality_two_text || view.getId() == qualityTwo.getId()) {
            AppSettings.setDefaultQuality(currentQari, qualities.get(1).intValue());
            qualityTwo.setBackgroundResource(R.drawable.beta_qualty_sel);
            qualityThree.setBackgroundResource(R.drawable.beta_qualty);
            qualityOne.setBackgroundResource(R.drawable.beta_qualty);
        } else if (view.getId() == R.id.quality_three_text || view.getId() == qualityThree.getId()) {
            AppSettings.setDefaultQuality(currentQari, qualities.get(2).intValue());
            qualityThree.setBackgroundResource(R.drawable.beta_qualty_sel);
            qualityOne.setBackgroundResource(R.drawable.beta_qualty);
            qualityTwo.setBackgroundResource(R.drawable.beta_qualty);
        }
        // As in updateQualityPanel, padding is restored after the background change.
        qualityOne.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
        qualityTwo.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
        qualityThree.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
    }
}
