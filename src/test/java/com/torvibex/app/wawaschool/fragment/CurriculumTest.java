/*
 * Drives the timetable screens under Robolectric against the server that SchoolServer.start()
 * runs. CurriculumMainFragment goes into a bare FragmentActivity, a school is picked from a popup,
 * and the test waits for timetable cells and homework lists to fill in. Clicking a lesson only
 * records a started activity, so its intent is built into a BackBaseActivity by hand. The upload
 * screen is reached the same way, and its result is handed back to the detail with receiveResult.
 * The tests share state with the app through the signed-in member and the static
 * CurriculumMainFragment.UserInfo field.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.logIn;
import static com.torvibex.app.wawaschool.Steps.text;
import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.BackBaseActivity;
import com.torvibex.app.wawaschool.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import schoolserver.SchoolServer;

/** The timetable: the week of the chosen school, its homework, a lesson's detail with its courseware, and a handout saved for it. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumTest {

    /** The lesson cell of the timetable that shows the name. */
    private static View lessonCell(ViewGroup timetable, String name) {
        // Looks only at direct children. Each child is expected to be a ViewGroup whose first
        // child is the label, so any other child yields null and is passed over.
        for (int i = 0; i < timetable.getChildCount(); i++) {
            View cell = timetable.getChildAt(i) instanceof ViewGroup ? ((ViewGroup) timetable.getChildAt(i)).getChildAt(0) : null;
            if (cell instanceof TextView && name.equals(((TextView) cell).getText().toString())) {
                return cell;
            }
        }
        // Null means no cell shows the name yet. The waitFor for the week polls on exactly this,
        // while the Maths click further down needs a non-null cell.
        return null;
    }

    /** Picks the first row of the list in the popup shown last. */
    private static void pickFirst() {
        // Reads only the most recent popup, so this must run right after the click that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.popup_listview);
        // Builds row 0 from the adapter and clicks it as position 0, id 0, so the list's
        // item-click listener runs as it would for a tap on the first row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void weekShowsLessonsWhoseDetailTakesANewHandout() throws Exception {
        SchoolServer.start();
        logIn("teacher1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CurriculumMainFragment()).commit();
        // Runs the committed transaction and any posted work, so the fragment's views exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The school is chosen from the member's schools; its week shows with two lessons.
        host.findViewById(R.id.select_school_btn).performClick();
        // The select-school button opens the popup, and picking its first row chooses the school
        // whose week is checked next.
        pickFirst();
        final ViewGroup timetable = (ViewGroup) host.findViewById(R.id.curriculum);
        // The week loads asynchronously, so the test polls until a Chinese cell appears instead of
        // asserting at once.
        waitFor(() -> lessonCell(timetable, "Chinese") != null);
        assertEquals(host.getString(R.string.week_num, 2),
                ((TextView) host.findViewById(R.id.curr_fragment_sel_week)).getText().toString());

        // The assignment tab lists the school's homework of the day and its long-term homework.
        host.findViewById(R.id.assignment_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView today = (ListView) host.findViewById(R.id.today_assignment_list);
        final ListView longTerm = (ListView) host.findViewById(R.id.long_assignment_list);
        // Both lists fill from separate loads, so the condition waits until both counts hold at
        // once: two for today and one long-term.
        waitFor(() -> today.getAdapter().getCount() == 2 && longTerm.getAdapter().getCount() == 1);
        assertEquals("Read chapter 1", text(today, 0, R.id.text1));
        assertEquals("Li Ming", text(today, 0, R.id.text2));
        assertEquals("Nature diary", text(longTerm, 0, R.id.text1));
        // Switches back to the timetable tab so its lesson cells are the ones showing before one
        // is clicked.
        host.findViewById(R.id.curriculum_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        lessonCell(timetable, "Maths").performClick();
        // Robolectric records started activities but does not launch them, so the lesson's intent
        // is taken from the shadow and built into the BackBaseActivity that shows the detail.
        Intent lesson = shadowOf(host).getNextStartedActivity();
        final BackBaseActivity detail = Robolectric.buildActivity(BackBaseActivity.class, lesson).setup().get();
        final ListView courseware = (ListView) detail.findViewById(R.id.courseware_list);
        // The adapter is null until the lesson has loaded, so it is null-checked before its count
        // is read.
        waitFor(() -> courseware.getAdapter() != null && courseware.getAdapter().getCount() == 1);
        assertEquals("Maths", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("Class 1", ((TextView) detail.findViewById(R.id.class_name)).getText().toString());
        assertEquals("Poems", text(courseware, 0, R.id.text));

        // The teacher adds one of their materials as a handout; the detail shows it when the upload screen returns.
        detail.findViewById(R.id.commit_btn).performClick();
        // The upload screen is started for result. Its intent is kept because receiveResult must
        // later be given the same intent to match the request.
        Intent upload = shadowOf(detail).getNextStartedActivityForResult().intent;
        final BackBaseActivity commit = Robolectric.buildActivity(BackBaseActivity.class, upload).setup().get();
        commit.findViewById(R.id.course_commit_add).performClick();
        final CoursewareCommitFragment fragment = (CoursewareCommitFragment) commit.getSupportFragmentManager()
                .findFragmentById(R.id.activity_body);
        // mCoursewares stays null until the teacher's materials have loaded after the add click.
        waitFor(() -> fragment.mCoursewares != null);
        assertEquals("Fractions", fragment.mCoursewares.get(0).getTitle());
        // Picks row 0 of the popup that the add button opened, which is the material asserted
        // above.
        pickFirst();
        commit.findViewById(R.id.right_btn).performClick();
        // right_btn submits the handout, and the upload screen finishing marks the submit as done.
        waitFor(() -> commit.isFinishing());
        // The result is delivered by hand with code 100 and no data. The detail then reloads, and
        // its courseware list grows from one to two with the new handout second.
        shadowOf(detail).receiveResult(upload, 100, null);
        waitFor(() -> courseware.getAdapter().getCount() == 2);
        assertEquals("Fractions", text(courseware, 1, R.id.text));
    }

    @Test
    public void lessonReloadedAfterAHandoutKeepsOneAvatarPerTeacher() throws Exception {
        SchoolServer.start();
        // Opens the lesson detail straight from its extras, without the timetable or a login.
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), BackBaseActivity.class)
                .putExtra("dest_window", "lesson_detail").putExtra("Id", "l1").putExtra("SchoolId", "s1");
        BackBaseActivity detail = Robolectric.buildActivity(BackBaseActivity.class, lesson).setup().get();
        final LessonDetailFragment fragment = (LessonDetailFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.activity_body);
        ViewGroup teachers = (ViewGroup) detail.findViewById(R.id.teacher_icons);
        // Waits for the lesson to load before the avatars are counted.
        waitFor(() -> fragment.mDetailData != null);
        assertEquals(1, teachers.getChildCount());

        // The upload screen reports a change: the lesson loads again.
        final Object first = fragment.mDetailData;
        // Calls the result callback directly with request code 2 and result code 100, as a
        // returning upload screen would.
        fragment.onActivityResult(2, 100, null);
        // The reload is detected by identity: the wait ends only once mDetailData has been
        // replaced by a new object.
        waitFor(() -> fragment.mDetailData != first);
        // One avatar still shows, so reloading did not add a second one for the same teacher.
        assertEquals(1, teachers.getChildCount());
    }

    @Test
    public void draftsChosenForANewHomeworkOpenOverTheLesson() throws Exception {
        logIn("teacher1");
        // The timetable keeps the member it opened with; the lesson shows its teacher buttons by it.
        CurriculumMainFragment.UserInfo = ((MyApplication) RuntimeEnvironment.getApplication()).getUserInfo();
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), BackBaseActivity.class)
                .putExtra("dest_window", "lesson_detail").putExtra("Id", "l1").putExtra("SchoolId", "s1");
        BackBaseActivity detail = Robolectric.buildActivity(BackBaseActivity.class, lesson).setup().get();

        // The new-homework chooser's fourth item is Drafts.
        detail.findViewById(R.id.lookover_arrange_btn).performClick();
        // clickOnItem takes a zero-based index, so 3 is the fourth item. The idle then runs the
        // fragment transaction that this choice commits.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The drafts fragment is found by its tag, so it has to be added under DraftFragment.TAG.
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag(DraftFragment.TAG));
    }
}
