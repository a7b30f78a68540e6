/*
 * Tests CourseActionService through its AIDL interface: bind() builds the service for the
 * package's course.action intent and wraps the returned binder with CourseActionStub.asInterface.
 * One test sets up a signed-in member, the push binding and RootActivity, asks the service to
 * begin collecting a course and waits up to a minute for the collect-success toast. The other
 * checks that null parameters to beginCollect and uploadResource send no broadcast.
 */
package com.torvibex.app.wawaschool.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.aidl.CourseAction;
import com.calnolix.apps.aidl.CourseActionStub;
import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CourseActionServiceTest {
    /**
     * JUnit makes a new instance for each test, so each test reads the application Robolectric set
     * up for it.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private CourseAction bind() {
        Intent intent = new Intent(app.getPackageName() + ".course.action").setPackage(app.getPackageName());
        CourseActionService service = Robolectric.buildService(CourseActionService.class, intent).create().get();
        // asInterface turns the raw binder into CourseAction, so the calls below go through the
        // stub as a client's would.
        return CourseActionStub.asInterface(service.onBind(intent));
    }

    @Test
    public void courseCollectedInThePlayerReachesTheServer() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        app.saveUserInfo(user);
        // The app's root screen listens for the collect broadcast; its push binding gets the
        // push service's own binder.
        Intent push = new Intent(app, OnlineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(push.getComponent(),
                Robolectric.buildService(OnlineService.class, push).create().get().onBind(push));
        Robolectric.buildActivity(RootActivity.class).setup();

        CollectParams params = new CollectParams();
        params.microId = "42";
        params.nickname = "Fractions";
        params.resourceType = 1;
        bind().beginCollect(params);

        String success = app.getString(R.string.collect_success);
        // The loop idles the main looper every 5 ms so the broadcast and the request's reply can
        // reach the toast, giving up after 60 seconds; the assertion then reports the last toast
        // text.
        long end = System.currentTimeMillis() + 60000;
        while (!success.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsBroadcastWithoutParams() throws Exception {
        // The count is taken before the calls, so broadcasts sent during setup don't affect the
        // comparison.
        int before = shadowOf(app).getBroadcastIntents().size();
        bind().beginCollect(null);
        bind().uploadResource(null);
        // Equal counts mean neither call with null sent a broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().size() == before);
    }
}
