/*
 * Sets up the Quran reading screen. It reads the requested page, sura, juz, aya and hint flag from
 * the launching intent, binds the layout's views into QuranActivity's static and instance fields,
 * and wires the period-playback sliding panel. It then fills four parallel lists in reverse order,
 * with one entry per sura or one per page from a database query, and posts the adapter refresh and
 * attachment to QuranActivity.handler. Last, it hooks the pager and toolbar listeners and picks an
 * intro from flags stored in the preferences.
 */
package ir.garvalix.bayan.Activities;

import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.daimajia.numberprogressbar.NumberProgressBar;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.IntroFlags;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.QuranViewPager;
import ir.garvalix.bayan.Views.SlidingUpPanelLayout;

import java.util.ArrayList;

/**
 * Every result lands in QuranActivity fields. The pager adapter is attached by a posted runnable,
 * so it is not yet set on the pager when run() returns.
 */
final class QuranInitTask implements Runnable {
    final QuranActivity quranActivity;

    QuranInitTask(QuranActivity quranActivity) {
        this.quranActivity = quranActivity;
    }

    @Override
    public final void run() {
        // Each extra falls back to 1 when absent. getExtras() must be non-null, so the launching
        // intent has to carry a bundle.
        QuranActivity.page = this.quranActivity.getIntent().getExtras().getInt("page", 1);
        QuranActivity.sura = this.quranActivity.getIntent().getExtras().getInt("sura", 1);
        QuranActivity.juz = this.quranActivity.getIntent().getExtras().getInt("juz", 1);
        QuranActivity.aya = this.quranActivity.getIntent().getExtras().getInt("aya", 1);
        // The hint extra becomes isActive, which later marks the requested entry in
        // selectionFlags.
        QuranActivity.isActive = this.quranActivity.getIntent().getExtras().getBoolean("hint", false);
        // A non-negative work_id cancels that work through AppUtils.cancelWork; the default of -1
        // skips the call.
        int workId = this.quranActivity.getIntent().getExtras().getInt("work_id", -1);
        if (workId >= 0) {
            AppUtils.cancelWork(workId);
        }
        // downloadFlag is true in sura view mode and decides below whether the pager lists suras
        // or pages.
        QuranActivity.downloadFlag = AppPrefs.getPageViewType() == PageViewType.SURA;
        QuranActivity.pageStyle = AppPrefs.getPageStyle();
        QuranActivity.selectedMode = AppPrefs.getSelectedMode();
        this.quranActivity.splitPanel = (ViewGroup) this.quranActivity.findViewById(R.id.rootQuranLoading);
        QuranActivity.downloadProgress = (NumberProgressBar) this.quranActivity.findViewById(R.id.pgbQuranAyaDownload);
        QuranActivity.titleText = (AutoResizeTextView) this.quranActivity.findViewById(R.id.txtQuranPageNumber);
        QuranActivity.sliderButton = (ImageView) this.quranActivity.findViewById(R.id.imgCurrentJuz);
        QuranActivity.repeatButton = (ImageView) this.quranActivity.findViewById(R.id.imgCurrentSura);
        this.quranActivity.jumpRootPanel = (ViewGroup) this.quranActivity.findViewById(R.id.quranNextPageLeft);
        this.quranActivity.extraPanel = (ViewGroup) this.quranActivity.findViewById(R.id.quranNextPageRight);
        QuranActivity.pager = (QuranViewPager) this.quranActivity.findViewById(R.id.quranPager);
        this.quranActivity.splitPanel2 = (ViewGroup) this.quranActivity.findViewById(R.id.btnPlayAyaRoot);
        QuranActivity.playPauseButton = (ImageView) this.quranActivity.findViewById(R.id.imgPlayAya);
        QuranActivity.replyButton = (ImageView) this.quranActivity.findViewById(R.id.imgTranslate);
        QuranActivity.nextButton = (ImageView) this.quranActivity.findViewById(R.id.imgSearch);
        QuranActivity.prevButton = (ImageView) this.quranActivity.findViewById(R.id.imgJump);
        this.quranActivity.textRowPanel = (ViewGroup) this.quranActivity.findViewById(R.id.btnShowTranslate);
        // Tag 1 is the starting value. SearchButtonClickListener opens its dialog unless this tag
        // is 2, and the tag being set here means its cast always finds an Integer.
        QuranActivity.replyButton.setTag(Integer.valueOf(1));
        this.quranActivity.inputPanel = (ViewGroup) this.quranActivity.findViewById(R.id.btnShowSetting);
        this.quranActivity.buttonPanel = (ViewGroup) this.quranActivity.findViewById(R.id.btnQaries);
        this.quranActivity.linePanel = (ViewGroup) this.quranActivity.findViewById(R.id.btnSearch);
        this.quranActivity.jumpBackPanel = (ViewGroup) this.quranActivity.findViewById(R.id.btnJump);
        QuranActivity.playerBar = (LinearLayout) this.quranActivity.findViewById(R.id.quran_bottom_margin_root);
        QuranActivity.controlBar = (LinearLayout) this.quranActivity.findViewById(R.id.quran_panel_root);
        QuranActivity.loadingBar = (LinearLayout) this.quranActivity.findViewById(R.id.quran_tafsir_root);
        QuranActivity.seekBar = (SeekBar) this.quranActivity.findViewById(R.id.skb_tafsir);
        QuranActivity.playButton = (ImageView) this.quranActivity.findViewById(R.id.img_tafsir_play);
        QuranActivity.closeButton = (ImageView) this.quranActivity.findViewById(R.id.img_tafsir_close);
        QuranActivity.progressText = (AutoResizeTextView) this.quranActivity.findViewById(R.id.txt_time_tafsir);
        this.quranActivity.headerPanel = (ViewGroup) this.quranActivity.findViewById(R.id.introQuranAya);
        // The header is a fifth of the secondary window size; for example, 1000 gives 200 px.
        this.quranActivity.headerPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (AppPrefs.getSecondaryWindowSize() * 0.2d)));
        QuranActivity.slidingPanel = (SlidingUpPanelLayout) this.quranActivity.findViewById(R.id.sliding_panel);
        QuranActivity.slidingPanel.setEnableDragViewTouchEvents(true);
        QuranActivity.slidingPanel.setOverlayed(false);
        QuranActivity.slidingPanel.setCoveredFadeColor(Color.parseColor("#AA000000"));
        final AutoResizeTextView endResizeText = (AutoResizeTextView) QuranActivity.slidingPanel.findViewById(R.id.txtPeriodFinal);
        this.quranActivity.rootPanel = (ViewGroup) QuranActivity.slidingPanel.findViewById(R.id.playPeriodPanel);
        // The period panel takes a third of the secondary size on tablets and half of it
        // otherwise, so a size of 1200 gives 400 or 600.
        int frac = AppUtils.isTablet(this.quranActivity) ? 3 : 2;
        this.quranActivity.rootPanel.getLayoutParams().height = AppPrefs.getSecondaryWindowSize() / frac;
        // swallow clicks so they do not reach the views below the panel
        this.quranActivity.rootPanel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
            }
        });
        final AnimSpinner spinnerPeriodFrom = (AnimSpinner) QuranActivity.slidingPanel.findViewById(R.id.spinnerPeriodFrom);
        final AnimSpinner spinnerPeriodTo = (AnimSpinner) QuranActivity.slidingPanel.findViewById(R.id.spinnerPeriodTo);
        ViewGroup btnReplayEveryAya = (ViewGroup) QuranActivity.slidingPanel.findViewById(R.id.btnReplayEveryAya);
        ViewGroup btnReplayEveryPeriod = (ViewGroup) QuranActivity.slidingPanel.findViewById(R.id.btnReplayEveryPeriod);
        final ImageView imgReplayEveryAya = (ImageView) QuranActivity.slidingPanel.findViewById(R.id.imgReplayEveryAya);
        final ImageView imgReplayEveryPeriod = (ImageView) QuranActivity.slidingPanel.findViewById(R.id.imgReplayEveryPeriod);
        ViewGroup btnPlay = (ViewGroup) QuranActivity.slidingPanel.findViewById(R.id.btnPlay);
        // Each title list is what the user sees. The matching label list holds the key at the same
        // index, so both must keep the same order and length. Selected positions are mapped to
        // labels for playback.
        spinnerPeriodFrom.setText("ابتدای آیه");
        ArrayList<String> fromTitles = new ArrayList<>();
        final ArrayList<String> fromLabels = new ArrayList<>();
        fromTitles.add("ابتدای آیه");
        fromTitles.add("ابتدای صفحه");
        fromTitles.add("ابتدای سوره");
        fromTitles.add("ابتدای حزب");
        fromTitles.add("ابتدای جزء");
        fromTitles.add("دیگر");
        fromLabels.add("aya");
        fromLabels.add("page");
        fromLabels.add("sura");
        fromLabels.add("hizb");
        fromLabels.add("juz");
        fromLabels.add("other");
        spinnerPeriodFrom.setAdapter(fromTitles);
        spinnerPeriodFrom.setCurrentItem(0);
        ArrayList<String> toTitles = new ArrayList<>();
        final ArrayList<String> toLabels = new ArrayList<>();
        toTitles.add("بدون محدوده");
        toTitles.add("انتهای صفحه");
        toTitles.add("انتهای سوره");
        toTitles.add("انتهای حزب");
        toTitles.add("انتهای جزء");
        toTitles.add("دیگر");
        toLabels.add("on-limit");
        toLabels.add("page");
        toLabels.add("sura");
        toLabels.add("hizb");
        toLabels.add("juz");
        toLabels.add("other");
        spinnerPeriodTo.setAdapter(toTitles);
        spinnerPeriodTo.setCurrentItem(0);
        // Choosing a start type refills this spinner for that type and stores its label as the tag
        // of the end text view. The end spinner writes the same tag, so the latest choice from
        // either spinner wins.
        spinnerPeriodFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                QuranActivity.fillAyaSpinner(fromLabels, position, spinnerPeriodFrom);
                endResizeText.setTag(fromLabels.get(position));
            }
        });
        spinnerPeriodTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                QuranActivity.fillAyaSpinner(toLabels, position, spinnerPeriodTo);
                endResizeText.setTag(toLabels.get(position));
            }
        });
        // The panel collapses first. Both spinners are then read at click time and their labels
        // are passed with the end text; for example, positions 2 and 0 give "sura" and "on-limit".
        btnPlay.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                QuranActivity.slidingPanel.collapsePanel();
                String startType = fromLabels.get(spinnerPeriodFrom.getSelectedItemPosition());
                String endType = toLabels.get(spinnerPeriodTo.getSelectedItemPosition());
                QuranActivity.playPeriod(startType, endType, endResizeText.getText().toString());
            }
        });
        QuranActivity.slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            public final void onPanelSlide(View panel, float slideOffset) {
            }

            public final void onPanelCollapsed(View panel) {
            }

            // Every expansion resets the start spinner to index 0 ("aya"), refills it and rewrites
            // the tag to match, while the end spinner keeps its last choice. The replay-every-aya
            // icon is resynced from its selected state.
            public final void onPanelExpanded(View panel) {
                imgReplayEveryAya.setImageResource(imgReplayEveryAya.isSelected() ? R.drawable.reply2 : R.drawable.reply1);
                spinnerPeriodFrom.setCurrentItem(0);
                QuranActivity.fillAyaSpinner(fromLabels, 0, spinnerPeriodFrom);
                endResizeText.setTag(fromLabels.get(0));
            }

            public final void onPanelAnchored(View panel) {
            }

            public final void onPanelHidden(View panel) {
            }
        });
        btnReplayEveryAya.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The image's selected state is the toggle's only storage, and the icon follows
                // it, showing reply2 when on.
                boolean selected = !imgReplayEveryAya.isSelected();
                imgReplayEveryAya.setSelected(selected);
                imgReplayEveryAya.setImageResource(selected ? R.drawable.reply2 : R.drawable.reply1);
            }
        });
        // Only the period icon is initialised here; the aya icon is set on each panel expansion.
        imgReplayEveryPeriod.setImageResource(R.drawable.reply1);
        btnReplayEveryPeriod.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                boolean selected = !imgReplayEveryPeriod.isSelected();
                imgReplayEveryPeriod.setSelected(selected);
                imgReplayEveryPeriod.setImageResource(selected ? R.drawable.reply2 : R.drawable.reply1);
            }
        });
        QuranActivity.sliderButton.setColorFilter(Color.parseColor("#1d323c"));
        QuranActivity.repeatButton.setColorFilter(Color.parseColor("#1d323c"));
        QuranActivity.titleText.setTag(Integer.valueOf(0));
        QuranActivity.repeatButton.setTag(Integer.valueOf(0));
        QuranActivity.sliderButton.setTag(Integer.valueOf(0));
        // The four lists are parallel by index. They are cleared so that a repeated run does not
        // append to old entries.
        QuranActivity.juzNumbers.clear();
        QuranActivity.pageNumbers.clear();
        QuranActivity.hizbNumbers.clear();
        QuranActivity.selectionFlags.clear();
        if (QuranActivity.downloadFlag) {
            // one entry per sura, from the last sura to the first
            for (int s = 114; s > 0; s--) {
                // Only the requested sura carries the requested aya and hint flag; every other
                // sura starts at aya 1, unmarked. In this mode pageNumbers holds aya numbers and
                // juzNumbers holds sura numbers, so index 0 is sura 114 and index 113 is sura 1.
                int ayaNumber = 1;
                boolean flag = false;
                if (QuranActivity.sura == s) {
                    ayaNumber = QuranActivity.aya;
                    flag = QuranActivity.isActive;
                }
                QuranActivity.selectionFlags.add(Boolean.valueOf(flag));
                QuranActivity.pageNumbers.add(Integer.valueOf(ayaNumber));
                QuranActivity.juzNumbers.add(Integer.valueOf(s));
            }
            // hizbNumbers is replaced by the lookup's reversed ids rather than appended to.
            QuranActivity.hizbNumbers = QuranLookup.getReversedIds();
            // The refresh is posted rather than called, so it runs from the handler queue after
            // the lists above are filled.
            QuranActivity.handler.post(new Runnable() {
                public final void run() {
                    QuranActivity.updatePagerAdapter();
                }
            });
        } else {
            // first sura and aya of every page, from the last page to the first
            Cursor cursor = G.database.rawQuery("SELECT sura,aya FROM (SELECT * FROM arabic_text ORDER BY \"index\" DESC) AS arabic_text GROUP BY page ORDER BY \"index\" DESC", null);
            // counter assumes the query yields one row per page, starting at 604 and descending by
            // one. Each value is stored in hizbNumbers, so the first row is recorded as page 604
            // at index 0.
            int counter = 604;
            while (cursor.moveToNext()) {
                int i = cursor.getInt(0);
                // For the requested page, the intent's sura, aya and hint replace the row's values
                // so the pager opens on that exact aya. Every other page takes the sura and aya
                // from its row, unmarked.
                if (QuranActivity.page == counter) {
                    QuranActivity.pageNumbers.add(Integer.valueOf(QuranActivity.aya));
                    QuranActivity.selectionFlags.add(Boolean.valueOf(QuranActivity.isActive));
                    QuranActivity.juzNumbers.add(Integer.valueOf(QuranActivity.sura));
                } else {
                    QuranActivity.pageNumbers.add(Integer.valueOf(cursor.getInt(1)));
                    QuranActivity.selectionFlags.add(Boolean.valueOf(false));
                    QuranActivity.juzNumbers.add(Integer.valueOf(i));
                }
                QuranActivity.hizbNumbers.add(Integer.valueOf(counter));
                counter--;
            }
            cursor.close();
            QuranActivity.handler.post(new Runnable() {
                public final void run() {
                    QuranActivity.updatePagerAdapter();
                }
            });
        }
        // This is queued on the same handler after the updatePagerAdapter post, which itself
        // follows the list filling.
        QuranActivity.handler.post(new Runnable() {
            public final void run() {
                QuranActivity.pager.setAdapter(QuranActivity.pagerAdapter);
            }
        });
        // In sura mode the intent's page is replaced by the start page of the requested sura.
        // suraList is zero-based, so sura 1 reads index 0.
        if (QuranActivity.downloadFlag) {
            QuranActivity.page = G.suraList.get(QuranActivity.sura - 1).startPage;
        }
        // Only page selection is forwarded, passing the activity and the pager position to the
        // shared listener.
        QuranActivity.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public final void onPageSelected(int position) {
                QuranActivity.listener.onPageSelected(quranActivity, position);
            }

            public final void onPageScrollStateChanged(int state) {
            }
        });
        // A new JumpHelper is created before loadPages, which receives the page value, possibly
        // replaced above.
        QuranActivity.jumpState = new JumpHelper();
        QuranActivity.listener.loadPages(this.quranActivity, QuranActivity.page, QuranActivity.sura, QuranActivity.juz);
        this.quranActivity.splitPanel2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Tag 1 means playing, so a click pauses and shows the play icon. Any other tag,
                // including the initial null that equals() accepts, starts playback.
                if (Integer.valueOf(1).equals(QuranActivity.playPauseButton.getTag())) {
                    QuranActivity.playPauseButton.setImageResource(R.drawable.ic_play);
                    QuranActivity.playPauseButton.setTag(Integer.valueOf(0));
                    QuranActivity.sendPause();
                } else {
                    QuranActivity.playPauseButton.setImageResource(R.drawable.play_pause);
                    QuranActivity.playPauseButton.setTag(Integer.valueOf(1));
                    QuranActivity.sendPlay();
                }
            }
        });
        this.quranActivity.splitPanel2.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the click handler does not also toggle
            // playback.
            public final boolean onLongClick(View v) {
                QuranActivity.slidingPanel.expandPanel();
                return true;
            }
        });
        this.quranActivity.textRowPanel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The argument order differs between calls: showTranslate and showQaries take sura
                // first, while showSettings and showJump take page first.
                QuranActivity.listener.showTranslate(quranActivity, QuranActivity.sura, QuranActivity.page, QuranActivity.juz);
            }
        });
        this.quranActivity.buttonPanel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                QuranActivity.listener.showQaries(quranActivity, QuranActivity.sura, QuranActivity.page, QuranActivity.juz);
            }
        });
        this.quranActivity.inputPanel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                QuranActivity.listener.showSettings(quranActivity, QuranActivity.page, QuranActivity.sura, QuranActivity.juz);
            }
        });
        // The search button's listener holds this task and reaches the activity through it.
        this.quranActivity.linePanel.setOnClickListener(new SearchButtonClickListener(this));
        this.quranActivity.jumpBackPanel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                QuranActivity.listener.showJump(quranActivity, QuranActivity.page, QuranActivity.sura, QuranActivity.juz);
            }
        });
        // each intro is shown only once; the flags are stored in the preferences
        boolean shown = G.prefs.getBoolean("introbtnQuranShow", false);
        if (!shown) {
            G.prefs.edit().putBoolean("introbtnQuranShow", true).commit();
        }
        if (shown) {
            shown = G.prefs.getBoolean("introfirstShowQuran", true);
            if (shown) {
                G.prefs.edit().putBoolean("introfirstShowQuran", false).commit();
            }
            if (!shown) {
                shown = G.prefs.getBoolean("introquranLongShow", false);
                if (!shown) {
                    G.prefs.edit().putBoolean("introquranLongShow", true).commit();
                }
                if (!shown) {
                    QuranActivity.handler.post(new Runnable() {
                        public final void run() {
                            IntroFlags.consumeToolbarIntro();
                        }
                    });
                    return;
                }
            }
            // consumeLongPressIntro runs directly rather than posted, and the tap intro is queued
            // only when it returns false.
            if (!IntroFlags.consumeLongPressIntro()) {
                QuranActivity.handler.post(new Runnable() {
                    public final void run() {
                        IntroFlags.consumeTapIntro();
                    }
                });
                return;
            }
            return;
        }
        // This is reached only on the first run, while introbtnQuranShow was still unset.
        IntroFlags.consumeLongPressIntro();
        QuranActivity.handler.post(new Runnable() {
            public final void run() {
                IntroFlags.consumeToolbarIntro();
            }
        });
    }
}
