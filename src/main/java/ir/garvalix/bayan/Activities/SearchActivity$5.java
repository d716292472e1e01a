/*
 * Does one-time setup once the views have measured sizes. It makes the two checkbox roots square,
 * applies padding from a stored preference, and measures label text to derive character width,
 * line height and footer height. It then builds the SearchAdapter and attaches a fixed-height
 * footer to the list before setting the adapter. The layoutReady flag stops later layout passes
 * from repeating this work.
 */
package ir.garvalix.bayan.Activities;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.SearchAdapter;

final class SearchActivity$5 implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

	final SearchActivity activity;

	SearchActivity$5(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onGlobalLayout() {
		if (!activity.layoutReady) {
			activity.layoutReady = true;
			// The stored value defaults to 0, and integer division floors it: 10 gives 2 per side
			// on the checkboxes and 8 on the search box.
			int i = G.prefs.getInt("menuButtonWidthPadd", 0);
			// Each width is set to the measured height, which is known only after layout, so each
			// root becomes square.
			activity.checkbox1Root.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.checkbox1Root.getHeight(),
					activity.checkbox1Root.getHeight()));
			activity.checkbox2Root.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.checkbox2Root.getHeight(),
					activity.checkbox2Root.getHeight()));
			activity.checkbox1Img.setPadding(i / 4, 0, i / 4, 0);
			activity.checkbox2Img.setPadding(i / 4, 0, i / 4, 0);
			activity.searchBox.setPadding((i / 4) * 4, 0, (i / 4) * 4, 0);
			activity.searchBox.setTextColor(Color.parseColor("#9b5b1a"));
			activity.textSize = activity.option1Text.getTextSize();
			Rect rect = new Rect();
			Paint paint = activity.option1Text.getPaint();
			// Bounds are measured over indexes 0 to 8, so the option label must hold at least
			// eight characters.
			paint.getTextBounds(activity.option1Text.getText().toString(), 0, 8, rect);
			// Floating-point division: 75 px gives 9.375.
			activity.charWidth = (float) rect.width() / 8;
			activity.lineHeight = rect.height();
			// The footer is two and a half lines tall: a line height of 16 px gives 40 px.
			activity.footerHeight = (int) (activity.lineHeight * 2.5D);
			activity.adapter = new SearchAdapter(activity.context, activity.results, activity.footerHeight, activity.suraScoped, activity.textSize,
					activity.activity);
			View view = G.layoutInflater.inflate(R.layout.search_footer, null);
			LinearLayout footerRoot = (LinearLayout) view.findViewById(R.id.rootSearchFooter);
			footerRoot.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, activity.footerHeight));
			activity.footerText = (AutoResizeTextView) view.findViewById(R.id.txtSearchFooter);
			activity.footerProgress = (ProgressBar) view.findViewById(R.id.pgbSearch);
			// The footer is added before the adapter is set at the end, which is the order
			// ListView accepts for footer views.
			activity.listView.addFooterView(footerRoot);
			// INVISIBLE keeps the footer's space until the first refresh sets its state.
			activity.footerText.setVisibility(View.INVISIBLE);
			activity.footerProgress.setVisibility(View.INVISIBLE);
			activity.listView.setAdapter(activity.adapter);
		}
	}
}
