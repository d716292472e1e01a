/*
 * Checks what G's application start does on a first launch and on a later launch over the same
 * files. The content database opens with 114 suras and the audio list, the downloaded archive is
 * gone, and the user database holds its seed rows. A restart keeps the user's edits without
 * seeding again. count returns the first column of a query's first row.
 */
package ir.garvalix.bayan;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GTest {
    static int count(String sql) {
        Cursor c = G.userDb.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void firstStartExtractsContentAndSeedsUserDb() throws Exception {
        AppStart.waitForSetup();
        assertTrue(G.quranDb.isOpen());
        assertEquals(114, G.suras.size());
        assertEquals("البقرة", G.suras.get(1).name);
        assertEquals(286, G.suras.get(1).ayaCount);
        assertEquals(1, G.audios.get(0).id);
        assertEquals("Parhizgar_48kbps", G.audios.get(0).kbps64);
        // The archive must be removed once it has been extracted.
        assertFalse(new File(G.dataDir, "v3.zip").exists());
        assertEquals(3, count("SELECT COUNT(*) FROM tags WHERE id BETWEEN 100 AND 102"));
        assertEquals(1, count("SELECT COUNT(*) FROM marks WHERE aya_id=431"));
        assertEquals(5, count("SELECT COUNT(*) FROM tags_map"));
        assertTrue(G.prefs.getInt("windowsWidth", 0) <= G.prefs.getInt("windowsHeight", 0));
        assertTrue(new File(G.uthmanDir).isDirectory());
    }

    @Test
    public void laterStartKeepsUserRowsAndDoesNotSeedAgain() throws Exception {
        AppStart.waitForSetup();
        G.userDb.execSQL("INSERT INTO marks (aya_id) VALUES(?)", new Object[]{7});
        G.userDb.execSQL("DELETE FROM tags WHERE id=?", new Object[]{101});
        AppStart.restart((G) RuntimeEnvironment.getApplication());
        // One seeded mark plus the inserted one make 2, and three seeded tags less the deleted one
        // make 2, so nothing was seeded again.
        assertEquals(2, count("SELECT COUNT(*) FROM marks"));
        assertEquals(2, count("SELECT COUNT(*) FROM tags"));
        assertEquals(114, G.suras.size());
    }
}
