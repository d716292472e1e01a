/*
 * Shows a downloaded news item's local HTML page in a WebView, chosen by an integer "id" extra on
 * the launching intent. A missing or zero id closes the screen at once. Optional flags log a click
 * and delete the item's database row. If the page file is absent, the row is removed and the
 * activity closes with result 0.
 */
package ir.garvalix.bayan.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

import java.io.File;

public class NewsBodyActivity extends AppCompatActivity
{
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_body_layout);
        int id = getIntent().getExtras().getInt("id", 0);
        if (id == 0)
        {
            finish();
            return;
        }
        if (getIntent().getExtras().getBoolean("send_data", false)) AppUtils.logClick(id);
        if (getIntent().getExtras().getBoolean("delete", false))
        {
            AppUtils.logClick(id);
            G.userDb.execSQL("DELETE FROM news WHERE id=" + id);
        }

        webView = (WebView) findViewById(R.id.newsBody);
        String path = G.newsDir + id + "/index.html";
        // A row whose index.html is gone cannot be shown, so the row is dropped to keep the list
        // and the disk in step.
        if (!new File(path).exists())
        {
            G.userDb.execSQL("DELETE FROM news WHERE id=" + id);
            setResult(0);
            finish();
            return;
        }
        webView.loadUrl("file://" + G.newsDir + id + "/index.html");
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
