/*
 * Builds the app's main menu and handles the offline download of Uthman page images. onCreate
 * fills menuButtons and targetActivities in matching order, so onClick can use a button's index to
 * choose the activity to open; the rate, share, jump and news buttons get their own listeners.
 * After layout, the measured button paddings and label size are saved to preferences, and each
 * later create reads them back before it measures again. checkPagesAndDownload finds the missing
 * page files and, once the user agrees, startDownload fetches them one at a time through the
 * static downloadIndex, currentDownload and progressDialog. checkAdPeriods picks an ad type, and
 * setPopupVisible shows or hides an animated button that opens that ad.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.pelravik.Dgad;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.download.DownloadRequest;
import ir.garvalix.bayan.listeners.DownloadListener;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.Utils.AdType;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Implements View.OnClickListener only for the main menu buttons; every other button gets its own
 * anonymous listener in onCreate.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the current time on each menu button click in onClick.
     */
    public static long lastClickTime;
    /**
     * Static, so the progress dialog's cancel listener can reach whichever request in the chain is
     * running now.
     */
    static DownloadRequest currentDownload;
    /**
     * Static because the static download callbacks update it and dismiss it once the last file has
     * finished.
     */
    static ProgressDialog progressDialog;
    /**
     * Filled in the same order as targetActivities, so a button's index in this list is the index
     * of its target activity.
     */
    ArrayList<ViewGroup> menuButtons = new ArrayList<>();
    /**
     * Has no entry for the suras button, so each index is one lower than the matching menuButtons
     * index: 0 is the qaries label and 5 is the search label.
     */
    ArrayList<AutoResizeTextView> menuLabels = new ArrayList<>();
    ArrayList<Class> targetActivities = new ArrayList<>();
    ViewGroup rateButton, newsButton;
    ViewGroup shareButton;
    ViewGroup jumpButton;
    ViewGroup animatedButton;
    Runnable animationLoop;
    int adType;
    ArrayList<Techniques> animations = new ArrayList<>();
    /**
     * Index into animations chosen once each time the popup is shown; every pass of the loop
     * replays that same technique.
     */
    int randomIndex;
    /**
     * Counts how many global layout passes have been measured, so the measuring work stops after
     * one pass, or two on the first run.
     */
    int layoutPassCount;
    /**
     * True only on the first create after install, because the flag behind it is switched off as
     * soon as it is read.
     */
    boolean firstShow;

    /**
     * Compares the page files the reader needs with the ones in G.uthmanDir and offers to download
     * the rest; if restart is true and the user declines, the page view type is set to PAGE and
     * the reader restarts.
     */
    public static void checkPagesAndDownload(final Context context, final boolean restart) {
        File downloadFolder = new File(G.uthmanDir);
        // Page files 1..604 that must exist for offline viewing
        final ArrayList<String> needDownload = new ArrayList<>();
        // The bound 605 makes the loop stop after 604, so the list holds names for pages 1 through
        // 604.
        for (int i = 1; i < 605; i++) {
            needDownload.add(i + ".Bqf");
        }

        ArrayList<String> existFiles = new ArrayList<>();
        // Only names that appear in needDownload are gathered, so other files in the folder do not
        // affect the result.
        for (File file : downloadFolder.listFiles()) {
            String name = file.getName();
            if (containsName(name, needDownload)) existFiles.add(name);
        }

        // Whatever is left after this is missing. For example, if 600 pages exist, four names
        // remain and those four are downloaded.
        needDownload.removeAll(existFiles);

        // When nothing is missing, no dialog appears and the method returns without doing
        // anything.
        if (needDownload.size() > 0) {
            AlertDialog.Builder showMsg = new AlertDialog.Builder(context);
            // Size estimate assumes about 90 KB per page file
            showMsg.setMessage("برای مشاهده صفحات در حالت آفلاین لازم است برخی اطلاعات دانلود شود.\n" +
                    "حجم تقریبی اطلاعات: " +
                    (needDownload.size() * 90 < 1024 ? needDownload.size() * 90 + " کیلوبایت" : needDownload.size() * 90 / 1024 + " مگابایت") +
                    "\n" +
                    "آیا مایلید اکنون دانلود شود؟");
            // Progress is counted in files, not bytes: the maximum is the number of missing files.
            showMsg.setPositiveButton("اکنون دانلود شود", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(needDownload.size());
                    progressDialog.setMessage("در حال دانلود");
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    // Cancelling stops only the request that is running now; the files already
                    // saved stay on disk.
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            currentDownload.cancel();
                            Toast.makeText(context, "دانلود متوقف شد.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    progressDialog.setCanceledOnTouchOutside(false);
                    // Reset before each new run, because downloadIndex is static and still holds
                    // its value from any earlier run.
                    downloadIndex = 0;
                    startDownload(needDownload);
                }
            });

            // Declining only closes the dialog. Without restart the reader's settings are left as
            // they were, so the offer can come up again later.
            showMsg.setNegativeButton("در فرصتی دیگر", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    // Any exception from the Activity cast or from the restart is swallowed, so a
                    // context that is not an Activity just leaves the setting changed.
                    if (restart) {
                        AppSettings.setPageViewType(PageViewType.PAGE);
                        try {
                            QuranActivity.restartReader((Activity) context);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            showMsg.show();
        }
    }

    // Index of the file currently being downloaded
    static int downloadIndex = 0;

    /**
     * Starts a download for needDownload[downloadIndex]. Each finished or failed request starts
     * the next one, so the files download strictly one after another and never in parallel.
     */
    private static void startDownload(final ArrayList<String> needDownload) {
        currentDownload = new DownloadRequest()
                .setUrl("https://dl.mushaf-files.example/pages/Uthman/" + needDownload.get(downloadIndex))
                .setPath(G.uthmanDir + needDownload.get(downloadIndex))
                .setListener(new DownloadListener() {
                    @Override
                    public void onComplete(String downloadId, String path) {

                        // Renames the .part file at the target path to its final name once the
                        // transfer is complete. containsName matches only exact page names, so a
                        // leftover .part file does not count as present.
                        File fileName = new File(path + ".part");
                        File newfileName = new File(path);

                        fileName.renameTo(newfileName);

                        // Example with three files: index 0 finishes, moves to 1 and sets progress
                        // 1; index 1 moves to 2 and sets progress 2; index 2 is the last one and
                        // dismisses the dialog.
                        if (downloadIndex == needDownload.size() - 1) {
                            progressDialog.dismiss();
                        } else {
                            downloadIndex++;
                            startDownload(needDownload);
                            progressDialog.setProgress(downloadIndex);
                        }
                    }

                    @Override
                    public void onError(String downloadId, String path) {
                        if (downloadIndex == needDownload.size() - 1) {
                            progressDialog.dismiss();
                        } else {
                            downloadIndex++;
                            startDownload(needDownload);
                            progressDialog.setProgress(downloadIndex);
                        }
                    }

                    // Does nothing, so the chain stops after a cancel and downloadIndex stays
                    // where it was.
                    @Override
                    public void onCancel(String downloadId, String path) {
                    }

                    @Override
                    public void onProgress(String downloadId, int progress) {
                    }
                })
                .start();
    }

    /**
     * Linear scan with equals. checkPagesAndDownload calls it once for each file in the folder, so
     * the work grows with folder size times 604.
     */
    private static boolean containsName(String search, ArrayList<String> list) {
        boolean result = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(search)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Both hiding and showing happen inside a runnable posted to G.handler, so a caller on any
     * thread can use it; exceptions are printed and do not propagate.
     */
    final void setPopupVisible(final boolean isVisible) {
        G.handler.post(new Runnable() {
            @Override
            public void run() {
                // This clears only the self-reposting animation runnable (G.handler is shared), so
                // hiding the popup stops the loop and showing it again never stacks two loops.
                G.handler.removeCallbacks(animationLoop);
                try {
                    if (isVisible) {
                        animatedButton.setVisibility(View.VISIBLE);
                        // The runnable is kept in animationLoop so that the removeCallbacks above
                        // can find it on the next call.
                        final Runnable r = animationLoop = new Runnable() {

                            @Override
                            public void run() {
                                YoYo.with(animations.get(randomIndex))
                                        .duration(1500).playOn(animatedButton);
                                // The runnable reposts itself every 1500 ms, the same as the
                                // animation duration, so the button keeps animating until the
                                // loop is removed.
                                G.handler.postDelayed(this, 1500);
                            }
                        };

                        // Picks a uniform index in 0..size-1. With three techniques, lastPos is 2,
                        // diff is 2 and nextInt(3) returns 0, 1 or 2.
                        final int first = 0;
                        int lastPos = animations.size() - 1;
                        int diff = lastPos - first;
                        randomIndex = new Random().nextInt(diff + 1) + first;

                        // The first animation waits 500 ms after the button becomes visible.
                        G.handler.postDelayed(r, 500);

                        // adType is read when the button is clicked, so the type chosen by the
                        // latest checkAdPeriods call decides what opens.
                        animatedButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hides the button and stops the loop before the ad or activity
                                // opens, so the animation does not keep running behind it.
                                setPopupVisible(false);
                                // Each branch saves the time it was shown for its own ad type,
                                // which is what isDisplayTimeExpired is later asked about for that
                                // type.
                                if (AdType.VIDEO == adType) {
                                    Dgad.showRandomPopup(MenuActivity.this);
                                    AppSettings.setLastShowTime(AdType.VIDEO, System.currentTimeMillis());
                                } else if (adType == AdType.ADAD) {
                                    Dgad.showRandomPopup(MenuActivity.this);
                                    AppSettings.setLastShowTime(AdType.ADAD, System.currentTimeMillis());
                                } else if (adType == AdType.CLICKYAB) {
                                    Dgad.showRandomPopup(MenuActivity.this);
                                    AppSettings.setLastShowTime(AdType.CLICKYAB, System.currentTimeMillis());
                                } else if (adType == AdType.BANNERS) {
                                    startActivity(new Intent(MenuActivity.this, AdsActivity.class));
                                    AppSettings.setLastShowTime(AdType.BANNERS, System.currentTimeMillis());

                                }

                            }
                        });
                    } else {
                        animatedButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on G.handler. With no network it returns early and leaves the popup as it was instead
     * of hiding it.
     */
    private void checkAdPeriods() {
        G.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isNetworkConnected(MenuActivity.this)) {
                    return;
                }


                // Types are tried in a fixed order: ADAD, then CLICKYAB, then VIDEO, then BANNERS.
                // The first expired type wins, and the popup is hidden only when none have
                // expired.
                if (AppSettings.isDisplayTimeExpired(AdType.ADAD)) {
                    adType = AdType.ADAD;
                    setPopupVisible(true);
                } else if (AppSettings.isDisplayTimeExpired(AdType.CLICKYAB)) {
                    adType = AdType.CLICKYAB;
                    setPopupVisible(true);
                } else if (AppSettings.isDisplayTimeExpired(AdType.VIDEO)) {
                    adType = AdType.VIDEO;
                    setPopupVisible(true);
                } else if (AppSettings.isDisplayTimeExpired(AdType.BANNERS)) {
                    adType = AdType.BANNERS;
                    setPopupVisible(true);
                } else {
                    setPopupVisible(false);
                }

            }
        });
    }

    /**
     * Handles the main menu buttons only; the lookup finds the clicked view by its id, not by
     * object identity.
     */
    @Override
    public void onClick(View click) {
        lastClickTime = System.currentTimeMillis();
        // ind moves with the loop, so it is the clicked button's position in menuButtons and
        // therefore in targetActivities.
        int ind = 0;
        for (ViewGroup button : menuButtons) {
            // The size check means a button with no matching target entry does nothing instead of
            // throwing.
            if (click.getId() == button.getId() && ind < targetActivities.size()) {
                Class target = targetActivities.get(ind);
                Intent i = new Intent(this, target);

                // The last-visit button passes the saved reading position so the reader opens
                // where the user stopped.
                if (click.getId() == R.id.menuLastVisitButton) {
                    String lastVisit = AppSettings.getLastVisit();
                    // The saved value is read as juz@page@sura@aya: parts[0] is the juz, [1] the
                    // page, [2] the sura and [3] the aya. A value with fewer than four parts, or a
                    // part that is not a number, throws here.
                    String[] parts = lastVisit.split("@");

                    i.putExtra("page", Integer.parseInt(parts[1]));
                    i.putExtra("sura", Integer.parseInt(parts[2]));
                    i.putExtra("aya", Integer.parseInt(parts[3]));
                    i.putExtra("juz", Integer.parseInt(parts[0]));
                    i.putExtra("hint", true);
                }

                startActivity(i);
                break;
            }
            ind++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // G.prefs is set before anything else in onCreate, because the flags and saved sizes below
        // are read from it.
        G.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_menu);

        // The tour opens only on the first create, and the flag is committed before the tour
        // starts so it is never shown twice.
        boolean introShowTour = G.prefs.getBoolean("introtourShow", false);
        if (!introShowTour)
            G.prefs.edit().putBoolean("introtourShow", true).commit();
        if (!introShowTour) {
            startActivity(new Intent(this, TourActivity.class));
        }

        Pushe.initialize(this, false);

        // Reads the first-show flag and immediately clears it, so only this one create sees true.
        boolean b = G.prefs.getBoolean("introfirstShowMenu", true);
        if (b) {
            G.prefs.edit().putBoolean("introfirstShowMenu", false).commit();
        }
        firstShow = b;

        // The popup picks one of these three techniques at random; adding more here widens the
        // random range on its own.
        animations.add(Techniques.Flash);
        animations.add(Techniques.Swing);
        animations.add(Techniques.RubberBand);

        // Runs on a new thread; the showcase itself is built inside a runnable posted to
        // G.handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // On the first run the thread only sleeps and then ends, because the showcase
                    // branch below needs firstShow to be false. The menu tips therefore wait until
                    // the second create.
                    if (firstShow) {
                        Thread.sleep(800);
                    }

                    // The introbtnMenusShow flag is committed before the showcase is built, so the
                    // tips appear at most once even if building them throws.
                    if (!firstShow) {
                        boolean introShowBtnMenus = G.prefs.getBoolean("introbtnMenusShow", false);
                        if (!introShowBtnMenus)
                            G.prefs.edit().putBoolean("introbtnMenusShow", true).commit();
                        if (!introShowBtnMenus) {
                            G.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // jumpButton is assigned in a separate runnable posted to
                                        // G.handler earlier in onCreate, so it is expected to be
                                        // set by the time this runs.
                                        MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder(MenuActivity.this).setTarget(jumpButton)
                                                .setContentText("با کلیک روی این دکمه، به صفحه دلخواه خود منتقل می شوید.")
                                                .setDismissOnTouch(true).setMaskColour(getResources().getColor(R.color.leaked)).setContentTextColor(getResources().getColor(R.color.colorPrimary)).setTitleTextColor(getResources().getColor(R.color.colorAccent))
                                                .setDelay(500);
                                        showcase.withCircleShape();
                                        showcase.setFadeDuration(1000).setListener(new IShowcaseListener() {
                                            @Override
                                            public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                                            }

                                            @Override
                                            public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                                                // The share-button tip is chained from the dismiss
                                                // of the jump-button tip, so the two appear one
                                                // after the other and never together.
                                                MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder(MenuActivity.this).setTarget(shareButton)
                                                        .setContentText("با فشردن این دکمه می توانید قرآن بیان را به دیگران ارسال کنید.")
                                                        .setDismissOnTouch(true).setMaskColour(getResources().getColor(R.color.leaked)).setContentTextColor(getResources().getColor(R.color.colorPrimary)).setTitleTextColor(getResources().getColor(R.color.colorAccent))
                                                        .setDelay(0);
                                                showcase.withCircleShape();
                                                showcase.setFadeDuration(1000).show();
                                            }
                                        }).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // All view lookups and listener setup are posted to G.handler instead of running inline in
        // onCreate.
        G.handler.post(new Runnable() {
            @Override
            public void run() {
                // Each targetActivities.add comes right before its menuButtons.add; keep the pairs
                // together, or onClick will open the wrong activity.
                targetActivities.add(SuraActivity.class);
                menuButtons.add((ViewGroup) findViewById(R.id.menuSurasButton));

                targetActivities.add(QariesActivity.class);
                menuButtons.add((ViewGroup) findViewById(R.id.menuQariesButton));
                menuLabels.add((AutoResizeTextView) findViewById(R.id.menuQariesText));

                targetActivities.add(QuranActivity.class);
                menuButtons.add((ViewGroup) findViewById(R.id.menuLastVisitButton));
                menuLabels.add((AutoResizeTextView) findViewById(R.id.menuLastVisitText));

                targetActivities.add(MarksActivity.class);
                menuButtons.add((ViewGroup) findViewById(R.id.menuMarksButton));
                menuLabels.add((AutoResizeTextView) findViewById(R.id.menuMarksText));

                targetActivities.add(EstekhareActivity.class);
                menuButtons.add((ViewGroup) findViewById(R.id.menuEstekhareButton));
                menuLabels.add((AutoResizeTextView) findViewById(R.id.menuEstekhareText));

                targetActivities.add(SettingActivity.class);
                menuButtons.add((ViewGroup) findViewById(R.id.menuSettingsButton));
                menuLabels.add((AutoResizeTextView) findViewById(R.id.menuSettingsText));

                targetActivities.add(SearchActivity.class);
                menuButtons.add((ViewGroup) findViewById(R.id.menuSearchButton));
                menuLabels.add((AutoResizeTextView) findViewById(R.id.menuSearchText));

                rateButton = (ViewGroup) findViewById(R.id.rateApp);
                shareButton = (ViewGroup) findViewById(R.id.shareApp);
                jumpButton = (ViewGroup) findViewById(R.id.jumpTo);

                animatedButton = (ViewGroup) findViewById(R.id.animatedButton);

                newsButton = (ViewGroup) findViewById(R.id.menuNewsButton);

                newsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(MenuActivity.this, NewsActivity.class);
                        startActivity(i);
                    }
                });

                // Opens the store's details page for this package. If no activity handles the
                // intent with the package set, it clears the package and tries again so any
                // handler can take it; a second failure is only printed.
                rateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_EDIT);

                        intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
                        intent.setPackage("com.farsitel.bazaar");
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                intent.setPackage(null);
                                startActivity(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

                // Builds a fresh jump dialog on every click, so what was typed or picked last time
                // is not kept.
                jumpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(MenuActivity.this, R.style.MyDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.join_to_popup);
                        final RelativeLayout popup = (RelativeLayout) dialog.findViewById(R.id.popup_layout);
                        // Reuses the width padding saved by the menu's layout measurement, or 0
                        // when none has been saved yet.
                        final int popUpButtonWidthPadding = G.prefs.getInt("menuButtonWidthPadd", 0);
                        final EditText pageNo = (EditText) dialog.findViewById(R.id.page_no);
                        pageNo.setPadding(popUpButtonWidthPadding, 0, popUpButtonWidthPadding, 0);
                        final ViewGroup okButton = (ViewGroup) dialog.findViewById(R.id.okButton);
                        final AnimSpinner suraSpinner = (AnimSpinner) dialog.findViewById(R.id.sura_spinner);
                        final AnimSpinner ayaSpinner = (AnimSpinner) dialog.findViewById(R.id.aya_spinner);

                        final ArrayList<String> ayaList = new ArrayList<>();

                        // h is 1/200 of the screen height, so every size below is a share of the
                        // screen. Example: a height of 1920 gives h = 9, a 135 px header and an
                        // 1800 px popup.
                        int h = AppSettings.getScreenHeight() / 200;

                        AppUtils.findViewsByTag(popup, "header", -1, 15 * h, null);
                        AppUtils.findViewsByTag(popup, "split", -1, 5 * h, null);
                        AppUtils.findViewsByTag(popup, "split2", -1, 10 * h, null);
                        AppUtils.findViewsByTag(popup, "textRow", -1, 10 * h, null);
                        AppUtils.findViewsByTag(popup, "input", -1, 15 * h, null);
                        AppUtils.findViewsByTag(popup, "button", -1, 10 * h, null);

                        RelativeLayout.LayoutParams popUpLayoutRlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200 * h);
                        popup.setLayoutParams(popUpLayoutRlp);
                        ViewGroup sqr = (ViewGroup) dialog.findViewById(R.id.squareLayout);
                        sqr.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 130 * h));

                        // Rebuilds the aya list from the chosen sura's ayaCount and moves the aya
                        // spinner back to its first item.
                        suraSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ayaList.clear();
                                for (int i = 1; i <= G.suras.get(position).ayaCount; i++) {
                                    ayaList.add(AppUtils.toArabicDigits(i));
                                    ayaSpinner.setAdapter(ayaList);
                                    ayaSpinner.setCurrentItem(0);
                                }
                            }
                        });
                        ArrayList<String> suraList = new ArrayList<String>();
                        for (SuraInfo row : G.suras) {
                            suraList.add(AppUtils.toArabicDigits(row.id) + ". " + row.name);
                        }
                        suraSpinner.setAdapter(suraList);
                        suraSpinner.setCurrentItem(0);
                        // Before any sura is chosen, the aya list gets seven entries to match the
                        // sura spinner starting at position 0.
                        for (int i = 1; i <= 7; i++) ayaList.add(AppUtils.toArabicDigits(i));
                        ayaSpinner.setAdapter(ayaList);
                        ayaSpinner.setCurrentItem(0);

                        // Pressing go, search or done on the keyboard jumps straight to the typed
                        // page. Empty or non-numeric text falls back to page 1, and unlike the OK
                        // button there is no upper limit here.
                        pageNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                boolean result = false;
                                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                                    Intent i = new Intent(MenuActivity.this, QuranActivity.class);
                                    int pageNum = 1;
                                    try {
                                        pageNum = Integer.parseInt(pageNo.getText().toString());
                                    } catch (Exception ignore) {
                                    }
                                    // The returned array is read as [0] juz, [1] page, [2] sura,
                                    // [3] aya, the same order used by the last-visit extras in
                                    // onClick.
                                    int[] aya = QuranIndex.getPositionByPage(pageNum);
                                    i.putExtra("page", aya[1]);
                                    i.putExtra("sura", aya[2]);
                                    i.putExtra("aya", aya[3]);
                                    i.putExtra("juz", aya[0]);
                                    i.putExtra("hint", true);
                                    dialog.dismiss();
                                    startActivity(i);
                                    result = true;
                                }
                                return result;
                            }
                        });

                        // A typed page number takes priority over the spinners; the spinners are
                        // used only when the field is empty.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(MenuActivity.this, QuranActivity.class);
                                int[] aya;
                                if (pageNo.getText() != null && !pageNo.getText().toString().equals("")) {
                                    int pageNum = 1;
                                    try {
                                        pageNum = Integer.parseInt(pageNo.getText().toString());
                                        // A page above 604 returns without dismissing the dialog,
                                        // so the user can correct it. Non-numeric text keeps
                                        // pageNum at 1.
                                        if (pageNum > 604) return;
                                    } catch (Exception ignore) {
                                    }
                                    aya = QuranIndex.getPositionByPage(pageNum);
                                } else {
                                    // Spinner positions start at 0, so 1 is added to get sura and
                                    // aya numbers. Example: positions 1 and 4 give sura 2, aya 5.
                                    aya = QuranIndex.getPositionBySuraAya(suraSpinner.getCurrentItem() + 1, ayaSpinner.getCurrentItem() + 1);
                                }
                                i.putExtra("page", aya[1]);
                                i.putExtra("sura", aya[2]);
                                i.putExtra("aya", aya[3]);
                                i.putExtra("juz", aya[0]);
                                i.putExtra("hint", true);
                                dialog.dismiss();
                                startActivity(i);
                            }
                        });
                        pageNo.setTypeface(G.loadFont(MenuActivity.this, "IRSANS.TTF"));
                        // Focus and the keyboard are requested in onShow because the field must be
                        // on screen first.
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                pageNo.requestFocus();
                                AppUtils.showKeyboard(pageNo);
                            }
                        });
                        dialog.show();
                    }
                });

                // Copying the APK runs on a new thread, and each startActivity is posted to
                // G.handler. If there is no APK file, or copying fails, a plain share intent is
                // sent instead.
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                File apk = AppUtils.getApkFile(MenuActivity.this);
                                if (apk == null) {
                                    G.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(AppUtils.createShareIntent(MenuActivity.this));
                                        }
                                    });
                                    return;
                                }

                                // The copy goes to a fixed name, Bayan.apk, in G.externalDir, so
                                // each share overwrites the previous copy.
                                File dest = new File(G.externalDir + "/Bayan.apk");
                                if (!AppUtils.moveOrCopyFile(apk, dest, false)) {
                                    G.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(AppUtils.createShareIntent(MenuActivity.this));
                                        }
                                    });
                                    return;
                                }

                                // Sends the copied APK as a file stream with the package-archive
                                // MIME type, through a chooser titled with the given text.
                                final Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("application/vnd.android.package-archive");
                                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dest));

                                G.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(Intent.createChooser(i, "ارسال"));
                                    }
                                });
                            }
                        }).start();
                    }
                });
                // The ad button starts hidden; only checkAdPeriods, through setPopupVisible, shows
                // it.
                animatedButton.setVisibility(View.GONE);
                for (ViewGroup button : menuButtons) {
                    button.setOnClickListener(MenuActivity.this);
                }

                // Padding and font size saved by an earlier create are applied right away, and the
                // layout listener below then measures them again.
                int width = G.prefs.getInt("menuButtonWidthPadd", 0);
                int height = G.prefs.getInt("menuButtonHeightPadd", 0);
                for (int i = 0; i < menuButtons.size(); i++) {
                    menuButtons.get(i).setPadding(width, 0, width, height);
                }

                // If no font size was ever saved, 100 is the fallback.
                float tamplv = G.prefs.getFloat("menuButtonFontSize", 100.0f);
                for (int i = 0; i < menuLabels.size(); i++) {
                    menuLabels.get(i).setTextSize(tamplv);
                }

                // Measure the laid-out buttons once (twice on first show) and store paddings and font size
                menuLabels.get(5).getViewTreeObserver().addOnGlobalLayoutListener
                        (new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // After the limit is reached the listener stays registered, but
                                // each later layout pass skips the work.
                                if (layoutPassCount < (firstShow ? 2 : 1)) {
                                    layoutPassCount++;
                                    G.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Example: a first button 300 px wide gives 30 px of
                                            // side padding, and a second button 200 px high gives
                                            // 12 px of bottom padding.
                                            int width = (int) (menuButtons.get(0).getWidth() * 0.10);
                                            int height = (int) (menuButtons.get(1).getHeight() * 0.06);
                                            G.prefs.edit().putInt("menuButtonWidthPadd", width).apply();
                                            G.prefs.edit().putInt("menuButtonHeightPadd", height).apply();
                                            // Only the first run applies the measured values at
                                            // once; later creates just store them and use them on
                                            // the next create.
                                            if (firstShow) {
                                                menuButtons.get(0).setPadding(width, 0, width, height);
                                                for (int i = 1; i < menuButtons.size(); i++) {
                                                    menuButtons.get(i).setPadding(width, 0, width, height);
                                                }
                                            }

                                            // Stores the qaries label's current text size plus
                                            // one, and the next create applies it to every label.
                                            float newVal = menuLabels.get(0).getTextSize() + 1;
                                            G.prefs.edit().putFloat("menuButtonFontSize", newVal).apply();
                                            if (firstShow) {
                                                for (int i = 0; i < menuLabels.size(); i++) {
                                                    menuLabels.get(i).setTextSize(newVal);
                                                }
                                            }
                                        }
                                    });

                                }
                            }
                        });
            }
        });


        // One-time step tied to the newFeatureV7 flag: it commits the flag, switches the
        // Uthman2.otf font to QuranFont.ttf, and then shows the change list below.
        boolean b1 = G.prefs.getBoolean("newFeatureV7", false);
        if (!b1) {
            G.prefs.edit().putBoolean("newFeatureV7", true).commit();
            if (AppSettings.getAyaFontName().equals("Uthman2.otf")) {
                AppSettings.setAyaFontName("QuranFont.ttf");
            }
        }

        // This runs on every create while the Uthman font or 15-line Uthman page view is selected,
        // so the download offer repeats until all pages exist. On a cold start G's setup thread may
        // not have set uthmanDir yet; the offer then waits for the next create or the reader.
        if (G.uthmanDir != null && (AppSettings.getAyaFontName().equals("Uthman") || AppSettings.getPageViewType() == PageViewType.UTH_PAGE_15)) {
            checkPagesAndDownload(this, false);
        }

        // The change list uses the same b1 read earlier, so it appears on the same create that set
        // the flag, after the page download check.
        if (!b1) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
            builder.setMessage(
                    "تغییرات اخیر" +
                            "\n\n" +
                            "✓ امکان مشاهده خط عثمان طه (مد دار) در حالت سوره ای" +
                            "\n" +
                            "✓ افزایش سرعت و کارایی نرم افزار" +
                            "\n" +
                            "✓ رفع برخی باگ ها");

            builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Only request code 1 is handled. When the first permission is granted, the ad periods are
     * checked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    checkAdPeriods();
                }
            }
        }

    }

    /**
     * Checks ad periods on each resume except on the first-run instance, so no ad button appears
     * on the first menu.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (!firstShow)
                checkAdPeriods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
