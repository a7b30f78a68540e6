/*
 * Exercises the import type list, which leads to the picture import screen and, through a local
 * storage browser, to importing a single picture as a new course. open puts the fragment into a
 * FrameLayout with id root_content and registers the import listener, which writes into the
 * imported holder. importBeachPicture walks the browser into DCIM, taps beach.jpg, confirms each
 * dialog and waits up to ten seconds for the listener. Both import tests then check where the
 * pages landed.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.fragment.ImportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ResourceTypeListFragmentTest {

    /**
     * One-element holder that the anonymous listener fills; JUnit makes a new instance for each
     * test, so it starts empty every time.
     */
    private final LocalCourseInfo[] imported = new LocalCourseInfo[1];
    /**
     * Kept from open so that later steps can find fragments in the same activity's fragment
     * manager.
     */
    private FragmentActivity activity;

    /** The import type list in the main screen's content area, as LocalCourseFragment adds it. */
    private ResourceTypeListFragment open(File saveDir) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list fragment is added to R.id.root_content, so the activity needs a view with that
        // id as its content.
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.root_content);
        activity.setContentView(content);
        ResourceTypeListFragment fragment = new ResourceTypeListFragment();
        ImportResourceParams params = new ImportResourceParams();
        params.setFolderPath(saveDir.getPath());
        Bundle args = new Bundle();
        args.putSerializable(ImportResourceParams.class.getSimpleName(), params);
        fragment.setArguments(args);
        // Set before the fragment is added, so the listener is in place before any import could
        // finish.
        fragment.setOnImportFinishListener(new OnImportFinishListener() {
            @Override
            public void onImportFinish(LocalCourseInfo info) {
                imported[0] = info;
            }
        });
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.root_content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void thePicturesRowOpensThePictureImport() {
        ResourceTypeListFragment fragment = open(Environment.getExternalStorageDirectory());
        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // populateItems makes the shadow list build its rows, which performItemClick needs.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(ResourceTypeListFragment.RESOURCE_TYPE_PIC);
        // The click's transaction is only committed; running it now makes the picture fragment
        // findable by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ResourcePicFragment.TAG));
    }

    /** Picks DCIM/beach.jpg in the local storage browser and confirms the import. */
    private File importBeachPicture(boolean nameTaken) throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        File picture = new File(storage, "DCIM/beach.jpg");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        File saveDir = new File(storage, "courses");
        // With nameTaken, a beach folder already exists under the save folder, so the course name
        // that the import takes from beach.jpg is already in use.
        new File(saveDir, nameTaken ? "beach" : "").mkdirs();
        ResourceTypeListFragment fragment = open(saveDir);

        // Clicking the list's root layout opens the local storage browser, which is then looked up
        // by ImportFragment.TAG.
        fragment.getView().findViewById(R.id.resource_type_list_root_layout).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ImportFragment browser = (ImportFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ImportFragment.TAG);
        ListView files = (ListView) browser.getView().findViewById(R.id.listview);
        // Rows are found by the name they show, so the test does not depend on the order in which
        // the browser lists files.
        shadowOf(files).performItemClick(indexOf(files, "DCIM"));
        shadowOf(files).performItemClick(indexOf(files, "beach.jpg"));
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A taken name brings up a second, distinct dialog, which must also be confirmed before
        // the import goes on.
        if (nameTaken) {
            AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertNotSame(first, second);
            second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        long deadline = System.currentTimeMillis() + 10000;
        while (imported[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return saveDir;
    }

    @Test
    public void localStorageImportsAPictureAsANewCourse() throws IOException {
        File saveDir = importBeachPicture(false);

        assertEquals(1, imported[0].mPageCount);
        assertTrue(new File(saveDir, "beach/pdf_page_1.jpg").exists());
    }

    @Test
    public void aTakenNameIsConfirmedAgainAndKeepsTheOldCourse() throws IOException {
        File saveDir = importBeachPicture(true);

        // The existing beach folder gets no page, and the course is written to another path, the
        // one the listener reports.
        assertFalse(new File(saveDir, "beach/pdf_page_1.jpg").exists());
        assertTrue(new File(imported[0].mPath, "pdf_page_1.jpg").exists());
    }

    /** The position of the row that shows this name. */
    private static int indexOf(ListView list, String name) {
        shadowOf(list).populateItems();
        // Checks only the rows that populateItems built as children, and throws AssertionError,
        // failing the test, if no row shows the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.fileName);
            if (name.equals(text.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
