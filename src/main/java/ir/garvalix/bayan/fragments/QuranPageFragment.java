/*
 * Shows one pager page of aya text with translation, either as up to three split text blocks or,
 * in sura view, as a single list, and drives per-aya audio playback for it. The view builder
 * collects the views and posts PageLoadTask. The populate methods then build spannable text and
 * record each aya's start and end offsets, which highlightCurrent later uses. playAya resolves a
 * recording, a local path and a URL, then plays the file, queues a download, or prefetches.
 * playFile starts playback and calls playNext, which walks a few ayas ahead to fetch their audio.
 * playNextAya and playNextSura advance the current position, including ranged repeat play. Shared
 * state is the block index suraPos and in-block index ayaPos, plus the highlight cursor
 * highlightSura/highlightAya used by prefetching.
 */
package ir.garvalix.bayan.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.a.a.c_2;
import com.daimajia.a.a.d_2;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.ClickableMovement;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.Views.AyaTextView;
import ir.garvalix.bayan.Views.QuranScrollView;
import ir.garvalix.bayan.Views.SplitView;
import ir.garvalix.bayan.Views.TransTextView;
import ir.garvalix.bayan.adapters.QuranPageAdapter;
import ir.garvalix.bayan.download.AudioDownloadTask;
import ir.garvalix.bayan.models.AudioItem;
import ir.garvalix.bayan.models.Aya;
import ir.garvalix.bayan.models.Line;
import ir.garvalix.bayan.models.Segment;
import ir.garvalix.bayan.tasks.AudioDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Most per-page state lives in parallel lists indexed by block: three text views and three image
 * views of each kind come from the layout, and ayaList, transList, ayaSpans and transSpans hold
 * each block's data and built text; suraCount bounds every loop over them, so it must not exceed
 * the three views.
 */
public final class QuranPageFragment extends Fragment {
    /**
     * Static, so every instance shares the context from the most recent newInstance call; it is
     * used for toasts, animations, orientation checks and fonts.
     */
    static Context appContext;

    /**
     * Index of the block in ayaList holding the current aya; together with ayaPos it selects the
     * Aya that playback, highlighting and scrolling work on.
     */
    public int suraPos;
    /**
     * Read from the arguments, default true; when set, the page is a ListView fed by
     * QuranPageAdapter, and the split text views and span lists go unused.
     */
    boolean suraView;
    boolean layoutMeasured;
    boolean playbackPending;
    boolean translationPending;
    /**
     * Highlight cursor for the prefetch chain: a user request sets it to the chosen aya, and
     * nextPlayPosition advances highlightAya one step per call.
     */
    private int highlightSura;
    private int highlightAya;
    ListView suraList;
    QuranPageAdapter suraAdapter;
    /**
     * One span instance per pane, built from the active-colour preferences; reusing the same
     * object lets setSpan move it and removeSpan clear it.
     */
    private ForegroundColorSpan ayaHighlightSpan;
    private ForegroundColorSpan transHighlightSpan;
    /**
     * Inclusive in-block index range highlighted while multiHint is set, for example a tafsir
     * recording that covers several ayas.
     */
    public int multiHintFrom;
    public int multiHintTo;
    public String audioPath;
    public AudioDownloader downloader;
    int touchX;
    int touchY;
    boolean panelAnimating;
    long touchDownTime;
    long touchUpTime;
    Aya touchedAya;
    int touchedAyaPos;
    int touchedSuraPos;
    ViewGroup loadingRoot;
    public String playingPath;
    QuranScrollView ayaScroll;
    QuranScrollView transScroll;
    boolean scrollReady;
    ImageView transHandle;
    SplitView splitView;
    /**
     * Text sizes actually applied: the stored preference plus 10 for aya text and plus 6 for
     * translation.
     */
    private float ayaTextSizeLarge;
    private float transTextSizeLarge;
    float ayaPinchStart;
    float ayaPinchScale;
    float transPinchStart;
    float transPinchScale;
    private AudioItem currentReciterItem;
    public int page;
    public int sura;
    public int aya;
    public int juz;
    public boolean showHint;
    public int ayaPos;
    public boolean multiHint = false;
    public boolean playInFull = false;
    int touchCount = 0;
    /**
     * Reset to 1 whenever playback moves to a different aya.
     */
    public int pendingSeekValue = 1;
    /**
     * Loaded from AppPrefs.isAutoDownload; when false, playNext returns at once and no following
     * ayas are prefetched.
     */
    boolean autoPlay = true;
    /**
     * Line counts per block, captured by updateTransPanel when the landscape translation pane is
     * collapsed.
     */
    HashMap<Integer, Integer> ayaLineCounts = new HashMap<>();
    HashMap<Integer, Integer> transLineCounts = new HashMap<>();
    HashMap<Integer, Boolean> expandedLines = new HashMap<>();
    ArrayList<AyaTextView> ayaViews = new ArrayList<>();
    ArrayList<TransTextView> transViews = new ArrayList<>();
    ArrayList<ImageView> ayaImages = new ArrayList<>();
    ArrayList<ImageView> transImages = new ArrayList<>();
    ArrayList<Segment> segments = new ArrayList<>();
    /**
     * Number of blocks actually filled; the page-view loops run from 0 to suraCount - 1.
     */
    int suraCount = 0;
    public ArrayList<ArrayList<Aya>> ayaList = new ArrayList<>();
    ArrayList<ArrayList<Line>> transList = new ArrayList<>();
    private ArrayList<SpannableStringBuilder> ayaSpans = new ArrayList<>();
    private ArrayList<SpannableStringBuilder> transSpans = new ArrayList<>();
    /**
     * Counts block rewrites in fixAyaLineBreaks, once per block per pass, and stops the rewrite
     * loop when it reaches 20.
     */
    int fixPassCount = 0;
    /**
     * Keyed by download URL; downloadAudio treats an existing key as a running download and does
     * not start a second one, and e() cancels every entry.
     */
    HashMap<String, AudioDownloadTask> downloadTasks = new HashMap<>();
    float ayaScale = 1.0F;
    float transScale = 1.0F;
    public boolean destroyed = false;
    /**
     * Audio source group for the aya the user asked for: 1 uses the active reciter, 2 uses the
     * translation recording named in the preferences, and 3 uses the entry found for id 201;
     * playAya picks the AudioItem from it.
     */
    int playMode = 1;
    Runnable pendingScroll = new PendingScrollTask(this);
    boolean forceTafsir = false;
    /**
     * Source group for the next prefetched aya; playNext rotates it between groups according to
     * the preferences.
     */
    private int nextPlayMode = 1;
    Runnable autoScrollTask = new AutoScrollTask(this);

