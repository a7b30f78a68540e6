/*
 * Checks that DraftDeleter.delete removes one saved draft's record and its folder while the other
 * draft's record and file stay, and that repeating the call on the same draft returns false and
 * leaves files alone.
 */
package com.torvibex.app.wawaschool.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvibex.app.wawaschool.db.DraftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DraftDeleterTest {

    @Test
    public void deletingADraftRemovesItsRecordAndItsFolderOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File root = context.getCacheDir();
        File kept = new File(root, "Draft/1/page.chw");
        File gone = new File(root, "Draft/2/page.chw");
        // Both mkdirs and createNewFile must return true, so neither folder may exist before the
        // test.
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        assertTrue(gone.getParentFile().mkdirs() && gone.createNewFile());
        DraftData.saveDraft(context, "Kept", "", null, kept.getPath(), 1000L, false, 3);
        DraftData draft = DraftData.saveDraft(context, "Gone", "", null, gone.getPath(), 2000L, false, 3);

        assertTrue(DraftDeleter.delete(context, draft));
        assertFalse(gone.getParentFile().exists());
        assertTrue(kept.exists());
        assertEquals("Kept", DraftData.getAllDraftsInType(context, 3).get(0).getTitle());
        assertEquals(1, DraftData.getAllDraftsInType(context, 3).size());

        // A second delete finds no record and leaves the files alone.
        assertTrue(gone.getParentFile().mkdirs() && gone.createNewFile());
        // The folder was recreated just above, so finding the file still there shows files are
        // removed only when a record is found.
        assertFalse(DraftDeleter.delete(context, draft));
        assertTrue(gone.exists());
    }
}
