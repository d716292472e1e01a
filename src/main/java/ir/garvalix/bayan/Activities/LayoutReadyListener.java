/*
 * Finishes setting up the search screen once its views have been measured. On the first global
 * layout pass it squares two containers, sets paddings and measures a sample text to get a
 * character width and line height. It then builds the result adapter from those sizes and attaches
 * a footer row to the list. The activity's layoutReady flag makes this run once, because global
 * layout callbacks keep firing after later layouts. The charWidth stored here is what buildSnippet
 * divides the list width by, so snippets only make sense after this has run.
 */
package ir.garvalix.bayan.Activities;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.SearchResultAdapter;

final class LayoutReadyListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    private final SearchActivity activity;

    LayoutReadyListener(SearchActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onGlobalLayout() {

        // Later layout passes return here; without the guard, each pass would build a new adapter
        // and add another footer.
        if (activity.layoutReady)
            return;

        activity.layoutReady=true;

        // The stored preference (0 when unset) drives all paddings: 42 gives the icons 10 px a
        // side (integer division), then the input 40 px a side.
        int arabicFontSize = G.prefs.getInt("menuButtonWidthPadd", 0);

        // Width and height both come from the measured height, making the container square; the
        // height is only known once this layout pass has happened.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                activity.searchContainer.getHeight(),
                activity.searchContainer.getHeight());
        activity.searchContainer.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                activity.optionsContainer.getHeight(),
                activity.optionsContainer.getHeight());
        activity.optionsContainer.setLayoutParams(lp2);

        int p = arabicFontSize / 4;
        activity.arabicToggleIcon.setPadding(p, 0, p, 0);
        activity.translationToggleIcon.setPadding(p, 0, p, 0);

        p = p * 4;
        activity.searchInput.setPadding(p, 0, p, 0);
        activity.searchInput.setTextColor(Color
                .parseColor("#9b5b1a"));

        // number of sample characters measured to estimate the width of one character
        final int TEXT_LENGTH = 8;

        activity.textSize = activity.sampleText.getTextSize();

        Rect bounds = new Rect();
        TextPaint tp = activity.sampleText.getPaint();
        // Only the first TEXT_LENGTH characters are measured, so the sample text must be at least
        // that long or getTextBounds throws.
        tp.getTextBounds(
                activity.sampleText.getText().toString(), 0,
                TEXT_LENGTH, bounds);

        // Floating-point division: 8 characters 100 px wide give 12.5.
        activity.charWidth = (float) bounds.width() / TEXT_LENGTH;
        activity.lineHeight = bounds.height();

        // A row is two and a half lines high: a 20 px line gives 50 px rows, with the cast
        // dropping any fraction.
        activity.itemHeight = (int) (activity.lineHeight * 2.5);

        activity.adapter = new SearchResultAdapter(
                activity.context,
                activity.results, activity.itemHeight,
                activity.suraFiltered,
                activity.textSize,
                activity.activity);

        View view = G.layoutInflater
                .inflate(R.layout.list_footer, null);
        ViewGroup footerV = (LinearLayout) view.findViewById(R.id.footState);
        // The footer row gets the same height as a result row.
        footerV.setLayoutParams(
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        activity.itemHeight));
        activity.footerText = (AutoResizeTextView) view
                .findViewById(R.id.footerText);
        activity.footerProgress = (ProgressBar) view
                .findViewById(R.id.footerProgress);

        // The footer is added before setAdapter, which older Android list views require.
        activity.listView.addFooterView(footerV);

        // Both footer views stay hidden until UpdateResultsRunnable shows them after a search.
        activity.footerText.setVisibility(View.INVISIBLE);
        activity.footerProgress.setVisibility(View.INVISIBLE);
        activity.listView.setAdapter(activity.adapter);
    }
}
