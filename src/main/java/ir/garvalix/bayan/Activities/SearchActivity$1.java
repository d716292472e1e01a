/*
 * Runs one background search pass. For each query variant it reads one page of rows from the join
 * of arabic_text and the selected translation table, and turns each new row into a SearchResult
 * with a snippet. It appends these results to the activity's list, then sets the paging flags and
 * posts SearchActivity$1$1 to the main handler.
 */
package ir.garvalix.bayan.Activities;

import android.database.Cursor;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.models.SearchResult;

final class SearchActivity$1 implements Runnable {

	final SearchActivity activity;

	SearchActivity$1(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void run() {
		Cursor cursor = null;

		try {
			// Page 0 is a fresh search, so earlier results are dropped; later pages append to
			// them.
			if (activity.page == 0) {
				activity.results.clear();
			}

			int resultsCount = 0;
			for (String query : activity.queries) {

				String transName = AppPrefs.getTransTypeName();
				// single quotes are doubled so the term stays inside the SQL string literal
				String term = query.replace("'", "''");
				String where1 = "1=1";
				String where2, where3;

				// Outside a sura, a disabled option turns its LIKE clause into 1=2, which never
				// matches, so only enabled sources are searched; within a sura both texts are
				// searched and where1 keeps rows of the current sura.
				if (!activity.suraScoped) {
					where2 = (activity.option1Enabled ? "search_text LIKE '%" + term + "%'" : "1=2");
					where3 = (activity.option2Enabled ? transName + ".text LIKE '%" + term + "%'" : "1=2");
				} else {
					where2 = "search_text LIKE '%" + term + "%'";
					where3 = transName + ".text LIKE '%" + term + "%'";
					where1 = "arabic_text.sura=" + activity.currentSura;

				}

				// One cursor variable is reused across queries, so the previous cursor is closed
				// before it is replaced.
				if (cursor != null)
					cursor.close();

				// LIMIT offset,count selects one page: page 2 with pageSize 20 gives LIMIT 40,20.
				cursor = G.database
						.rawQuery("SELECT * FROM arabic_text," + transName + " WHERE arabic_text.\"index\"=" + transName + ".\"index\" AND (" + where2
								+ " OR " + where3 + ") AND " + where1 + " LIMIT " + (activity.page * activity.pageSize) + "," + activity.pageSize, null);

				while (cursor.moveToNext()) {
					// Column positions follow the order of SELECT * over arabic_text and then the
					// translation table.
					int index = cursor.getInt(0);

					// A row can match several query variants; a row already in results is skipped
					// and not counted.
					if (activity.indexOfResult(index) != -1)
						continue;

					SearchResult result = new SearchResult();

					result.index = index;
					result.sura = cursor.getInt(1);
					result.aya = cursor.getInt(2);
					result.page = cursor.getInt(3);
					result.juz = cursor.getInt(5);
					result.suraName = G.suraList.get(result.sura - 1).name;
					result.arabicText = cursor.getString(9);
					result.translationText = cursor.getString(13);

					if (!activity.suraScoped) {
						// With both options on, or both off, the snippet comes from the Arabic
						// text when it contains the query, and otherwise from the translation.
						if (activity.option1Enabled == activity.option2Enabled) {
							if (result.arabicText.contains(query)) {
								result.snippet = activity.buildSnippet(result.arabicText, result.aya, query);
							} else {
								result.snippet = activity.buildSnippet(result.translationText, result.aya, query);
							}

						} else if (activity.option1Enabled) {
							result.snippet = activity.buildSnippet(result.arabicText, result.aya, query);
						} else {
							result.snippet = activity.buildSnippet(result.translationText, result.aya, query);
						}
					} else {
						if (result.arabicText.contains(query)) {
							result.snippet = activity.buildSnippet(result.arabicText, result.aya, query);
						} else {
							result.snippet = activity.buildSnippet(result.translationText, result.aya, query);
						}
					}

					activity.results.add(result);
					resultsCount++;

				}

			}

			// The count is summed over all queries, so fewer new rows than pageSize marks the end:
			// 7 rows with pageSize 20 sets endReached.
			activity.endReached = (resultsCount < activity.pageSize);
			activity.loadingMore = false;

			if (cursor != null)
				cursor.close();

			// The refresh is posted when the search completes, and also after an exception.
			G.handler.post(new SearchActivity$1$1(this));

		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null)
				cursor.close();
			// loadingMore is cleared so that scrolling can request a page again after a failure.
			activity.loadingMore = false;
			G.handler.post(new SearchActivity$1$1(this));
		}
	}
}
