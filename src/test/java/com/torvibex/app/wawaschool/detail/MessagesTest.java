package com.torvibex.app.wawaschool.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.edit_templates.SendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** Messages between teacher and pupil (J37): written in SendActivity, shown and answered in DetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), condition.call());
    }

    /** Logs in through the log-in screen, which stores the member and the schools of the reply. */
    static void logIn(String userName) throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).logout();
        final AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name_edittext)).setText(userName);
        ((EditText) activity.findViewById(R.id.login_password_edittext)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(() -> activity.isFinishing());
    }

    /** Confirms the first choice of the dialog that the row opens, once the row's choices have come in. */
    static void choose(final View row) throws Exception {
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing()) {
                shown[0] = latest;
                return true;
            }
            row.performClick();
            return false;
        });
        shown[0].findViewById(R.id.single_choice_confirm).performClick();
    }

    static ListView openDetails(int type, Serializable params, final int items) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("detail_type", type).putExtra("params", params);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.detail_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == items);
        return list;
    }

    static String text(ListView list, int position, int viewId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    @Test
    public void teachersMessageReachesThePupilWhoAnswersIt() throws Exception {
        SchoolServer.start();
        logIn("teacher1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_MESSAGE)
                .putExtra(SendActivity.SEND_TITLE, "Please bring a raincoat");
        final SendActivity send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) send.findViewById(R.id.container_layout);
        choose(rows.getChildAt(2));
        choose(rows.getChildAt(4));
        choose(rows.getChildAt(6));
        send.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> send.isFinishing());

        logIn("pupil1");
        BaseDetailHelper.DetailParams params = new BaseDetailHelper.DetailParams();
        params.mId = "ms1";
        params.mSchoolId = "s1";
        Intent details = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("detail_type", EditUtils.TYPE_MESSAGE).putExtra("params", params);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.detail_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Please bring a raincoat", text(list, 0, R.id.content));
        assertEquals("Li Ming", text(list, 0, R.id.user_name));

        // The pupil answers with the reply button; the answer joins the message.
        activity.findViewById(R.id.reply_btn).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivityForResult().intent;
        final SendActivity answer = Robolectric.buildActivity(SendActivity.class, reply).setup().get();
        ((EditText) ((ViewGroup) answer.findViewById(R.id.container_layout)).getChildAt(2).findViewById(R.id.edit))
                .setText("I will, thank you");
        answer.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> answer.isFinishing());
        shadowOf(activity).receiveResult(reply, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("I will, thank you", text(list, 1, R.id.content));
        assertEquals("Wang Lei", text(list, 1, R.id.user_name));
    }
}
