/*
 * Search screen whose public fields hold the state shared by the listener and runnable classes.
 * onCreate wires the views and listeners, and LayoutReadyListener finishes sizing and creates the
 * adapter after the first layout. QueryTextWatcher, the option toggles and ResultsScrollListener
 * set queries and pageIndex and call restartSearch. restartSearch runs SearchTask on a fresh
 * thread. SearchTask fills results and posts SearchTaskDoneRunnable, which in turn posts
 * UpdateResultsRunnable to refresh the list on the handler.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.SearchResultAdapter;
import ir.garvalix.bayan.models.SearchItem;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {
    public int suraNumber;
    /**
     * Rows per page; SearchTask uses it as the LIMIT size and compares the added count with it to
     * set endReached.
     */
    public final int pageSize = 20;
    public EditText searchInput;
    public ArrayList<SearchItem> results = new ArrayList<>();
    public ArrayList<String> queries = new ArrayList<>();
    /**
     * When true, text and translation are both always matched, within sura suraNumber (see
     * SearchTask).
     */
    public boolean suraFiltered = false;
    public ProgressBar footerProgress;
    public AutoResizeTextView footerText;
    public boolean searching;
    /**
     * Zero-based page: SearchTask clears results when it is 0 and skips pageIndex * pageSize rows.
     */
    public int pageIndex;
    public boolean loadingMore;
    public boolean endReached;
    public ImageView translationToggleIcon;
    public ImageView arabicToggleIcon;
    public SearchResultAdapter adapter;
    public ListView listView;
    public AutoResizeTextView sampleText;
    public ViewGroup searchContainer;
    public ViewGroup optionsContainer;
    public Context context;
    public Activity activity;
    public float textSize;
    public float charWidth;
    public int lineHeight;
    public int itemHeight;
    public boolean layoutReady;
    /**
     * One SearchTask instance is shared by every thread restartSearch creates.
     */
    public Runnable searchRunnable;
    public boolean searchArabicText;
    public boolean searchTranslation;
    public Thread searchThread;

    public SearchActivity()
    {
        suraNumber = 1;
        searchRunnable = new SearchTask(this);
    }

