/*
 * Lists ayas from the user database in one of two modes, chosen by showMarks. One mode reads ids
 * from the marks table, the other the distinct aya ids in tags_map. loadMarks turns each id into
 * an AyaItem with its text from arabic_text and a translation. In tag mode it also adds the aya's
 * tag names. The items list is the one instance handed to the adapter, so the tab buttons refill
 * it in place and only notify the adapter. The adapter is built once, on the list's first layout,
 * after a character width and line height are measured from measureText. One-time intro showcases
 * are gated by prefs flags that are set as soon as they are first read as false.
 */
package ir.garvalix.bayan.Activities;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.SuraAdapter;
import ir.garvalix.bayan.models.AyaItem;
import ir.garvalix.bayan.models.Tag;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MarksActivity extends AppCompatActivity {
    ListView listView;
    SuraAdapter adapter;
     /**
      * Makes the global-layout listener do its measuring and setup only once, since it fires on
      * every layout pass.
      */
     boolean measured = false;
     float charWidth;
     float lineHeight;
    ViewGroup marksButton;
    ViewGroup tagsButton;
    ViewGroup marksTab;
    ViewGroup tagsTab;
    AutoResizeTextView measureText;
    ViewGroup listHeader;
    ViewGroup tagsButtonContainer;
    /**
     * Filled in place by loadMarks and shared with the adapter, so it must not be replaced with a
     * new list.
     */
    ArrayList<AyaItem> items = new ArrayList<>();

    /**
     * The ids are gathered first so the cursor variable can be reused for the per-aya lookups. i
     * numbers the entries from 1 in id order.
     */
    void loadMarks() {
        int i = 1;
        Cursor c = null;

        // Column 0 is taken as the aya index in both modes: the first column of marks, or aya_id
        // in tag mode.
        if (showMarks)
            c = G.userDb.rawQuery("SELECT * FROM marks", null);
        else
            c = G.userDb.rawQuery("SELECT DISTINCT aya_id FROM tags_map",null);
        items.clear();
        ArrayList<Integer> index_ids = new ArrayList<>();
        while (c.moveToNext()) {
            int id = c.getInt(0);
            index_ids.add(id);
        }
        ArrayList<Tag> allTags = AppSettings.getAllTags();
        for (Integer index_id : index_ids) {
            // Closes the previous cursor at the top of each pass; on the first pass this is the id
            // cursor.
            c.close();
            c = G.quranDb.rawQuery("SELECT * FROM arabic_text WHERE \"index\"=" + index_id, null);
            c.moveToFirst();
            // Ids with no arabic_text row are skipped, but i still advances below, so numbering
            // can have gaps; e.g. ids 5, 999, 7 with 999 absent give entries numbered 1 and 3.
            if (c.getCount() > 0) {
                AyaItem item = new AyaItem();
                item.id = c.getInt(0);
                item.sura = c.getInt(1);
                item.aya = c.getInt(2);
                item.page = c.getInt(3);


                item.juz = c.getInt(5);
                // Title reads as "n. sura name. aya number | " followed by the verse text in a
                // font tag with a fixed colour.
                String info = i+". سوره "+G.suras.get(item.sura-1).name + ". آیه " + item.aya + " | ";
                String ayaText = c.getString(8);
                info += "<font color=\"#424b46\">" + ayaText + "</font>";
                item.title = info;
                c.close();
                // The translation table is named by the current setting; column 3 holds the text,
                // and an empty string is used when the aya has no row.
                c = G.quranDb.rawQuery("SELECT * FROM " + AppSettings.getTransTypeName() + " WHERE \"index\"=" + index_id, null);
                c.moveToFirst();
                if (c.getCount() > 0) {
                    item.translation = c.getString(3);
                } else {
                    item.translation = "";
                }
                if(!showMarks){
                    // tag names are joined with "NEXT" as separator
                    item.tags ="";
                    ArrayList<Tag> tags = AppSettings.getTagsForAya(item.id);
                    // Tags whose id is not found in allTags (findItemIndex gives -1) are left out.
                    for (Tag tag:tags) {
                        int j = QuranIndex.findItemIndex(allTags,tag.id);
                        if (j != -1)
                            item.tags += allTags.get(j).name + "NEXT";
                    }
                    // Drops the trailing 4-character "NEXT"; e.g. tags A and B give "ANEXTBNEXT",
                    // trimmed to "ANEXTB". No matching tags leaves an empty string.
                    if(!item.tags.equals(""))
                        item.tags = item.tags.substring(0,item.tags.length()-4);
                }
                item.isMark = showMarks;
                items.add(item);
            }
            i++;
        }
        c.close();
    }

    /**
     * Starts true, so onCreate and the first load show the marks mode.
     */
    boolean showMarks = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_marks);
        listView = (ListView) findViewById(R.id.marksList);
        marksButton = (ViewGroup) findViewById(R.id.marksButton);
        tagsButton = (ViewGroup) findViewById(R.id.tagsButton);
        marksTab = (ViewGroup) findViewById(R.id.marksTab);
        tagsTab = (ViewGroup) findViewById(R.id.tagsTab);
        measureText = (AutoResizeTextView) findViewById(R.id.measureText);
        listHeader = (ViewGroup) findViewById(R.id.listHeader);
        tagsButtonContainer = (ViewGroup) findViewById(R.id.tagsButtonContainer);

        // Highlights the active tab in the solid colour. The other tab gets the same RGB with
        // alpha 00, which is fully transparent.
        if(showMarks){
            marksTab.setBackgroundColor(Color.parseColor("#954e05"));
            tagsTab.setBackgroundColor(Color.parseColor("#00954e05"));
        }
        else {
            marksTab.setBackgroundColor(Color.parseColor("#00954e05"));
            tagsTab.setBackgroundColor(Color.parseColor("#954e05"));
        }
        marksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMarks = true;
                loadMarks();
                for (int i = 0; i < items.size(); i ++)
                    items.get(i).isMark = true;
                adapter.notifyDataSetChanged();
                marksTab.setBackgroundColor(Color.parseColor("#954e05"));
                tagsTab.setBackgroundColor(Color.parseColor("#00954e05"));
            }
        });

        tagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMarks = false;
                loadMarks();
                for (int i = 0; i < items.size(); i ++)
                    items.get(i).isMark = false;
                adapter.notifyDataSetChanged();
                marksTab.setBackgroundColor(Color.parseColor("#00954e05"));
                tagsTab.setBackgroundColor(Color.parseColor("#954e05"));

                // The flag is read before it is stored as true, so the showcase below appears only
                // on the first visit to the tag tab.
                boolean introtagsShow = G.prefs.getBoolean("introtagsShow", false);
                if (!introtagsShow)
                    G.prefs.edit().putBoolean("introtagsShow", true).commit();
                {
                    if (!introtagsShow) {
                        // Points at the tag button container, which stays touchable, and dismisses
                        // when it is touched.
                        new MaterialShowcaseView.Builder(MarksActivity.this).setTarget(tagsButtonContainer).setContentText("با کلیک روی این قسمت می توانید برچسب ها را ویرایش کنید.").setDismissOnTouch(false).setTargetTouchable(true).setMaskColour(getResources().getColor(R.color.bayan_showcase)).setContentTextColor(getResources().getColor(R.color.showcase_button)).setTitleTextColor(getResources().getColor(R.color.showcase_text_color)).setDelay(200).setDismissOnTargetTouch(true).setFadeDuration(500).show();
                    }
                }

            }
        });
        listView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Measuring waits for layout so measureText has real text metrics. The
                        // text must hold at least 8 characters for getTextBounds(text, 0, 8, ...).
                        if (!measured) {

                            measured = true;
                            Rect bounds = new Rect();
                            String text = measureText.getText().toString();
                            Paint textPaint = measureText.getPaint();
                            textPaint.getTextBounds(text, 0, 8, bounds);
                            // Average width of the first 8 characters, divided as integers before
                            // widening to float; a 100 px width gives 12.
                            charWidth = bounds.width() / 8;
                            // Line height is 1.2 times the text size, e.g. 30 px gives 36.
                            lineHeight = measureText.getTextSize() * 1.2f;
                            loadMarks();
                            // Rows and the list header are a tenth of the screen height, e.g. 192
                            // px on a 1920 px screen.
                            adapter = new SuraAdapter(MarksActivity.this, items, AppSettings.getScreenHeight() / 10, lineHeight, (int)charWidth);
                            listHeader.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppSettings.getScreenHeight() / 10));
                            listView.setAdapter(adapter);
                         }
                    }
                });
        // First-run intro: a circle showcase on the marks button. When it is dismissed, a second
        // one is chained on the tags button.
        boolean introMarksShow = G.prefs.getBoolean("intromarksShow", false);
        if (!introMarksShow)
            G.prefs.edit().putBoolean("intromarksShow", true).commit();
        {
            if (!introMarksShow) {
                MaterialShowcaseView.Builder intro = new MaterialShowcaseView.Builder(this).setTarget(marksButton).setContentText("در این بخش آیات نشان شده نمایش داده می شود.").setDismissOnTouch(true).setMaskColour(getResources().getColor(R.color.bayan_showcase)).setContentTextColor(getResources().getColor(R.color.showcase_button)).setTitleTextColor(getResources().getColor(R.color.showcase_text_color)).setDelay(500);
                intro.withCircleShape();
                intro.setFadeDuration(500).setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        // Appears immediately (delay 0) after the first showcase is dismissed. The
                        // tags button stays touchable, so tapping it can switch tabs while the
                        // showcase is up.
                        MaterialShowcaseView.Builder s = new MaterialShowcaseView.Builder(MarksActivity.this).setTarget(tagsButton).setContentText("برای مشاهده برچسب های ثبت شده روی این بخش کلیک کنید.").setDismissOnTouch(false).setTargetTouchable(true).setMaskColour(getResources().getColor(R.color.bayan_showcase)).setContentTextColor(getResources().getColor(R.color.showcase_button)).setTitleTextColor(getResources().getColor(R.color.showcase_text_color)).setDelay(0);
                        s.withCircleShape();
                        s.setFadeDuration(500).setListener(new IShowcaseListener() {
                            @Override
                            public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                            }

                            @Override
                            public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {

                            }
                        }).show();
                    }
                }).show();
            }
        }

    }
}
