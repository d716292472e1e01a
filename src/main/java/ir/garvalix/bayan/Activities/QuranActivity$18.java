/*
 * Builds the Quran reader screen when run. It copies the launch intent's position extras and the
 * saved view settings into QuranActivity's static fields, binds the views, and sizes and fills the
 * sliding range panel with two spinners. It then fills the four parallel static lists behind the
 * pager: a fixed 114-sura loop in SURA view mode, or one database row per page otherwise, both in
 * descending order. Follow-up work is queued on uiHandler in a fixed order. Last, it draws the
 * header from the final position, attaches click listeners and picks the once-only intro prompts
 * from three preference flags.
 */
package ir.garvalix.bayan.Activities;

import android.database.Cursor;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.daimajia.numberprogressbar.NumberProgressBar;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.IntroFlags;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.QuranViewPager;
import ir.garvalix.bayan.Views.SlidingUpPanelLayout;

import java.util.ArrayList;

final class QuranActivity$18 implements Runnable
{
    final QuranActivity activity;
    
    QuranActivity$18(final QuranActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // A start without extras (the audio notification's tap) takes the defaults: 1 for page,
        // sura, juz and aya, and false for hint.
        QuranActivity.currentPage = activity.getIntent().getIntExtra("page", 1);
        QuranActivity.currentSura = activity.getIntent().getIntExtra("sura", 1);
        QuranActivity.currentJuz = activity.getIntent().getIntExtra("juz", 1);
        QuranActivity.currentAya = activity.getIntent().getIntExtra("aya", 1);
        QuranActivity.showHintOnOpen = activity.getIntent().getBooleanExtra("hint", false);
        // -1 marks a missing extra; any id of 0 or more is logged, 0 included.
        final int workId = activity.getIntent().getIntExtra("work_id", -1);
        if (workId >= 0) {
            AppUtils.logClick(workId);
        }
        // viewMode chooses the list-building branch further down, so it has to be set before that
        // point.
        QuranActivity.viewMode = AppSettings.getPageViewType();
        QuranActivity.ayaRepeatCount = AppSettings.getRepeatCount();
        QuranActivity.playMode = AppSettings.getPlayMode();
        activity.mainPanel = (ViewGroup)activity.findViewById(R.id.mainPanel);
        QuranActivity.downloadProgress = (NumberProgressBar)activity.findViewById(R.id.downloadProgressBar);
        QuranActivity.titleText = (AutoResizeTextView)activity.findViewById(R.id.pageTitleText);
        QuranActivity.forwardButton = (ImageView)activity.findViewById(R.id.forwardBtn);
        QuranActivity.backwardButton = (ImageView)activity.findViewById(R.id.backwardBtn);
        activity.notePanel = (ViewGroup)activity.findViewById(R.id.notePanel);
        activity.bookmarkPanel = (ViewGroup)activity.findViewById(R.id.bookmarkPanel);
        QuranActivity.viewPager = (QuranViewPager)activity.findViewById(R.id.viewPager);
        activity.playerPanel = (ViewGroup)activity.findViewById(R.id.playerPanel);
        QuranActivity.playButton = (ImageView)activity.findViewById(R.id.playBtn);
        QuranActivity.mainControl = (ImageView)activity.findViewById(R.id.mainControl);
        QuranActivity.rightControl = (ImageView)activity.findViewById(R.id.rightControl);
        QuranActivity.leftControl = (ImageView)activity.findViewById(R.id.leftControl);
        activity.menuPanel = (ViewGroup)activity.findViewById(R.id.menuPanel);
        QuranActivity.mainControl.setTag(1);
        activity.searchPanel = (ViewGroup)activity.findViewById(R.id.searchPanel);
        activity.settingsPanel = (ViewGroup)activity.findViewById(R.id.settingsPanel);
        activity.listPanel = (ViewGroup)activity.findViewById(R.id.listPanel);
        activity.translationPanel = (ViewGroup)activity.findViewById(R.id.translatePanel);
        activity.controlsPanel = (ViewGroup)activity.findViewById(R.id.controlsPanel);
        activity.readerPanel = (ViewGroup)activity.findViewById(R.id.readerPanel);
        activity.footerPanel = (ViewGroup)activity.findViewById(R.id.footer);
        activity.fullscreenToggle = (ImageView)activity.findViewById(R.id.fullscreenBtn);
        activity.overlayPanel = (ViewGroup)activity.findViewById(R.id.overlayPanel);
        QuranActivity.bottomBar = (LinearLayout)activity.findViewById(R.id.bottomBar);
        QuranActivity.middleBar = (LinearLayout)activity.findViewById(R.id.middleBar);
        QuranActivity.modeBar = (LinearLayout)activity.findViewById(R.id.modeBar);
        QuranActivity.progressSeekBar = (SeekBar)activity.findViewById(R.id.progressSeekBar);
        QuranActivity.playToggle = (ImageView)activity.findViewById(R.id.playToggle);
        QuranActivity.repeatButton = (ImageView)activity.findViewById(R.id.repeatButton);
        QuranActivity.progressText = (AutoResizeTextView)activity.findViewById(R.id.progressText);
        activity.topPanel = (ViewGroup)activity.findViewById(R.id.topPanel);
        // The height is 20% of the screen, truncated: 1920 px gives 384 px.
        final ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(AppSettings.getScreenHeight() * 0.2));
        activity.topPanel.setLayoutParams(layoutParams);
        (QuranActivity.slidingPanel = (SlidingUpPanelLayout)activity.findViewById(R.id.dragView)).setEnableDragViewTouchEvents(true);
        QuranActivity.slidingPanel.setOverlayed(false);
        // parseColor reads #AARRGGBB, so the fade is black with alpha 0xAA, 170 of 255.
        QuranActivity.slidingPanel.setCoveredFadeColor(Color.parseColor("#AA000000"));
        // This local is the sliding panel's own title view, not the static QuranActivity.titleText
        // bound above; the spinner and panel listeners below receive this one.
        final AutoResizeTextView titleText = (AutoResizeTextView)QuranActivity.slidingPanel.findViewById(R.id.panelTitle);
        activity.extraPanel = (ViewGroup)QuranActivity.slidingPanel.findViewById(R.id.dragShadow);
        int divider;
        // The extra panel takes a third of the screen height in portrait and half otherwise, by
        // integer division: 1920 px gives 640 px, 1080 px gives 540 px.
        if (AppUtils.isPortrait(activity)) {
            divider = 3;
        }
        else {
            divider = 2;
        }
        // The existing layout params object is changed in place; no new params are set.
        activity.extraPanel.getLayoutParams().height = AppSettings.getScreenHeight() / divider;
        activity.extraPanel.setOnClickListener(new QuranActivity$18$1(this));
        final AnimSpinner dragSpinner1 = (AnimSpinner)QuranActivity.slidingPanel.findViewById(R.id.dragSpinner1);
        final AnimSpinner dragSpinner2 = (AnimSpinner)QuranActivity.slidingPanel.findViewById(R.id.dragSpinner2);
        final ViewGroup spinnerLayout1 = (ViewGroup)QuranActivity.slidingPanel.findViewById(R.id.dragSpinnerLayout1);
        final ViewGroup spinnerLayout2 = (ViewGroup)QuranActivity.slidingPanel.findViewById(R.id.dragSpinnerLayout2);
        final ImageView spinnerActivateBtn = (ImageView)QuranActivity.slidingPanel.findViewById(R.id.dragSpinnerActivateBtn1);
        final ImageView spinnerActivateBtn2 = (ImageView)QuranActivity.slidingPanel.findViewById(R.id.dragSpinnerActivateBtn2);
        final ViewGroup dragSpinnerSearchBtn = (ViewGroup)QuranActivity.slidingPanel.findViewById(R.id.dragSpinnerSearchBtn);
        // Same string as startLabels entry 0, so the shown text agrees with setCurrentItem(0)
        // below.
        dragSpinner1.setText("\u0627\u0628\u062a\u062f\u0627\u06cc \u0622\u06cc\u0647");
        // startLabels and startKeys are parallel: the label at index i is what the user sees, and
        // the key at the same index ("aya", "page", "sura", "hizb", "juz", "other") is what the
        // listeners act on, so both lists must keep the same length and order.
        final ArrayList<String> startLabels = new ArrayList<String>();
        final ArrayList<String> startKeys = new ArrayList<String>();
        startLabels.add("\u0627\u0628\u062a\u062f\u0627\u06cc \u0622\u06cc\u0647");
        startLabels.add("\u0627\u0628\u062a\u062f\u0627\u06cc \u0635\u0641\u062d\u0647");
        startLabels.add("\u0627\u0628\u062a\u062f\u0627\u06cc \u0633\u0648\u0631\u0647");
        startLabels.add("\u0627\u0628\u062a\u062f\u0627\u06cc \u062d\u0632\u0628");
        startLabels.add("\u0627\u0628\u062a\u062f\u0627\u06cc \u062c\u0632\u0621");
        startLabels.add("\u062f\u06cc\u06af\u0631");
        startKeys.add("aya");
        startKeys.add("page");
        startKeys.add("sura");
        startKeys.add("hizb");
        startKeys.add("juz");
        startKeys.add("other");
        dragSpinner1.setAdapter(startLabels);
        dragSpinner1.setCurrentItem(0);
        // Same pairing as the start lists. Entry 0, key "no-limit", is the one selected by
        // default.
        final ArrayList<String> endLabels = new ArrayList<String>();
        final ArrayList endKeys = new ArrayList();
        endLabels.add("\u0628\u062f\u0648\u0646 \u0645\u062d\u062f\u0648\u062f\u0647");
        endLabels.add("\u0627\u0646\u062a\u0647\u0627\u06cc \u0635\u0641\u062d\u0647");
        endLabels.add("\u0627\u0646\u062a\u0647\u0627\u06cc \u0633\u0648\u0631\u0647");
        endLabels.add("\u0627\u0646\u062a\u0647\u0627\u06cc \u062d\u0632\u0628");
        endLabels.add("\u0627\u0646\u062a\u0647\u0627\u06cc \u062c\u0632\u0621");
        endLabels.add("\u062f\u06cc\u06af\u0631");
        endKeys.add("no-limit");
        endKeys.add("page");
        endKeys.add("sura");
        endKeys.add("hizb");
        endKeys.add("juz");
        endKeys.add("other");
        dragSpinner2.setAdapter(endLabels);
        dragSpinner2.setCurrentItem(0);
        // Each listener gets its key list together with its spinner, so it can turn the chosen
        // position into a key; the search button receives both pairs so it can read a start and an
        // end.
        dragSpinner1.setOnItemClickListener(new PageItemClickListener(this, startKeys, dragSpinner1, titleText));
        dragSpinner2.setOnItemClickListener(new QuranActivity$18$18(this, endKeys, dragSpinner2, titleText));
        dragSpinnerSearchBtn.setOnClickListener(new QuranActivity$18$19(this, startKeys, dragSpinner1, endKeys, dragSpinner2, titleText));
        QuranActivity.slidingPanel.setPanelSlideListener(new QuranActivity$18$20(this, spinnerActivateBtn, startKeys, dragSpinner1, titleText));
        spinnerLayout1.setOnClickListener(new QuranActivity$18$21(this, spinnerActivateBtn));
        // Only the second activate button gets the close_drag image here; the first keeps what its
        // layout gives it.
        spinnerActivateBtn2.setImageResource(R.drawable.close_drag);
        spinnerLayout2.setOnClickListener(new QuranActivity$18$22(this, spinnerActivateBtn2));
        QuranActivity.forwardButton.setColorFilter(Color.parseColor("#1d323c"));
        QuranActivity.backwardButton.setColorFilter(Color.parseColor("#1d323c"));
        QuranActivity.titleText.setTag(0);
        QuranActivity.backwardButton.setTag(0);
        QuranActivity.forwardButton.setTag(0);
        // These lists are static and filled with add(), so they are emptied first; without this, a
        // second run would append a second set of entries after the first.
        QuranActivity.juzNumbers.clear();
        QuranActivity.pageNumbers.clear();
        QuranActivity.suraNumbers.clear();
        QuranActivity.visitedFlags.clear();
        // SURA mode has one entry per sura, from 114 down to 1, so index k describes sura 114 - k.
        // Each entry gets aya 1 and no hint, except the sura from the extras: for sura 2, aya 5
        // and hint true, index 112 holds 5 and true.
        if (QuranActivity.viewMode == PageViewType.SURA) {
            for (int i = 114; i > 0; --i) {
                int currentAya = 1;
                boolean showHint = false;
                if (QuranActivity.currentSura == i) {
                    currentAya = QuranActivity.currentAya;
                    showHint = QuranActivity.showHintOnOpen;
                }
                QuranActivity.visitedFlags.add(showHint);
                QuranActivity.pageNumbers.add(currentAya);
                // In this branch juzNumbers receives the sura number and pageNumbers the aya.
                QuranActivity.juzNumbers.add(i);
            }
            // The field is reassigned to the returned list rather than filled into the list
            // cleared above.
            QuranActivity.suraNumbers = QuranIndex.getSuraIdsReversed();
            // Queued on uiHandler, and posts without delay run in the order they were queued, so
            // this runs before the $18$2 runnable posted below.
            QuranActivity.uiHandler.post(new QuranActivity$18$23(this));
        }
        else {
            // Page counter: the first row counts as page 604 and each later row as one page lower,
            // so index k stands for page 604 - k.
            int page = 604;
            // GROUP BY page gives one row per page, and the outer ORDER BY returns them from the
            // highest index down, in step with the falling counter.
            final Cursor cursor = G.quranDb.rawQuery("SELECT sura,aya FROM (SELECT * FROM arabic_text ORDER BY \"index\" DESC) AS arabic_text GROUP BY page ORDER BY \"index\" DESC", null);
            while (cursor.moveToNext()) {
                final int sura = cursor.getInt(0);
                // The page named in the extras takes the extras' aya, hint and sura instead of the
                // row's; every other page gets its row's aya and sura and no hint.
                if (QuranActivity.currentPage == page) {
                    QuranActivity.pageNumbers.add(QuranActivity.currentAya);
                    QuranActivity.visitedFlags.add(QuranActivity.showHintOnOpen);
                    QuranActivity.juzNumbers.add(QuranActivity.currentSura);
                }
                else {
                    QuranActivity.pageNumbers.add(cursor.getInt(1));
                    QuranActivity.visitedFlags.add(false);
                    QuranActivity.juzNumbers.add(sura);
                }
                // In this branch suraNumbers receives page numbers, while juzNumbers receives sura
                // numbers and pageNumbers aya numbers.
                QuranActivity.suraNumbers.add(page);
                --page;
            }
            // Closed only after the loop has read every row.
            cursor.close();
            QuranActivity.uiHandler.post(new QuranActivity$18$24(this));
        }
        // Queued after the list runnable of either branch, so it runs once the lists are filled.
        QuranActivity.uiHandler.post(new QuranActivity$18$2(this));
        // This runs after the lists are built, so they used the page from the extras. updatePageHeader
        // below receives the sura's start page instead. The index is zero-based, so sura 1 reads
        // entry 0.
        if (QuranActivity.viewMode == PageViewType.SURA) {
            QuranActivity.currentPage = G.suras.get(QuranActivity.currentSura - 1).page;
        }
        QuranActivity.viewPager.setOnPageChangeListener(new QuranActivity$18$3(this));
        // A fresh state must exist before updatePageHeader and before the range dialogs write its from/to
        // fields.
        QuranActivity.readingPosition = new PeriodPlayState();
        QuranActivity.playbackListener.updatePageHeader(activity, QuranActivity.currentPage, QuranActivity.currentSura, QuranActivity.currentJuz);
        // Fullscreen is applied only in portrait, even when the setting is on.
        if (AppSettings.isFullScreen() && AppUtils.isPortrait(activity)) {
            QuranActivity.uiHandler.post(new QuranActivity$18$4(this));
        }
        activity.overlayPanel.setOnClickListener(new QuranActivity$18$5(this));
        activity.fullscreenToggle.setOnClickListener(new QuranActivity$18$6(this));
        activity.playerPanel.setOnClickListener(new QuranActivity$18$7(this));
        activity.playerPanel.setOnLongClickListener(new QuranActivity$18$8(this));
        activity.menuPanel.setOnClickListener(new QuranActivity$18$9(this));
        activity.settingsPanel.setOnClickListener(new QuranActivity$18$10(this));
        activity.searchPanel.setOnClickListener(new OpenDialogClickListener(this));
        activity.listPanel.setOnClickListener(new SearchOpenClickListener(this));
        activity.translationPanel.setOnClickListener(new GoToDialogClickListener(this));
        // Intro order across launches: the first sets introbtnQuranShow and queues the playback
        // showcase; the second flips introfirstShowQuran to false and goes on to
        // checkLongPressPlayIntro; the third sets introquranLongShow, queues $18$16 and returns;
        // later launches only run checkLongPressPlayIntro and queue $18$17 when it returns false.
        final boolean buttonIntroShown = G.prefs.getBoolean("introbtnQuranShow", false);
        if (!buttonIntroShown) {
            // commit() writes the flag synchronously, so it is stored before the showcase is
            // queued.
            G.prefs.edit().putBoolean("introbtnQuranShow", true).commit();
        }
        if (!buttonIntroShown) {
            // On this path the return value is ignored.
            IntroFlags.checkLongPressPlayIntro();
            QuranActivity.uiHandler.post(new PlaybackShowcaseRunnable(this));
        }
        else {
            final boolean firstShow = G.prefs.getBoolean("introfirstShowQuran", true);
            if (firstShow) {
                G.prefs.edit().putBoolean("introfirstShowQuran", false).commit();
            }
            if (!firstShow) {
                final boolean longIntroShown = G.prefs.getBoolean("introquranLongShow", false);
                if (!longIntroShown) {
                    G.prefs.edit().putBoolean("introquranLongShow", true).commit();
                }
                if (!longIntroShown) {
                    QuranActivity.uiHandler.post(new QuranActivity$18$16(this));
                    // Returning here skips the checkLongPressPlayIntro step for this launch.
                    return;
                }
            }
            if (!IntroFlags.checkLongPressPlayIntro()) {
                QuranActivity.uiHandler.post(new QuranActivity$18$17(this));
            }
        }
    }
}
