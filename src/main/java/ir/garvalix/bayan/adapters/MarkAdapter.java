/*
 * List adapter for marked ayas: each row shows the aya's HTML text and either its translation or a
 * strip of tag chips. Tags arrive as one string joined by "NEXT", and each non-empty piece becomes
 * a chip sized from itemPadding. Rows are bound through a MarksHolder stored as the view tag. On
 * each bind, fresh click, long-click and tag-click listeners from MarksHolder are attached with
 * the current item.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import ir.garvalix.bayan.QuranApp;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.models.Aya;
import ir.garvalix.bayan.models.SuraInfo2;

import java.util.ArrayList;

public final class MarkAdapter extends ArrayAdapter<Aya> {
	Context context;
	int itemWidth;
	/**
	 * scale and itemPadding are static, so every MarkAdapter shares the values passed to the most
	 * recently constructed one.
	 */
	static float scale;
	ArrayList<SuraInfo2> marks = new ArrayList<SuraInfo2>();
	static int itemPadding = 0;

	public MarkAdapter(Context context, ArrayList<Aya> items, int itemPadding, float scale, int itemWidth) {
		super(context, R.layout.adapter_marks, items);
		this.context = context;
		this.itemPadding = itemPadding;
		this.scale = scale;
		this.itemWidth = itemWidth;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			final Aya item = getItem(position);
			final MarksHolder tag;

			if (convertView == null) {
				convertView = QuranApp.layoutInflater.inflate(R.layout.adapter_marks, parent, false);
				tag = new MarksHolder(this, convertView);
				convertView.setTag(tag);
			} else {
				tag = (MarksHolder) convertView.getTag();
			}

			Context context = this.context;
			tag.ayaText.setText(Html.fromHtml(item.htmlText));

			// A translation row hides the tag strip and a tag row hides the translation, so a
			// recycled row never shows both.
			if (item.isTranslation == true) {
				tag.transText.setText(item.translation);
				tag.transText.setVisibility(View.VISIBLE);
				tag.scrollTags.setVisibility(View.GONE);
			} else {
				// Null tags give no chips; e.g. "aNEXTb" gives chips a and b, and an empty piece
				// such as the leading one in "NEXTa" is skipped below.
				String[] tags = item.tags == null ? new String[0] : item.tags.split("NEXT");
				// Chips left from the row's previous item are removed first, as the view may be
				// recycled.
				tag.rootTags.removeAllViews();
				tag.rootTags.setPadding(0, MarkAdapter.itemPadding / 15, 0, MarkAdapter.itemPadding / 15);
				for (String fileName : tags) {
					if (fileName == null || fileName.equals(""))
						continue;
					
					LinearLayout l1 = new LinearLayout(context);
					// Chip height is half of itemPadding and its margins and padding are a
					// fifteenth, e.g. itemPadding 60 gives height 30 and insets of 4.
					LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (MarkAdapter.itemPadding * 0.5));
					l1.setBackgroundResource(R.drawable.tag_background);
					layoutParameters.setMargins(MarkAdapter.itemPadding / 15, 0, MarkAdapter.itemPadding / 15, 0);
					l1.setPadding(MarkAdapter.itemPadding / 15, 0, MarkAdapter.itemPadding / 15, 0);
					l1.setLayoutParams(layoutParameters);
					AutoResizeTextView textView = new AutoResizeTextView(context);
					textView.setText(fileName);
					textView.setTypefaceFromAsset(context, "BYekan.ttf");
					
					textView.setTextSize(100);
					textView.setMaxLines(1);
					textView.setTextColor(Color.parseColor("#f0e7a6"));
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					textView.setLayoutParams(textParams);
					textView.setGravity(Gravity.CENTER);
					l1.addView(textView);
					
					tag.rootTags.addView(l1);
				}

				tag.transText.setVisibility(View.GONE);
				tag.scrollTags.setVisibility(View.VISIBLE);
			}

			// Listeners are rebuilt on every bind so they act on the item now shown.
			tag.rootMarks.setOnClickListener(new MarksHolder.MarksListOnClickListener(tag, context, item));
			tag.rootMarks.setOnLongClickListener(new MarksHolder.MarksListOnLongClickListener(tag, item, this, context));

			tag.rootTags.setOnClickListener(new MarksHolder.TagsOnClickListener(tag, context, item));
		} catch (Exception e) {
			// Binding errors are printed and the row is returned as far as it was filled.
			e.printStackTrace();
		}
		return convertView;
	}
}
