/*
 * Robolectric test of the news list opened from the menu. It puts two rows into the news table of
 * G.userDb, but only id 41 gets an index.html under G.newsDir. Tapping a row starts
 * NewsBodyActivity for a result. The body with a file loads it in a WebView. The body without one
 * finishes with RESULT_CANCELED, and once the list receives that result for id 42, its row leaves
 * the list.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /** Taps the row and builds the NewsBodyActivity that the tap started. */
    static Activity tap(Activity news, ListView list, int position) {
        // The list starts the body with startActivityForResult, so the intent is read from the
        // for-result record.
        shadowOf(list).performItemClick(position);
        Intent body = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(NewsBodyActivity.class.getName(), body.getComponent().getClassName());
        Activity b = Robolectric.buildActivity(NewsBodyActivity.class, body).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return b;
    }

    @Test
    public void newsListOpensTheBodyAndDropsARowWithoutOne() throws Exception {
        Activity menu = MenuActivityTest.launch();
        // The rows are inserted after launch, once G.userDb is in use, and before the news screen
        // is opened, so its list loads both.
        G.userDb.execSQL("INSERT INTO news (id, title, desc) VALUES(?, ?, ?)", new Object[]{41, "خبر اول", "متن اول"});
        G.userDb.execSQL("INSERT INTO news (id, title, desc) VALUES(?, ?, ?)", new Object[]{42, "خبر دوم", "بی فایل"});
        // Only news 41 gets a body file, at G.newsDir + "41/index.html".
        File body = new File(G.newsDir + "41/index.html");
        body.getParentFile().mkdirs();
        Files.write(body.toPath(), "<html><body>news</body></html>".getBytes("UTF-8"));

        Activity news = MenuActivityTest.clickAndStart(menu, R.id.menuNewsButton, NewsActivity.class);
        ListView list = (ListView) news.findViewById(R.id.newsList);
        assertEquals(2, list.getAdapter().getCount());

        Activity first = tap(news, list, 0);
        assertEquals("file://" + G.newsDir + "41/index.html", shadowOf((WebView) first.findViewById(R.id.newsBody)).getLastLoadedUrl());
        assertTrue(!first.isFinishing());

        Activity second = tap(news, list, 1);
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        // The result is handed to the list by hand: an intent carrying id 42 with RESULT_CANCELED,
        // after which one row is left.
        shadowOf(news).receiveResult(new Intent(news, NewsBodyActivity.class).putExtra("id", 42), Activity.RESULT_CANCELED, null);
        assertEquals(1, list.getAdapter().getCount());
    }
}
