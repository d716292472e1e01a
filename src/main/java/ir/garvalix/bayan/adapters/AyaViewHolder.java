/*
 * Looks up the subviews of one aya row and pads the row root horizontally by the adapter's
 * padding, so all rows share the screen-derived inset.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.AyaTextView;
import ir.garvalix.bayan.Views.TransTextView;

final class AyaViewHolder {
	final AyaAdapter adapter;

	ViewGroup rootView;
	AyaTextView arabicView;
	TransTextView translationView;
	ViewGroup headerView;
	ImageView ornamentView;
	ImageView iconView;

	public AyaViewHolder(final AyaAdapter adapter, final View v) {
		this.adapter = adapter;
		rootView = (ViewGroup)v.findViewById(R.id.aya_layout_root);
		headerView = (ViewGroup)v.findViewById(R.id.aya_layout_header);
		arabicView = (AyaTextView)v.findViewById(R.id.aya_layout_arabic_text);
		translationView = (TransTextView)v.findViewById(R.id.aya_layout_trans_text);
		ornamentView = (ImageView)v.findViewById(R.id.aya_layout_ornament);
		iconView = (ImageView)v.findViewById(R.id.aya_layout_aya_icon);
		rootView.setPadding(adapter.padding, 0, adapter.padding, 0);
		// Every new holder rereads the font setting into the shared adapter flag, so a font change
		// reaches getView once another row is inflated.
		adapter.isUthmanFont = AppSettings.getAyaFontName().equals("Uthman");
	}
}
