/*
 * Drives the picture import screen: listing the pictures found on external storage, picking them
 * in the grid, importing the picks as a local course, and the limit on how many may be picked.
 * Each test lays out files on storage and opens the fragment through open, which waits until the
 * grid has data and the loading dialog has closed. The test then works through the grid's
 * AdapterViewHelper as a tap would. The dialog checks rely on that wait: once open returns, the
 * latest dialog is not showing, so a dialog showing afterwards came from the step under test.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.ResourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ResourcePicFragmentTest {

    private static void touch(File file) throws IOException {
        // Makes any missing parent folders first, so nested paths such as DCIM/a.jpg can be
        // created.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
    }

    /** Starts the picture import screen as the import pager does and waits for the scan. */
    private static ResourcePicFragment open(File saveDir) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourcePicFragment fragment = new ResourcePicFragment();
        ImportResourceParams params = new ImportResourceParams();
        params.setFolderPath(saveDir.getPath());
        Bundle args = new Bundle();
        args.putSerializable(ImportResourceParams.class.getSimpleName(), params);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Ten seconds at most; if the scan never finishes, the loop ends and the test's assertions
        // report it.
        long deadline = System.currentTimeMillis() + 10000;
        // The grid shares the list that the scan fills; the loading dialog closes when the scan ends.
        while ((fragment.getAdapterViewHelper(fragment.thumbnailGridViewTag).getData().isEmpty()
                || ShadowDialog.getLatestDialog().isShowing()) && System.currentTimeMillis() < deadline) {
            // Runs what has been posted to the main looper, then gives other threads a turn before
            // the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return fragment;
    }

    @Test
    public void listsThePicturesOnStorageOutsideSkippedFolders() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        touch(new File(storage, "DCIM/a.jpg"));
        touch(new File(storage, "b.PNG"));
        touch(new File(storage, "notes.txt"));
        touch(new File(storage, "examplesoft/cache/c.jpg"));

        ResourcePicFragment fragment = open(new File(storage, "courses"));

        List<ResourceInfo> shown = fragment.getAdapterViewHelper(fragment.thumbnailGridViewTag).getData();
        // 2 of 4: DCIM/a.jpg, and b.PNG, whose upper-case extension still counts; notes.txt is not
        // a picture, and c.jpg sits under examplesoft/cache, a folder the scan skips.
        assertEquals(2, shown.size());
        for (ResourceInfo info : shown) {
            assertFalse(info.getFilePath().contains("examplesoft"));
        }
    }

    @Test
    public void importsTheSelectedPicturesAsANewLocalCourse() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File file = new File(storage, "DCIM/" + name);
            file.getParentFile().mkdirs();
            // Real 400 by 300 JPEG data rather than touch's empty files, since the import writes
            // page and thumbnail images from these pictures.
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
        File saveDir = new File(storage, "courses");
        saveDir.mkdirs();
        ResourcePicFragment fragment = open(saveDir);
        // A one-element array lets the anonymous listener hand back the imported course.
        final LocalCourseInfo[] imported = new LocalCourseInfo[1];
        fragment.setOnImportFinishListener(new OnImportFinishListener() {
            @Override
            public void onImportFinish(LocalCourseInfo info) {
                imported[0] = info;
            }
        });
        AdapterViewHelper helper = fragment.getAdapterViewHelper(fragment.thumbnailGridViewTag);
        // Taps positions 0 and 1 through the helper's own click handler, which selects both
        // pictures.
        helper.onItemClick(helper.getAdapterView(), null, 0, 0);
        helper.onItemClick(helper.getAdapterView(), null, 1, 1);

        fragment.importResource("trip", 0);
        long deadline = System.currentTimeMillis() + 10000;
        // The import finishes after importResource returns; the listener's course ends the wait.
        while (imported[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        // One page per picked picture, numbered from 1, so pdf_page_2.jpg is the second; the pages
        // and a thumbnail are written into the trip folder under the save folder.
        assertEquals(2, imported[0].mPageCount);
        assertTrue(new File(saveDir, "trip/pdf_page_2.jpg").exists());
        assertTrue(new File(saveDir, "trip/thumbnail.jpg").exists());
    }

    /** The picture screen with seven pictures found. */
    private ResourcePicFragment openWithSevenPictures() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        // Seven files, p0.jpg to p6.jpg, at the storage root; the tests expect fewer than seven to
        // be pickable.
        for (int i = 0; i < 7; i++) {
            touch(new File(storage, "p" + i + ".jpg"));
        }
        return open(new File(storage, "courses"));
    }

    @Test
    public void aSeventhPictureCannotBeSelected() throws IOException {
        ResourcePicFragment fragment = openWithSevenPictures();
        AdapterViewHelper helper = fragment.getAdapterViewHelper(fragment.thumbnailGridViewTag);
        GridView grid = (GridView) helper.getAdapterView();
        for (int i = 0; i < 7; i++) {
            // Taps every row in order, so the tap on position 6 comes after the limit has been
            // reached.
            helper.onItemClick(grid, null, i, i);
        }

        // The selection stops at MAX_FILE_NUM, the seventh picture stays unselected, and a new
        // dialog, the reminder, is showing.
        assertEquals(ResourcePicFragment.MAX_FILE_NUM, fragment.getSelectedDataCount());
        assertFalse(((ResourceInfo) helper.getData().get(6)).isSelected());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With seven pictures found, tapping the top bar selects none and reminds of the limit. */
    @Test
    public void tappingTheTopBarWithSevenPicturesSelectsNone() throws IOException {
        ResourcePicFragment fragment = openWithSevenPictures();
        fragment.getView().findViewById(R.id.top_layout).performClick();

        // Zero, rather than a partial pick up to MAX_FILE_NUM.
        assertEquals(0, fragment.getSelectedDataCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
