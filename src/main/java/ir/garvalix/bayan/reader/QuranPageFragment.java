/*
 * Shows one pager page of Quran text and plays its ayas. Outside SURA mode the text is laid out as
 * up to three Arabic and translation blocks in a split view; in SURA mode it is a single aya list.
 * onCreate reads the arguments and a snapshot of the view mode, and onCreateView collects the
 * three views of each kind. renderPage and renderTranslation then fill SpannableStringBuilders and
 * store each aya's start and end offsets back on its AyaItem or TransItem, and highlightCurrent,
 * clearHighlights and the click spans depend on those offsets, so rendering has to come first.
 * playAya chooses an audio source, builds a local path and a URL, then plays, downloads through
 * startDownload, or prefetches later ayas through playNextAya and nextPlayPosition. Much of the
 * playback state is read from and written to static fields of QuranActivity, and suraPos and
 * ayaPos index arabicAyas and transAyas together.
 */
package ir.garvalix.bayan.reader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Utils.SpanMovementMethod;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.AyaTextView;
import ir.garvalix.bayan.Views.QuranScrollView;
import ir.garvalix.bayan.Views.SplitView;
import ir.garvalix.bayan.Views.TransTextView;
import ir.garvalix.bayan.adapters.AyaAdapter;
import ir.garvalix.bayan.download.DownloadRequest;
import ir.garvalix.bayan.listeners.DownloadListener;
import ir.garvalix.bayan.models.Audio;
import ir.garvalix.bayan.models.AyaItem;
import ir.garvalix.bayan.models.Tag;
import ir.garvalix.bayan.models.TransItem;
import ir.garvalix.bayan.models.UthmanAya;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class QuranPageFragment extends Fragment {
    /**
     * Static and set by newInstance and onCreate, so every instance uses the context from the
     * last call.
     */
    static Context context;
    public String text;
    public Button retryButton;
    /**
     * Index of the current block in arabicAyas, transAyas, arabicViews and transViews; ayaPos is
     * the index of the aya inside that block.
     */
    public int suraPos;
    public SplitView splitView;
    /**
     * First aya position, inside the current block, of the range that highlightCurrent marks as
     * one when isMultiHint is set; multiHintTo is the last.
     */
    public int multiHintFrom;
    public int multiHintTo;
    /**
     * Holds the remote URL that playAya builds for the last aya played directly, not a local file
     * path.
     */
    public String currentAudioPath;
    /**
     * Receives onAudioReady with "download" or "exists" and the local path when playAya runs with
     * playAfterDownload, so it has to be set before such a call.
     */
    public DownloadListener downloader;
    /**
     * SURA selects the aya list; every other mode uses the three text blocks and the split view.
     */
    PageViewType mode;
    boolean renderStarted;
    boolean layoutDone;
    boolean dataLoaded;
    int arabicHeaderHeight;
    int transHeaderHeight;
    /**
     * Set to true when a panel show or hide is animated; togglePanel does nothing while it is
     * true.
     */
    boolean isScrolling;
    long lastPinchTime;
    long touchDownTime;
    AyaItem currentAya;
    int selectedAya;
    int selectedSura;
    ViewGroup loadingContainer;
    AutoResizeTextView statusText;
    ProgressBar loadingBar;
    public int page;
    /**
     * Prefetch cursor holding the last block and aya position recorded by playAya;
     * nextPlayPosition moves savedAyaPos forward from here.
     */
    private int savedSuraPos;
    private int savedAyaPos;
    ListView ayaList;
    AyaAdapter listAdapter;
    /**
     * One span object per fragment. setSpan with the same object moves it instead of adding a
     * second one, and clearHighlights can remove it by identity.
     */
    private ForegroundColorSpan highlightSpan;
    private ForegroundColorSpan transHighlightSpan;
    QuranScrollView arabicScroll;
    QuranScrollView transScroll;
    boolean handleSized;
    ImageView transPanelHandle;
    /**
     * Stored Arabic size plus 10, set in setupTextView; resizeTextToFit saves its result minus 10
     * so that both agree on the stored value.
     */
    private float ayaTextSize;
    /**
     * Stored translation size plus 6, set in setupTextView.
     */
    private float transTextSize;
    float arabicPinchStartSize;
    float arabicPinchStartDistance;
    float arabicPinchSize;
    float transPinchStartSize;
    float transPinchSize;
    float transPinchStartDistance;
    /**
     * Audio entry chosen by the last playAya call; playFile reads its id for the bismilla
     * decision, so playAya must have run before playFile.
     */
    private Audio reciter;
    /**
     * 1-based sura number of the current aya, as opposed to suraPos, which is a list index; aya,
     * juz and hizb below are the matching numbers.
     */
    public int sura;
    public int aya;
    public int juz;
    public int hizb;
    public boolean showHint;
    public int ayaPos;
    public boolean isMultiHint;
    public boolean isTafsirForced;
    int pendingScroll;
    /**
     * Repeat counter for the current aya; it is set back to 1 whenever a new aya or a new pass of
     * a range starts.
     */
    public int ayaPlayCount;
    /**
     * When false, playNextAya returns at once and nothing is prefetched.
     */
    boolean autoDownload;
    /**
     * Line count per block index, filled by updateTransPanel only in landscape with the panel
     * hidden; transLineCounts is the translation counterpart.
     */
    HashMap<Integer, Integer> arabicLineCounts;
    HashMap<Integer, Integer> transLineCounts;
    /**
     * Keyed by block index. resizeTextToFit only tests containsKey, so the stored value does not
     * matter; the same holds for sajdaFlags and headerFlags.
     */
    HashMap<Integer, Boolean> suraStartFlags;
    HashMap<Integer, Boolean> sajdaFlags;
    HashMap<Integer, Boolean> headerFlags;
    /**
     * Three entries each, indexed by block, filled by onCreateView in layout order; only the first
     * suraCount entries are touched by the render loops.
     */
    ArrayList<AyaTextView> arabicViews;
    ArrayList<TransTextView> transViews;
    ArrayList<LinearLayout> arabicRows;
    private ArrayList<ImageView> arabicIcons;
    ArrayList<LinearLayout> transRows;
    private ArrayList<ImageView> transIcons;
    ArrayList<ImageView> numberIcons;
    ArrayList<Tag> allTags;
    /**
     * Number of blocks in use on this page; every per-block loop stops here, so views beyond it
     * keep whatever state they had.
     */
    int suraCount;
    /**
     * Word records for the page; buildPageText picks out those whose ayaIndex matches one aya.
     */
    ArrayList<UthmanAya> wordList;
    /**
     * One aya list per block. onCreateView adds one list in SURA mode and three in the other
     * modes, so SURA code reads index 0 only.
     */
    public ArrayList<ArrayList<AyaItem>> arabicAyas;
    ArrayList<ArrayList<TransItem>> transAyas;
    /**
     * Builders shown by the Arabic views; onCreateView creates them only outside SURA mode, which
     * is why every method that uses them first checks the mode.
     */
    private ArrayList<SpannableStringBuilder> arabicText;
    private ArrayList<SpannableStringBuilder> transText;
    /**
     * Counts views processed by fixAyaMarkerLines, one per view per pass, and caps how long it
     * keeps retrying.
     */
    int markerFixPasses;
    /**
     * Keyed by URL, so a second request for the same file only shows the running progress;
     * onDestroy cancels every entry.
     */
    HashMap<String, DownloadRequest> downloadTasks;
    public boolean isPaused;
    /**
     * Source of the aya being played: 1, 2 or 3 from the audio, aya-loop and range settings. In
     * playAya, 2 selects the audio whose name matches the translation setting, 3 the entry with id
     * 201, and any other value the active qari.
     */
    int audioSource;
    /**
     * Taken off the handler in playFile whenever audioSource is not 3.
     */
    Runnable tafsirProgressTask;
    /**
     * Makes the next direct playAya take the forced range branch, which highlights the whole range
     * and plays its tafsir file.
     */
    boolean forceTafsir;
    /**
     * Source used for prefetching, kept apart from audioSource so a prefetch does not change what
     * the current aya plays; playNextAya rotates it to follow the settings.
     */
    private int prefetchAudioSource;
    Runnable hintTask;
    /**
     * Checked by resizeTextToFit so a posted resize does nothing once the fragment is gone.
     */
    boolean isDestroyed;

    /**
     * Gives default values only; views come in onCreateView, and both audio sources start at 1
     * until onCreateView reads them from settings.
     */
    public QuranPageFragment() {
        this.isMultiHint = false;
        this.isTafsirForced = false;
        this.pendingScroll = 0;
        this.ayaPlayCount = 1;
        this.autoDownload = true;
        this.arabicLineCounts = new HashMap<>();
        this.transLineCounts = new HashMap<>();
        this.suraStartFlags = new HashMap<>();
        this.sajdaFlags = new HashMap<>();
        this.headerFlags = new HashMap<>();
        this.arabicViews = new ArrayList<>();
        this.transViews = new ArrayList<>();
        this.arabicRows = new ArrayList<>();
        this.arabicIcons = new ArrayList<>();
        this.transRows = new ArrayList<>();
        this.transIcons = new ArrayList<>();
        this.numberIcons = new ArrayList<>();
        this.allTags = new ArrayList<>();
        this.suraCount = 0;
        this.wordList = new ArrayList<>();
        this.arabicAyas = new ArrayList<>();
        this.transAyas = new ArrayList<>();
        this.arabicText = new ArrayList<>();
        this.transText = new ArrayList<>();
        this.markerFixPasses = 0;
        this.downloadTasks = new HashMap<>();
        this.arabicPinchSize = 1.0F;
        this.transPinchSize = 1.0F;
        this.isPaused = false;
        this.audioSource = 1;
        this.tafsirProgressTask = new TafsirScrollTask(this);
        this.forceTafsir = false;
        this.prefetchAudioSource = 1;
        this.hintTask = new HintTask(this);
        this.isDestroyed = false;
    }

    /**
     * Linear scan that returns the index of the value closest to target; a tie keeps the earlier
     * index. For example, target 100 in [80, 95, 110] gives differences 20, 5 and 10, so the
     * result is 1.
     */
    private static int nearestIndex(int target, ArrayList<Integer> values) {
        try {
            int minIndex = 0;
            int minDiff = Math.abs(values.get(0).intValue() - target);
            for (int i = 1; i < values.size(); i++) {
                int diff = Math.abs(values.get(i).intValue() - target);
                if (diff < minDiff) {
                    minIndex = i;
                    minDiff = diff;
                }
            }
            return minIndex;
        } catch (Exception e) {
            return target;
        }
    }

    /**
     * Pixel distance between the first two pointers, with each delta truncated before squaring: dx
     * 3.7 and dy 4.9 become 3 and 4 and give 5. The event must carry at least two pointers.
     */
    static int pointerDistance(MotionEvent event) {
        int dx = (int) (event.getX(0) - event.getX(1));
        int dy = (int) (event.getY(0) - event.getY(1));
        return (int) Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * The arguments go into the Bundle so they survive re-creation; onCreate reads them back with
     * defaults of page 1, sura 1, aya 1 and hint true.
     */
    public static QuranPageFragment newInstance(Context ctx, int aya, int page, int sura, boolean showHint) {
        context = ctx;
        QuranPageFragment fragment = new QuranPageFragment();
        Bundle args = new Bundle();
        args.putInt("aya", aya);
        args.putInt("page", page);
        args.putInt("sura", sura);
        args.putBoolean("hint", showHint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the stored size again on each call, so a changed setting takes effect at the next
     * setup. Arabic views get the stored value plus 10 (18 becomes 28) and translation views plus
     * 6; the pinch base is reset to the stored value as well. The touch listener is replaced by a
     * new TextZoomListener that receives syncAdjacentPages.
     */
    private void setupTextView(int index, boolean isArabic, boolean syncAdjacentPages) {
        if (isArabic) {
            this.arabicPinchSize = AppSettings.getAyaTextSize();
            this.ayaTextSize = this.arabicPinchSize + 10.0f;
        } else {
            this.transPinchSize = AppSettings.getTransTextSize();
            this.transTextSize = this.transPinchSize + 6.0f;
        }
        float textSize = isArabic ? this.ayaTextSize : this.transTextSize;
        ArrayList arrayList = isArabic ? this.arabicViews : this.transViews;
        ((TextView) arrayList.get(index)).setTextSize(textSize);
        ArrayList arrayList2 = isArabic ? this.arabicViews : this.transViews;
        ((TextView) arrayList2.get(index)).setOnTouchListener(new TextZoomListener(this, isArabic, syncAdjacentPages));
    }

    /**
     * Has three outcomes. A URL already in downloadTasks only shows its progress again. Otherwise,
     * if the device is online or the fourth flag is set, a new DownloadRequest starts and is
     * recorded. Failing both, offline toasts are shown. Every call in playAya passes playInPeriod
     * as the fourth argument, so prefetches show no progress bar and skip the online check.
     * isPreload and forceAsync only reach the listener.
     */
    private void startDownload(String filePath, String url, boolean isPreload, boolean playAfterDownload, boolean forceAsync) {
        // Only a direct play of source 3 turns the play toggle off before the download.
        if (!playAfterDownload && this.audioSource == 3) {
            QuranActivity.setPlayToggle(false);
        }
        if (this.downloadTasks.containsKey(url)) {
            if (!playAfterDownload) {
                DownloadRequest task = this.downloadTasks.get(url);
                QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
                QuranActivity.downloadProgress.setProgress(task.progress);
                YoYo.AnimationComposer composer = YoYo.with(Techniques.Bounce);
                composer.duration(1000L);
                composer.playOn(QuranActivity.downloadProgress);
            }
        } else if (AppUtils.isOnline() || playAfterDownload) {
            File f = new File(filePath);
            if (!playAfterDownload) {
                QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
                QuranActivity.downloadProgress.setProgress(0);
            }
            // Any partial file at the target path is removed before a new download writes there.
            f.delete();
            AudioDownloadListener listener = new AudioDownloadListener(this, url, isPreload, playAfterDownload, forceAsync);
            DownloadRequest downloadTask = new DownloadRequest().setUrl(url).setPath(filePath).setListener(listener).start();
            // Recorded by URL so that a repeated request for the same file finds it.
            downloadTasks.put(url, downloadTask);
        } else {
            AppUtils.showShortToast(context, "\u062f\u0633\u062a\u06af\u0627\u0647 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0646\u06cc\u0633\u062a!");
            // The extra toasts depend on audioSource, the current play source, not on the source
            // of this particular request.
            if (audioSource == 2) {
                AppUtils.showShortToast(context, "\u062a\u0631\u062c\u0645\u0647 \u06af\u0648\u06cc\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a!");
            }
            if (audioSource == 3) {
                AppUtils.showShortToast(context, "\u062a\u0641\u0633\u06cc\u0631 \u06af\u0648\u06cc\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a!");
            }
        }
    }

    /**
     * Resets the player, sets its data source and starts playback through QuranActivity, then sets
     * up completion and notification. Does nothing while isPaused is set. The bismilla rule here
     * must match the one in playAya; skipBismilla forces the aya file itself to be used.
     */
    void playFile(String filePath, boolean skipBismilla) {
        try {
            if (!this.isPaused) {
                AyaItem aya = this.arabicAyas.get(this.suraPos).get(this.ayaPos);
                // The first aya of most suras is preceded by the shared 001001 file
                boolean useBismilla = (skipBismilla || aya.ayaNumber != 1 || aya.suraNumber == 9 || aya.suraNumber == 1 || this.reciter.id == 1 || this.reciter.id == 6 || this.reciter.id == 17 || this.reciter.id >= 100) ? false : true;
                G.helper.reset();
                if (useBismilla) {
                    // Replaces the last 10 characters of the path, a six-character file name plus
                    // ".Bqa", with the shared file in the same folder, so ".../002001.Bqa" becomes
                    // ".../001001.Bqa".
                    G.helper.setDataSource(filePath.substring(0, filePath.length() - 10) + "001001.Bqa");
                } else {
                    G.helper.setDataSource(filePath);
                }
                // Prefetch starts before playback, so the next file may already be on disk when
                // this one ends.
                playNextAya();
                QuranActivity.showMode(this.audioSource);
                // Only source 3 gets a prepared listener; every other source clears it and takes
                // the pending tafsir task off the handler.
                if (this.audioSource == 3) {
                    G.helper.setOnPreparedListener(new TafsirPreparedListener(this));
                } else {
                    G.handler.removeCallbacks(this.tafsirProgressTask);
                    G.helper.setOnPreparedListener(null);
                }
                QuranActivity.setCompletionListener(new AudioCompletionListener(this, useBismilla, filePath));
                // For a range the label runs from aya - (multiHintTo - multiHintFrom) to aya in
                // Arabic digits. For example, aya 7 with positions 4 to 6 gives 5 and 7, joined by
                // a fixed separator.
                String ayaLabel = this.isMultiHint ? AppUtils.toArabicDigits(this.aya - (this.multiHintTo - this.multiHintFrom)) + " \u062a\u0627 " + AppUtils.toArabicDigits(this.aya) : AppUtils.toArabicDigits(this.aya);
                QuranActivity.setNotificationText("\u0633\u0648\u0631\u0647 " + G.suras.get(this.sura - 1).name + ", \u0622\u06cc\u0647 " + ayaLabel);
                QuranActivity.startPlayingCurrent();
                if (this.audioSource == 3) {
                    QuranActivity.setPlayToggle(true);
                }
                QuranActivity.playButton.setImageResource(R.drawable.pause_icon);
                QuranActivity.resetState();
            }
        } catch (IOException e) {
            // setDataSource failed on the file; a short toast is shown and playback does not
            // start.
            e.printStackTrace();
            AppUtils.showShortToast(context, "\u0641\u0627\u06cc\u0644 \u0635\u0648\u062a\u06cc \u062e\u0631\u0627\u0628 \u0627\u0633\u062a");
        }
    }

    private String[] buildPageText(AyaItem ayaItem, int line, boolean noLineBreaks) {
        String pageText = "";
        ArrayList<UthmanAya> words = new ArrayList<>();
        for (UthmanAya word : this.wordList) {
            if (word.ayaIndex == ayaItem.index) {
                words.add(word);
            }
        }
        for (int i = 0; i < words.size(); i++) {
            UthmanAya word = words.get(i);
            if (word.type == 6) {
                line++;
            } else {
                if (word.line != line) {
                    // No break after a type 6 word, nor on line 2 of pages 1 and 187
                    boolean newLine = true;
                    try {
                        if (i > 0 && words.get(i - 1).type == 6) {
                            newLine = false;
                        } else if (word.line == 2 && (this.page == 1 || this.page == 187)) {
                            newLine = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Line breaks are written only in UTH_PAGE_15 mode and only when noLineBreaks
                    // is false; line is updated either way.
                    pageText = this.mode == PageViewType.UTH_PAGE_15 && newLine && !noLineBreaks ? pageText + "\n" : pageText;
                    line = word.line;
                }
                pageText = pageText + Character.toString((char) word.code);
            }
        }
        return new String[]{pageText, String.valueOf(line)};
    }

    /**
     * In SURA mode the visible range is narrowed by one row at each end, so a row that is only
     * partly shown counts as hidden. The list jumps with setSelection when instant is set or the
     * target is more than 5 rows away, and smooth-scrolls otherwise. For example, first visible 10
     * becomes 11, and a target of 3 differs by 8, so the list jumps. Other modes hand the scroll
     * to a PageScrollTask on a new thread.
     */
    private void scrollToCurrent(boolean instant) {
        if (this.mode == PageViewType.SURA) {
            int scrollMin;
            int scrollMax;
            if (this.isMultiHint) {
                scrollMin = this.multiHintFrom;
                scrollMax = this.multiHintTo;
            } else {
                scrollMax = this.ayaPos;
                scrollMin = scrollMax;
            }
            int firstVisible = this.ayaList.getFirstVisiblePosition() + 1;
            int lastVisible = this.ayaList.getLastVisiblePosition() - 1;
            if (firstVisible > scrollMin || scrollMax > lastVisible) {
                if (Math.abs(firstVisible - scrollMin) > 5 || instant) {
                    this.ayaList.setSelection(scrollMin);
                    return;
                }
                this.ayaList.smoothScrollToPositionFromTop(scrollMin, 0);
            }
            return;
        }
        new Thread(new PageScrollTask(this)).start();
    }

    /**
     * In portrait the Arabic area grows to the full split view height; in landscape it shrinks to
     * 0. Those are the end states togglePanel checks for. The animation starts 5 px from the
     * current size, and the size is passed as a one-element array so the task and this method
     * share the same cell. Without animation the end size is set at once.
     */
    private void hideTransPanel(boolean animateScroll) {
        this.transPanelHandle.setVisibility(View.GONE);
        if (animateScroll) {
            this.isScrolling = true;
        }
        // Portrait and landscape move in opposite directions because the primary area is measured
        // as height in one and width in the other.
        if (AppUtils.isPortrait(context)) {
            int oldHeight = this.splitView.getHeight();
            int[] size = {this.splitView.getPrimaryContentSize()};
            size[0] += 5;
            if (animateScroll) {
                new Thread(new HidePanelPortraitTask(this, size, oldHeight)).start();
            } else {
                this.splitView.setPrimaryContentSize(oldHeight);
            }
        } else {
            int[] size = {this.splitView.getPrimaryContentSize()};
            size[0] -= 5;
            if (animateScroll) {
                new Thread(new HidePanelLandscapeTask(this, size)).start();
            } else {
                this.splitView.setPrimaryContentSize(0);
            }
        }
    }

    // Moves aya end markers that were split across lines and renders the page again
    void fixAyaMarkerLines() {
        // Runs only in modes other than SURA and UTH_PAGE_15. The loop condition never changes, so
        // it ends through a return. That happens after a pass with no change, or once
        // markerFixPasses reaches 20. markerFixPasses grows by one per view per pass, so three views
        // stop after 7 passes and a single view after 20.
        while (this.mode != PageViewType.SURA && this.mode != PageViewType.UTH_PAGE_15) {
            // Stays 1 until a marker is moved in this pass; a pass with no change ends the loop.
            int unchanged = 1;
            for (int viewPos = 0; viewPos < this.suraCount; viewPos++) {
                Layout layout = this.arabicViews.get(viewPos).getLayout();
                String viewText = this.arabicViews.get(viewPos).getText().toString();
                List<String> lines = new ArrayList<>();
                // Splits the current text at the layout's line boundaries, so the view must
                // already be laid out for getLayout to return a layout.
                for (int line = 0; line < this.arabicViews.get(viewPos).getLineCount(); line++) {
                    lines.add(viewText.substring(layout.getLineStart(line), layout.getLineEnd(line)));
                }
                int size = this.arabicAyas.get(viewPos).size();
                for (int n = 0; n < size; n++) {
                    int lineIndex = QuranIndex.findIndexEndingWith(lines, "\ufd3f");
                    if (lineIndex != -1 && lines.size() != 0) {
                        unchanged = 0;
                        String line = lines.get(lineIndex);
                        lines.remove(lineIndex);
                        lines.add(lineIndex, line.substring(0, line.length() - 1) + "\n \ufd3f");
                        int ayaNumber;
                        if (lineIndex + 1 < lines.size()) {
                            try {
                                String nextLine = lines.get(lineIndex + 1);
                                ayaNumber = Integer.parseInt(nextLine.substring(0, nextLine.indexOf("\ufd3e")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                        } else {
                            ayaNumber = 0;
                        }
                        int foundPos = QuranIndex.findAyahIndex(this.arabicAyas, ayaNumber, viewPos);
                        if (foundPos != -1) {
                            try {
                                String ayaText = this.arabicAyas.get(viewPos).get(foundPos).text;
                                int cut = 4;
                                if (ayaText.endsWith("\n")) {
                                    cut = 5;
                                }
                                if (ayaNumber >= 10 && ayaNumber <= 99) {
                                    cut++;
                                } else if (ayaNumber >= 100) {
                                    cut += 2;
                                }
                                this.arabicAyas.get(viewPos).get(foundPos).text = ayaText.substring(0, ayaText.length() - cut) + "\n \ufd3f"
                                        + ayaText.substring(ayaText.length() - cut + 1, ayaText.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    AyaItem lastAya = this.arabicAyas.get(viewPos).get(size - 1);
                    int lastLine = lines.size() - 1;
                    String line = lines.get(lastLine);
                    String ayaText = lastAya.text;
                    if (line.startsWith(" \ufd3f") && line.endsWith("\ufd3e ") && line.length() <= 7) {
                        int ayaNumber = lastAya.ayaNumber;
                        String marker = "\ufd3e" + AppUtils.toArabicDigits(ayaNumber) + "\ufd3f";
                        int cut = ayaNumber < 10 ? 5 : ayaNumber >= 10 && ayaNumber <= 99 ? 6 : ayaNumber >= 100 ? 7 : 4;
                        ArrayList<AyaItem> ayas = this.arabicAyas.get(viewPos);
                        ayas.get(size - 1).text = ayaText.substring(0, ayaText.length() - cut) + marker;
                        lines.remove(lastLine);
                        lines.add(lastLine, marker);
                    }
                } catch (Exception e) {
                }
                String joined = "";
                for (String line : lines) {
                    joined = joined + line;
                }
                // Puts plain text in the view; renderPage(true) afterwards rebuilds the spans from
                // the edited aya texts.
                this.arabicViews.get(viewPos).setText(joined);
                this.markerFixPasses++;
            }
            if (unchanged != 0) {
                renderPage(true);
                return;
            }
            // markerFixPasses is not reset by this method, so a later call starts with the count
            // left by the earlier one.
            if (this.markerFixPasses >= 20) {
                renderPage(true);
                return;
            }
        }
        renderPage(true);
    }

    /**
     * With applyMax the panel gets half the space left after the handle, and that size is saved;
     * for example, height 1000 and handle 40 give 480. Otherwise the saved height or width is
     * used. The animation starts 5 px from the current size, in the opposite direction from
     * hideTransPanel.
     */
    private void showTransPanel(boolean animateScroll, boolean applyMax) {
        int maxSize;
        this.transPanelHandle.setVisibility(View.VISIBLE);
        if (animateScroll) {
            this.isScrolling = true;
        }
        if (AppUtils.isPortrait(context)) {
            if (applyMax) {
                maxSize = (this.splitView.getHeight() - this.transPanelHandle.getHeight()) / 2;
                // commit writes synchronously, so the preference is stored before the animation
                // thread starts.
                G.prefs.edit().putInt("transPanelDefHeight", maxSize).commit();
                AppSettings.setTransPanelHeight(maxSize);
            } else {
                maxSize = AppSettings.getTransPanelHeight();
            }
            int[] size = {this.splitView.getPrimaryContentSize()};
            size[0] -= 5;
            if (animateScroll) {
                new Thread(new ShowPanelPortraitTask(this, size, maxSize)).start();
            } else {
                this.splitView.setPrimaryContentSize(maxSize);
            }
        } else {
            if (applyMax) {
                maxSize = (this.splitView.getWidth() - this.transPanelHandle.getWidth()) / 2;
                G.prefs.edit().putInt("transPanelDefWidth", maxSize).commit();
                AppSettings.setTransPanelWidth(maxSize);
            } else {
                maxSize = AppSettings.getTransPanelWidth();
            }
            int[] size = {this.splitView.getPrimaryContentSize()};
            size[0] += 5;
            if (animateScroll) {
                new Thread(new ShowPanelLandscapeTask(this, size, maxSize)).start();
            } else {
                this.splitView.setPrimaryContentSize(maxSize);
            }
        }
    }

    // Returns "suraPos@@ayaPos" of the next aya to fetch, or "-1@@-1" when there is none
    private String nextPlayPosition() {
        // The cursor moves forward before any check, so it advances even when no position is
        // returned.
        this.savedAyaPos++;
        if (this.savedAyaPos == this.arabicAyas.get(this.savedSuraPos).size()) {
            return "-1@@-1";
        }
        // Prefetch stops 4 positions past the current aya: with ayaPos 2, positions up to 5 are
        // returned and 6 is refused. The end of the block also stops it, since the cursor never
        // moves on to the next block.
        if (this.savedAyaPos >= this.ayaPos + 4) {
            return "-1@@-1";
        } else if (this.savedSuraPos >= this.suraCount) {
            return "-1@@-1";
        } else {
            return new StringBuilder(String.valueOf(this.savedSuraPos)).append("@@").append(this.savedAyaPos).toString();
        }
    }

    /**
     * Brings prefetchAudioSource into line with whichever of the three settings is active. It then
     * asks nextPlayPosition for the next aya and calls playAya with playInPeriod true, which only
     * fetches files. When that file already exists, playAya calls back here, so the chain walks
     * forward until a file needs downloading or the cursor limit stops it.
     */
    final void playNextAya() {
        try {
            if (!this.autoDownload || this.isPaused) {
                return;
            }
            String pos;
            AyaItem aya;
            if (this.prefetchAudioSource == 1) {
                if (AppSettings.isAyaLoopMode()) {
                    // The source changes but nothing advances here; control falls through to the
                    // last call, which fetches the saved aya again under the new source.
                    this.prefetchAudioSource = 2;
                } else if (AppSettings.isRangeMode()) {
                    this.prefetchAudioSource = 3;
                } else {
                    pos = nextPlayPosition();
                    int suraPos = Integer.parseInt(pos.split("@@")[0]);
                    int ayaPos = Integer.parseInt(pos.split("@@")[1]);
                    if (suraPos != -1 && ayaPos != -1) {
                        aya = this.arabicAyas.get(suraPos).get(ayaPos);
                        playAya(aya, ayaPos, suraPos, true, false, false);
                    }
                    return;
                }
            } else if (this.prefetchAudioSource == 2) {
                if (AppSettings.isRangeMode()) {
                    this.prefetchAudioSource = 3;
                } else {
                    if (AppSettings.isAudioMode()) {
                        this.prefetchAudioSource = 1;
                    }
                    pos = nextPlayPosition();
                    int sPos = Integer.parseInt(pos.split("@@")[0]);
                    int aPos = Integer.parseInt(pos.split("@@")[1]);
                    if (sPos != -1 && aPos != -1) {
                        aya = this.arabicAyas.get(sPos).get(aPos);
                        playAya(aya, aPos, sPos, true, false, false);
                    }
                    return;
                }
            } else if (this.prefetchAudioSource == 3) {
                if (AppSettings.isAudioMode()) {
                    this.prefetchAudioSource = 1;
                } else if (AppSettings.isAyaLoopMode()) {
                    this.prefetchAudioSource = 2;
                }
                pos = nextPlayPosition();
                int sPos = Integer.parseInt(pos.split("@@")[0]);
                int aPos = Integer.parseInt(pos.split("@@")[1]);
                if (sPos != -1 && aPos != -1) {
                    aya = this.arabicAyas.get(sPos).get(aPos);
                    playAya(aya, aPos, sPos, true, false, false);
                }
                return;
            }
            // Reached only right after a source change. It repeats the saved position, and because
            // that position matches the saved cursor, playAya keeps the new prefetch source.
            playAya(this.arabicAyas.get(this.savedSuraPos).get(this.savedAyaPos), this.savedAyaPos, this.savedSuraPos, true, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In SURA mode the adapter is refreshed. Otherwise the highlight runs from the start offset to
     * the end offset that renderPage and renderTranslation stored, either for one aya or from
     * multiHintFrom's start to multiHintTo's end. Setting the shared span again moves it, so each
     * builder has only one highlighted range, and setText pushes the builder back to the view.
     */
    final void highlightCurrent() {
        if (this.mode == PageViewType.SURA) {
            this.listAdapter.refresh();
            return;
        }
        int arabicStart;
        int arabicEnd;
        int transStart;
        int transEnd;
        if (this.isMultiHint) {
            arabicStart = this.arabicAyas.get(this.suraPos).get(this.multiHintFrom).start;
            arabicEnd = this.arabicAyas.get(this.suraPos).get(this.multiHintTo).end;
            transStart = this.transAyas.get(this.suraPos).get(this.multiHintFrom).start;
            transEnd = this.transAyas.get(this.suraPos).get(this.multiHintTo).end;
        } else {
            arabicStart = this.arabicAyas.get(this.suraPos).get(this.ayaPos).start;
            arabicEnd = this.arabicAyas.get(this.suraPos).get(this.ayaPos).end;
            transStart = this.transAyas.get(this.suraPos).get(this.ayaPos).start;
            transEnd = this.transAyas.get(this.suraPos).get(this.ayaPos).end;
        }
        try {
            this.arabicText.get(this.suraPos).setSpan(this.highlightSpan, arabicStart, arabicEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.arabicViews.get(this.suraPos).setText(this.arabicText.get(this.suraPos), TextView.BufferType.SPANNABLE);
            this.transText.get(this.suraPos).setSpan(this.transHighlightSpan, transStart, transEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.transViews.get(this.suraPos).setText(this.transText.get(this.suraPos), TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 when a plain toggle showed the panel and 2 when it hid it. It returns 0 in every
     * other case: in SURA mode, where it flips list translation and fades the list out; when
     * toggleMode is 1 (show) or 2 (hide); and while a panel animation is running.
     */
    public final int togglePanel(boolean animateScroll, int toggleMode) {
        int transState = 0;
        if (this.mode == PageViewType.SURA) {
            QuranActivity.showListTranslation = !QuranActivity.showListTranslation;
            Animation s = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            s.setAnimationListener(new ListAnimationListener(this));
            this.ayaList.startAnimation(s);
        } else if (!this.isScrolling) {
            if (toggleMode == 1) {
                showTransPanel(animateScroll, true);
            } else if (toggleMode == 2) {
                hideTransPanel(animateScroll);
            } else {
                if (AppUtils.isPortrait(context)) {
                    // In portrait the panel counts as hidden when the primary area is at least the
                    // height minus the handle, for example 1000 - 40 = 960; in landscape it counts
                    // as hidden at 10 px or less.
                    if (this.splitView.getPrimaryContentSize() >= this.splitView.getHeight() - this.transPanelHandle.getHeight()) {
                        showTransPanel(animateScroll, true);
                        AppSettings.setTransShow(true);
                        transState = 1;
                    } else {
                        hideTransPanel(animateScroll);
                        AppSettings.setTransShow(false);
                        transState = 2;
                    }
                } else if (this.splitView.getPrimaryContentSize() <= 10) {
                    showTransPanel(animateScroll, true);
                    AppSettings.setTransShow(true);
                    transState = 1;
                } else {
                    hideTransPanel(animateScroll);
                    AppSettings.setTransShow(false);
                    transState = 2;
                }
            }
        }
        return transState;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pages__page_layout, container, false);
        // Layout passes go to PageLayoutListener, which calls startRender and onLayoutReady.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this));
        // The view lists are cleared before they are filled, so a re-created view replaces the old
        // references instead of adding to them.
        this.arabicViews.clear();
        this.arabicViews.add((AyaTextView) rootView.findViewById(R.id.full_page_text_1));
        this.arabicViews.add((AyaTextView) rootView.findViewById(R.id.full_page_text_2));
        this.arabicViews.add((AyaTextView) rootView.findViewById(R.id.full_page_text_3));
        this.loadingContainer = (ViewGroup) rootView.findViewById(R.id.center_layout);
        this.loadingBar = (ProgressBar) rootView.findViewById(R.id.page_loading_bar);
        this.retryButton = (Button) rootView.findViewById(R.id.retry_button);
        this.statusText = (AutoResizeTextView) rootView.findViewById(R.id.page_status_text);
        this.transViews.clear();
        this.transViews.add((TransTextView) rootView.findViewById(R.id.full_page_transtext_1));
        this.transViews.add((TransTextView) rootView.findViewById(R.id.full_page_transtext_2));
        this.transViews.add((TransTextView) rootView.findViewById(R.id.full_page_transtext_3));
        this.arabicRows.clear();
        this.arabicRows.add((LinearLayout) rootView.findViewById(R.id.page_row_1));
        this.arabicRows.add((LinearLayout) rootView.findViewById(R.id.page_row_2));
        this.arabicRows.add((LinearLayout) rootView.findViewById(R.id.page_row_3));
        this.arabicIcons.clear();
        this.arabicIcons.add((ImageView) rootView.findViewById(R.id.page_text_icon_1));
        this.arabicIcons.add((ImageView) rootView.findViewById(R.id.page_text_icon_2));
        this.arabicIcons.add((ImageView) rootView.findViewById(R.id.page_text_icon_3));
        this.transRows.clear();
        this.transRows.add((LinearLayout) rootView.findViewById(R.id.trans_row_1));
        this.transRows.add((LinearLayout) rootView.findViewById(R.id.trans_row_2));
        this.transRows.add((LinearLayout) rootView.findViewById(R.id.trans_row_3));
        this.transIcons.clear();
        this.transIcons.add((ImageView) rootView.findViewById(R.id.trans_text_icon_1));
        this.transIcons.add((ImageView) rootView.findViewById(R.id.trans_text_icon_2));
        this.transIcons.add((ImageView) rootView.findViewById(R.id.trans_text_icon_3));
        this.numberIcons.clear();
        this.numberIcons.add((ImageView) rootView.findViewById(R.id.number_icon_1));
        this.numberIcons.add((ImageView) rootView.findViewById(R.id.number_icon_2));
        this.numberIcons.add((ImageView) rootView.findViewById(R.id.number_icon_3));
        this.splitView = (SplitView) rootView.findViewById(R.id.trans_text_layout);
        this.transPanelHandle = (ImageView) rootView.findViewById(R.id.transPanelHandle);
        // Landscape uses the horizontal handle image.
        if (!AppUtils.isPortrait(context)) {
            this.transPanelHandle.setImageResource(R.drawable.split_ho);
        }
        // One aya list and one translation list in SURA mode, three of each otherwise, and
        // builders only outside SURA mode.
        this.arabicAyas.add(new ArrayList<AyaItem>());
        this.transAyas.add(new ArrayList<TransItem>());
        if (this.mode != PageViewType.SURA) {
            this.arabicAyas.add(new ArrayList<AyaItem>());
            this.arabicAyas.add(new ArrayList<AyaItem>());
            this.transAyas.add(new ArrayList<TransItem>());
            this.transAyas.add(new ArrayList<TransItem>());
            this.arabicText.add(new SpannableStringBuilder());
            this.arabicText.add(new SpannableStringBuilder());
            this.arabicText.add(new SpannableStringBuilder());
            this.transText.add(new SpannableStringBuilder());
            this.transText.add(new SpannableStringBuilder());
            this.transText.add(new SpannableStringBuilder());
        }
        this.arabicScroll = (QuranScrollView) rootView.findViewById(R.id.arabic_scrollView);
        this.transScroll = (QuranScrollView) rootView.findViewById(R.id.trans_scrollView);
        this.ayaList = (ListView) rootView.findViewById(R.id.text_list);
        // ViewSetupTask runs later on the main looper, after this method has returned the view.
        new Handler().post(new ViewSetupTask(this));
        // If none of the three settings is active, both sources keep their previous values.
        if (AppSettings.isAudioMode()) {
            this.audioSource = 1;
            this.prefetchAudioSource = 1;
        } else if (AppSettings.isAyaLoopMode()) {
            this.audioSource = 2;
            this.prefetchAudioSource = 2;
        } else if (AppSettings.isRangeMode()) {
            this.audioSource = 3;
            this.prefetchAudioSource = 3;
        }
        this.ayaList.setOnItemClickListener(new AyaItemClickListener(this));
        this.ayaList.setOnItemLongClickListener(new AyaItemLongClickListener(this));
        this.ayaList.setOnScrollListener(new AyaListScrollListener(this));
        return rootView;
    }

    /**
     * Runs only in UTH_PAGE_15 mode. It tries each whole size from 10 to maxSize - 1, measures the
     * blocks, and keeps the largest size that fits. Portrait compares the total height of all
     * blocks plus a header allowance with the pager height; landscape compares each block's width
     * with 95% of the scroll view's width.
     */
    public final void resizeTextToFit(int maxSize) {
        if (!this.isDestroyed && this.mode == PageViewType.UTH_PAGE_15) {
            // With a pager 1600 px tall, lineHeight is 100 and headerGap is 100 / 5 * 2 = 40 in
            // integer division, so one sura start adds 240 px.
            int lineHeight = QuranActivity.viewPager.getHeight() / 16;
            int[] headerCount = {0};
            int headerGap = lineHeight / 5 * 2;
            int extraHeight = 0;
            for (int i = 0; i < this.suraCount; i++) {
                // Extra height per block: 2 lines plus a gap for suraStartFlags, 1 line for
                // headerFlags, and 1 line plus a gap for sajdaFlags. Pages 1 and 187 get one line
                // plus a gap back.
                if (this.suraStartFlags.containsKey(i)) {
                    extraHeight += lineHeight + lineHeight + headerGap;
                    headerCount[0]++;
                } else if (this.headerFlags.containsKey(i)) {
                    extraHeight += lineHeight;
                } else if (this.sajdaFlags.containsKey(i)) {
                    extraHeight += lineHeight + headerGap;
                    headerCount[0]++;
                }
            }
            if (this.page == 1 || this.page == 187) {
                extraHeight -= lineHeight + headerGap;
            }
            ArrayList<Integer> vList = new ArrayList<>();
            ArrayList<Integer> sList = new ArrayList<>();
            int sizeRange = QuranActivity.viewPager.getHeight();
            if (AppUtils.isPortrait(context)) {
                for (int textSize = 10; textSize < maxSize; textSize++) {
                    int totalHeight = 0;
                    for (int i = 0; i < this.suraCount; i++) {
                        this.arabicViews.get(i).setTextSize(textSize);
                        this.arabicViews.get(i).measure(0, 0);
                        totalHeight += this.arabicViews.get(i).getMeasuredHeight();
                    }
                    // The height measured on pages 1 and 2 is multiplied by 1.8 before comparison.
                    if (this.page < 3) {
                        totalHeight = (int) (totalHeight * 1.8d);
                    }
                    vList.add(Integer.valueOf(extraHeight + totalHeight));
                    sList.add(Integer.valueOf(textSize));
                }
            } else {
                sizeRange = (int) (this.arabicScroll.getWidth() * 0.95d);
                // Landscape records one entry per block for each size, so sList, not the list
                // position, gives the size for a chosen index.
                for (int textSize = 10; textSize < maxSize; textSize++) {
                    for (int i = 0; i < this.suraCount; i++) {
                        this.arabicViews.get(i).setTextSize(textSize);
                        this.arabicViews.get(i).measure(0, 0);
                        int w = this.arabicViews.get(i).getMeasuredWidth();
                        vList.add(Integer.valueOf(w));
                        sList.add(Integer.valueOf(textSize));
                    }
                }
            }
            // Takes the closest measurement, steps back one if it overshoots, then checks again
            // against a limit 10 px tighter. For example, with a limit of 1500 and heights 1460,
            // 1495 and 1530 for sizes 10 to 12, index 1 is chosen, 1495 is over 1490, and size 10
            // wins.
            int index = nearestIndex(sizeRange, vList);
            if (vList.get(index).intValue() > sizeRange && index > 0) {
                index--;
            }
            int fitted = vList.get(index).intValue();
            sizeRange -= 10;
            int finalSize = sList.get(fitted > sizeRange && index > 0 ? index - 1 : index);
            // Saved minus 10, because setupTextView adds 10 back.
            AppSettings.setAyaTextSize(finalSize - 10);
            this.arabicViews.get(0).setTextSize(finalSize);
            this.arabicViews.get(1).setTextSize(finalSize);
            this.arabicViews.get(2).setTextSize(finalSize);
            // FitTextTask is posted after the new size is applied, with the header count in a
            // one-element array.
            this.arabicViews.get(0).post(new FitTextTask(this, headerCount, finalSize));
        }
    }

    /**
     * Both header icons of the block get the same image and are tinted with the Arabic and
     * translation text colors; SURA mode has no header icons.
     */
    final void setImageTint(int position, int suraNumber) {
        if (this.mode != PageViewType.SURA) {
            this.arabicIcons.get(position).setImageBitmap(AppUtils.loadSuraOrJuzImage(context, false, suraNumber, false));
            this.transIcons.get(position).setImageBitmap(AppUtils.loadSuraOrJuzImage(context, false, suraNumber, false));
            this.arabicIcons.get(position).setColorFilter(AppSettings.getAyaTextColor());
            this.transIcons.get(position).setColorFilter(AppSettings.getTransTextColor());
        }
    }

    /**
     * Called by PageRenderedTask once the rows are sized: the Arabic header row is one fifteenth
     * of the pager tall plus its 10 px top margin. PageScrollTask adds this height for each group
     * that starts with a header.
     */
    void finishLayout() {
        this.arabicHeaderHeight = QuranActivity.viewPager.getHeight() / 15 + 10;
    }

    /**
     * Called by the tafsir option of the long-press dialog before the tafsir plays: the repeat
     * counter starts again, as it does for a newly tapped aya.
     */
    void preparePlayback() {
        this.ayaPlayCount = 1;
    }

    /**
     * Called by PageLayoutListener when a layout pass finds the data loaded. Marks the page as
     * rendered, so later layout passes post no second render, and returns true: the layout has
     * happened.
     */
    boolean startRender() {
        this.renderStarted = true;
        return true;
    }

    /**
     * End of the first layout pass, once the panel handle is sized; later passes leave it alone.
     * The layout has happened, so a loader that finishes after it renders the page itself.
     */
    void onLayoutReady() {
        this.handleSized = true;
        this.layoutDone = true;
    }

    /**
     * mode is a snapshot of the activity's view mode when the fragment is created. autoDownload
     * follows the auto-download setting.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.page = getArguments().getInt("page", 1);
        this.sura = getArguments().getInt("sura", 1);
        this.aya = getArguments().getInt("aya", 1);
        this.showHint = getArguments().getBoolean("hint", true);
        context = getActivity();
        this.mode = QuranActivity.viewMode;
        this.isPaused = false;
        this.highlightSpan = new ForegroundColorSpan(AppSettings.getAyaActiveTextColor());
        this.transHighlightSpan = new ForegroundColorSpan(AppSettings.getTransActiveTextColor());
        this.autoDownload = AppSettings.isAutoDownload();
    }

    /**
     * Single entry point for direct play and prefetch. With playInPeriod true it only fetches
     * files, records the prefetch cursor and, when the file is present, moves the chain on. With
     * false it updates the page header, current position, highlight and scroll, then plays or
     * downloads. playAfterDownload sends the local path to downloader instead of playing.
     */
    public final void playAya(AyaItem aya, int ayaPos, int suraPos, boolean playInPeriod, boolean multi, boolean playAfterDownload) {
        if (!playInPeriod) {
            this.showHint = true;
            this.savedSuraPos = suraPos;
            this.savedAyaPos = ayaPos;
        }
        if (!playInPeriod) {
            QuranActivity.playbackListener.updatePageHeader(context, aya.page, aya.suraNumber, aya.juz);
        }
        if (playInPeriod) {
            // A prefetch for a position other than the cursor takes a fresh source from
            // ReciterUtils.
            if (this.savedAyaPos != ayaPos || this.savedSuraPos != suraPos) {
                this.prefetchAudioSource = ReciterUtils.getAudioSource();
            }
        } else if (!multi) {
            // Tapping the aya that is already current in full-screen mode pauses or resumes the
            // player and returns.
            if (this.ayaPos == ayaPos && this.suraPos == suraPos) {
                if (AppSettings.isFullScreen()) {
                    if (G.helper.isPlaying()) {
                        G.helper.pause();
                        return;
                    }
                    if (G.helper.paused) {
                        G.helper.start();
                        return;
                    }
                }
            } else {
                // A different aya restarts the repeat count, reduces the range to position
                // ayaNumber - 1, and takes a fresh source.
                this.ayaPlayCount = 1;
                this.multiHintTo = aya.ayaNumber - 1;
                this.multiHintFrom = this.multiHintTo;
                this.audioSource = ReciterUtils.getAudioSource();
            }
        }
        Audio audio;
        switch (playInPeriod ? this.prefetchAudioSource : this.audioSource) {
            // The translation audio is found by name; if no name matches, the loop ends with index
            // 0 and the first audio is used.
            case 2: {
                ArrayList<Audio> audios = G.audios;
                String transName = AppSettings.getTransTypeName();
                int index = 0;
                while (true) {
                    if (index >= G.audios.size()) {
                        index = 0;
                        break;
                    }
                    if (G.audios.get(index).name.equals(transName)) {
                        break;
                    }
                    index++;
                }
                audio = audios.get(index);
                break;
            }
            case 3:
                audio = G.audios.get(QuranIndex.findQariIndex(201));
                break;
            default:
                audio = G.audios.get(QuranIndex.findQariIndex(AppSettings.getActiveQari()));
                break;
        }
        this.reciter = audio;
        boolean useTafsirAudio;
        // On source 3 an audio name containing "-" covers several ayas. The query finds every row
        // with that name, and the first and last row indexes become the range.
        if ((playInPeriod ? this.prefetchAudioSource : this.audioSource) == 3 && aya.tafsirAudioName.contains("-")) {
            String name = aya.tafsirAudioName;
            Cursor cursor = G.quranDb.rawQuery("SELECT \"index\" FROM arabic_text WHERE t_audio=?", new String[]{name});
            cursor.moveToFirst();
            int first = cursor.getInt(0);
            cursor.moveToLast();
            int last = cursor.getInt(0);
            cursor.close();
            int[] minmax = new int[]{first, last};
            if (AppSettings.getPlayMode() == 21) {
                this.forceTafsir = true;
            }
            // A prefetch only marks the range as forced and fetches the shared tafsir file.
            if (playInPeriod) {
                this.isTafsirForced = true;
                useTafsirAudio = true;
            } else {
                this.suraPos = suraPos;
                // The range's first and last indexes are turned into positions inside the current
                // block.
                this.multiHintFrom = QuranIndex.findIndexByNumber(this.arabicAyas.get(this.suraPos), minmax[0]);
                this.multiHintTo = QuranIndex.findIndexByNumber(this.arabicAyas.get(this.suraPos), minmax[1]);
                // Forced: the range is highlighted with its last aya as current, and the tafsir
                // file is played.
                if (this.forceTafsir) {
                    this.forceTafsir = false;
                    this.isMultiHint = true;
                    this.ayaPos = this.multiHintTo;
                    aya = this.arabicAyas.get(this.suraPos).get(this.ayaPos);
                    this.aya = aya.ayaNumber;
                    highlightCurrent();
                    useTafsirAudio = true;
                } else {
                    this.isMultiHint = true;
                    // Before the range's last aya, the source switches to recitation when the
                    // audio or loop setting is active, and playNextInPeriod moves on; this call
                    // plays nothing itself.
                    if (minmax[1] > aya.index) {
                        this.multiHintTo = ayaPos + 1;
                        if (AppSettings.isAudioMode()) {
                            this.audioSource = 1;
                            playNextInPeriod(false);
                        } else if (AppSettings.isAyaLoopMode()) {
                            this.audioSource = 2;
                            playNextInPeriod(false);
                        }
                        return;
                    } else if (minmax[1] == aya.index) {
                        // At the range's last aya, aya and ayaPos move back by the range length,
                        // first to last inclusive: indexes 10 to 12 give 3. Setting forceTafsir
                        // sends the next playAya into the forced branch.
                        int offset = (minmax[1] - minmax[0]) + 1;
                        this.aya -= offset;
                        this.ayaPos -= offset;
                        this.forceTafsir = true;
                        playNextInPeriod(false);
                    }
                    return;
                }
            }
        } else if (playInPeriod) {
            this.isTafsirForced = false;
            useTafsirAudio = false;
        } else {
            this.isMultiHint = false;
            useTafsirAudio = false;
        }
        // A prefetch only moves the cursor. A direct play makes this aya current and redraws the
        // highlight and scroll, and clearHighlights runs first so only one range shows.
        if (playInPeriod) {
            this.savedAyaPos = ayaPos;
            this.savedSuraPos = suraPos;
        } else {
            QuranActivity.currentAya = aya.ayaNumber;
            // With a range the ayaPos already set to its end is kept.
            if (!this.isMultiHint) {
                this.ayaPos = ayaPos;
            }
            this.suraPos = suraPos;
            clearHighlights();
            highlightCurrent();
            scrollToCurrent(false);
        }
        audio = this.reciter;
        // Local path: audio folder + id + name + "/" + file name + ".Bqa". Remote: the reciter's
        // URL + "/" + file name + ".mp3". mkdirs creates the folder before any download writes
        // into it.
        String name = useTafsirAudio ? aya.tafsirAudioName : aya.audioName;
        String path = G.audioDir + audio.id + audio.name + "/";
        new File(path).mkdirs();
        path = path + name + ".Bqa";
        audio = this.reciter;
        name = useTafsirAudio ? aya.tafsirAudioName : aya.audioName;
        String type = ReciterUtils.getAudioType(audio);
        String uri = AppSettings.getAudioUrl(audio.id, type) + "/" + name + ".mp3";
        if (!playInPeriod) {
            this.currentAudioPath = uri;
            this.aya = aya.ayaNumber;
            this.sura = aya.suraNumber;
            this.page = aya.page;
            this.juz = aya.juz;
            this.hizb = aya.hizb;
        }
        File f = new File(path);
        int reciterId = this.reciter.id;
        type = ReciterUtils.getAudioType(this.reciter);
        // The first aya of most suras is preceded by the shared 001001 file
        boolean useBismilla = aya.ayaNumber == 1 && aya.suraNumber != 9 && aya.suraNumber != 1 && this.reciter.id != 1 && this.reciter.id != 6 && this.reciter.id != 17 && this.reciter.id < 100;
        // The bismilla prefix is needed first: if it is missing, only the prefix is fetched on
        // this call. When it exists, an empty aya file is downloaded, and a non-empty one is
        // played or passed on.
        if (useBismilla) {
            String bismillaPath = path.substring(0, path.length() - 10) + "001001.Bqa";
            if (new File(bismillaPath).exists()) {
                if (f.exists() && f.length() > 0) {
                    if (playInPeriod) {
                        playNextAya();
                    } else {
                        if (playAfterDownload) {
                            this.downloader.onAudioReady("download", path);
                        } else {
                            playFile(path, false);
                        }
                        QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);
                    }
                } else {
                    startDownload(path, uri, true, playInPeriod, playAfterDownload);
                }
            } else {
                startDownload(bismillaPath, AppSettings.getAudioUrl(reciterId, type) + "/001001.mp3", true, playInPeriod, playAfterDownload);
            }
        } else if (!f.exists() || f.length() <= 1024) {
            startDownload(path, uri, false, playInPeriod, playAfterDownload);
        } else {
            if (playInPeriod) {
                playNextAya();
            } else {
                if (playAfterDownload) {
                    this.downloader.onAudioReady("exists", path);
                } else {
                    playFile(path, false);
                }
                QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reads the source from settings again, then plays the first aya of block 0 or the last aya of
     * the last block, for example index 6 of block 1 when suraCount is 2 and that block has 7
     * ayas. When neither flag is set, it resumes, pauses, or starts the current aya, and falls
     * back to the very first aya if the current position fails.
     */
    public final void playSura(boolean first, boolean last, boolean forcePlay) {
        if (AppSettings.isAudioMode()) {
            this.audioSource = 1;
            this.prefetchAudioSource = 1;
        } else if (AppSettings.isAyaLoopMode()) {
            this.audioSource = 2;
            this.prefetchAudioSource = 2;
        } else if (AppSettings.isRangeMode()) {
            this.audioSource = 3;
            this.prefetchAudioSource = 3;
        }
        if (first) {
            playAya(this.arabicAyas.get(0).get(0), 0, 0, false, false, false);
        } else if (last) {
            int end = this.arabicAyas.get(this.suraCount - 1).size();
            playAya(this.arabicAyas.get(this.suraCount - 1).get(end - 1), end - 1, this.suraCount - 1, false, false, false);
        } else {
            if (QuranActivity.isPlayerPaused()) {
                QuranActivity.startPlayback();
                QuranActivity.resetState();
            } else if (G.helper.isPlaying()) {
                QuranActivity.pausePlayback();
                QuranActivity.resetState();
            } else {
                try {
                    playAya(this.arabicAyas.get(this.suraPos).get(this.ayaPos), this.ayaPos, this.suraPos, false, false, forcePlay);
                    QuranActivity.resetState();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        playAya(this.arabicAyas.get(0).get(0), 0, 0, false, false, forcePlay);
                        QuranActivity.resetState();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts a reading range over again. If the range's start index is on this page, the position
     * is set, audio stops, and play restarts through whichever page is current. If not, the start
     * aya and sura are recorded for the pager item that holds them, the pager moves there, and
     * PageTurnTask follows after one second.
     */
    public final void advancePeriod() {
        int startIndex = QuranActivity.readingPosition.fromIndex;
        boolean isFound = false;
        int i = 0;
        while (i < this.suraCount) {
            int j = 0;
            Iterator<AyaItem> it = this.arabicAyas.get(i).iterator();
            while (it.hasNext()) {
                if (it.next().index == startIndex) {
                    isFound = true;
                    this.suraPos = i;
                    this.ayaPos = j;
                    break;
                } else {
                    j++;
                }
            }
            if (isFound) {
                break;
            }
            i++;
        }
        // Every restart counts as one more pass of the range.
        QuranActivity.readingPosition.playCount++;
        // the range starts again, and so does the aya repeat counter
        this.ayaPlayCount = 1;
        if (isFound) {
            G.helper.stop();
            QuranPageFragment currentPage = QuranActivity.getCurrentPage();
            if (currentPage != null) {
                currentPage.playSura(false, false, false);
            }
            QuranActivity.updatePlayButton();
            return;
        }
        QuranActivity.currentAya = QuranActivity.readingPosition.fromAyah;
        QuranActivity.currentSura = QuranActivity.readingPosition.fromSurah;
        QuranActivity.showHintOnOpen = true;
        int tpos;
        if (this.mode == PageViewType.SURA) {
            // Pager items run in reverse, so the item is size - 1 - (number - 1); with 604 items,
            // number 1 maps to item 603. The three per-item lists at that item are then
            // overwritten with true, the start aya and the start sura.
            tpos = (QuranActivity.suraNumbers.size() - 1) - (QuranActivity.readingPosition.fromSurah - 1);
        } else {
            tpos = (QuranActivity.suraNumbers.size() - 1) - (QuranActivity.readingPosition.fromPage - 1);
        }
        QuranActivity.visitedFlags.remove(tpos);
        QuranActivity.visitedFlags.add(tpos, Boolean.valueOf(true));
        QuranActivity.pageNumbers.remove(tpos);
        QuranActivity.pageNumbers.add(tpos, Integer.valueOf(QuranActivity.currentAya));
        QuranActivity.juzNumbers.remove(tpos);
        QuranActivity.juzNumbers.add(tpos, Integer.valueOf(QuranActivity.currentSura));
        int item = QuranActivity.viewPager.getCurrentItem();
        if (Math.abs(item - tpos) == 1) {
            try {
                G.helper.stop();
                QuranActivity.viewPager.setCurrentItem(QuranActivity.viewPager.getCurrentItem() + (item - tpos < 0 ? -1 : 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        QuranActivity.viewPager.setCurrentItem(tpos);
        G.handler.postDelayed(new PageTurnTask(this), 1000L);
    }

    /**
     * With a reading range active, reaching toIndex ends or restarts it. A repeatCount of 1 or
     * less stops, 6 or more restarts with playCount reset to 1 each time, and anything else
     * restarts until playCount reaches repeatCount; with repeatCount 3 the range is played three
     * times. Otherwise it moves one aya forward, wraps into the next block, and after the last
     * block asks for the previous page.
     */
    public final void playNextInPeriod(boolean isSoundPause) {
        try {
            if (QuranActivity.readingPosition.enabled) {
                if (isSoundPause) {
                    // A pause by sound switches the range off, and the plain advance below still
                    // runs.
                    QuranActivity.readingPosition.enabled = false;
                } else {
                    int curIndex = this.arabicAyas.get(this.suraPos).get(this.ayaPos).index;
                    if (curIndex >= QuranActivity.readingPosition.toIndex) {
                        if (QuranActivity.readingPosition.repeatCount <= 1) {
                            clearHighlights();
                            QuranActivity.updateControlButtons();
                            QuranActivity.updatePlayButton();
                            return;
                        } else if (QuranActivity.readingPosition.repeatCount >= 6) {
                            QuranActivity.readingPosition.playCount = 1;
                            advancePeriod();
                            return;
                        } else if (QuranActivity.readingPosition.playCount >= QuranActivity.readingPosition.repeatCount) {
                            clearHighlights();
                            QuranActivity.updateControlButtons();
                            QuranActivity.updatePlayButton();
                            return;
                        } else {
                            advancePeriod();
                            return;
                        }
                    }
                }
            }
            // Nothing advances while the fragment or the player is paused.
            if (!this.isPaused && !QuranActivity.isPlayerPaused()) {
                this.ayaPlayCount = 1;
                QuranActivity.resetState();
                this.aya++;
                this.ayaPos++;
                // At the end of a block the aya number goes back to 1 and the sura number goes up
                // by one.
                if (this.ayaPos == this.arabicAyas.get(this.suraPos).size()) {
                    this.ayaPos = 0;
                    this.aya = 1;
                    this.suraPos++;
                    this.sura++;
                }
                if (this.suraPos == this.suraCount) {
                    clearHighlights();
                    QuranActivity.playbackListener.goToPreviousPage();
                    return;
                }
                playAya(this.arabicAyas.get(this.suraPos).get(this.ayaPos), this.ayaPos, this.suraPos, false, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every Arabic builder. PAGE mode with a font other than Uthman uses the aya text,
     * adding the number label only on a first render, since a refresh reuses text that already has
     * it. Other modes with a font other than Uthman get empty text. Otherwise glyphs come from
     * buildPageText, which needs the page's font file on disk.
     */
    final void renderPage(boolean isRefresh) {
        if (this.mode != PageViewType.SURA) {
            for (int i = 0; i < this.suraCount; i++) {
                this.arabicViews.get(i).setVisibility(View.VISIBLE);
                this.arabicText.get(i).clear();
                // syncAdjacentPages is true here, unlike the calls from applyFonts.
                setupTextView(i, true, true);
            }
            String uthFileName = this.page + ".Bqf";
            File uthman = new File(G.uthmanDir + uthFileName);
            for (int viewPos = 0; viewPos < this.suraCount; viewPos++) {
                // Holds the current page line passed through buildPageText across the ayas of a
                // block, starting at 1.
                int wordType = 1;
                int ayaPos = 0;
                for (AyaItem aya : this.arabicAyas.get(viewPos)) {
                    String tmpStr;
                    if (this.mode == PageViewType.PAGE && !AppSettings.getAyaFontName().equals("Uthman")) {
                        if (isRefresh) {
                            tmpStr = aya.text;
                        } else {
                            tmpStr = aya.text + AppUtils.formatNumberLabel(true, true, aya.ayaNumber);
                        }
                    } else if (this.mode != PageViewType.UTH_PAGE_15 && !AppSettings.getAyaFontName().equals("Uthman")) {
                        tmpStr = "";
                    } else {
                        // Without the page file, an offline device gets a status message and the
                        // method returns with the page unrendered. An online device starts the
                        // download with PageDownloadListener and also returns for now.
                        if (!uthman.exists()) {
                            if (!AppUtils.isOnline()) {
                                if (this.page == QuranActivity.currentPage) {
                                    this.loadingContainer.setVisibility(View.VISIBLE);
                                    AppUtils.showShortToast(context, "\u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u062f.");
                                }
                                this.loadingBar.setVisibility(View.GONE);
                                this.retryButton.setVisibility(View.GONE);
                                this.statusText.setVisibility(View.VISIBLE);
                                this.statusText.setText("\u062f\u0627\u0646\u0644\u0648\u062f \u0635\u0641\u062d\u0647 \u0634\u06a9\u0633\u062a \u062e\u0648\u0631\u062f.");
                                return;
                            }
                            this.loadingBar.setVisibility(View.VISIBLE);
                            this.retryButton.setVisibility(View.GONE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u0635\u0641\u062d\u0647");
                            if (this.page == QuranActivity.currentPage) {
                                QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
                                QuranActivity.downloadProgress.setProgress(0);
                            }
                            new DownloadRequest().setUrl("https://dl.quran-pages.example/pages/Uthman/" + uthFileName).setPath(G.uthmanDir + uthFileName)
                                    .setListener(new PageDownloadListener(this)).start();
                            return;
                        }
                        if (this.page == QuranActivity.currentPage) {
                            QuranActivity.downloadProgress.setVisibility(View.GONE);
                        }
                        String[] result = buildPageText(aya, wordType, false);
                        tmpStr = result[0];
                        wordType = Integer.parseInt(result[1]);
                    }
                    this.arabicText.get(viewPos).append(tmpStr);
                    // The stored text becomes whatever was rendered, which fixAyaMarkerLines and
                    // later refreshes work on.
                    this.arabicAyas.get(viewPos).get(ayaPos).text = tmpStr;
                    // Offsets are taken after the append, so start is the length minus the piece:
                    // a builder 120 long after adding 20 characters gives 100 to 120.
                    this.arabicAyas.get(viewPos).get(ayaPos).start = this.arabicText.get(viewPos).length() - tmpStr.length();
                    this.arabicAyas.get(viewPos).get(ayaPos).end = this.arabicText.get(viewPos).length();
                    int start = this.arabicAyas.get(viewPos).get(ayaPos).start;
                    int end = this.arabicAyas.get(viewPos).get(ayaPos).end;
                    AyaItem ref = this.arabicAyas.get(viewPos).get(ayaPos);
                    // The span is exclusive at both ends, so it does not grow when text is added
                    // at its edges.
                    this.arabicText.get(viewPos).setSpan(new AyaClickSpan(this, ref, ayaPos, viewPos), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ayaPos++;
                }
                this.arabicViews.get(viewPos).setText(this.arabicText.get(viewPos), TextView.BufferType.SPANNABLE);
                this.arabicViews.get(viewPos).setTextColor(AppSettings.getAyaTextColor());
                this.arabicViews.get(viewPos).setMovementMethod(new SpanMovementMethod());
                this.arabicViews.get(viewPos).setHighlightColor(0);
                if (this.mode == PageViewType.UTH_PAGE_15 || AppSettings.getAyaFontName().equals("Uthman")) {
                    try {
                        // The page file itself is loaded as the typeface, with line spacing of 0.9
                        // and centered lines.
                        this.arabicViews.get(viewPos).setTypeface(Typeface.createFromFile(uthman));
                        this.arabicViews.get(viewPos).setLineSpacing(0.0f, 0.9f);
                        this.arabicViews.get(viewPos).setGravity(Gravity.CENTER_HORIZONTAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // PageRenderedTask runs after the views have taken their new text.
            G.handler.post(new PageRenderedTask(this, isRefresh));
        }
        // The loading view is hidden on every path that reaches here, SURA mode included.
        this.loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Setting isPaused stops playFile and playNextAya from starting anything, and every
        // download still in the map is cancelled.
        this.isDestroyed = true;
        for (Map.Entry<String, DownloadRequest> task : this.downloadTasks.entrySet()) {
            task.getValue().cancel();
        }
        this.text = "";
        this.isPaused = true;
        this.layoutDone = false;
        this.dataLoaded = false;
        this.renderStarted = false;
    }

    /**
     * Restores the panel from settings without animation, then sets the saved size again
     * explicitly.
     */
    public final void updateTransPanel(boolean recordLineCounts) {
        if (AppSettings.isTransShow()) {
            showTransPanel(false, false);
            if (AppUtils.isPortrait(context)) {
                this.splitView.setPrimaryContentSize(AppSettings.getTransPanelHeight());
            } else {
                this.splitView.setPrimaryContentSize(AppSettings.getTransPanelWidth());
            }
            this.transPanelHandle.setVisibility(View.VISIBLE);
        } else {
            hideTransPanel(false);
            this.transPanelHandle.setVisibility(View.GONE);
        }
        // In landscape with the panel hidden, this records line counts per block when
        // recordLineCounts is set.
        if (!AppUtils.isPortrait(context) && this.splitView.getPrimaryContentSize() <= 10 && recordLineCounts) {
            this.arabicLineCounts.clear();
            this.transLineCounts.clear();
            for (int i = 0; i < this.suraCount; i++) {
                this.arabicLineCounts.put(Integer.valueOf(i), Integer.valueOf(this.arabicViews.get(i).getLineCount()));
                this.transLineCounts.put(Integer.valueOf(i), Integer.valueOf(this.transViews.get(i).getLineCount()));
            }
        }
    }

    /**
     * Outside SURA mode, each aya's piece is its translation plus a number label, with a newline
     * added after sura 1 aya 1. Offsets and click spans are stored as in renderPage, and the panel
     * state is reapplied for each block. In SURA mode the split view is hidden, Uthman glyphs
     * replace the texts with no line breaks, and a new adapter is set and jumped to the current
     * aya.
     */
    final void renderTranslation() {
        if (this.mode != PageViewType.SURA) {
            for (int i = 0; i < this.suraCount; i++) {
                TextView tr = this.transViews.get(i);
                tr.setVisibility(View.VISIBLE);
                this.transText.get(i).clear();
                setupTextView(i, false, true);
            }
            for (int viewPos = 0; viewPos < this.suraCount; viewPos++) {
                int ayaPos = 0;
                for (TransItem trans : this.transAyas.get(viewPos)) {
                    String transStr = new StringBuilder().append(trans.translationText).append(AppUtils.formatNumberLabel(true, false, trans.ayaNumber))
                            .append(trans.suraNumber == 1 && trans.ayaNumber == 1 ? "\n" : "").toString();
                    this.transText.get(viewPos).append(transStr);
                    this.transAyas.get(viewPos).get(ayaPos).text = transStr;
                    this.transAyas.get(viewPos).get(ayaPos).start = this.transText.get(viewPos).length() - transStr.length();
                    this.transAyas.get(viewPos).get(ayaPos).end = this.transText.get(viewPos).length();
                    int start = this.transAyas.get(viewPos).get(ayaPos).start;
                    int end = this.transAyas.get(viewPos).get(ayaPos).end;
                    this.transText.get(viewPos).setSpan(new TransClickSpan(this, viewPos, ayaPos), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ayaPos++;
                }
                this.transViews.get(viewPos).setText(this.transText.get(viewPos), TextView.BufferType.SPANNABLE);
                this.transViews.get(viewPos).setTextColor(AppSettings.getTransTextColor());
                this.transViews.get(viewPos).setMovementMethod(new SpanMovementMethod());
                this.transViews.get(viewPos).setHighlightColor(0);
                updateTransPanel(false);
            }
        } else {
            this.splitView.setVisibility(View.GONE);
            this.ayaList.setVisibility(View.VISIBLE);
            if (AppSettings.getAyaFontName().equals("Uthman")) {
                int ayaPos = 0;
                for (AyaItem aya : this.arabicAyas.get(0)) {
                    String uthStr = buildPageText(aya, 0, true)[0];
                    this.arabicAyas.get(0).get(ayaPos).text = uthStr;
                    ayaPos++;
                }
            }
            this.listAdapter = new AyaAdapter(context, this.arabicAyas.get(0), this.transAyas.get(0), this);
            this.ayaList.setAdapter(this.listAdapter);
            scrollToCurrent(true);
        }
    }

    /**
     * Removes the shared span objects from each builder in use and shows the builders again; SURA
     * mode highlights through its adapter and has nothing to clear.
     */
    public final void clearHighlights() {
        if (this.mode != PageViewType.SURA) {
            for (int suraPos = 0; suraPos < this.suraCount; suraPos++) {
                this.arabicText.get(suraPos).removeSpan(this.highlightSpan);
                this.arabicViews.get(suraPos).setText(this.arabicText.get(suraPos));
                this.transText.get(suraPos).removeSpan(this.transHighlightSpan);
                this.transViews.get(suraPos).setText(this.transText.get(suraPos));
            }
        }
    }

    /**
     * In SURA mode the adapter is detached and attached again so rows are rebuilt, and the first
     * visible row is restored. Otherwise sizes are reapplied without adjacent-page sync, and the
     * typefaces are reloaded, except that an Uthman Arabic font keeps the page-file typeface set
     * by renderPage.
     */
    public final void applyFonts() {
        if (this.mode == PageViewType.SURA) {
            int pos = this.ayaList.getFirstVisiblePosition();
            this.ayaList.setAdapter(null);
            this.ayaList.setAdapter(this.listAdapter);
            this.ayaList.setSelection(pos);
            return;
        }
        for (int i = 0; i < this.suraCount; i++) {
            setupTextView(i, true, false);
            setupTextView(i, false, false);
            String arabicFont = AppSettings.getAyaFontName();
            if (!arabicFont.equals("Uthman")) {
                this.arabicViews.get(i).setTypeface(G.loadFont(context, arabicFont));
            }
            this.transViews.get(i).setTypeface(G.loadFont(context, AppSettings.getTransFontName()));
        }
    }
}
