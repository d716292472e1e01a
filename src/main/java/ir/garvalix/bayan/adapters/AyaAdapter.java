/*
 * Binds each AyaItem of a Quran page list to a recycled row held by AyaViewHolder. A row gets
 * either a per-page Uthman typeface or a one-time line rebalancing, whose result
 * TranslationListener writes back into the item. Aya 1 also gets a sura header. Highlight colors
 * come from the QuranPageFragment hint fields, and the translation at the same index is shown when
 * enabled. AyaViewHolder sets isUthmanFont on this adapter each time it is built.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AyaTextView;
import ir.garvalix.bayan.models.AyaItem;
import ir.garvalix.bayan.models.TransItem;
import ir.garvalix.bayan.reader.QuranPageFragment;

import java.util.ArrayList;

public final class AyaAdapter extends ArrayAdapter<AyaItem> {
	/**
	 * Set by the first row that shows an aya numbered 1, so this adapter applies the header and
	 * icon layout params only once.
	 */
	boolean layoutApplied = false;
	boolean isUthmanFont = false;
	/**
	 * Page of the last aya bound under the Uthman font; it picks the typeface file loaded for that
	 * row.
	 */
	int uthmanPage = 0;
	int unitHeight;
	int padding;
	Context context;
	ArrayList<AyaItem> ayas;
	ArrayList<TransItem> translations;
	QuranPageFragment pageFragment;

	public AyaAdapter(Context context, ArrayList<AyaItem> ayas, ArrayList<TransItem> translations,
			QuranPageFragment pageFragment) {
		super(context, R.layout.view_pages__aya_layout, ayas);

		this.context = context;
		this.ayas = ayas;
		this.translations = translations;
		this.pageFragment = pageFragment;
		// Both sizes come from the screen and are truncated: unitHeight is 2% of the height and
		// padding is 3.5% of the width, e.g. 1920 gives 38 and 1080 gives 37.
		this.unitHeight = (int) (AppSettings.getScreenHeight() * 0.02f);
		this.padding = (int) (AppSettings.getScreenWidth() * 0.035f);
	}

	public final void refresh() {
		// The refresh work is posted to G.handler, not run here, so it happens later on that
		// handler's thread.
		G.handler.post(new AyaRefreshRunnable(this));
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		AyaItem aya = null;
		AyaViewHolder holder = null;
		try {
			aya = getItem(position);

			// A recycled row already carries its holder as the tag; only a fresh inflation builds
			// one.
			if (v != null) {
				holder = (AyaViewHolder) v.getTag();
			} else {
				v = G.layoutInflater.inflate(R.layout.view_pages__aya_layout,
						parent, false);

				holder = new AyaViewHolder(this, v);
				v.setTag(holder);
			}

			Context context = this.context;
			holder.arabicView.setText(aya.text);

			// Each Uthman row loads a typeface from G.uthmanDir plus the aya's page plus ".Bqf",
			// e.g. page 3 gives "3.Bqf" in that directory.
			if (holder.adapter.isUthmanFont) {
				holder.adapter.uthmanPage = aya.page;
				holder.arabicView
						.setTypeface(Typeface.createFromFile(G.uthmanDir
								+ holder.adapter.uthmanPage + ".Bqf"));
				holder.arabicView.setLineSpacing(0, 0.9f);
			} else {
				// Rebalancing runs once per item because wrapped is set afterwards; the callback
				// stores the rebalanced text in aya.text, so later binds show it through the
				// setText above.
				if (!aya.wrapped) {
					AyaTextView arabicView = holder.arabicView;
					arabicView.callback = new TranslationListener(holder, aya);
					arabicView.ayaData = aya;
					arabicView.wrapping = true;
					arabicView.rebalanceLines();
					aya.wrapped = true;
				}
			}

			// Both are hidden first because a recycled view may still show them from an earlier
			// aya 1 row.
			holder.headerView.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.GONE);
			if (aya.ayaNumber == 1) {
				if (!holder.adapter.layoutApplied) {
					holder.adapter.layoutApplied = true;

					// Header and icon are three units tall, e.g. 38 gives 114. The header gets a
					// top margin of padding, and the icon gets half of padding above and below,
					// e.g. 37 gives 18.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, holder.adapter.unitHeight * 3);
					params.setMargins(0, holder.adapter.padding, 0, 0);
					holder.headerView.setLayoutParams(params);

					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, holder.adapter.unitHeight * 3);
					params.setMargins(0, holder.adapter.padding / 2, 0, holder.adapter.padding / 2);
					holder.iconView.setLayoutParams(params);
				}

				holder.ornamentView.setImageBitmap(AppUtils.loadSuraOrJuzImage(context, false,
						aya.suraNumber, false));
				holder.headerView.setVisibility(View.VISIBLE);

				// Suras 1 and 9 get the header but no bismillah frame.
				if ((aya.suraNumber != 1) && (aya.suraNumber != 9)) {
					holder.iconView
							.setImageResource(R.drawable.bismillah_frame_shadow);
					holder.iconView.setVisibility(View.VISIBLE);
				}
			}

			// A multi-aya hint highlights positions multiHintFrom to multiHintTo inclusive;
			// otherwise a hint highlights only ayaPos. With showHint off, every row uses the
			// normal colors.
			if (holder.adapter.pageFragment.showHint && holder.adapter.pageFragment.isMultiHint
					&& (position >= holder.adapter.pageFragment.multiHintFrom) && (position <= holder.adapter.pageFragment.multiHintTo)) {
				holder.arabicView.setTextColor(AppSettings
						.getAyaActiveTextColor());
				holder.translationView
						.setTextColor(AppSettings.getTransActiveTextColor());
			} else if (holder.adapter.pageFragment.showHint && (position == holder.adapter.pageFragment.ayaPos)) {
				holder.arabicView.setTextColor(AppSettings
						.getAyaActiveTextColor());
				holder.translationView
						.setTextColor(AppSettings.getTransActiveTextColor());
			} else {
				holder.arabicView.setTextColor(AppSettings.getAyaTextColor());
				holder.translationView
						.setTextColor(AppSettings.getTransTextColor());
			}

			// translations is indexed by the same position as ayas and is read only while
			// showListTranslation is on.
			if (QuranActivity.showListTranslation) {
				holder.translationView.setText(holder.adapter.translations.get(position).translationText);
				holder.translationView.setVisibility(View.VISIBLE);
			} else {
				holder.translationView.setVisibility(View.GONE);
			}
		} catch (final Exception ex) {
			// A failure while binding is printed, and the view is returned as far as it was bound.
			ex.printStackTrace();
		}
		return v;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
