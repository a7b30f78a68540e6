/*
 * Checks that a course can be moved into a new folder, from either the local resources menu (7) or
 * the local courses menu (8) of RootActivity. Both tests call one helper with the menu number, the
 * root directory and a course record. The helper creates the course directory on disk, stores its
 * row in the local course database and binds OnlineService before the activity starts. It then
 * drives the new-folder dialog and the edit, select-all and move buttons. Finally it checks the
 * move-to dialog's list and the file system.
 */
package com.torvibex.app.wawaschool.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.LocalCourseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A course of the local resources (menu 7) or local courses (menu 8) moves into a new folder. */
@RunWith(RobolectricTestRunner.class)
public class LocalCourseMoveTest {

    /** Keeps a course named Counting in the root folder, makes folder Maths there and moves the course into it. */
    private static void moveIntoNewFolder(int menu, String root, LocalCourseInfo course) {
        // The course directory must exist before the move, because the final assertions expect it
        // at the new path and gone from its old one.
        new File(course.mPath).mkdirs();
        // Stores the same course as a database row, so the menu has both the directory and the row
        // to list.
        new LocalCourseDao(RuntimeEnvironment.getApplication()).addOrUpdateLocalCourseDTO(course.toLocalCourseDTO());
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), OnlineService.class);
        // Robolectric hands the binder of a service built here to any bindService call for
        // OnlineService, so the activity's bind succeeds without a running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        activity.onMenuSelect(menu);
        // Runs the main looper's pending work, including the menu's fragment transaction, so the
        // buttons below can be found.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.folder_btn).performClick();
        Dialog newFolder = ShadowDialog.getLatestDialog();
        ((EditText) newFolder.findViewById(R.id.name_edit)).setText("Maths");
        newFolder.findViewById(R.id.confirm_btn).performClick();
        activity.findViewById(R.id.edit_btn).performClick();
        activity.findViewById(R.id.selectall_btn).performClick();
        activity.findViewById(R.id.move_btn).performClick();

        Dialog moveTo = ShadowDialog.getLatestDialog();
        ListView folders = (ListView) moveTo.findViewById(R.id.listview);
        // The target list must have exactly two entries, with the new folder at position 1; that
        // position is then clicked.
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Maths", ((TextView) folders.getAdapter().getView(1, null, folders)).getText().toString());
        shadowOf(folders).performItemClick(1);
        moveTo.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(root + "Maths/Counting").isDirectory());
        assertFalse(new File(course.mPath).exists());
    }

    @Test
    public void localResourcesMoveACourseIntoAFolder() {
        String root = FileUtils.courseRootDirectory;
        // The parent folder is the root minus its last character, its trailing separator, because
        // the new folder's path is later built as root + "Maths/".
        moveIntoNewFolder(7, root, new LocalCourseInfo(root + "Counting", root.substring(0, root.length() - 1), 0, 1,
                System.currentTimeMillis(), 0));
    }

    @Test
    public void localCoursesMoveACourseIntoAFolder() {
        String root = FileUtils.localRootDirectory;
        moveIntoNewFolder(8, root, new LocalCourseInfo(root + "Counting", root.substring(0, root.length() - 1), 60,
                System.currentTimeMillis(), 1, null, null));
    }
}
