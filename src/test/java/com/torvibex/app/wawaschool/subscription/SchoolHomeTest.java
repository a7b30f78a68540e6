package com.torvibex.app.wawaschool.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.fragment.CatalogCourseListFragment;
import com.torvibex.app.wawaschool.fragment.CatalogListFragment;
import com.torvibex.app.wawaschool.fragment.RecentCourseListFragment;
import com.torvibex.app.wawaschool.fragment.SyllabusListFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** J13, J19: a followed school's home, its syllabus, a catalogue section and its courses. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeTest {
    private FragmentActivity activity;

    @Before
    public void openSchoolHome() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        activity = Robolectric.buildActivity(SubscriptionSchoolListActivity.class).setup().get();
        final ListView schools = (ListView) fragment(SubscriptionSchoolListFragment.TAG).getView().findViewById(R.id.listview);
        SubscriptionSchoolsTest.waitFor(() -> schools.getAdapter().getCount() == 1);
        click(schools, 0);
    }

    private Fragment fragment(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private <T extends Fragment> T child(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment child : fragment(SubscriptionSchoolHomeFragment.TAG).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recentCoursesAndACourseFoundThroughSyllabusAndCataloguePlays() throws Exception {
        final AdapterView<?> recent = (AdapterView<?>) child(RecentCourseListFragment.class).getView()
                .findViewById(R.id.course_grid_view);
        SubscriptionSchoolsTest.waitFor(() -> recent.getAdapter().getCount() == 3);
        assertEquals("Circles and squares", text(recent.getAdapter().getView(0, null, recent), R.id.course_name));

        child(RecentCourseListFragment.class).getView().findViewById(R.id.contacts_search_list_item_layout).performClick();
        final AdapterView<?> books = (AdapterView<?>) fragment(SyllabusListFragment.TAG).getView()
                .findViewById(R.id.syllabus_grid_view);
        SubscriptionSchoolsTest.waitFor(() -> books.getAdapter().getCount() == 2);
        assertEquals("Maths Grade 1 Volume 1", text(books.getAdapter().getView(0, null, books), R.id.syllabus_item_title));
        click(books, 0);

        final ExpandableListView units = (ExpandableListView) fragment(CatalogListFragment.TAG).getView()
                .findViewById(R.id.contacts_list_view);
        SubscriptionSchoolsTest.waitFor(() -> units.getExpandableListAdapter() != null
                && units.getExpandableListAdapter().getGroupCount() == 2);
        View shapes = units.getExpandableListAdapter().getGroupView(1, false, null, units);
        assertEquals("Unit 2 Shapes", text(shapes, R.id.catalog_item_title));
        units.performItemClick(shapes, 1, 1);

        final AdapterView<?> courses = (AdapterView<?>) fragment(CatalogCourseListFragment.TAG).getView()
                .findViewById(R.id.catalog_course_grid_view);
        SubscriptionSchoolsTest.waitFor(() -> courses.getAdapter().getCount() == 1);
        click(courses, 0);
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://files.example/UploadFiles/courses/102/shapes", play.getStringExtra("path"));
    }
}
