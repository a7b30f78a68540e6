/*
 * Tests the course tab of the home screen for a member signed in as m1001. coursePage builds the
 * home activity, taps the course tab button, takes the course fragment from the home pager, taps
 * one of its inner tab buttons and returns the inner pager's page at the expected index. Each test
 * then waits, through Steps.waitFor, until that page's list holds the expected number of rows, and
 * checks titles or what a row click starts. Rows are read by building each adapter view fresh and
 * taking its course_title text.
 */
package com.torvibex.app.wawaschool.course.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The public courses and the member's own, on the course tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {

    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1001");
    }

    /** Shows the fragment alone in an activity. */
    static FragmentActivity host(Fragment fragment) {
        // The fragment goes into android.R.id.content, and pending transactions run at once, so
        // its view exists when this returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    static String title(ListView list, int position) {
        // Builds the row at that position with no recycled view and reads its title.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.course_title)).getText().toString();
    }

    /** The page of the home screen's course tab that the course tab's own tab button shows. */
    static Fragment coursePage(int tabId, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.wawacourse_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager homePager = (ViewPager) home.findViewById(R.id.activity_home_viewpager);
        // Item 2 of the home pager is taken as the course tab's fragment; its view must already
        // exist for the lookup below.
        Fragment courses = ((FragmentPagerAdapter) homePager.getAdapter()).getItem(2);
        courses.getView().findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) courses.getView().findViewById(R.id.pager);
        // The tab button must have moved the inner pager to the expected page.
        assertEquals(index, pager.getCurrentItem());
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    @Test
    public void publicCoursesPageAndOpen() throws Exception {
        PublicCourseListFragment fragment = (PublicCourseListFragment) coursePage(R.id.wawacourse_courselist, 1);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.slideListView);
        // The first load shows 12 courses; the footer refresh adds the next batch, which here
        // holds one more, at position 12.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("Adding to ten", title(list, 0));
        fragment.onFooterRefresh(fragment.refreshView);
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("Our town", title(list, 12));

        // A click with no view, at position 12 and id 12, starts the player without asking for a
        // result.
        list.performItemClick(null, 12, 12);
        Intent play = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void myCoursesListTheMembersOwn() throws Exception {
        Fragment fragment = coursePage(R.id.wawacourse_personalcourse, 2);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.slideListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Shapes around us", title(list, 1));
    }

    @Test
    public void wawaTvTabListsTheCoursesOfEachSubject() throws Exception {
        Fragment fragment = coursePage(R.id.wawacourse_wawatv, 0);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.slideListView);
        // Both the count and the first title are awaited, since a list of two may still be the
        // other subject's.
        waitFor(() -> list.getAdapter().getCount() == 2 && "Little red hen".equals(title(list, 0)));
        fragment.getView().findViewById(R.id.wawatv_english).performClick();
        // The English button reloads the list and stays selected.
        waitFor(() -> list.getAdapter().getCount() == 2 && "Alphabet song".equals(title(list, 0)));
        assertTrue(fragment.getView().findViewById(R.id.wawatv_english).isSelected());
    }
}
