/*
 * Runs SlideActivity as an editor rooted in a slides folder under the app's files directory, picks
 * the first item of the board dialog, then backs out and confirms saving. It polls the main looper
 * for up to 10 seconds until the activity finishes. It then requires RESULT_OK and a
 * SlideEditResult whose attachment is a non-empty .chw file two levels below the root.
 */
package com.torvibex.app.wawaschool.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.resources.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A whiteboard attachment made in SlideActivity is saved as a .chw whose path goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

    @Test
    public void savedWhiteboardReturnsItsAttachmentPath() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slides");
        Intent intent = new Intent().putExtra("root_path", root.getPath()).putExtra("editable", true)
                .putExtra("slide_type", 8);
        SlideActivity activity = Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
        // Idling lets the activity put up its board dialog, so getLatestAlertDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        // A new attachment starts with the choice of board: a whiteboard.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving asks whether to save; "save" packs the board.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(IdRes.positive_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Saving does not finish within the click, so the loop keeps idling the looper until the
        // activity is finishing or 10 seconds pass.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SlideEditResult result = (SlideEditResult) shadowOf(activity).getResultIntent().getSerializableExtra("edit_result");
        File chw = new File(result.getmAttachmentFilePath());
        assertTrue(chw.getPath(), chw.length() > 0 && chw.getName().endsWith(".chw"));
        // The grandparent equal to the root means the file sits in a folder directly under it, as
        // in root/folder/name.chw.
        assertEquals(root.getPath(), chw.getParentFile().getParent());
    }
}
