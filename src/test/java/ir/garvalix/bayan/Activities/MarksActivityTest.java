/*
 * Opens the marks screen from the menu and walks through its two tabs and the tag dialog, checking
 * the views and the user database together. The marks tab holds the one bookmark made on the first
 * start; a click opens QuranActivity at that aya and a long click deletes it. The tags tab lists
 * tagged ayas with their tag chips, and its dialog adds, toggles, renames and deletes tags, asking
 * first when a tag still maps to ayas. The helpers count rows in G.userDb and find a dialog row by
 * its shown name.
 */
package ir.garvalix.bayan.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static ir.garvalix.bayan.Activities.SuraActivityTest.showcaseText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarksActivityTest {

    /**
     * Returns the first column of the first row of a single-value query such as COUNT(*); the
     * query must return at least one row, or getInt fails on the empty cursor.
     */
    static int count(String sql) {
        Cursor c = G.userDb.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The tag row of the dialog's list whose title is name (a fresh view of the adapter). */
    static View tagRow(ListView list, String name) {
        // Each row view is built anew with no convertView, so it shows the adapter's current data.
        // A row matches by its title text, or by its name_edit text while buttons_row is visible,
        // which is how a row in edit mode shows its name; && binds tighter than ||, so the
        // visibility check applies only to the edit-text match.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            String title = text(row, R.id.title_text);
            if (title.equals(name) || ((EditText) row.findViewById(R.id.name_edit)).getText().toString().equals(name)
                    && row.findViewById(R.id.buttons_row).getVisibility() == View.VISIBLE)
                return row;
        }
        throw new AssertionError("no tag row " + name);
    }

    @Test
    public void marksAndTagsFromTheMenu() throws Exception {
        MarksActivity a = (MarksActivity) MenuActivityTest.clickAndStart(MenuActivityTest.launch(), R.id.menuMarksButton, MarksActivity.class);
        ListView list = a.findViewById(R.id.marksList);

        // first run: the marks hint, then the tags-tab hint
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Moving 600 ms ahead shows the marks hint; dismissing it brings up the tags-tab hint, and
        // each is matched by a fragment of its text.
        assertTrue(showcaseText(a), showcaseText(a).contains("آیات نشان شده"));
        SuraActivityTest.dismissShowcase(a, 500);
        assertTrue(showcaseText(a), showcaseText(a).contains("برچسب های ثبت شده"));
        SuraActivityTest.dismissShowcase(a, 500);

        // the bookmark made on the first start (aya 431 = 3:138) with its text and translation
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // On the marks tab the translation line is shown under the title, unlike the tags tab
        // where ali_tag is hidden.
        assertEquals("1. سوره آل‌عمران. آیه 138 | متن آیه 138 سوره آل‌عمران", text(row, R.id.ali_title));
        assertEquals("ترجمه مکارم آیه 138 سوره آل‌عمران", text(row, R.id.ali_tag));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ali_tag).getVisibility());
        row.findViewById(R.id.ali_parent).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("sura", 0));
        assertEquals(138, open.getIntExtra("aya", 0));
        // The extras place aya 138 of sura 3 on page 68 in juz 4, matching the stored aya index
        // 431.
        assertEquals(68, open.getIntExtra("page", 0));
        assertEquals(4, open.getIntExtra("juz", 0));
        // A long click deletes the mark at once, from the adapter and from the marks table.
        row.findViewById(R.id.ali_parent).performLongClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, count("SELECT COUNT(*) FROM marks"));

        // the tags tab: each tagged aya with its tag names, and its hint
        a.findViewById(R.id.tagsButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(showcaseText(a), showcaseText(a).contains("برچسب ها را ویرایش کنید"));
        // Five tagged ayas are listed; the first is sura 2, aya 25, and its tag names appear as
        // chips inside ali_tags, the first chip's text sitting in the first child of the first
        // child.
        assertEquals(5, list.getAdapter().getCount());
        row = list.getAdapter().getView(0, null, list);
        assertTrue(text(row, R.id.ali_title), text(row, R.id.ali_title).startsWith("1. سوره البقرة. آیه 25 | "));
        assertEquals(View.GONE, row.findViewById(R.id.ali_tag).getVisibility());
        assertEquals("صفات مومنین", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) row.findViewById(R.id.ali_tags)).getChildAt(0)).getChildAt(0)).getText().toString());

        // the tag dialog of aya 32: add a tag, tag and untag the aya, rename, delete (asks when in use)
        row.findViewById(R.id.ali_tags).performClick();
        // Row 0 is aya 2:25, which is aya index 32 because sura 1 has seven ayas, so this dialog
        // edits the tags of aya 32.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView tags = d.findViewById(R.id.dat_list);
        // Three tags exist before the new one; adding it gives four rows and writes one tags row.
        assertEquals(3, tags.getAdapter().getCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.dat_long_click_hint).getVisibility());
        d.findViewById(R.id.dat_add_tag).performClick();
        ((EditText) d.findViewById(R.id.dat_new_tag_edit)).setText("صبر");
        d.findViewById(R.id.dat_new_tag_btn).performClick();
        assertEquals(4, tags.getAdapter().getCount());
        assertEquals(1, count("SELECT COUNT(*) FROM tags WHERE name='صبر'"));

        // Each click on a row's container toggles the tag on aya 32: the first adds a tags_map row
        // and the second removes it.
        tagRow(tags, "صبر").findViewById(R.id.row_container).performClick();
        assertEquals(1, count("SELECT COUNT(*) FROM tags_map m, tags t WHERE m.tag_id=t.id AND t.name='صبر' AND m.aya_id=32"));
        tagRow(tags, "صبر").findViewById(R.id.row_container).performClick();
        assertEquals(0, count("SELECT COUNT(*) FROM tags_map m, tags t WHERE m.tag_id=t.id AND t.name='صبر'"));

        // A long click puts the row in edit mode, where tagRow finds it by its name_edit text; the
        // rename button then updates the tags table.
        tagRow(tags, "صبر").findViewById(R.id.row_container).performLongClick();
        View edit = tagRow(tags, "صبر");
        ((EditText) edit.findViewById(R.id.name_edit)).setText("شکر");
        edit.findViewById(R.id.rename_button).performClick();
        assertEquals(1, count("SELECT COUNT(*) FROM tags WHERE name='شکر'"));
        tagRow(tags, "شکر").findViewById(R.id.row_container).performLongClick();
        // A tag with no mapped ayas is deleted without asking, leaving three rows.
        tagRow(tags, "شکر").findViewById(R.id.delete_button).performClick();
        assertEquals(0, count("SELECT COUNT(*) FROM tags WHERE name='شکر'"));
        assertEquals(3, tags.getAdapter().getCount());

        tagRow(tags, "صفات کافرین").findViewById(R.id.row_container).performLongClick();
        tagRow(tags, "صفات کافرین").findViewById(R.id.delete_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // A tag still mapped to ayas asks first, and the message starts with the number of those
        // ayas, 2 here.
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("2 آیه"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes tag 101 and every tags_map row that pointed to it, leaving two tags
        // in the dialog.
        assertEquals(0, count("SELECT COUNT(*) FROM tags WHERE id=101"));
        assertEquals(0, count("SELECT COUNT(*) FROM tags_map WHERE tag_id=101"));
        assertEquals(2, tags.getAdapter().getCount());

        // a second tag on aya 32; closing the dialog shows both names on its row
        tagRow(tags, "صفات منافقین").findViewById(R.id.row_container).performClick();
        // After a second tag is put on aya 32, dismissing the dialog refreshes the list, so row 0
        // shows two chips.
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        row = list.getAdapter().getView(0, null, list);
        android.view.ViewGroup chips = row.findViewById(R.id.ali_tags);
        assertEquals(2, chips.getChildCount());
    }
}
