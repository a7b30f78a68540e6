/*
 * Drives the course list a pupil reaches from the root screen. Member m1002 is saved and the push
 * service's binder is handed to Robolectric for binding, then RootActivity opens menu 0 and its
 * course button. The first page of CourseMainFragment's pager must list two courses. Collecting
 * the first row has to bring up the collect-success toast, and deleting the second must shrink the
 * list to one while the first course remains and the delete-success toast shows.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import static com.torvibex.app.wawaschool.Steps.text;
import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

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

/** The school course list, opened from WawaTong's course button: it lists, collects and deletes. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCoursesTest {

    @Test
    public void receivedCoursesAreListedCollectedAndDeleted() throws Exception {
        SchoolServer.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        UserInfo pupil = new UserInfo();
        pupil.setMemberId("m1002");
        app.saveUserInfo(pupil);
        Intent bind = new Intent(app, OnlineService.class);
        // Robolectric does not start services for bindService, so the binder from a built
        // OnlineService is registered for that component and handed to whoever binds.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        activity.onMenuSelect(0);
        // Idling the main looper runs the posted fragment transactions before the next click and
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The pager's first page is found by the tag FragmentPagerAdapter gives its pages, made
        // from the pager id and position 0.
        Fragment received = activity.getSupportFragmentManager().findFragmentByTag(CourseMainFragment.TAG)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        final GridView grid = (GridView) received.getView().findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("Counting to ten", text(grid, 0, R.id.item_title));
        assertEquals("Li Ming", text(grid, 0, R.id.item_author));

        // The button is clicked in a row view made by the adapter, not in the grid's laid-out
        // children.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.operations_collect).performClick();
        waitFor(() -> activity.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.cs_delete).performClick();
        // Waiting on the count first means the delete has finished; the remaining row must be the
        // first course, so the second one is the one removed.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Counting to ten", text(grid, 0, R.id.item_title));
        assertEquals(activity.getString(R.string.cs_delete_success), ShadowToast.getTextOfLatestToast());
    }
}
