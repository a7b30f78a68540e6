/*
 * Exercises the home-school screens against a server started in each test: homework and day-review
 * lists opened through BackBaseActivity, homework and day reviews sent from SendActivity, the
 * assignment whiteboard button, and drafts saved in EditActivity, then listed, reopened and
 * deleted in DraftActivity. Helpers set the signed-in user, build a screen from an intent, wait
 * for its list to reach an exact row count, and read text from a freshly built row. Tests that
 * send something reopen a list afterwards, so each send must finish before that list is loaded.
 */
package com.torvibex.app.wawaschool.edit_templates;

import static com.torvibex.app.wawaschool.Steps.choose;
import static com.torvibex.app.wawaschool.Steps.logIn;
import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.AssignmentActivity;
import com.torvibex.app.wawaschool.BackBaseActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.component.listfragment.NListDemoDayReviewFragment;
import com.torvibex.app.wawaschool.draft.DraftActivity;
import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.views.slidelistview.wrap.SlideItemWrapLayout;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.calnolix.apps.base.SlideEditResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import schoolserver.SchoolServer;

/** Homework lists, assigning homework, day reviews and drafts. */
@RunWith(RobolectricTestRunner.class)
public class HomeSchoolScreensTest {

    /**
     * Starts the server before storing a user that has only a member id and roles, so each test
     * signs in as a chosen member without a log-in step; the application is returned for tests
     * that need a Context.
     */
    private static MyApplication signIn(String memberId) throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        user.setRoles("0");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setUserInfo(user);
        return app;
    }

    /**
     * Adapter presence and an exact count are checked together, so the returned list has all its
     * rows loaded; a count that never matches keeps the wait from succeeding.
     */
    private static ListView openList(Intent intent, int listId, final int rows) throws Exception {
        Activity activity = Robolectric.buildActivity(BackBaseActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(ListView list, int position, int viewId) {
        // A null convertView makes the adapter inflate a new row, so its text is read without a
        // layout pass.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /**
     * dest_window picks the screen BackBaseActivity hosts; the value is used exactly as the app
     * spells it.
     */
    private static Intent homework() {
        return new Intent(RuntimeEnvironment.getApplication(), BackBaseActivity.class)
                .putExtra("dest_window", "today_arrignment");
    }

    /**
     * The list_fragment window with listType 2 gives the day-review list; a later test builds the
     * same intent inline for the pupil.
     */
    private static Intent dayReviews() {
        return new Intent(RuntimeEnvironment.getApplication(), BackBaseActivity.class)
                .putExtra("dest_window", "list_fragment").putExtra("listType", 2);
    }

    @Test
    public void todaysHomeworkListShowsTheTasksOfTheDay() throws Exception {
        signIn("m1002");
        ListView list = openList(homework(), R.id.listview, 2);
        assertEquals("Read chapter 1", text(list, 0, R.id.item_title));
        assertEquals("Li Ming", text(list, 0, R.id.item_subtitle));
        assertEquals("Maths exercises 2.1", text(list, 1, R.id.item_title));
    }

    @Test
    public void homeworkSentFromSendActivityShowsFirstInTheList() throws Exception {
        signIn("m1001");
        HomeworkUploadParams params = new HomeworkUploadParams();
        params.mSchoolId = "s1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_HOMEWORK)
                .putExtra(SendActivity.UPLOAD_PARAM, params);
        final SendActivity send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        // Rows are children of container_layout indexed from 0; the text typed into row 0 is what
        // later shows as the list item's title.
        ViewGroup rows = (ViewGroup) send.findViewById(R.id.container_layout);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit)).setText("Learn the poem");
        ((EditText) rows.getChildAt(2).findViewById(R.id.edit)).setText("By heart, for Monday");
        send.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> send.isFinishing());

        // The list is expected to grow to three rows, with the homework just sent at position 0.
        ListView list = openList(homework(), R.id.listview, 3);
        assertEquals("Learn the poem", text(list, 0, R.id.item_title));
    }

    @Test
    public void dayReviewListShowsTheReviewsReceived() throws Exception {
        signIn("m1002");
        ListView list = openList(dayReviews(), R.id.list, 1);
        assertEquals("Good work this week", text(list, 0, R.id.title));
        assertEquals("Li Ming", text(list, 0, R.id.subtitle));
    }

    @Test
    public void dayReviewListFragmentShowsTheReviewsReceived() throws Exception {
        signIn("m1002");
        // The fragment is hosted in a bare FragmentActivity with the activity_common layout, so
        // only the fragment's own loading is tested; commitNow attaches it at once, so its view
        // exists on the next line.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_common);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.root_content, new NListDemoDayReviewFragment()).commitNow();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Good work this week", text(list, 0, R.id.title));
    }

    @Test
    public void dayReviewSentTabShowsTheReviewsTheTeacherSent() throws Exception {
        signIn("m1001");
        BackBaseActivity activity = Robolectric.buildActivity(BackBaseActivity.class, dayReviews()).setup().get();
        Fragment reviews = activity.getSupportFragmentManager().findFragmentById(R.id.activity_body);
        // Clicking tab2 switches the pager, and idling the main looper lets the pager create page
        // 1 before it is looked up.
        reviews.getView().findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so
        // position 1 is the second tab's fragment.
        Fragment sent = reviews.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        assertNotNull(sent);
        final ListView list = (ListView) sent.getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Good work this week", text(list, 0, R.id.title));
    }

    @Test
    public void dayReviewListIsShownOnceAfterTheScreenIsRecreated() throws Exception {
        signIn("m1002");
        ActivityController<BackBaseActivity> controller = Robolectric.buildActivity(BackBaseActivity.class, dayReviews()).setup();
        // recreate destroys the activity and rebuilds it from saved state; exactly one fragment
        // afterwards shows the restored fragment isn't added a second time.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /** Chooses the first school, class and pupil on the send screen; its rows. */
    private static ViewGroup choosePupil(SendActivity send) throws Exception {
        ViewGroup rows = (ViewGroup) send.findViewById(R.id.container_layout);
        // Children 2, 4 and 6 are the school, class and pupil rows, chosen in that order; a later
        // test shows that changing the school clears the other two.
        choose(rows.getChildAt(2));
        choose(rows.getChildAt(4));
        choose(rows.getChildAt(6));
        assertEquals("Wang Lei", ((TextView) rows.getChildAt(6).findViewById(R.id.text)).getText().toString());
        return rows;
    }

    @Test
    public void dayReviewWrittenByTheTeacherReachesThePupil() throws Exception {
        // The school choice holds the schools of the log-in reply.
        SchoolServer.start();
        // logIn replaces whichever user was signed in before; here the teacher sends first, then
        // the pupil logs in to read.
        logIn("teacher1");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SendActivity.class).putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_COMMENT)
                .putExtra(SendActivity.SEND_TITLE, "Helpful today").putExtra(SendActivity.SEND_CONTENT, "Tidied the library.");
        final SendActivity send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        ViewGroup rows = choosePupil(send);
        send.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> send.isFinishing());

        logIn("pupil1");
        Intent reviews = new Intent(app, BackBaseActivity.class).putExtra("dest_window", "list_fragment").putExtra("listType", 2);
        // Two rows are expected, with the review just sent at position 0.
        ListView list = openList(reviews, R.id.list, 2);
        assertEquals("Helpful today", text(list, 0, R.id.title));
    }

    @Test
    public void anotherSchoolClearsTheClassAndPupilChosenInTheFirst() throws Exception {
        SchoolServer.start();
        logIn("teacher1");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The second school is appended to the saved list before SendActivity is built, so the
        // school choice offers it after the schools from the log-in.
        List<SchoolInfo> schools = MyApplication.getSchoolList(app);
        SchoolInfo river = new SchoolInfo();
        river.setSchoolId("s2");
        river.setSchoolName("River Middle School");
        schools.add(river);
        MyApplication.saveSchoolList(app, schools);
        Intent intent = new Intent(app, SendActivity.class).putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_COMMENT)
                .putExtra(SendActivity.SEND_TITLE, "Helpful today");
        final SendActivity send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        ViewGroup rows = choosePupil(send);

        rows.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.single_choice_list)).performItemClick(null, 1, 1);
        dialog.findViewById(R.id.single_choice_confirm).performClick();
        assertEquals("River Middle School", ((TextView) rows.getChildAt(2).findViewById(R.id.text)).getText().toString());
        // Both lower rows read empty, so picking another school drops the class and pupil chosen
        // under the first.
        assertEquals("", ((TextView) rows.getChildAt(4).findViewById(R.id.text)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(6).findViewById(R.id.text)).getText().toString());
        send.findViewById(R.id.commit_btn).performClick();
        // With no class chosen, the commit stops with a no_class toast instead of sending, and the
        // toast is read right after the click.
        assertEquals(send.getString(R.string.no_class), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assignmentWhiteboardOpensTheEditorForTheShownKindOfHomework() throws Exception {
        signIn("m1001");
        AssignmentActivity activity = Robolectric.buildActivity(AssignmentActivity.class).setup().get();
        activity.findViewById(R.id.whiteboard).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent from the second whiteboard click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), started.getComponent().getClassName());
        // Before any tab is clicked, the editor opens for TYPE_LONETERM_HOMEWORK; the 0 default
        // applies only if the extra is missing.
        assertEquals(EditUtils.TYPE_LONETERM_HOMEWORK, started.getIntExtra("slide_type", 0));

        // Once the tab of the day is chosen its button is off, and the editor is for today's homework.
        activity.findViewById(R.id.today_btn).performClick();
        activity.findViewById(R.id.whiteboard).performClick();
        assertEquals(EditUtils.TYPE_HOMEWORK, shadowOf(activity).getNextStartedActivity().getIntExtra("slide_type", 0));
    }

    @Test
    public void draftSavedFromEditActivityShowsReopensAndDeletesInDraftActivity() throws Exception {
        MyApplication app = signIn("m1001");
        File chw = new File(app.getCacheDir(), "Draft/7/page.chw");
        // Both calls must return true, so the Draft/7 folder and its .chw file must not exist yet.
        assertTrue(chw.getParentFile().mkdirs() && chw.createNewFile());
        Intent intent = new Intent(app, EditActivity.class).putExtra(EditActivity.EDIT_TYPE, EditUtils.TYPE_QUESTION);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        SlideEditResult result = new SlideEditResult();
        result.setmAttachmentFilePath(chw.getPath());
        // The edit result carrying the file path is handed in directly through onActivityResult
        // with RESULT_OK, so no editor activity runs.
        edit.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("edit_result", result));
        ((EditText) edit.findViewById(R.id.title_edit)).setText("Why is the sky blue?");
        // Committing with a title is expected to save a TYPE_QUESTION draft, which DraftActivity
        // then lists.
        edit.findViewById(R.id.commit_btn).performClick();

        Intent drafts = new Intent(app, DraftActivity.class).putExtra("draft_type", EditUtils.TYPE_QUESTION);
        DraftActivity activity = Robolectric.buildActivity(DraftActivity.class, drafts).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // getChildAt reads a laid-out row, which setup provides; the row holds a front view with
        // the title and a right back view with the delete button.
        SlideItemWrapLayout row = (SlideItemWrapLayout) list.getChildAt(0);
        assertEquals("Why is the sky blue?", ((TextView) row.getFrontView().findViewById(R.id.title)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopen intent carries the draft's file path and title to SlideActivity.
        assertEquals(chw.getPath(), reopened.getStringExtra("src_file_path"));
        assertEquals("Why is the sky blue?", reopened.getStringExtra("title"));

        row.getRightBackView().findViewById(R.id.delete_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Building a new DraftActivity shows the deletion reached the stored drafts, not only the
        // adapter.
        activity = Robolectric.buildActivity(DraftActivity.class, drafts).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }
}