/**
     * Builds the text shown for one search result: a part of the text around the
     * first match of the query, as wide as the list allows, with "..." where the
     * text was cut and the query coloured and underlined.
     */
    public final String buildSnippet(String text, int ayaNumber, String query) {
        int queryLen = query.length();
        int textLen = text.length();
        int substrStartPos;
        int substrEndPos;
        int snippetLen;
        int boldTagsExtraLen = queryLen + 10;
        String highlightedQuery = "<font color=\"#9b5b1a\">" + "<u>" + query + "</u>"
                + "</font>";
        String components[];
        // When the query is absent, indexOf gives -1 and the centering step below clamps the start
        // to 0.
        substrStartPos = text.indexOf(query);
        // Characters that fit across the list, from the charWidth measured in LayoutReadyListener:
        // 1000 px at 12.5 px each gives 80.
        int availableWidth = (int) (listView.getWidth() / charWidth);

        // number of digits of the aya number
        int ayaNumberLen = 0;
        // The digit count is found from the first bound the number does not exceed: aya 7 gives 1,
        // aya 120 gives 3.
        int[] lenTable = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999,
                999999999, Integer.MAX_VALUE};
        for (int i = 0; i < lenTable.length; i++) {
            if (ayaNumber <= lenTable[i]) {
                ayaNumberLen = i + 1;
                break;
            }
        }
        // Room left after the aya digits, two brackets and the highlight allowance (query length
        // plus 10), never below the query length: width 80, aya 120 and a 5-letter query give 80 -
        // (3 + 2 + 15) = 60.
        snippetLen = Math.max(availableWidth
                - (ayaNumberLen + "[]".length() + boldTagsExtraLen), queryLen);
        // Centers the match: with 60 and a 5-letter query the start moves back 27 characters,
        // clamped at 0, and the end is start + 60 capped at the text length.
        substrStartPos = Math.max(
                substrStartPos - (snippetLen - queryLen) / 2, 0);
        substrEndPos = Math.min(substrStartPos + snippetLen, textLen);

        text = text.substring(substrStartPos, substrEndPos);
        // Every occurrence inside the cut text is highlighted, not only the first.
        text = text.replace(query, highlightedQuery);

        // An ellipsis is added only on a side where text was cut off.
        components = new String[]{(substrStartPos == 0) ? "" : "... ",
                text, (substrEndPos == textLen) ? "" : " ..."};
        return components[0] + components[1] + components[2];
    }

    /**
     * Linear scan by database index, returning the list position or -1; SearchTask uses it to skip
     * verses already listed.
     */
    public final int indexOfResult(int index) {
        int i = 0;
        for (SearchItem si : results) {
            if (si.index == index)
                return i;
            i++;
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        activity = this;
        layoutReady=false;
        context = this;
        searchContainer = (ViewGroup) findViewById(R.id.searchContainer);
        optionsContainer = (ViewGroup) findViewById(R.id.optionsContainer);
        arabicToggleIcon = (ImageView) findViewById(R.id.arabicToggleIcon);
        translationToggleIcon = (ImageView) findViewById(R.id.translationToggleIcon);
        sampleText = (AutoResizeTextView) findViewById(R.id.sampleText);
        searchInput = (EditText) findViewById(R.id.searchInput);
        searchInput.setTypeface(G.loadFont(this, "sultan.ttf"));
        searchInput.clearFocus();
        findViewById(R.id.arabicToggleButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchOptionClick(v);
            }
        });
        findViewById(R.id.translationToggleButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchOptionClick(v);
            }
        });
        searchTranslation = true;
        searchArabicText = true;

        // This thread is not started here; restartSearch replaces it with a started one.
        searchThread = new Thread(searchRunnable);

        // Sizing waits for layout because view heights are 0 before the first layout pass.
        searchContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutReadyListener(this));

        searchInput.addTextChangedListener(new QueryTextWatcher(this));

        listView = (ListView) findViewById(R.id.listView);

        listView.setOnScrollListener(new ResultsScrollListener(this));

    }

    /**
     * Any exception from stopping the old thread is ignored, so a new thread with searchRunnable
     * is started in every case.
     */
    public final void restartSearch() {
        try {
            searchThread.stop();
        } catch (Exception ex) {
        }
        searchThread = new Thread(searchRunnable);
        searchThread.start();
    }

    @Override
    protected void onDestroy() {
        // An exception in any reset step is caught and printed, and the steps after it are
        // skipped.
        super.onDestroy();
        try {
            layoutReady=false;
            endReached=false;
            loadingMore=false;
            listView = null;
            pageIndex = 0;
            itemHeight = 0;
            charWidth = 0;
            results.clear();
            adapter.clear();
            searchInput=null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void searchOptionClick(View v) {

        if (v.getId() == R.id.arabicToggleButton) {
            // The icon is chosen from the old value: an option that was on shows unchecked and is
            // then turned off.
            arabicToggleIcon.setImageResource(searchArabicText ? R.drawable.cb_unchecked : R.drawable.cb_checked);
            searchArabicText = !searchArabicText;
        } else if (v.getId() == R.id.translationToggleButton) {
            translationToggleIcon.setImageResource(searchTranslation ? R.drawable.cb_unchecked : R.drawable.cb_checked);
            searchTranslation = !searchTranslation;
        }

        // Under two characters, queries is emptied, so the restarted search at page 0 runs no query
        // and clears the results. Otherwise the search restarts at page 0 with the new options.
        if (searchInput.getText().toString().length() < 2) {
            queries.clear();
            pageIndex = 0;
            restartSearch();
        } else {
            searching = true;
            pageIndex=0;
            restartSearch();
        }
    }

}
