/*
 * Checks that the PDF import screen lists the PDF files found on external storage and marks the
 * first one as chosen. The test puts three empty files on storage and adds the fragment with its
 * import params to a bare activity. It then runs the main looper until the grid's data fills or
 * ten seconds pass, and reads the grid's data and the fragment's current position.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.torvibex.app.wawaschool.pojo.ResourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcePdfFragmentTest {

    @Test
    public void listsThePdfFilesOnStorageWithTheFirstChosen() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        for (String name : new String[] {"books/maths.pdf", "notes.PDF", "a.jpg"}) {
            File file = new File(storage, name);
            // Only books/maths.pdf needs a new folder; for the other two the parent is the storage
            // root, and mkdirs just returns false.
            file.getParentFile().mkdirs();
            // Empty files are enough here, since the expected count depends only on the names.
            new FileOutputStream(file).close();
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourcePdfFragment fragment = new ResourcePdfFragment();
        ImportResourceParams params = new ImportResourceParams();
        params.setFolderPath(new File(storage, "courses").getPath());
        Bundle args = new Bundle();
        args.putSerializable(ImportResourceParams.class.getSimpleName(), params);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commit();
        // Runs the committed transaction now, so the fragment is attached before the wait starts.
        activity.getSupportFragmentManager().executePendingTransactions();
        long deadline = System.currentTimeMillis() + 10000;
        while (fragment.getAdapterViewHelper(fragment.gridViewTag).getData().isEmpty()
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        List<ResourceInfo> shown = fragment.getAdapterViewHelper(fragment.gridViewTag).getData();
        // 2, not 3: maths.pdf in a subfolder and notes.PDF with its upper-case extension count,
        // and a.jpg does not.
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).isSelected());
        assertEquals(0, fragment.curPosition);
    }
}
