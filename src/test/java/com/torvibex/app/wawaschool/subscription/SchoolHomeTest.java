/*
 * Walks a followed school's screens for members m1001 and m1003. openSchoolHome stores the member,
 * builds SubscriptionSchoolListActivity, waits for its single followed school and clicks it.
 * fragment() and child() idle the main looper before looking up fragments, so commits from the
 * last click are applied first. The tests follow recent courses through syllabus, catalogue unit
 * and course list to a PlaybackActivity start. They also join a school as teacher and read the
 * application back, check news and consultation rows with their unread marks, filter the syllabus
 * by subject, and keep the school's books across recreation.
 */
package com.torvibex.app.wawaschool.subscription;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import schoolserver.SchoolServer;

/** A followed school's home (recent courses, grades), its syllabus and catalogue, its news lists. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeTest {
    /**
     * Kept so a test can recreate the same activity; activity is then replaced with the recreated
     * one.
     */
    private ActivityController<SubscriptionSchoolListActivity> controller;
    private FragmentActivity activity;

    @Before
    public void startServer() throws Exception {
        SchoolServer.start();
    }

    /** The member's followed schools, and the first one's home. */
    private void openSchoolHome(String memberId) throws Exception {
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        // The user is set before the activity is built, so it is in place when setup runs.
        controller = Robolectric.buildActivity(SubscriptionSchoolListActivity.class).setup();
        activity = controller.get();
        final ListView schools = (ListView) fragment(SubscriptionSchoolListFragment.TAG).getView().findViewById(R.id.listview);
        // Waiting for exactly one school means click(schools, 0) opens that school's home.
        waitFor(() -> schools.getAdapter().getCount() == 1);
        click(schools, 0);
    }

    private Fragment fragment(String tag) {
        // Idling first applies commits left by the last click, so a fragment added by it can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private <T extends Fragment> T child(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        // The home's tabs are children of SubscriptionSchoolHomeFragment, so they are searched in
        // its child manager, and the first of the given class is returned.
        for (Fragment child : fragment(SubscriptionSchoolHomeFragment.TAG).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        // Failing with the class name shows which tab was expected.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void click(AdapterView<?> list, int position) {
        // The row is built fresh and passed with its position and id 0, as a tap would send; the
        // idle afterwards runs what the listener posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The syllabus books of the school, from the search row of its home. */
    private AdapterView<?> openSyllabus() {
        // The search row on the recent-courses tab opens the syllabus, so that tab must be
        // showing.
        child(RecentCourseListFragment.class).getView().findViewById(R.id.contacts_search_list_item_layout).performClick();
        return (AdapterView<?>) fragment(SyllabusListFragment.TAG).getView().findViewById(R.id.syllabus_grid_view);
    }

    /** The view under the root that shows the text. */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first search; the loop condition also checks that root is a ViewGroup, so a plain
        // View that doesn't match gives null without iterating.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void recentCoursesAndACourseFoundThroughSyllabusAndCataloguePlays() throws Exception {
        openSchoolHome("m1001");
        final AdapterView<?> recent = (AdapterView<?>) child(RecentCourseListFragment.class).getView()
                .findViewById(R.id.course_grid_view);
        waitFor(() -> recent.getAdapter().getCount() == 3);
        assertEquals("Circles and squares", text(recent.getAdapter().getView(0, null, recent), R.id.course_name));

        final AdapterView<?> books = openSyllabus();
        waitFor(() -> books.getAdapter().getCount() == 2);
        assertEquals("Maths Grade 1 Volume 1", text(books.getAdapter().getView(0, null, books), R.id.syllabus_item_title));
        click(books, 0);

        final ExpandableListView units = (ExpandableListView) fragment(CatalogListFragment.TAG).getView()
                .findViewById(R.id.contacts_list_view);
        waitFor(() -> units.getExpandableListAdapter() != null
                && units.getExpandableListAdapter().getGroupCount() == 2);
        // Group 1 is the second unit; its view is built from the adapter to read the title.
        View shapes = units.getExpandableListAdapter().getGroupView(1, false, null, units);
        assertEquals("Unit 2 Shapes", text(shapes, R.id.catalog_item_title));
        // With every group collapsed, flat position 1 is the second group, so this clicks the unit
        // just checked.
        units.performItemClick(shapes, 1, 1);

        final AdapterView<?> courses = (AdapterView<?>) fragment(CatalogCourseListFragment.TAG).getView()
                .findViewById(R.id.catalog_course_grid_view);
        waitFor(() -> courses.getAdapter().getCount() == 1);
        click(courses, 0);
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        // The path extra ties the played course to the unit chosen above.
        assertEquals("http://files.example/UploadFiles/courses/102/shapes", play.getStringExtra("path"));
    }

    @Test
    public void gradeListShowsTheClassesAndJoiningAsTeacherIsStored() throws Exception {
        openSchoolHome("m1003");
        // The class button switches the home to the grade tab, which child() finds below.
        activity.findViewById(R.id.subs_school_home_class).performClick();
        final ExpandableListView grades = (ExpandableListView) child(SubscriptionGradeListFragment.class).getView()
                .findViewById(R.id.contacts_list_view);
        waitFor(() -> grades.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter adapter = grades.getExpandableListAdapter();
        assertEquals("Grade 1", text(adapter.getGroupView(0, true, null, grades), R.id.contacts_item_title));
        assertEquals(2, adapter.getChildrenCount(0));
        // Child 1 of group 0 is the second class of the first grade.
        View second = adapter.getChildView(0, 1, true, null, grades);
        assertEquals("Class 2", text(second, R.id.contacts_item_title));
        assertEquals(activity.getString(R.string.join_class), text(second, R.id.contacts_item_status));

        // findViewById on the list returns the first status view in its hierarchy, which must
        // carry the join-school label rather than a class's.
        TextView join = (TextView) grades.findViewById(R.id.contacts_item_status);
        assertEquals(activity.getString(R.string.join_school), join.getText().toString());
        join.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        waitFor(() -> activity.getString(R.string.application_commit_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The school now has the member's application to teach there, waiting for its check.
        HttpURLConnection search = (HttpURLConnection) new URL(
                "http://api.example/api/mobile/Setting/SchoolApply/SchoolApply/Search").openConnection();
        // setDoOutput with a body written through getOutputStream makes HttpURLConnection send a
        // POST.
        search.setDoOutput(true);
        search.getOutputStream().write("{\"MemberId\":\"m1003\"}".getBytes("UTF-8"));
        // Scanner with the \A delimiter reads the whole reply as one token; the first
        // SchoolApplyList entry is checked.
        JSONObject apply = JSON.parseObject(new Scanner(search.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("Model").getJSONArray("SchoolApplyList").getJSONObject(0);
        assertEquals("s1", apply.getString("SchoolId"));
        assertEquals(0, apply.getIntValue("RoleType"));
    }

    /** The rows' titles, and whether each shows the unread mark. */
    private static String rows(ListView list) {
        // Each row becomes its title, a * when item_alarm is visible, and a space plus msg_count's
        // text when that view exists, then a ';', so an unread news row reads as "Sports day
        // results*;".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(text(row, R.id.title)).append(row.findViewById(R.id.item_alarm).getVisibility() == View.VISIBLE ? "*" : "")
                    .append(row.findViewById(R.id.msg_count) != null ? " " + text(row, R.id.msg_count) : "").append(';');
        }
        return rows.toString();
    }

    @Test
    public void newsAndConsultationListsShowTheSchoolsItems() throws Exception {
        openSchoolHome("m1001");
        // The school tab is added directly on root_content with a back stack entry, and the idle
        // makes its child lists exist.
        SubsSchoolHomeSchoolFragment school = new SubsSchoolHomeSchoolFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, school).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        ListView news = null;
        ListView consultations = null;
        // Children are told apart by type: SubscriptionMessageListFragment holds consultations,
        // and any other child is taken as the news list.
        for (Fragment child : school.getChildFragmentManager().getFragments()) {
            ListView list = (ListView) child.getView().findViewById(R.id.listview);
            if (child instanceof SubscriptionMessageListFragment) {
                consultations = list;
            } else {
                news = list;
            }
        }
        // Copied to a final local so the lambda can capture it.
        final ListView newsList = news;
        waitFor(() -> newsList.getAdapter().getCount() == 2);
        assertEquals("Sports day results*;The new library opens;", rows(newsList));

        // The query tab must be selected before the consultation rows are waited for.
        school.getView().findViewById(R.id.query_tab).performClick();
        final ListView consultationList = consultations;
        waitFor(() -> consultationList.getAdapter().getCount() == 2);
        // Consultation rows have a msg_count view, so each carries its comment count after the
        // title, while news rows have none.
        assertEquals("School uniforms* " + activity.getString(R.string.comment_count, 0) + ";Term dates* "
                + activity.getString(R.string.comment_count, 2) + ";", rows(consultationList));
    }

    @Test
    public void syllabusFilterOffersTheSchoolsSubjectsAndKeepsToTheChosenOne() throws Exception {
        openSchoolHome("m1001");
        final AdapterView<?> books = openSyllabus();
        waitFor(() -> books.getAdapter().getCount() == 2);
        View syllabus = fragment(SyllabusListFragment.TAG).getView();
        // The selector's options arrive after the click, so the wait also needs a Chinese entry.
        syllabus.findViewById(R.id.category_filter_layout).performClick();
        final View filter = syllabus.findViewById(R.id.category_selector_view);
        waitFor(() -> filter.getVisibility() == View.VISIBLE && viewWithText(filter, "Chinese") != null);
        // Only the school's subjects may be offered, so an edition name must be absent.
        assertEquals(null, viewWithText(filter, "River edition"));

        viewWithText(filter, "Chinese").performClick();
        // The confirm text comes from resources, so the button is found by what the screen shows.
        viewWithText(filter, activity.getString(R.string.confirm)).performClick();
        // One book left means the list now keeps to the chosen subject.
        waitFor(() -> books.getAdapter().getCount() == 1);
        assertEquals("Chinese Grade 1 Volume 1", text(books.getAdapter().getView(0, null, books), R.id.syllabus_item_title));
    }

    /** With the platform's books opened over the school's, the school's list still shows its own books after the screen turns. */
    @Test
    public void schoolSyllabusKeepsTheSchoolsBooksWhenThePlatformsAreOpenedAndTheScreenTurns() throws Exception {
        openSchoolHome("m1001");
        final AdapterView<?> books = openSyllabus();
        waitFor(() -> books.getAdapter().getCount() == 2);
        // The header's right button opens the platform's books over the school's list before the
        // screen turns.
        fragment(SyllabusListFragment.TAG).getView().findViewById(R.id.contacts_header_right_btn).performClick();
        // recreate() rebuilds the activity as on a configuration change, so activity is reassigned
        // to the new instance.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first SyllabusListFragment in the manager's list is taken as the school's.
        Fragment school = activity.getSupportFragmentManager().getFragments().stream()
                .filter(SyllabusListFragment.class::isInstance).findFirst().get();
        final AdapterView<?> restored = (AdapterView<?>) school.getView().findViewById(R.id.syllabus_grid_view);
        // Waiting for any rows and then asserting two makes a list filled with a different count
        // fail at the assertion.
        waitFor(() -> restored.getAdapter().getCount() > 0);
        assertEquals(2, restored.getAdapter().getCount());
    }
}
