/*
 * Runs two message round trips against the SchoolServer test server, switching members with
 * Steps.logIn between steps. A message or question is written and sent through SendActivity by one
 * member. The other member opens it in DetailsActivity and answers with the reply button. In the
 * second test the asker then reopens the question and marks it solved. The helpers send a form,
 * open a detail list and wait for a row count, and reply and wait for the list to grow.
 */
package com.torvibex.app.wawaschool.detail;

import static com.torvibex.app.wawaschool.Steps.choose;
import static com.torvibex.app.wawaschool.Steps.logIn;
import static com.torvibex.app.wawaschool.Steps.text;
import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.edit_templates.SendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import schoolserver.SchoolServer;

/** Messages and questions: written in SendActivity, shown and answered in DetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Fills the form of a SendActivity with the first choice of each listed row, and sends it. */
    private static void send(Intent intent, int... rows) throws Exception {
        // Declared final so the polling lambda below can read it.
        final SendActivity send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) send.findViewById(R.id.container_layout);
        for (int row : rows) {
            choose(form.getChildAt(row));
        }
        send.findViewById(R.id.commit_btn).performClick();
        // The activity finishes after the send completes, so finishing is the signal that the
        // server took the message.
        waitFor(() -> send.isFinishing());
    }

    /**
     * Opens the detail screen for the given type and params, then polls until its list holds
     * exactly the expected number of rows before returning the activity.
     */
    private static DetailsActivity open(int type, Serializable params, final int items) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("detail_type", type).putExtra("params", params);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.detail_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == items);
        return activity;
    }

    /** Answers with the screen's reply button; the list reloads when the answer is sent. */
    private static void reply(DetailsActivity activity, String text, final int items) throws Exception {
        activity.findViewById(R.id.reply_btn).performClick();
        // Takes the intent that the reply button started for a result and builds the answer screen
        // from it by hand, since Robolectric does not launch it.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        final SendActivity answer = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) answer.findViewById(R.id.container_layout);
        ((EditText) form.getChildAt(2).findViewById(R.id.edit)).setText(text);
        answer.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> answer.isFinishing());
        // Delivers RESULT_OK with no data to the detail screen, as if the answer screen had
        // returned, so its result handling runs.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        final ListView list = (ListView) activity.findViewById(R.id.detail_list);
        // Polls until the reloaded list reaches the expected count, the earlier rows plus the
        // answer.
        waitFor(() -> list.getAdapter().getCount() == items);
    }

    @Test
    public void teachersMessageReachesThePupilWhoAnswersIt() throws Exception {
        SchoolServer.start();
        logIn("teacher1");
        send(new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_MESSAGE)
                .putExtra(SendActivity.SEND_TITLE, "Please bring a raincoat"), 2, 4, 6);

        logIn("pupil1");
        BaseDetailHelper.DetailParams params = new BaseDetailHelper.DetailParams();
        params.mId = "ms1";
        params.mSchoolId = "s1";
        DetailsActivity activity = open(EditUtils.TYPE_MESSAGE, params, 1);
        ListView list = (ListView) activity.findViewById(R.id.detail_list);
        assertEquals("Please bring a raincoat", text(list, 0, R.id.content));
        // The message row shows the sender's name, "Li Ming" for teacher1; the reply row below
        // shows "Wang Lei" for pupil1.
        assertEquals("Li Ming", text(list, 0, R.id.user_name));

        reply(activity, "I will, thank you", 2);
        assertEquals("I will, thank you", text(list, 1, R.id.content));
        assertEquals("Wang Lei", text(list, 1, R.id.user_name));
    }

    @Test
    public void pupilsQuestionIsAnsweredByTheTeacherAndMarkedSolved() throws Exception {
        SchoolServer.start();
        logIn("pupil1");
        send(new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_QUESTION)
                .putExtra(SendActivity.SEND_TITLE, "Fractions")
                .putExtra(SendActivity.SEND_CONTENT, "Is 2/4 the same as 1/2?"), 0, 2, 4);

        logIn("teacher1");
        QuestionAnswerDetailHelper.QuestionDetailParams params = new QuestionAnswerDetailHelper.QuestionDetailParams();
        params.mId = "q1";
        params.mSchoolId = "s1";
        DetailsActivity activity = open(EditUtils.TYPE_QUESTION, params, 1);
        ListView list = (ListView) activity.findViewById(R.id.detail_list);
        assertEquals("Fractions", text(list, 0, R.id.title));
        assertEquals("Is 2/4 the same as 1/2?", text(list, 0, R.id.content));
        reply(activity, "Yes, both are one half", 2);
        // The teacher's answer is shown under teacher1's name, "Li Ming", as in the first test.
        assertEquals("Li Ming", text(list, 1, R.id.user_name));

        logIn("pupil1");
        // The reopened question must now list two rows, the question and the teacher's answer.
        activity = open(EditUtils.TYPE_QUESTION, params, 2);
        activity.findViewById(R.id.solve_btn).performClick();
        final DetailsActivity solving = activity;
        // Marking the question solved finishes the screen; the question-solved toast is then
        // checked.
        waitFor(() -> solving.isFinishing());
        assertEquals(activity.getString(R.string.question_solved), ShadowToast.getTextOfLatestToast());
    }
}
