package ir.garvalix.bayan.Activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Lets the running search thread end, then runs what it posted (not the delayed next-page load). */
    static void endSearch(SearchActivity a) throws Exception {
        a.searchThread.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String footer(SearchActivity a) {
        return a.footerText.getVisibility() == View.VISIBLE ? a.footerText.getText().toString() : "";
    }

    @Test
    public void searchFromTheMenu() throws Exception {
        SearchActivity a = (SearchActivity) MenuActivityTest.clickAndStart(MenuActivityTest.launch(), R.id.menuSearchButton, SearchActivity.class);
        EditText input = a.findViewById(R.id.searchInput);

        // "ایه" is in no text; read with آ it is in every aya: "آیه 25 سوره" is in 73 ayas, 20 a page
        input.setText("ایه 25 سوره");
        endSearch(a);
        assertEquals(20, a.adapter.getCount());
        assertEquals("در حال جستجو . . .", footer(a));
        assertEquals(View.VISIBLE, a.footerProgress.getVisibility());
        View row = a.adapter.getView(0, null, a.listView);
        TextView text = row.findViewById(R.id.search_result_item_text);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("1. البقرة - آیه25 | متن آیه 25 سوره البقرة"));

        // with the list's end in sight the next page loads, until none is left
        for (int expected : new int[]{40, 60, 73}) {
            a.listView.setSelection(a.adapter.getCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            endSearch(a);
            assertEquals(expected, a.adapter.getCount());
        }
        assertTrue(a.endReached);
        assertEquals("نتیجه بیشتری یافت نشد", footer(a));
        assertEquals(View.GONE, a.footerProgress.getVisibility());

        // a result opens the reader at its aya
        a.adapter.getView(0, null, a.listView).findViewById(R.id.search_result_item_text).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("sura", 0));
        assertEquals(25, open.getIntExtra("aya", 0));
        assertEquals(6, open.getIntExtra("page", 0));
        assertEquals(1, open.getIntExtra("juz", 0));

        // cut to one letter after paging, the listed pages go
        input.setText("ا");
        endSearch(a);
        assertEquals(0, a.adapter.getCount());

        // the toggles: a word of the translation only
        input.setText("مکارم آیه 100 ");
        endSearch(a);
        assertEquals(18, a.adapter.getCount());
        a.findViewById(R.id.translationToggleButton).performClick();
        endSearch(a);
        assertEquals(0, a.adapter.getCount());
        assertEquals(R.drawable.cb_unchecked, shadowOf(((ImageView) a.findViewById(R.id.translationToggleIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("نتیجه ای یافت نشد", footer(a));
        a.findViewById(R.id.arabicToggleButton).performClick();
        a.findViewById(R.id.translationToggleButton).performClick();
        endSearch(a);
        assertEquals(18, a.adapter.getCount());
        assertEquals(R.drawable.cb_unchecked, shadowOf(((ImageView) a.findViewById(R.id.arabicToggleIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cb_checked, shadowOf(((ImageView) a.findViewById(R.id.translationToggleIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("نتیجه بیشتری یافت نشد", footer(a));

        // under two letters nothing is searched
        input.setText("م");
        endSearch(a);
        assertEquals("", footer(a));
    }
}
