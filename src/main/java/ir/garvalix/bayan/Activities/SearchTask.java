/*
 * Fetches one page of search results on a background thread. For each query string it joins
 * arabic_text with the current translation table, reads up to pageSize rows at the page offset,
 * builds a SearchItem with a snippet for each new verse and appends it to activity.results. It
 * then sets endReached and loadingMore and posts SearchTaskDoneRunnable to the handler, both after
 * success and in the exception path.
 */
package ir.garvalix.bayan.Activities;

import android.database.Cursor;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.models.SearchItem;

import java.util.ArrayList;

final class SearchTask implements Runnable {

    SearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    final SearchActivity activity;

    @Override
    public final void run() {

        Cursor dbCursor = null;

        try {

            // Page 0 starts a fresh result list; later pages append to it.
            if (activity.pageIndex == 0)
                activity.results.clear();

            String sqlQuery;

            // count adds up the rows added across all queries, so with two query spellings one
            // page can count up to 40.
            int count = 0;
            for (String str : activity.queries) {
                String transTypeName = AppSettings.getTransTypeName();

                String queryTextBuf;
                String transQueryTextBuf;

                // Stays true unless a sura filter replaces it.
                String whereClause = "1=1";

                // the search text is passed to the database as bound arguments
                ArrayList<String> args = new ArrayList<>();
                String likeArg = "%" + str + "%";

                // In sura mode both columns are searched whatever the toggles say, and the sura
                // number goes into the SQL as an int.
                if (activity.suraFiltered) {
                    queryTextBuf = "search_text LIKE ?";
                    args.add(likeArg);
                    transQueryTextBuf = transTypeName + ".text LIKE ?";
                    args.add(likeArg);
                    whereClause = "arabic_text.sura="
                            + activity.suraNumber;
                } else {
                    if (activity.searchArabicText) {
                        queryTextBuf = "search_text LIKE ?";
                        args.add(likeArg);
                    } else {
                        // "1=2" is always false, so a disabled side matches nothing and binds no
                        // argument, keeping args in step with the placeholders; with both off no
                        // rows match.
                        queryTextBuf = "1=2";
                    }
                    if (activity.searchTranslation) {
                        transQueryTextBuf = transTypeName + ".text LIKE ?";
                        args.add(likeArg);
                    } else {
                        transQueryTextBuf = "1=2";
                    }
                }
                // Row offset: page 2 with size 20 gives LIMIT 40,20.
                final int start = activity.pageIndex * activity.pageSize;
                sqlQuery = "SELECT * FROM arabic_text," + transTypeName
                        + " WHERE arabic_text.\"index\"=" + transTypeName
                        + ".\"index\"" + " AND " + "("
                        + queryTextBuf + " OR " + transQueryTextBuf
                        + ")" + " AND " + whereClause + " LIMIT "
                        + start + "," + activity.pageSize;

                // The previous query's cursor is closed before the next one is opened.
                if (dbCursor != null)
                    dbCursor.close();
                dbCursor = G.quranDb.rawQuery(sqlQuery, args.toArray(new String[0]));

                while (dbCursor.moveToNext()) {
                    // Columns are read by position (0 index, 1 sura, 2 aya, 3 page, 5 juz, 9
                    // Arabic text, 13 translation), which depends on the column order of SELECT *
                    // over both tables.
                    int currentIndex = dbCursor.getInt(0);

                    // Skips verses already listed, such as one matched by both query spellings.
                    if (activity.indexOfResult(currentIndex) != -1)
                        continue;

                    SearchItem si = new SearchItem();
                    si.index = currentIndex;
                    si.sura = dbCursor.getInt(1);
                    si.aya = dbCursor.getInt(2);
                    si.page = dbCursor.getInt(3);
                    si.juz = dbCursor.getInt(5);

                    // Sura numbers start at 1, the list at 0.
                    si.suraName = G.suras.get(si.sura - 1).name;

                    si.arabicText = dbCursor.getString(9);
                    si.translationText = dbCursor.getString(13);



                    if (!activity.suraFiltered) {
                        // With both toggles on, or both off, the snippet comes from the Arabic
                        // text if it contains the query, else from the translation.
                        if (activity.searchArabicText == activity.searchTranslation) {
                            if (si.arabicText.contains(str)) {
                                si.snippet = activity.buildSnippet(si.arabicText, si.aya,
                                        str);
                            } else {
                                si.snippet = activity.buildSnippet(si.translationText, si.aya,
                                        str);
                            }
                        } else if (activity.searchArabicText) {
                            si.snippet = activity.buildSnippet(si.arabicText, si.aya,
                                    str);
                        } else {
                            si.snippet = activity.buildSnippet(si.translationText, si.aya,
                                    str);
                        }

                    } else if (si.arabicText.contains(str)) {
                        si.snippet = activity.buildSnippet(si.arabicText, si.aya, str);
                    } else {
                        si.snippet = activity.buildSnippet(si.translationText, si.aya, str);
                    }

                    activity.results.add(si);
                    count++;

                }
            }
            // Fewer added rows than pageSize marks the end; skipped duplicates also lower the
            // count, so 12 new rows set endReached.
            activity.endReached = (count < activity.pageSize);
            activity.loadingMore = false;

            if (dbCursor != null)
                dbCursor.close();

            G.handler
                    .post(new SearchTaskDoneRunnable(this));

        } catch (Exception ex) {
            // On failure the cursor is closed and loadingMore reset so scrolling can ask again;
            // endReached keeps its old value.
            ex.printStackTrace();
            if (dbCursor != null)
                dbCursor.close();
            activity.loadingMore = false;
            G.handler
                    .post(new SearchTaskDoneRunnable(this));
        }
    }
}
