package com.torvibex.app.wawaschool.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {

    @Before
    public void signIn() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.course_title)).getText().toString();
    }

    @Test
    public void publicCoursesPageAndOpen() throws Exception {
        PublicCourseListFragment fragment = new PublicCourseListFragment(true, null);
        FragmentActivity activity = host(fragment);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.slideListView);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("Adding to ten", title(list, 0));
        fragment.onFooterRefresh(fragment.refreshView);
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("Our town", title(list, 12));

        list.performItemClick(null, 12, 12);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void myCoursesListTheMembersOwn() throws Exception {
        MyCourseListFragment fragment = new MyCourseListFragment();
        host(fragment);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.slideListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Shapes around us", title(list, 1));
    }
}
