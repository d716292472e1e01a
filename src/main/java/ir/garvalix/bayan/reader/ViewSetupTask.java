/*
 * Loads the ayas of a page, or of one sura in SURA mode, from G.quranDb into the fragment's
 * per-slot lists of Arabic and translation items. It then flags sura starts, an extra header and a
 * sajda slot, and starts rendering if layout is already done. A slot counter moves on each time
 * the sura number changes between rows, so ayas of the first sura go to slot 0, those of the next
 * to slot 1, and so on. The translation rows are read at the same cursor position as the Arabic
 * rows, so both queries must return one row per aya in the same order.
 */
package ir.garvalix.bayan.reader;

import android.database.Cursor;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.models.AyaItem;
import ir.garvalix.bayan.models.TransItem;
import ir.garvalix.bayan.models.UthmanAya;

import java.util.ArrayList;

final class ViewSetupTask implements Runnable {
	
	final QuranPageFragment fragment;
	
	ViewSetupTask(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		final Cursor suCurs;

		// SURA mode always has one sura; a page counts the distinct suras on it.
		if (fragment.mode == PageViewType.SURA) {
			fragment.suraCount = 1;
		} else {
			String suQuery = "SELECT COUNT(DISTINCT sura) FROM arabic_text WHERE page="
					+ fragment.page;

			suCurs = G.quranDb.rawQuery(suQuery, null);

			suCurs.moveToFirst();

			fragment.suraCount = suCurs.getInt(0);

			suCurs.close();
		}

		String query = "SELECT * FROM 'arabic_text' WHERE ";

		query += fragment.mode == PageViewType.SURA ? "sura=" + fragment.sura
				: "page=" + fragment.page;

		Cursor suraCursor = G.quranDb.rawQuery(query, null);

		suraCursor.moveToFirst();

		// Column 0 of the first and last rows bounds the index range used for both the uthman
		// words and the translation rows.
		int first = suraCursor.getInt(0);

		suraCursor.moveToLast();

		int last = suraCursor.getInt(0);
		suraCursor.moveToFirst();

		// The word list depends on the saved font and the saved page type, not on fragment.mode.
		if (AppSettings.getAyaFontName().equals("Uthman")
				|| AppSettings.getPageViewType() == PageViewType.UTH_PAGE_15) {
			final Cursor wordsCursor = G.quranDb
					.rawQuery("SELECT * FROM uthman WHERE aya_index BETWEEN "
							+ first + " AND " + last, null);

			while (wordsCursor.moveToNext()) {

				UthmanAya word = new UthmanAya();
				word.ayaIndex = wordsCursor.getInt(0);
				word.code = wordsCursor.getInt(1);
				word.line = wordsCursor.getInt(3);
				word.wordNumber = wordsCursor.getInt(4);
				word.type = wordsCursor.getInt(5);

				fragment.wordList.add(word);
			}

			wordsCursor.close();
		}

		// Slot 0 is always cleared, and slots 1 and 2 only outside SURA mode.
		fragment.arabicAyas.get(0).clear();
		fragment.transAyas.get(0).clear();

		if (fragment.mode != PageViewType.SURA) {
			fragment.arabicAyas.get(1).clear();
			fragment.arabicAyas.get(2).clear();

			fragment.transAyas.get(1).clear();
			fragment.transAyas.get(2).clear();
		}

		String transType = AppSettings.getTransTypeName();
		String bismillah;

		// The translation of sura 1 aya 1 is read once and used below as the prefix for sura
		// openings.
		Cursor bismillahCursor = G.quranDb.rawQuery("SELECT text FROM '"
				+ transType + "' WHERE sura=1 AND aya=1", null);

		bismillahCursor.moveToFirst();

		bismillah = bismillahCursor.getString(0);

		bismillahCursor.close();

		String query2 = "SELECT text FROM '" + transType
				+ "' WHERE \"index\" BETWEEN " + first + " AND " + last;

		Cursor c2 = G.quranDb.rawQuery(query2, null);
		c2.moveToFirst();

		suraCursor.moveToFirst();
		c2.moveToFirst();

		int suraNo = 0;
		int ayaNo = 0;

		// Starting from the first row's sura means the first row does not advance the slot.
		int sura = suraCursor.getInt(1);

		for (int i = 0; i < suraCursor.getCount(); i++) {
			suraCursor.moveToPosition(i);
			c2.moveToPosition(i);

			AyaItem aya = new AyaItem();
			aya.index = suraCursor.getInt(0);
			aya.suraNumber = suraCursor.getInt(1);
			aya.ayaNumber = suraCursor.getInt(2);
			aya.page = suraCursor.getInt(3);
			aya.hizb = suraCursor.getInt(4);
			aya.juz = suraCursor.getInt(5);
			aya.audioName = suraCursor.getString(6);
			aya.tafsirAudioName = suraCursor.getString(7);
			aya.text = suraCursor.getString(8);
			aya.plainText = suraCursor.getString(9);

			// On a page with suras 2 and 3, the rows of sura 2 fill slot 0. The first row of sura
			// 3 sets suraNo to 1 and ayaNo to 0, so it becomes item 0 of slot 1.
			if (sura != suraCursor.getInt(1)) {
				sura = suraCursor.getInt(1);
				suraNo++;
				ayaNo = 0;
			}

			// suraPos and ayaPos are the slot and list positions that PageScrollTask reads for the
			// requested sura and aya.
			if (aya.suraNumber == fragment.sura) {
				fragment.suraPos = suraNo;
				if (aya.ayaNumber == fragment.aya) {
					fragment.ayaPos = ayaNo;
					fragment.juz = aya.juz;
					fragment.hizb = aya.hizb;
				}
			}

			if (fragment.mode == PageViewType.SURA) {
				// In SURA mode the Arabic text carries its number label, which PageScrollTask
				// searches for to find where an aya ends.
				aya.text += AppUtils.formatNumberLabel(true, true, aya.ayaNumber);
			}

			if (aya.ayaNumber == 1) {
				try {
					// The start flag is set before the tint and icon calls, so it stays in place
					// even if they throw.
					fragment.suraStartFlags.put(suraNo, true);

					fragment.setImageTint(suraNo, aya.suraNumber);

					fragment.numberIcons.get(suraNo).setImageResource(
							R.drawable.number);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			ArrayList<TransItem> temp = fragment.transAyas
					.get(suraNo);

			TransItem transItem = new TransItem();
			transItem.index = aya.index;
			transItem.suraNumber = aya.suraNumber;
			transItem.ayaNumber = aya.ayaNumber;
			transItem.pageNumber = aya.page;
			transItem.juzNumber = aya.juz;
			transItem.hizbNumber = aya.hizb;
			transItem.label = aya.audioName;
			transItem.translationText = c2.getString(0);

			// Every sura number above 1 except 9 gets the first-aya prefix, followed by a newline,
			// on its first aya's translation.
			if (transItem.suraNumber > 1 && transItem.ayaNumber == 1 && transItem.suraNumber != 9) {
				transItem.translationText = bismillah + "\n" + transItem.translationText;
			}

			temp.add(transItem);

			fragment.arabicAyas.get(suraNo).add(aya);

			ayaNo++;
		}

		if (fragment.wordList.size() > 0) {
			// When the last word's line is 14, the next slot gets a header flag and a tint for the
			// following sura number, and suraCount grows by one.
			if (fragment.wordList.get(fragment.wordList.size() - 1).line == 14) {
				fragment.headerFlags.put(++suraNo, true);

				final int lastIndex = fragment.wordList.get(fragment.wordList
						.size() - 1).ayaIndex;
				// The last word's aya is located in the previous slot by its index, so the tint
				// uses the sura after it.
				final AyaItem lastAyaItem = fragment.arabicAyas.get(
						suraNo - 1).get(
								QuranIndex.findIndexByNumber(fragment.arabicAyas.get(
										suraNo - 1), lastIndex));

				fragment.setImageTint(suraNo, lastAyaItem.suraNumber + 1);

				fragment.suraCount++;
			}

			if (fragment.wordList.get(0).type == 6
					&& fragment.wordList.get(0).line == 1) {

				fragment.sajdaFlags.put(0, true);
				fragment.suraStartFlags.remove(0);
			}
		}

		suraCursor.close();
		c2.close();

		// dataLoaded lets the layout listener render. Rendering happens here only if layoutDone is
		// already set, and renderStarted keeps it to a single run.
		fragment.dataLoaded = true;

		// The layout listener may have already finished, so this branch starts the render itself
		// when it has not yet begun.
		if (!fragment.renderStarted && fragment.layoutDone) {
			fragment.renderStarted = true;

			fragment.renderTranslation();
			fragment.renderPage(false);
		}
	}
}
