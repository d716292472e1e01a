/*
 * Shows a list of news rows from the user database, each opening a detail screen when tapped. As
 * in the marks screen, the adapter is created once on the list's first layout, using character and
 * line sizes measured from measureText. items is the list the adapter holds. loadNews clears and
 * refills it, both at setup and when the detail screen returns, and the adapter is then notified.
 */
package ir.garvalix.bayan.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.SuraAdapter2;
import ir.garvalix.bayan.models.NewsItem;

import java.util.ArrayList;

public class NewsActivity extends AppCompatActivity {
    ListView listView;
    SuraAdapter2 adapter;
    boolean measured = false;
    float charWidth;
    float lineHeight;
    ArrayList<NewsItem> items = new ArrayList<>();
    AutoResizeTextView measureText;



    /**
     * Reads every news row; columns 0, 1 and 2 give id, title and body. The shared list is cleared
     * first so reloads do not duplicate entries.
     */
    final void loadNews() {
        Cursor c = G.userDb.rawQuery("SELECT * FROM news", null);
        items.clear();

         while (c.moveToNext()) {
            NewsItem item = new NewsItem();
            item.id = c.getInt(0);
            item.title = c.getString(1);
            item.text = c.getString(2);
            items.add(item);
        }
        c.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 1 when the result is RESULT_CANCELED, which is also what Back
        // returns.
        if(requestCode==1 && resultCode==RESULT_CANCELED){
            loadNews();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_news);
        listView = (ListView) findViewById(R.id.newsList);
        measureText = (AutoResizeTextView) findViewById(R.id.measureText);
        listView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs once despite repeated layout passes; measureText needs at least 8
                        // characters. Width and line height follow the same rules as the marks
                        // screen, e.g. 100 px over 8 characters gives 12 and a 30 px text size
                        // gives 36.
                        if (!measured) {

                            measured = true;

                            Rect bounds = new Rect();
                            String text = measureText.getText().toString();
                            Paint textPaint = measureText.getPaint();
                            textPaint.getTextBounds(text, 0, 8, bounds);
                            charWidth = bounds.width() / 8;
                            lineHeight = measureText.getTextSize() * 1.2f;
                            loadNews();
                            adapter = new SuraAdapter2(NewsActivity.this, items, AppSettings.getScreenHeight() / 10, lineHeight, (int) charWidth);
                            listView.setAdapter(adapter);
                        }
                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsActivity.this, NewsBodyActivity.class);
                intent.putExtra("id",items.get(position).id);
                // Request code 1 matches the check in onActivityResult, which reloads the list on
                // return.
                startActivityForResult(intent, 1);
            }
        });
    }
}
