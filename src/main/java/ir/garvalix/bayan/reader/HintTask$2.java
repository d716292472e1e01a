/*
 * Toggles a mark on the selected aya: it queries the marks table in G.userDb for the aya's index,
 * deletes the marks through AppSettings if any row exists and inserts one otherwise, shows a short
 * toast in either case, and closes the options dialog.
 */
package ir.garvalix.bayan.reader;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

final class HintTask$2 implements View.OnClickListener {
	

	final Dialog dialog;
	final HintTask owner;
	
	HintTask$2(HintTask owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		boolean marked = false;

		int ayaId = owner.fragment.currentAya.index;
		Cursor cursor = G.userDb
				.rawQuery("SELECT * FROM marks WHERE aya_id=" + ayaId,
						null);
		// Any count above zero, including duplicate rows, counts as marked, and deleteMarksForAya
		// receives that same index.
		if (cursor.getCount() > 0) {
			marked = true;
		}
		// The cursor is closed before either write, so it is not held open past the count check.
		cursor.close();

		if (marked) {
			AppSettings.deleteMarksForAya(owner.fragment.currentAya.index);
			AppUtils.showShortToast(QuranPageFragment.context,
					"\u0646\u0634\u0627\u0646\u0647 \u0622\u06cc\u0647 \u062d\u0630\u0641 \u0634\u062f.");
		} else {
			int ayaId_ = owner.fragment.currentAya.index;
			G.userDb
					.execSQL("INSERT INTO marks (aya_id) VALUES(" + ayaId_
							+ ")");
			AppUtils.showShortToast(QuranPageFragment.context,
					"\u0622\u06cc\u0647 \u0646\u0634\u0627\u0646\u0647 \u06af\u0630\u0627\u0631\u06cc \u0634\u062f.");
		}

		dialog.dismiss();
	}
}
