/*
 * Shows the sura list beside a 30-row juz column and a 60-row quarter column, and opens
 * QuranActivity with page, sura, juz and aya extras when a sura or juz is tapped or a search is
 * submitted. The adapters are built only after the first global layout, because every row height
 * is derived from juzList's measured height. Scrolling the sura list maps its middle row to a juz
 * and an offset on a worker thread. It publishes them in the static scrollJuz and scrollOffset
 * fields and posts a refresh of both side lists. Typing in the search box refilters suraItems
 * under a lock on that list. On first launch a two-step showcase hint is shown, and a prefs flag
 * records it.
 */
package ir.garvalix.bayan.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.adapters.SuraImageAdapter;
import ir.garvalix.bayan.models.AyaItem;
import ir.garvalix.bayan.models.SuraInfo;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class SuraActivity extends AppCompatActivity {

    /**
     * Both side adapters stay null until the first-layout worker thread creates them.
     */
    ir.garvalix.bayan.adapters.SuraAdapter3 juzAdapter;
    ir.garvalix.bayan.adapters.SuraAdapter3 quarterAdapter;
    SuraImageAdapter suraAdapter;
    EditText searchBox;
    ListView juzList;
    ListView quarterList;
    ListView suraList;

    /**
     * Filtered copy of G.suras that backs the sura adapter. The scroll thread, the first-layout
     * post and the text watcher all lock on this list.
     */
    ArrayList<SuraInfo> suraItems = new ArrayList<>();
    /**
     * Written only by the scroll thread in this class. They start at 1 and, being static, are
     * shared by every instance.
     */
    public static int scrollJuz = 1;
    public static int scrollOffset = 1;
    /**
     * The last juz and offset that were published, used to skip redundant refreshes. They default
     * to 0, so a first scroll that lands on juz index 0 and offset 0 posts nothing.
     */
    int lastJuz;
    int lastOffset;
    /**
     * onGlobalLayout fires on every layout pass, so this flag limits adapter setup to the first
     * pass.
     */
    boolean layoutDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sura);

        juzList = (ListView) findViewById(R.id.juzList);
        quarterList = (ListView) findViewById(R.id.quarterList);
        suraList = (ListView) findViewById(R.id.suraList);
        searchBox = (EditText) findViewById(R.id.searchBox);

        searchBox.setTypeface(G.loadFont(this, "sultan.ttf"));
        searchBox.setTextColor(Color.parseColor("#9b5b1a"));

        searchBox.clearFocus();
        suraList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SuraActivity.this, QuranActivity.class);
                // position indexes suraItems, the current filtered list, so it matches the adapter
                // that is showing.
                intent.putExtra("page", suraItems.get(position).page);
                intent.putExtra("sura", suraItems.get(position).id);
                intent.putExtra("juz", suraItems.get(position).juz);
                intent.putExtra("aya", 1);
                intent.putExtra("hint", true);
                MenuActivity.lastClickTime = System.currentTimeMillis();
                startActivity(intent);
            }
        });

        juzList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Row positions 0 to 29 map to juz 1 to 30. The query takes the first arabic_text
                // row of that juz and reads columns 0 to 5 by index, so it depends on the table's
                // column order. If no row matches, the intent is still sent with a fresh AyaItem's
                // fields.
                Cursor query = G.quranDb.rawQuery("SELECT * FROM arabic_text WHERE juz=" + (position + 1) + " LIMIT 1", null);
                AyaItem item = new AyaItem();
                while (query.moveToNext()) {

                    item.id = query.getInt(0);
                    item.sura = query.getInt(1);
                    item.aya = query.getInt(2);
                    item.page = query.getInt(3);
                    item.hizb = query.getInt(4);
                    item.juz = query.getInt(5);
                }
                query.close();
                Intent intent = new Intent(SuraActivity.this, QuranActivity.class);
                intent.putExtra("page", item.page);
                intent.putExtra("sura", item.sura);
                intent.putExtra("juz", item.juz);
                intent.putExtra("aya", item.aya);
                intent.putExtra("hint", true);
                MenuActivity.lastClickTime = System.currentTimeMillis();
                startActivity(intent);
            }
        });

        suraList.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No rows are visible before the adapter is set, so there is nothing to track yet.
                if (visibleItemCount == 0) return;
                // Picks the row just above the middle of the visible range. For example, first 4
                // and count 7 give 4 + 3 - 1 = 6, while first 0 and count 1 give -1 and return.
                final int index = firstVisibleItem + visibleItemCount / 2 - 1;
                if (index < 0) return;
                // Each scroll callback starts its own thread, and the lock is taken only when that
                // thread runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (suraItems) {
                        try {
                            // Converts the juz to a zero-based value.
                            final int juz = suraItems.get(index).juz - 1;

                            // Derives the offset from halfHizb as ceil(max(0, halfHizb / 2.0 -
                            // 1)). For example, 5 gives ceil(1.5) = 2, 2 gives 0, and 1 gives
                            // max(0, -0.5) = 0.
                            int offset = (int) Math.ceil(Math.max(0, suraItems.get(index).halfHizb / 2.0 - 1));
                            // Publishes only on change, so rapid scroll callbacks do not flood the
                            // handler with refreshes.
                            if (lastOffset != offset || lastJuz != juz) {
                                lastOffset = offset;
                                lastJuz = juz;
                                scrollJuz = juz;
                                scrollOffset = offset;
                                G.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        juzAdapter.notifyDataSetChanged();
                                        quarterAdapter.notifyDataSetChanged();
                                        // Scrolls each side list so the current item sits about 10
                                        // or 15 rows below the top. max keeps the selection from
                                        // going negative, so scrollJuz 4 selects row 0.
                                        juzList.setSelection(Math.max(0, scrollJuz - 10));
                                        quarterList.setSelection(Math.max(0, scrollOffset - 15));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // By the time the thread runs, a search may have shrunk suraItems and
                            // left index out of range. The exception lands here and nothing is
                            // published.
                            e.printStackTrace();
                        }
                        }
                    }
                }).start();
            }
        });

        suraList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutDone) {
                    // The flag is set before the thread starts, so later layout passes never start
                    // a second setup.
                    layoutDone = true;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<Integer> juzItems = new ArrayList<>();
                            for (int i = 1; i <= 30; i++)
                                juzItems.add(i);
                            // Row heights are fractions of juzList's height: a twentieth for juz
                            // rows, a thirtieth for quarter rows and a tenth for sura rows. At
                            // 1200 px these give 60, 40 and 120 px.
                            juzAdapter = new ir.garvalix.bayan.adapters.SuraAdapter3(SuraActivity.this, juzItems, juzList.getHeight() / 20,true);
                            ArrayList<Integer> quarterItems = new ArrayList<>();
                            for (int i = 1; i <= 60; i++)
                                quarterItems.add(i);
                            quarterAdapter = new ir.garvalix.bayan.adapters.SuraAdapter3(SuraActivity.this, quarterItems, juzList.getHeight() / 30,false);

                            // The adapters are created on the worker thread and attached to the
                            // lists inside this handler post.
                            G.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (suraItems) {
                                        // Filling happens under the lock, because scroll threads
                                        // may be reading suraItems.
                                        suraItems.addAll(G.suras);
                                    }
                                    suraAdapter = new SuraImageAdapter(SuraActivity.this, suraItems, juzList.getHeight() / 10);
                                    suraList.setAdapter(suraAdapter);
                                    juzList.setAdapter(juzAdapter);
                                    quarterList.setAdapter(quarterAdapter);
                                }
                            });
                        }
                    }).start();
                    // The stored padding defaults to 0 and is applied right away on the layout
                    // callback, without waiting for the worker thread.
                    int pd = G.prefs.getInt("menuButtonWidthPadd", 0);
                    searchBox.setPadding(pd, 0, pd, 0);
                }
            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done and Go all submit, which opens the first sura in the filtered list
                // at aya 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    // With no matches the action is still consumed, so the keyboard action has no
                    // other effect.
                    if (suraItems.size() <= 0)
                        return true;
                    Intent intent = new Intent(SuraActivity.this, QuranActivity.class);
                    intent.putExtra("page", suraItems.get(0).page);
                    intent.putExtra("sura", suraItems.get(0).id);
                    intent.putExtra("juz", suraItems.get(0).juz);
                    intent.putExtra("aya", 1);
                    intent.putExtra("hint", true);
                    MenuActivity.lastClickTime = System.currentTimeMillis();
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips one fixed word, replaces U+06CC with U+064A and U+06A9 with U+0643, then
                // trims. Input typed with either form of those letters therefore compares the
                // same.
                String query = s.toString()
                        .replace("\u0633\u0648\u0631\u0647", "")
                        .replace("\u06cc", "\u064a")
                        .replace("\u06a9", "\u0643")
                        .trim();

                synchronized (suraItems) {
                suraItems.clear();

                // An empty or whitespace-only query restores the full list.
                if (query.equals("")) {
                    suraItems.addAll(G.suras);
                } else {
                    for (int t = 0; t < G.suras.size(); t++) {
                        SuraInfo sura = G.suras.get(t);
                        // When the query is exactly one of two fixed words, suras are matched by
                        // equality with place instead of by a substring of name or latinName.
                        if (query.equals("\u0645\u0643\u0647") || query.equals("\u0645\u062f\u064a\u0646\u0647")) {

                            if (sura.place.equals(query))
                                suraItems.add(sura);
                        } else if (sura.name.contains(query) || sura.latinName.contains(query))
                            suraItems.add(sura);
                    }
                }
                }
                // A new adapter is built on every keystroke, with the row height recomputed from
                // juzList's current height.
                suraAdapter = new SuraImageAdapter(SuraActivity.this, suraItems, juzList.getHeight() / 10);
                suraList.setAdapter(suraAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final String introSearchBox = "introsuraSearchShow";

        boolean search = G.prefs.getBoolean(introSearchBox, false);
        // The flag is written before the hint is shown, so the hint appears only once even if the
        // user leaves mid-showcase. commit writes it synchronously.
        if (search == false)
            G.prefs.edit().putBoolean(introSearchBox, true).commit();

        if (search == false)
            new MaterialShowcaseView.Builder(SuraActivity.this)
                    .setTarget(searchBox)
                    .setContentText("برای جستجوی سوره مورد نظر، نام آن را در این کادر وارد نمایید.")
                    .setDismissOnTouch(true)
                    .setMaskColour(this.getResources().getColor(R.color.t_yellow))
                    .setContentTextColor(this.getResources().getColor(R.color.t_white))
                    .setTitleTextColor(this.getResources().getColor(R.color.t_black))
                    .setDelay(200)
                    .setDismissOnTargetTouch(false)
                    .setFadeDuration(1000)
                    .setListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                            // Dismissing the first hint chains a second, circle-shaped hint on
                            // juzLayout with no delay.
                            MaterialShowcaseView.Builder juzHint = new MaterialShowcaseView.Builder(SuraActivity.this)
                                    .setTarget(findViewById(R.id.juzLayout))
                                    .setContentText("همچنین می توانید روی جز مورد نظر خود کلیک کنید.").setDismissOnTouch(true)
                                    .setMaskColour(SuraActivity.this.getResources().getColor(R.color.t_yellow))
                                    .setContentTextColor(SuraActivity.this.getResources().getColor(R.color.t_white))
                                    .setTitleTextColor(SuraActivity.this.getResources().getColor(R.color.t_black))
                                    .setDelay(0);
                            juzHint.withCircleShape();
                            juzHint.setFadeDuration(1000)
                                    .show();
                        }
                    })
                    .show();

    }

    @Override
    public void onDestroy() {
        G.helper.stop();
        super.onDestroy();
    }
}
