package com.torvibex.app.wawaschool.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.aidl.CourseAction;
import com.calnolix.apps.aidl.CourseActionStub;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CourseActionServiceTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private CourseAction bind() {
        Intent intent = new Intent(app.getPackageName() + ".course.action").setPackage(app.getPackageName());
        CourseActionService service = Robolectric.buildService(CourseActionService.class, intent).create().get();
        return CourseActionStub.asInterface(service.onBind(intent));
    }

    @Test
    public void courseCollectedInThePlayerReachesTheServer() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        app.saveUserInfo(user);
        CollectParams params = new CollectParams();
        params.microId = "42";
        params.nickname = "Fractions";
        params.resourceType = 1;
        bind().beginCollect(params);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("course_action_collection", broadcast.getAction());
        CollectParams received = broadcast.getParcelableExtra("collectParams");
        CourseInfo course = new CourseInfo();
        course.setMicroId(received.microId);
        course.setNickname(received.nickname);
        course.setResourceType(received.resourceType);

        Activity activity = Robolectric.setupActivity(Activity.class);
        new CourseActionHelper(activity).collectCourse(course);
        String success = app.getString(R.string.collect_success);
        long end = System.currentTimeMillis() + 10000;
        while (!success.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsBroadcastWithoutParams() throws Exception {
        int before = shadowOf(app).getBroadcastIntents().size();
        bind().beginCollect(null);
        bind().uploadResource(null);
        assertTrue(shadowOf(app).getBroadcastIntents().size() == before);
    }
}
