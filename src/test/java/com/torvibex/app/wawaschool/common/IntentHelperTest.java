/*
 * Checks under Robolectric which activity IntentHelper.playCourse starts for a CourseInfo, and
 * with which request code and extras.
 */
package com.torvibex.app.wawaschool.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.data.CourseShareData;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An online course opens in the player with its unpacked path, title and share data. */
@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {

    @Test
    public void playCourseOpensThePlayerOnTheUnpackedCourse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CourseInfo course = new CourseInfo();
        course.setId(42);
        course.setNickname("Fractions");
        course.setResourceurl("http://files.example/UploadFiles/c42/fractions.zip");
        course.setScreenType(1);

        IntentHelper.playCourse(activity, course, 0);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The player is started for a result, with request code 12.
        assertEquals(12, started.requestCode);
        Intent intent = started.intent;
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        // The path is the resource URL with its .zip extension cut off.
        assertEquals("http://files.example/UploadFiles/c42/fractions", intent.getStringExtra("path"));
        assertEquals("Fractions", intent.getStringExtra("file name"));
        // The screen type 1 set above is passed on as the orientation; getting the -1 default
        // would mean the extra was missing.
        assertEquals(1, intent.getIntExtra("orientation", -1));
        CourseShareData share = intent.getParcelableExtra("course_share_data");
        // The share data carries the course id 42.
        assertEquals(42, share.getId());
    }
}