    /**
     * Euclidean distance between the first two pointers, with each axis difference truncated to
     * int first; for pointers at (0,0) and (3,4) it returns 5. The event must carry at least two
     * pointers.
     */
    static int pointerDistance(MotionEvent event) {
        int x = (int) (event.getX(0) - event.getX(1));
        int y = (int) (event.getY(0) - event.getY(1));
        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * Keeps the context statically and packs the five values into a Bundle under the keys that the
     * Bundle-taking a method reads back with defaults.
     */
    public static QuranPageFragment newInstance(Context context, int aya,
                                                int page, int sura, boolean showHint,
                                                boolean suraView) {
        QuranPageFragment.appContext = context;
        QuranPageFragment f = new QuranPageFragment();

        Bundle args = new Bundle();
        args.putInt("aya", aya);
        args.putInt("page", page);
        args.putInt("sura", sura);
        args.putBoolean("hint", showHint);
        args.putBoolean("suraView", suraView);
        f.e(args);
        return f;
    }

    /**
     * Reloads the size preference for the chosen pane, applies it with the pane's offset
     * (preference 20 gives 30 for aya text and 26 for translation), and attaches a pinch-zoom
     * touch listener that carries the pane flag and the retry flag; position must index one of the
     * three views.
     */
    private void setTextStyle(final int position, final boolean isAya,
                              final boolean retry) {
        if (isAya) {
            ayaScale = AppPrefs.getAyaTextSize();
            ayaTextSizeLarge = ayaScale + 10.0F;
        } else {
            transScale = AppPrefs.getTransTextSize();
            transTextSizeLarge = transScale + 6.0F;
        }

        ((isAya ? ayaViews : transViews).get(position))
                .setTextSize((isAya) ? ayaTextSizeLarge
                        : transTextSizeLarge);

        ((isAya ? ayaViews : transViews).get(position))
                .setOnTouchListener(new TextPinchZoomListener(this, isAya,
                        retry));
    }

    /**
     * Starts a download of address into path unless the same URL is already being fetched or the
     * device is offline. When suraDownload is true, the progress bar is left alone and the offline
     * check is skipped, which is how playAya's prefetch calls arrive here.
     */
    private void downloadAudio(final String path, final String address,
                               final boolean playOnComplete, final boolean suraDownload,
                               final boolean immediate) {

        // In group 3, the play icon is reset before a foreground download.
        if (!suraDownload && playMode == 3)
            QuranActivity.setPlayIcon(false);

        // A URL already in downloadTasks means a download is running: a foreground call only shows
        // that task's current progress with a bounce effect and returns without starting anything.
        if (downloadTasks.containsKey(address)) {
            if (!suraDownload) {
                final AudioDownloadTask currentDownloadTask = downloadTasks
                        .get(address);
                QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
                QuranActivity.downloadProgress
                        .setProgress(currentDownloadTask.progress);

                // animate progress
                d_2 techniques = c_2
                        .a(com.daimajia.a.a.b_2.Bounce);
                techniques.c = 1500L;
                techniques.a(QuranActivity.downloadProgress);
            }
            return;
        } else {
            // Offline foreground requests show a connection toast, plus a group-specific toast in
            // groups 2 and 3, and then stop.
            if (!AppUtils.isOnline() && !suraDownload) {
                AppUtils.showToast(appContext,
                        "\u062f\u0633\u062a\u06af\u0627\u0647 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0646\u06cc\u0633\u062a!");
                if (playMode == 2)
                    AppUtils.showToast(appContext,
                            "\u062a\u0631\u062c\u0645\u0647 \u06af\u0648\u06cc\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a!");
                if (playMode == 3)
                    AppUtils.showToast(appContext,
                            "\u062a\u0641\u0633\u06cc\u0631 \u06af\u0648\u06cc\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a!");
                return;
            }
        }

        File file = new File(path);
        if (!suraDownload) {
            QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
            QuranActivity.downloadProgress.setProgress(0);
        }

        // Removing any existing file first means a partial earlier download cannot pass playAya's
        // existence and size checks.
        file.delete();

        // The listener receives the same flags, so what happens after completion depends on
        // playOnComplete, suraDownload and immediate.
        AudioDownloadListener listener = new AudioDownloadListener(this, address, playOnComplete, suraDownload,
                immediate);
        downloadTasks.put(address, new AudioDownloadTask().setUrl(address)
                .setPath(path).setListener(listener).start());
    }

    /**
     * Plays a local file for the current aya. When a preceding opening recording is needed, that
     * file plays first and the completion listener gets the flag and the real path so it can
     * follow with the aya. A failure while setting the data source clears highlights and resets
     * the play button.
     */
    private void playFile(final String filePath, boolean suraDownloaded) {
        try {
            if (destroyed)
                return;

            Aya current = ayaList.get(suraPos).get(ayaPos);
            // Same test as in playAya: first aya of a sura other than 1 and 9, and a reciter id
            // other than 1, 6 and 17 and below 100; skipped when suraDownloaded is true.
            boolean bismillah = !suraDownloaded
                    && (current.aya == 1 && current.sura != 9 && current.sura != 1
                    && currentReciterItem.id != 1
                    && currentReciterItem.id != 6
                    && currentReciterItem.id != 17
                    && currentReciterItem.id < 100);

            G.helper.reset();
            if (bismillah)
                G.helper.setDataSource(filePath.substring(0,
                        filePath.length() - 10) + "001001.Bqa");
            else
                G.helper.setDataSource(filePath);

            // Called before playback starts, so the following ayas' audio is checked or fetched
            // while this one plays.
            playNext();

            QuranActivity.showMode(playMode);

            // Only group 3 installs a prepared listener; in the other groups any pending scroll
            // callback is removed and the prepared listener is cleared.
            if (playMode == 3) {
                G.helper
                        .setOnPreparedListener(new MediaPreparedListener(this));
            } else {
                G.handler.removeCallbacks(pendingScroll);
                G.helper
                        .setOnPreparedListener(null);
            }

            QuranActivity
                    .setOnCompletionListener(new MediaCompletionListener(this,
                            bismillah, filePath));

            // For a multi-aya range the label shows first to last aya; with aya 7 and range
            // indexes 4 to 6, the first is 7 - (6 - 4) = 5, so it reads 5 to 7 in local digits.
            String ayas = multiHint ? AppUtils.toLocalDigits(
                    aya - (multiHintTo - multiHintFrom))
                    + " \u062a\u0627 " + AppUtils.toLocalDigits(aya) : AppUtils.toLocalDigits(aya);
            QuranActivity
                    .setAudioPath("\u0633\u0648\u0631\u0647 " + G.suraList.get(sura - 1).name + ", \u0622\u06cc\u0647 "
                            + ayas);

            QuranActivity.startPlayback();

            if (playMode == 3)
                QuranActivity.setPlayIcon(true);

            QuranActivity.playPauseButton
                    .setImageResource(R.drawable.pause_icon);

            QuranActivity.onIdle();

        } catch (IOException e) {
            e.printStackTrace();
            clearHighlights();
            QuranActivity.updatePlayButton();
        }
    }

    /**
     * Opens the translation pane. In portrait the primary size is the aya pane's height; in
     * landscape it is the translation pane's width. With defaultHeight the target is half the free
     * space, stored both under a preference key and through AppPrefs; otherwise the stored size is
     * used. Animated changes run on a new thread with a one-element array seeded from the current
     * size.
     */
    private void showTransPanel(boolean animated, boolean defaultHeight) {
        transHandle.setVisibility(View.VISIBLE);

        if (animated)
            panelAnimating = true;

        if (AppUtils.isPortrait(appContext)) {
            int targetHeight;
            int[] thresholds;

            if (defaultHeight) {
                // For example, a split view 1000 px high with a 40 px handle gives (1000 - 40) / 2
                // = 480.
                targetHeight = (splitView.getHeight() - transHandle
                        .getHeight()) / 2;
                G.prefs.edit()
                        .putInt("transPanelDefHeight", targetHeight)
                        .commit();
                AppPrefs.setTransPanelHeight(targetHeight);
            } else {
                targetHeight = AppPrefs.getTransPanelHeight();
            }

            // The one-element array is handed to the thread task as a mutable value, starting 5 px
            // below the current size in portrait and 5 px above it in landscape.
            thresholds = new int[] { splitView.getPrimaryContentSize() };
            thresholds[0] = thresholds[0] - 5;

            if (animated)
                new Thread(new ScrollRampDownAltTask(this, thresholds,
                        targetHeight)).start();
            else
                splitView.setPrimaryContentSize(targetHeight);
        } else {
            int targetWidth;

            if (defaultHeight) {
                targetWidth = (splitView.getWidth() - transHandle
                        .getWidth()) / 2;
                G.prefs.edit()
                        .putInt("transPanelDefWidth", targetWidth).commit();
                AppPrefs.setTransPanelWidth(targetWidth);
            } else {
                targetWidth = AppPrefs.getTransPanelWidth();
            }

            int[] thresholds = new int[] { splitView.getPrimaryContentSize() };
            thresholds[0] = thresholds[0] + 5;

            if (animated)
                new Thread(new ScrollRampUpTask(this, thresholds,
                        targetWidth)).start();
            else
                splitView.setPrimaryContentSize(targetWidth);
        }
    }

    /**
     * In sura view, scrolls the list only when the current aya or range is not fully inside the
     * visible rows, each edge shrunk by one row so partly visible rows count as off-screen. In
     * page view, a ScrollToVerseTask runs on a new thread.
     */
    private void scrollToCurrent(final boolean p1) {
        if (suraView) {
            int startAya;
            int endAya;

            if (multiHint) {
                startAya = multiHintFrom;
                endAya = multiHintTo;
            } else {
                startAya = endAya = ayaPos;
            }

            int first = suraList.getFirstVisiblePosition() + 1;
            int last = suraList.getLastVisiblePosition() - 1;
            if (first > startAya || endAya > last) {
                // Close targets scroll smoothly, otherwise the list jumps: with the first visible
                // row 10, first becomes 11, and startAya 8 is 3 rows away, so it smooth-scrolls
                // unless p1 forces the jump.
                if (Math.abs(first - startAya) <= 5 && !p1)
                    suraList.smoothScrollToPositionFromTop(startAya, 0);
                else {
                    suraList.setSelection(startAya);
                }
            }
        } else {
            new Thread(new ScrollToVerseTask(this)).start();
        }
    }

    /**
     * Closes the translation pane: in portrait the aya pane takes the full height, and in
     * landscape the primary pane, which holds the translation there, shrinks to 0; animated runs
     * use a thread task seeded from the current size.
     */
    private void hideTransPanel(boolean animated) {
        transHandle.setVisibility(View.GONE);

        if (animated)
            panelAnimating = true;

        if (AppUtils.isPortrait(appContext)) {
            final int targetHeight = splitView.getHeight();
            int[] thresholds = new int[] { splitView.getPrimaryContentSize() };
            thresholds[0] = thresholds[0] + 5;

            if (animated)
                new Thread(new ScrollRampUpAltTask(this,
                        thresholds, targetHeight)).start();
            else
                splitView.setPrimaryContentSize(targetHeight);

        } else {
            int[] thresholds = new int[] { splitView.getPrimaryContentSize() };
            thresholds[0] = thresholds[0] - 5;

            if (animated)
                new Thread(new ScrollRampDownTask(this, thresholds))
                        .start();
            else
                splitView.setPrimaryContentSize(0);
        }
    }

    /**
     * Moves aya end markers that were wrapped to the start of a line back
     * behind a line break, repeating until the layout settles or 20 passes
     * were made.
     */
    final void fixAyaLineBreaks() {
        // Runs only in page view. Each pass rebuilds every block's text from its laid-out lines,
        // so wraps must already be measured when this is called.
        while (!suraView) {
            boolean settled = true;
            for (int s = 0; s < suraCount; s++) {
                Layout layout = ayaViews.get(s).getLayout();
                String text = ayaViews.get(s).getText().toString();
                List<String> lines = new ArrayList<>();
                // Splits the view's text into its displayed lines using the Layout start and end
                // offsets of each line.
                for (int line = 0; line < ayaViews.get(s).getLineCount(); line++) {
                    lines.add(text.substring(layout.getLineStart(line), layout.getLineEnd(line)));
                }
                int size = ayaList.get(s).size();
                for (int a = 0; a < size; a++) {
                    // A result of -1 means no line was found with the closing marker character;
                    // any hit marks the pass as unsettled.
                    int lineIndex = QuranLookup.findLineWith(lines, "\ufd3f");
                    if (lineIndex != -1 && lines.size() != 0) {
                        settled = false;
                        String lineText = lines.get(lineIndex);
                        lines.remove(lineIndex);
                        // Replaces the found line's last character with a line break, a space and
                        // the closing marker character.
                        lines.add(lineIndex, lineText.substring(0, lineText.length() - 1) + "\n \ufd3f");
                        int ayaNumber;
                        if (lineIndex + 1 < lines.size()) {
                            try {
                                String nextLine = lines.get(lineIndex + 1);
                                // The aya number is the text of the following line up to the
                                // opening marker character; if it does not parse, that candidate
                                // is skipped.
                                ayaNumber = Integer.parseInt(nextLine.substring(0, nextLine.indexOf("\ufd3e")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                        } else {
                            ayaNumber = 0;
                        }
                        int ayaIndex = QuranLookup.findAyaPosition(ayaList, ayaNumber, s);
                        if (ayaIndex != -1) {
                            try {
                                String ayaText = ayaList.get(s).get(ayaIndex).text;
                                // length of the trailing aya marker
                                int markLength = 4;
                                if (ayaText.endsWith("\n")) {
                                    markLength = 5;
                                }
                                if (ayaNumber >= 10 && ayaNumber <= 99) {
                                    markLength++;
                                } else if (ayaNumber >= 100) {
                                    markLength += 2;
                                }
                                // Splices the break in at the marker's first character: for text
                                // of length 100 with markLength 7, characters 0 to 92 are kept,
                                // the break, space and closing character follow, then characters
                                // 94 to 99.
                                ayaList.get(s).get(ayaIndex).text = ayaText.substring(0, ayaText.length() - markLength) + "\n \ufd3f"
                                        + ayaText.substring(ayaText.length() - markLength + 1, ayaText.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    Aya lastAya = ayaList.get(s).get(size - 1);
                    int lastLine = lines.size() - 1;
                    String lastText = lines.get(lastLine);
                    String ayaText = lastAya.text;
                    // the last line holds only the final aya marker
                    if (lastText.startsWith(" \ufd3f") && lastText.endsWith("\ufd3e ") && lastText.length() <= 7) {
                        int number = lastAya.aya;
                        String marker = "\ufd3e" + AppUtils.toLocalDigits(number) + "\ufd3f";
                        int markLength = number < 10 ? 5 : number >= 10 && number <= 99 ? 6 : number >= 100 ? 7 : 4;
                        ayaList.get(s).get(size - 1).text = ayaText.substring(0, ayaText.length() - markLength) + marker;
                        lines.remove(lastLine);
                        lines.add(lastLine, marker);
                    }
                } catch (Exception e) {
                    // layout not ready or page empty; keep the text as it is
                }
                // Joins the lines back and sets them as plain text so the next pass measures the
                // new wraps; populateAyaViews later rebuilds the spans from ayaList.
                Iterator<String> iterator = lines.iterator();
                String joined = "";
                while (iterator.hasNext()) {
                    joined = joined + iterator.next();
                }
                ayaViews.get(s).setText(joined);
                fixPassCount++;
            }
            // Settled means no block had a marker line in this pass, and only then are the views
            // rebuilt early.
            if (settled) {
                populateAyaViews(true);
                return;
            }
            // The counter rises once per block, so with three blocks the limit is reached after 7
            // passes (21 rewrites), and with one block after 20.
            if (fixPassCount >= 20) {
                populateAyaViews(true);
                return;
            }
        }
        // In sura view the loop never runs, and this call only hides the loading view.
        populateAyaViews(true);
    }

    private String nextPlayPosition() {

        highlightAya++;
        String highlight;

        if (highlightAya == ayaList.get(highlightSura).size()) {
            highlight = "-1@@-1";
        } else if (highlightAya >= ayaPos + 4) // look ahead at most 4 ayas
        {
            highlight = "-1@@-1";

        } else {
            if (highlightSura >= suraCount) {
                highlight = "-1@@-1";
            } else {
                highlight = highlightSura + "@@" + highlightAya;
            }
        }

        return highlight;
    }

    /**
     * Prefetches the next aya's audio through playAya with playCall set; that call in turn runs
     * playNext when the file already exists, so the chain walks ahead until nextPlayPosition stops
     * it. It does nothing when autoPlay is off or the fragment is destroyed.
     */
    final void playNext() {

        try {
            if (!autoPlay || destroyed)
            {
                return;
            }

            // When the preferences now select a different group, nextPlayMode switches and control
            // falls through to the end, fetching the same highlighted aya in the new group instead
            // of advancing.
            if (nextPlayMode == 1)
                if (AppPrefs.isPlayModeGroup2()) {
                    nextPlayMode = 2;
                } else {
                    if (AppPrefs.isPlayModeGroup3()) {
                        nextPlayMode = 3;
                    } else {
                        // Callers split the "@@" string; "-1" in either part ends the prefetch
                        // chain.
                        String position = nextPlayPosition();
                        int pos = Integer.parseInt(position.split("@@")[0]);
                        int aya = Integer.parseInt(position.split("@@")[1]);

                        if (pos != -1 && aya != -1) {
                            Aya next = ayaList.get(pos).get(aya);

                            playAya(next, aya, pos, true, false, false);
                        }
                        return;
                    }
                }
            else if (nextPlayMode == 2)
                if (AppPrefs.isPlayModeGroup3()) {
                    nextPlayMode = 3;
                } else {
                    if (AppPrefs.isPlayModeGroup1()) {
                        nextPlayMode = 1;
                    }

                    String position = nextPlayPosition();
                    int pos = Integer.parseInt(position.split("@@")[0]);
                    int aya = Integer.parseInt(position.split("@@")[1]);

                    if (pos != -1 && aya != -1) {
                        Aya next = ayaList.get(pos).get(aya);
                        playAya(next, aya, pos, true, false, false);
                    }

                    return;
                }
            else if (nextPlayMode == 3) {
                // Group 3 always advances, after possibly switching to group 1 or 2.
                if (AppPrefs.isPlayModeGroup1())
                    nextPlayMode = 1;
                else if (AppPrefs.isPlayModeGroup2())
                    nextPlayMode = 2;

                String position = nextPlayPosition();
                int pos = Integer.parseInt(position.split("@@")[0]);
                int aya = Integer.parseInt(position.split("@@")[1]);

                if (pos != -1 && aya != -1) {
                    Aya next = ayaList.get(pos).get(aya);
                    playAya(next, aya, pos, true, false, false);
                }

                return;
            }

            // Reached after a group switch, or when nextPlayMode holds a value other than 1, 2 or
            // 3: refetches the cursor's own aya.
            Aya next = ayaList.get(highlightSura)
                    .get(highlightAya);
            playAya(next, highlightAya, highlightSura, true, false, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * In sura view the adapter redraws rows itself. Otherwise the shared highlight span covers
     * from the start of the first aya to the end of the last aya in the range, using offsets
     * recorded by the populate methods; a range of positions 2 to 4 spans all three ayas. The text
     * is then set again to redraw.
     */
    final void highlightCurrent() {
        if (suraView) {
            suraAdapter.refresh();
            return;
        }

        int ayaStart;
        int ayaEnd;
        int transStart;
        int transEnd;

        if (multiHint) {
            ayaStart = ayaList.get(suraPos).get(multiHintFrom).start;
            ayaEnd = ayaList.get(suraPos).get(multiHintTo).end;
            transStart = transList.get(suraPos).get(multiHintFrom).start;
            transEnd = transList.get(suraPos).get(multiHintTo).end;
        } else {
            ayaStart = ayaList.get(suraPos).get(ayaPos).start;
            ayaEnd = ayaList.get(suraPos).get(ayaPos).end;
            transStart = transList.get(suraPos).get(ayaPos).start;
            transEnd = transList.get(suraPos).get(ayaPos).end;
        }

        try {
            ayaSpans.get(suraPos)
                    .setSpan(ayaHighlightSpan, ayaStart, ayaEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ayaViews.get(suraPos).setText(ayaSpans.get(suraPos),
                    TextView.BufferType.SPANNABLE);

            transSpans.get(suraPos)
                    .setSpan(transHighlightSpan, transStart, transEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            transViews.get(suraPos).setText(transSpans.get(suraPos),
                    TextView.BufferType.SPANNABLE);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * @param animated
     *            Animated if possible.
     * @param forceOp 1 to show, 2 to hide, any other value to toggle
     * @return 1 if shown, 2 if hidden by a toggle, 0 otherwise
     */
    public final int togglePanel(boolean animated, final int forceOp) {
        // In sura view the hint flag is flipped on the activity and the list fades out, returning
        // 0. Nothing happens while panelAnimating is set. Forced operations leave the stored
        // transShow preference unchanged and return 0.
        int op = 0;
        if (suraView) {
            QuranActivity.showHints = !QuranActivity.showHints;
            final Animation anim = AnimationUtils.loadAnimation(appContext,
                    R.anim.fade_out);
            anim.setAnimationListener(new FadeInAnimationListener(this));
            suraList.startAnimation(anim);
        } else {
            if (!panelAnimating) {
                if (forceOp == 1 || forceOp == 2) {
                    if (forceOp == 1) {
                        showTransPanel(animated, true);
                    } else {
                        hideTransPanel(animated);
                    }
                } else {
                    if (AppUtils.isPortrait(appContext)) {
                        // In portrait the pane is closed when the primary aya pane fills
                        // everything above the handle.
                        if (splitView.getPrimaryContentSize() >= splitView
                                .getHeight() - transHandle.getHeight()) {
                            showTransPanel(animated, true);
                            AppPrefs.setTransShow(true);
                            op = 1;
                        } else {
                            hideTransPanel(animated);
                            AppPrefs.setTransShow(false);
                            op = 2;
                        }
                    } else {
                        // In landscape the primary pane holds the translation, so a size of 10 px
                        // or less counts as closed.
                        if (splitView.getPrimaryContentSize() <= 10) {
                            showTransPanel(animated, true);
                            AppPrefs.setTransShow(true);
                            op = 1;
                        } else {
                            hideTransPanel(animated);
                            AppPrefs.setTransShow(false);
                            op = 2;
                        }
                    }
                }
            }
        }

        return op;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.quran_pager_fragment,
                container, false);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutChangeListener(this));

        ayaViews.clear();
        ayaViews.add((AyaTextView) rootView.findViewById(R.id.txtQuranAya1));
        ayaViews.add((AyaTextView) rootView.findViewById(R.id.txtQuranAya2));
        ayaViews.add((AyaTextView) rootView.findViewById(R.id.txtQuranAya3));

        loadingRoot = (ViewGroup) rootView.findViewById(R.id.rootQuranLoading);

        transViews.clear();
        transViews.add((TransTextView) rootView.findViewById(R.id.txtQuranTrans1));
        transViews.add((TransTextView) rootView.findViewById(R.id.txtQuranTrans2));
        transViews.add((TransTextView) rootView.findViewById(R.id.txtQuranTrans3));

        ayaImages.clear();
        ayaImages.add((ImageView) rootView.findViewById(R.id.imgQuranAya1));
        ayaImages.add((ImageView) rootView.findViewById(R.id.imgQuranAya2));
        ayaImages.add((ImageView) rootView.findViewById(R.id.imgQuranAya3));

        transImages.clear();
        transImages.add((ImageView) rootView.findViewById(R.id.imgQuranTrans1));
        transImages.add((ImageView) rootView.findViewById(R.id.imgQuranTrans2));
        transImages.add((ImageView) rootView.findViewById(R.id.imgQuranTrans3));

        splitView = (SplitView) rootView.findViewById(R.id.quranSpliter);

        transHandle = (ImageView) rootView.findViewById(R.id.transHandle);

        // Landscape uses the horizontal handle image.
        if (!AppUtils.isPortrait(appContext)) {
            transHandle
                    .setImageResource(R.drawable.split_ho);
        }

        ayaList.add(new ArrayList<Aya>());
        transList.add(new ArrayList<Line>());

        if (!suraView) {
            ayaList.add(new ArrayList<Aya>());
            ayaList.add(new ArrayList<Aya>());

            transList.add(new ArrayList<Line>());
            transList.add(new ArrayList<Line>());

            ayaSpans.add(new SpannableStringBuilder());
            ayaSpans.add(new SpannableStringBuilder());
            ayaSpans.add(new SpannableStringBuilder());

            transSpans.add(new SpannableStringBuilder());
            transSpans.add(new SpannableStringBuilder());
            transSpans.add(new SpannableStringBuilder());
        }

        ayaScroll = (QuranScrollView) rootView.findViewById(R.id.scrollAya);
        transScroll = (QuranScrollView) rootView
                .findViewById(R.id.scrollTranslate);
        suraList = (ListView) rootView.findViewById(R.id.lsvQuranPage);

        // Posting defers loading until after the view is returned and attached.
        new Handler().post(new PageLoadTask(this));

        if (AppPrefs.isPlayModeGroup1()) {
            playMode = 1;
            nextPlayMode = 1;
        } else if (AppPrefs.isPlayModeGroup2()) {
            playMode = 2;
            nextPlayMode = 2;
        } else if (AppPrefs.isPlayModeGroup3()) {
            playMode = 3;
            nextPlayMode = 3;
        }

        suraList.setOnItemClickListener(new VerseItemClickListener(this));

        suraList.setOnItemLongClickListener(new VerseItemLongClickListener(this));

        suraList.setOnScrollListener(new VerseScrollListener(this));

        return rootView;
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        page = r.getInt("page", 1);
        sura = r.getInt("sura", 1);
        aya = r.getInt("aya", 1);

        showHint = r.getBoolean("hint", true);
        suraView = r.getBoolean("suraView", true);

        // Clearing the flag lets playback run again on an instance that went through e().
        destroyed = false;

        // The highlight spans are created here, before any text is built, so highlightCurrent and
        // clearHighlights always refer to these instances.
        ayaHighlightSpan = new ForegroundColorSpan(AppPrefs.getAyaActiveTextColor());
        transHighlightSpan = new ForegroundColorSpan(AppPrefs.getTransActiveTextColor());

        autoPlay = AppPrefs.isAutoDownload();
    }

    /**
     * Handles two kinds of call. With playCall false it is a user or advance request that moves
     * the current position, highlights, scrolls and plays or downloads. With playCall true it is a
     * prefetch from playNext that only moves the highlight cursor and makes sure the file exists.
     * forceDownload hands existing or new files to the downloader instead of playing them.
     */
    public final void playAya(Aya item, int aya, int pos, boolean playCall, boolean forcePlay, boolean forceDownload) {
        if (!playCall) {
            showHint = true;
            highlightSura = pos;
            highlightAya = aya;
        }

        if (!playCall)
            QuranActivity.listener.onAyaChanged(appContext, item.page, item.sura, item.hizb);

        // A prefetch for a different aya than the cursor re-reads the source group for later
        // prefetches.
        if (playCall) {
            // another aya was requested while playing
            if (highlightAya != aya || highlightSura != pos) {
                nextPlayMode = AudioSource.currentPlayGroup();
            }
        } else if (!forcePlay && (ayaPos != aya || suraPos != pos)) {
            pendingSeekValue = 1;
            multiHintFrom = multiHintTo = item.aya - 1;

            playMode = AudioSource.currentPlayGroup();
        }

        AudioItem selected;

        // Group 2 takes the first audio entry whose name equals the chosen translation, or entry 0
        // if none matches; group 3 uses the entry found for 201; any other value uses the active
        // reciter.
        switch (playCall ? nextPlayMode : playMode) {
            case 2: {
                ArrayList<AudioItem> audioList = G.audioList;
                String selectedTranslation = AppPrefs.getTransTypeName();
                int translationIndex = 0;

                for (int i = 0; i < G.audioList.size(); i++)
                    if (G.audioList.get(i).name
                            .equals(selectedTranslation)) {
                        translationIndex = i;
                        break;
                    }

                selected = audioList.get(translationIndex);
                break;
            }

            case 3: {
                selected = G.audioList.get(QuranLookup.findAudioIndex(201));
                break;
            }

            default: {
                selected = G.audioList.get(QuranLookup
                        .findAudioIndex(AppPrefs.getActiveQari()));
                break;
            }
        }

        currentReciterItem = selected;

        boolean useTafsirAudio;

        // a tafsir recording can cover several ayas
        if ((playCall ? nextPlayMode : playMode) == 3 && item.tafsirAudio.contains("-"))
        {
            String audioName = item.tafsirAudio;

            Cursor c = G.database
                    .rawQuery(
                            "SELECT \"index\" FROM arabic_text WHERE t_audio=?",
                            new String[] { audioName });

            c.moveToFirst();
            int first = c.getInt(0);
            c.moveToLast();
            int last = c.getInt(0);
            c.close();

            int[] range = { first, last };

            // Preference value 21 forces the tafsir to play directly.
            if (AppPrefs.getPlayMode() == 21)
                forceTafsir = true;

            if (!playCall) {
                suraPos = pos;

                // The database indexes are converted to positions inside the current block.
                multiHintFrom = QuranLookup.findAyaByIndex(ayaList.get(suraPos),
                        range[0]);
                multiHintTo = QuranLookup.findAyaByIndex(ayaList.get(suraPos),
                        range[1]);

                if (!forceTafsir) {
                    multiHint = true;

                    // Range not finished yet: it stays highlighted, and in groups 1 or 2 playback
                    // switches group and advances so the remaining ayas are recited first.
                    if (range[1] > item.index) // range ends after this aya
                    {
                        multiHintTo = aya + 1;

                        if (AppPrefs.isPlayModeGroup1()) {
                            playMode = 1;
                            playNextAya(false);
                            return;
                        }
                        if (AppPrefs.isPlayModeGroup2()) {
                            playMode = 2;
                            playNextAya(false);
                        }
                        return;
                    }

                    if (range[1] == item.index) // range ends at this aya
                    {
                        // Range ends here: aya and ayaPos move back by the range length, and
                        // playNextAya steps forward one, landing on the range's first aya; for
                        // three ayas with ayaPos 12, that gives 9 and then 10. forceTafsir makes
                        // that call take the direct tafsir path.
                        int lineCount = range[1] - range[0] + 1;

                        this.aya -= lineCount;
                        ayaPos -= lineCount;

                        forceTafsir = true;
                        playNextAya(false);
                    }
                    return;
                }

                // Direct tafsir play highlights the whole range and sets ayaPos to its last aya,
                // so the next advance continues after the range.
                forceTafsir = false;

                multiHint = true;
                ayaPos = multiHintTo;
                Aya lastAya = ayaList.get(suraPos).get(ayaPos);
                this.aya = lastAya.aya;

                highlightCurrent();

                useTafsirAudio = true;
                item = lastAya;
            } else {
                playInFull = true;
                useTafsirAudio = true;
            }
        } else if (!playCall) {
            multiHint = false;
            useTafsirAudio = false;
        } else {
            playInFull = false;
            useTafsirAudio = false;
        }

        // Prefetch calls only move the cursor; user requests update position, clear and redraw the
        // highlight, and scroll to it.
        if (playCall) {
            highlightAya = aya;
            highlightSura = pos;
        } else {
            QuranActivity.aya = item.aya;

            if (!multiHint)
                ayaPos = aya;

            suraPos = pos;

            clearHighlights();
            highlightCurrent();
            scrollToCurrent(false);
        }

        AudioItem reciter = currentReciterItem;
        String fileName = (useTafsirAudio ? item.tafsirAudio : item.audioName);
        // Local path is audioDir, reciter id and name, a slash, the recording name and .Bqa;
        // directories are created as needed.
        String targetDir = G.audioDir + reciter.id
                + reciter.name + "/";
        new File(targetDir).mkdirs();
        String filePath = targetDir + fileName + ".Bqa";

        AudioItem reciter2 = currentReciterItem;
        String fileName2 = (useTafsirAudio ? item.tafsirAudio : item.audioName);
        String audioFolder = AudioSource.folderFor(reciter2);
        // Remote URL is the reciter's base URL from buildAudioUrl, then the recording name with
        // .mp3.
        String audioURL = AppPrefs.buildAudioUrl(reciter2.id,
                audioFolder)
                + "/" + fileName2
                + ".mp3";

        // Only user requests update the public position fields and audioPath.
        if (!playCall) {
            this.audioPath = audioURL;
            this.aya = item.aya;
            sura = item.sura;
            page = item.page;
            juz = item.juz;
        }

        File file = new File(filePath);

        int qari = currentReciterItem.id;
        String subFolder = AudioSource.folderFor(currentReciterItem);

        // When this holds, the opening recording 001001 must be on disk before the aya itself is
        // played.
        boolean isBismillah = (item.aya == 1 && item.sura != 9 && item.sura != 1
                && currentReciterItem.id != 1
                && currentReciterItem.id != 6
                && currentReciterItem.id != 17
                && currentReciterItem.id < 100);

        // download bismillah first
        boolean download = false;

        // If the opening file exists, the aya file counts as present at any non-zero size;
        // otherwise the opening file is downloaded first. The download flag then skips the
        // plain-aya branch.
        if (isBismillah) {
            String bismillahFilePath = filePath.substring(0,
                    filePath.length() - 10) + "001001.Bqa";
            if (new File(bismillahFilePath).exists()) {
                file = new File(filePath);

                if (file.exists() && file.length() > 0) {
                    if (!playCall) {
                        if (forceDownload) {
                            downloader.start("download", filePath);
                        } else
                            playFile(filePath, false);

                        QuranActivity.downloadProgress
                                .setVisibility(View.INVISIBLE);
                    } else
                        playNext();
                } else {
                    downloadAudio(filePath, audioURL, true, playCall,
                            forceDownload);
                }
            } else {
                String bismillahURL = AppPrefs.buildAudioUrl(qari,
                        subFolder)
                        + "/" + "001001.mp3";
                downloadAudio(bismillahFilePath, bismillahURL, true,
                        playCall, forceDownload);
            }

            download = true;
        }

        // download aya file
        if (!download) {
            // Without the opening recording, a file of 1024 bytes or less is treated as missing
            // and fetched again; downloadAudio deletes it first.
            if (file.exists() && file.length() > 1024) {
                if (!playCall) {
                    if (forceDownload) {
                        downloader.start("exists", filePath);
                    } else
                        playFile(filePath, false);

                    QuranActivity.downloadProgress
                            .setVisibility(View.INVISIBLE);
                } else
                    playNext();
            } else {
                downloadAudio(filePath, audioURL, false, playCall,
                        forceDownload);
            }
        }
    }

    /**
     * Re-reads the source group from the preferences, then starts at the page's first or last aya
     * when asked. Otherwise it resumes, pauses or starts the current aya depending on the player
     * state. If the current position fails, it falls back to the first aya.
     */
    public final void togglePlayback(boolean firstAya, boolean lastAya,
                              boolean forceDownload) {
        if (AppPrefs.isPlayModeGroup1()) {
            playMode = 1;
            nextPlayMode = 1;
        } else if (AppPrefs.isPlayModeGroup2()) {
            playMode = 2;
            nextPlayMode = 2;
        } else if (AppPrefs.isPlayModeGroup3()) {
            playMode = 3;
            nextPlayMode = 3;
        }

        if (firstAya) {
            Aya first = ayaList.get(0).get(0);
            playAya(first, 0, 0, false, false, false);
            return;
        }

        if (lastAya) {
            // Last aya of the last block: with suraCount 2 and a second block of 7 ayas, this
            // plays position 6 of block 1.
            int ayaCount = ayaList.get(suraCount - 1).size() - 1;
            Aya last = ayaList.get(suraCount - 1).get(ayaCount);
            playAya(last, ayaCount, suraCount - 1, false, false, false);
            return;
        }

        if (QuranActivity.isAudioReady()) {
            QuranActivity.resumePlayback();
            QuranActivity.onIdle();
        } else if (G.helper.isPlaying()) {
            QuranActivity.pausePlayback();
            QuranActivity.onIdle();
        } else {
            try {
                playAya(ayaList.get(suraPos).get(ayaPos), ayaPos, suraPos, false, false, forceDownload);
                QuranActivity.onIdle();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Aya first = ayaList.get(0).get(0);
                    playAya(first, 0, 0, false, false, forceDownload);
                    QuranActivity.onIdle();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Restarts a ranged repeat at periodPlay.fromIndex and counts one more repeat. If that aya is
     * on this page, the position is set and the current page restarts playback; otherwise the
     * pager is moved to the page holding it, and ResumeTask runs one second later.
     */
    public final void playNextSura() {
        int fromIndex = QuranActivity.periodPlay.fromIndex;
        boolean found = false;

        for (int s = 0; s < suraCount; s++) {
            int index = 0;
            for (Aya entry : ayaList.get(s)) {
                if (entry.index == fromIndex) {
                    found = true;
                    suraPos = s;
                    ayaPos = index;

                    break;
                }
                index++;
            }
            if (found) {
                break;
            }
        }

        QuranActivity.periodPlay.currentRepeat++;

        if (found) {
            G.helper.stop();

            QuranPageFragment fragment = QuranActivity
                    .getCurrentPage();
            if (fragment != null)
                fragment.togglePlayback(false, false, false);
            QuranActivity.updatePlayButton();
        } else {
            QuranActivity.aya = QuranActivity.periodPlay.ayaNumber;
            QuranActivity.sura = QuranActivity.periodPlay.suraNumber;
            QuranActivity.isActive = true;

            int position = 0;

            // pages are ordered right to left
            if (suraView) {
                // For example, with 604 pages, page 1 maps to pager position 603.
                position = QuranActivity.pageList.size() - 1 - (QuranActivity.periodPlay.suraNumber - 1);
            } else
                position = QuranActivity.pageList.size() - 1 - (QuranActivity.periodPlay.pageNumber - 1);

            // Each remove-then-add pair replaces the entry at that pager position with the new
            // value.
            QuranActivity.selectionFlags.remove(position);
            QuranActivity.selectionFlags.add(position, true);

            QuranActivity.pageNumbers.remove(position);
            QuranActivity.pageNumbers.add(position, QuranActivity.aya);

            QuranActivity.juzNumbers.remove(position);
            QuranActivity.juzNumbers.add(position, QuranActivity.sura);

            int diff = QuranActivity.pager.getCurrentItem() - position;
            boolean adjacent = Math.abs(diff) == 1;

            // A neighbouring target is first reached by stepping the pager one item toward it,
            // after stopping playback.
            if (adjacent) {
                try {
                    G.helper.stop();

                    int delta = (diff < 0) ? -1 : 1;
                    QuranActivity.pager.setCurrentItem(QuranActivity.pager.getCurrentItem() + delta);

                } catch (Exception x) {
                    x.printStackTrace();
                }
            }

            QuranActivity.pager.setCurrentItem(position);

            G.handler.postDelayed(new ResumeTask(this),
                    1000);
        }
    }

    /**
     * Advances playback to the next aya, ending or repeating a ranged play when its last index is
     * reached. A changePage call ends ranged play. It moves on only when the activity reports no
     * ready audio, wrapping into the next block and reporting the end when the last block is
     * passed.
     */
    public final void playNextAya(boolean changePage) {
        try {
            if (QuranActivity.periodPlay.active) {
                if (changePage)
                    QuranActivity.periodPlay.active = false;
                else {
                    int nowIndex = ayaList.get(suraPos).get(ayaPos).index;

                    if (nowIndex >= QuranActivity.periodPlay.toIndex) {
                        // Repeat values of 6 or more restart every time with the count reset to 1.
                        // Values from 2 to 5 restart while currentRepeat is below repeat; repeat 3
                        // starting from 1 restarts twice, then stops.
                        if (QuranActivity.periodPlay.repeat > 1) {
                            if (QuranActivity.periodPlay.repeat >= 6) {
                                QuranActivity.periodPlay.currentRepeat = 1;
                                playNextSura();
                                return;
                            } else {
                                if (QuranActivity.periodPlay.currentRepeat < QuranActivity.periodPlay.repeat) {
                                    // continue
                                    playNextSura();
                                    return;
                                }
                                // else done
                            }
                        }

                        clearHighlights();
                        QuranActivity.animateReplyButtons();
                        QuranActivity.updatePlayButton();
                        return;
                    }
                }
            }

            if (destroyed)
                return;

            boolean audioReady = QuranActivity
                    .isAudioReady();

            if (!audioReady) {
                pendingSeekValue = 1;
                QuranActivity
                        .onIdle();

                aya++;
                ayaPos++;

                // Past a block's last aya, playback moves to position 0 and aya 1 of the next
                // block, and sura advances with it.
                if (ayaPos == ayaList.get(suraPos).size()) {
                    ayaPos = 0;
                    aya = 1;
                    suraPos++;

                    sura++;
                }

                if (suraPos == suraCount) {
                    clearHighlights();
                    QuranActivity.listener.onPlaybackFinished();
                } else
                    playAya(ayaList.get(suraPos).get(ayaPos), ayaPos, suraPos, false, false, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds each block's spannable aya text from ayaList, recording each aya's start and end
     * offsets and attaching a touch span per aya. For example, texts of 40 and 30 characters get
     * ranges 0–40 and 40–70. In page view the resize task is posted afterwards; the loading view
     * is hidden in both modes.
     */
    final void populateAyaViews(boolean resize) {
        if (!suraView) {
            for (int s = 0; s < suraCount; s++) {
                ayaViews.get(s).setVisibility(View.VISIBLE);
                ayaSpans.get(s).clear();
                setTextStyle(s, true, true);
            }

            for (int s = 0; s < suraCount; s++) {
                int index = 0;
                for (Aya entry : ayaList.get(s)) {

                    // markers are appended only on the first build
                    String arabicText = !resize ? entry.text
                            + AppUtils.ayaMarker(true, true, entry.aya) : entry.text;

                    ayaSpans.get(s).append(arabicText);

                    ayaList.get(s).get(index).text = arabicText;
                    // These offsets are what highlightCurrent and the touch spans rely on, so any
                    // edit to the text must be followed by a rebuild.
                    ayaList.get(s).get(index).start = ayaSpans.get(s).length()
                            - arabicText.length();
                    ayaList.get(s).get(index).end = ayaSpans.get(s)
                            .length();

                    int start = ayaList.get(s).get(index).start;
                    int end = ayaList.get(s).get(index).end;
                    Aya aya2 = ayaList.get(s).get(index);
                    ayaSpans.get(s).setSpan(new VerseTouchListener(this, aya2, index, s), start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }

                ayaViews.get(s).setText(ayaSpans.get(s), TextView.BufferType.SPANNABLE);
                ayaViews.get(s).setTextColor(AppPrefs.getAyaTextColor());
                ayaViews.get(s).setMovementMethod(new ClickableMovement());
                ayaViews.get(s).setHighlightColor(Color.TRANSPARENT);
            }

            G.handler.post(new ResizeTextTask(this, resize));
        }

        loadingRoot.setVisibility(View.GONE);
    }

    @Override
    public final void e() {
        super.e();

        for (Map.Entry<String, AudioDownloadTask> entry : downloadTasks
                .entrySet()) {
            entry.getValue().cancel();
        }

        playingPath = "";
        destroyed = true;

        playbackPending = false;
        translationPending = false;
        layoutMeasured = false;
    }

    /**
     * Applies the stored transShow preference (default true) without animation, then sets the
     * stored height or width explicitly. When animate is set and the landscape pane is collapsed,
     * it also records each block's current line counts.
     */
    public final void updateTransPanel(boolean animate) {
        if (G.prefs.getBoolean("transShow",
                true)) {
            showTransPanel(false, false);

            if (AppUtils.isPortrait(appContext))
                splitView.setPrimaryContentSize(AppPrefs
                        .getTransPanelHeight());
            else
                splitView.setPrimaryContentSize(AppPrefs
                        .getTransPanelWidth());

            transHandle.setVisibility(View.VISIBLE);
        } else {
            hideTransPanel(false);
            transHandle.setVisibility(View.GONE);
        }

        if (!AppUtils.isPortrait(appContext)
                && splitView.getPrimaryContentSize() <= 10 && animate) {
            ayaLineCounts.clear();
            transLineCounts.clear();

            for (int s = 0; s < suraCount; s++) {
                ayaLineCounts.put(s, ayaViews.get(s).getLineCount());
                transLineCounts.put(s, transViews.get(s).getLineCount());
            }
        }
    }

    /**
     * Builds translation spans like populateAyaViews, but always appends the marker, adds a line
     * break after the first line of sura 1, and attaches a repeat touch span per line. In sura
     * view it hides the split view, shows the list with an adapter over block 0, and jumps to the
     * current aya.
     */
    final void populateTransViews() {
        String transText = "";

        if (!suraView) {
            for (int s = 0; s < suraCount; s++) {
                transViews.get(s).setVisibility(View.VISIBLE);
                transSpans.get(s).clear();
                setTextStyle(s, false, true);
            }

            for (int s = 0; s < suraCount; s++) {
                int index = 0;

                for (Line line : transList.get(s)) {
                    transText = line.text
                            + AppUtils.ayaMarker(true, false, line.aya);

                    if (line.sura == 1 && line.aya == 1)
                        transText += "\n";

                    transSpans.get(s).append(transText);
                    transList.get(s).get(index).text = transText;
                    transList.get(s).get(index).start = transSpans.get(s)
                            .length()
                            - transText.length();
                    transList.get(s).get(index).end = transSpans.get(s)
                            .length();

                    int start = transList.get(s).get(index).start;
                    int end = transList.get(s).get(index).end;

                    transSpans.get(s).setSpan(
                            new VerseTouchRepeatListener(this, s, index), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }

                transViews.get(s).setText(transSpans.get(s), TextView.BufferType.SPANNABLE);
                transViews.get(s).setTextColor(AppPrefs.getTransTextColor());
                transViews.get(s).setMovementMethod(new ClickableMovement());
                transViews.get(s).setHighlightColor(Color.TRANSPARENT);

                // Runs once per block inside the loop, so the panel state is reapplied for each
                // one.
                updateTransPanel(false);
            }
        } else {
            splitView.setVisibility(View.GONE);
            suraList.setVisibility(View.VISIBLE);

            suraAdapter = new QuranPageAdapter(appContext, ayaList.get(0),
                    transList.get(0), this);
            suraList.setAdapter(suraAdapter);

            scrollToCurrent(true);

        }
    }

    /**
     * Removes the shared highlight spans from every block and resets the text to redraw; sura view
     * needs nothing here.
     */
    public final void clearHighlights() {
        if (!suraView) {
            for (int s = 0; s < suraCount; s++) {
                ayaSpans.get(s).removeSpan(ayaHighlightSpan);
                ayaViews.get(s).setText(ayaSpans.get(s));
                transSpans.get(s).removeSpan(transHighlightSpan);
                transViews.get(s).setText(transSpans.get(s));
            }
        }
    }

    /**
     * In sura view, reattaching the same adapter rebinds every row with the new fonts while
     * keeping the first visible position. In page view, sizes are reapplied with retry off and
     * both typefaces are reloaded from the preferences.
     */
    public final void applyFonts() {
        if (suraView) {
            int position = suraList.getFirstVisiblePosition();
            suraList.setAdapter(null);
            suraList.setAdapter(suraAdapter);
            suraList.setSelection(position);
        } else {
            for (int s = 0; s < suraCount; s++) {
                setTextStyle(s, true, false);
                setTextStyle(s, false, false);

                ayaViews.get(s).setTypeface(G.loadFont(appContext, AppPrefs
                        .getAyaFontName()));
                transViews.get(s).setTypeface(G.loadFont(appContext, AppPrefs
                        .getTransFontName()));
            }
        }

    }
}
