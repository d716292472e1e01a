/*
 * Drives the estekhare screen from the menu through one full draw and checks each result view
 * against the database. The info dialog's OK button reveals the result, whose text is then joined
 * back to its page and that page's first aya with a query on the estekhareh and arabic_text
 * tables. The test then moves the main looper's clock to finish the fade-in, checks the extras of
 * the intent that opens the Quran, checks the share chooser, and checks that a tap on the root
 * asks again with a new dialog.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EstekhareActivityTest {

    @Test
    public void drawOpenAndShareFromTheMenu() throws Exception {
        EstekhareActivity a = (EstekhareActivity) MenuActivityTest.clickAndStart(MenuActivityTest.launch(), R.id.menuEstekhareButton, EstekhareActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.formLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.resultLayout).getVisibility());

        // The form shows first, and the result stays hidden until the dialog's OK is pressed.
        a.findViewById(R.id.dialogButton).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.ok).performClick();
        assertTrue(!info.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        View footer = a.findViewById(R.id.footer);
        assertEquals(View.VISIBLE, footer.getVisibility());

        // the drawn interpretation, and the first aya of its page
        String result = ((TextView) a.findViewById(R.id.resultText)).getText().toString();
        // ORDER BY a."index" with LIMIT 1 picks the lowest-index aya on the drawn page, which is
        // the aya the screen is expected to show; the drawn text is bound as a parameter, and
        // moveToFirst fails the test with that text if no row matches.
        Cursor c = G.quranDb.rawQuery("SELECT a.sura, a.aya, a.text, a.page, a.juz FROM estekhareh e, arabic_text a WHERE e.text=? AND a.page=e.page ORDER BY a.\"index\" LIMIT 1", new String[]{result});
        assertTrue(result, c.moveToFirst());
        int sura = c.getInt(0), aya = c.getInt(1), page = c.getInt(3), juz = c.getInt(4);
        assertEquals(c.getString(2), ((TextView) a.findViewById(R.id.ayaText)).getText().toString());
        c.close();
        // The sura label is the G.suras entry at sura − 1, because sura numbers start at 1, then a
        // slash and the aya number; for sura 2, aya 5 it reads as the second entry's name followed
        // by "/5".
        assertEquals(G.suras.get(sura - 1).name + "/" + aya, ((TextView) a.findViewById(R.id.suraInfo)).getText().toString());

        // the result and the footer fade in
        assertEquals(0f, footer.getAlpha(), 0.01f);
        assertEquals(0f, a.findViewById(R.id.resulttop).getAlpha(), 0.01f);
        // Both views start at alpha 0, and moving the main looper's clock 1100 ms ahead lets the
        // fade finish so both read 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1f, footer.getAlpha(), 0.01f);
        assertEquals(1f, a.findViewById(R.id.resulttop).getAlpha(), 0.01f);

        a.findViewById(R.id.ok).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(page, open.getIntExtra("page", 0));
        assertEquals(sura, open.getIntExtra("sura", 0));
        assertEquals(aya, open.getIntExtra("aya", 0));
        assertEquals(juz, open.getIntExtra("juz", 0));

        a.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("نتیجه استخاره:\n" + result + "\n" + G.suras.get(sura - 1).name + "/" + aya, send.getStringExtra(Intent.EXTRA_TEXT));

        // a tap anywhere asks again
        a.findViewById(R.id.root).performClick();
        // Comparing against info shows that a fresh dialog was opened rather than the old one
        // shown again.
        assertTrue(ShadowDialog.getLatestDialog() != info && ShadowDialog.getLatestDialog().isShowing());
    }
}
