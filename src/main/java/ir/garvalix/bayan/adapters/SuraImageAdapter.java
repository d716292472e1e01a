/*
 * Binds each SuraInfo to one image built by placing two asset bitmaps side by side. The first is
 * the sura's own image, "images/suras/<id>", e.g. id 2 gives "images/suras/2"; the second is the
 * shared "images/suras/sura_text". Both are loaded and combined again on every bind. The
 * constructor stores frameHeight statically, but getView does not read it.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.models.SuraInfo;

import java.util.ArrayList;

public final class SuraImageAdapter extends ArrayAdapter<SuraInfo> {
	static int frameHeight = 0;
	Context context;

	public SuraImageAdapter(Context context, ArrayList<SuraInfo> data, int frameHeight) {
		super(context, R.layout.view_tafsir__sura_info_layout, data);

		this.context = context;
		SuraImageAdapter.frameHeight = frameHeight;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		SuraInfo suraInfo = null;
		LayoutHolder holder = null;
		try {
			suraInfo = getItem(position);

			if (v != null) {
				holder = (LayoutHolder) v.getTag();
			} else {
				v = G.layoutInflater.inflate(
						R.layout.view_tafsir__sura_info_layout, parent, false);

				holder = new LayoutHolder(v);
				v.setTag(holder);
			}

			Context context = this.context;
			holder.middleImage.setImageBitmap(AppUtils.combineBitmapsSideBySide(context,
					AppUtils.loadAssetBitmap(context, "images/suras/" + suraInfo.id),
					AppUtils.loadAssetBitmap(context, "images/suras/sura_text")));
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}
}
