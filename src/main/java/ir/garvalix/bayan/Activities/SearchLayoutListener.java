/*
 * Finishes the search dialog's setup after its list is laid out: it measures the option label's
 * text to size result rows, builds the SearchResultAdapter, adds a footer row and attaches the
 * adapter. The layoutReady flag, set to false when the dialog is built, limits this work to the
 * first layout pass; later passes do nothing. The footer's text and progress views are kept on
 * SearchActivity.
 */
package ir.garvalix.bayan.Activities;

import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.SearchResultAdapter;

final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchOpenClickListener outer;
    final SearchActivity activity;
    final AutoResizeTextView view;

    SearchLayoutListener(SearchOpenClickListener outer, SearchActivity searchActivity, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.activity = searchActivity;
        this.view = autoResizeTextView;
    }

    @Override
    public final void onGlobalLayout() {
        if (!this.activity.layoutReady) {
            this.activity.layoutReady = true;
            // The stored padding is rounded down to a multiple of 4: 23 becomes 20, and a missing
            // value gives 0.
            int n = 4 * (G.prefs.getInt("menuButtonWidthPadd", 0) / 4);
            this.activity.searchInput.setPadding(n, 0, n, 0);
            this.activity.textSize = this.view.getTextSize();
            // Measure the first eight characters to get an average character size
            Rect rect = new Rect();
            TextPaint textPaint = this.view.getPaint();
            // Measuring characters 0 to 8 requires the label text to be at least eight characters
            // long.
            textPaint.getTextBounds(this.view.getText().toString(), 0, 8, rect);
            // Floating-point division: a width of 100 gives 12.5.
            this.activity.charWidth = rect.width() / 8f;
            this.activity.lineHeight = rect.height();
            // A row is two and a half lines tall: a line height of 20 gives 50 pixels.
            this.activity.itemHeight = (int)(this.activity.lineHeight * 2.5);
            this.activity.adapter = new SearchResultAdapter(this.activity.context, this.activity.results, this.activity.itemHeight, true, this.activity.textSize, this.outer.outer.activity);
            View view = G.layoutInflater.inflate(R.layout.list_footer, null);
            LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.footState);
            // The footer is as tall as one result row.
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.activity.itemHeight));
            this.activity.footerText = (AutoResizeTextView)view.findViewById(R.id.footerText);
            this.activity.footerProgress = (ProgressBar)view.findViewById(R.id.footerProgress);
            this.activity.listView.addFooterView(linearLayout);
            // Both footer views start invisible.
            this.activity.footerText.setVisibility(View.INVISIBLE);
            this.activity.footerProgress.setVisibility(View.INVISIBLE);
            this.activity.listView.setAdapter(this.activity.adapter);
        }
    }
}
