package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** Steps that the tests share: waiting for answers, logging in, choosing in a dialog, tapping a label, saving under a name. */
public final class Steps {
    private Steps() {
    }

    /** Runs the main looper until the condition holds (the server's answer has come). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), condition.call());
    }

    /** Starts the stand-in server and signs the member in, as a stored log-in leaves the app. */
    public static void signIn(String memberId) throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    /** Logs out, then in through the log-in screen, which stores the member and the schools of the reply. */
    public static void logIn(String userName) throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).logout();
        final AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name_edittext)).setText(userName);
        ((EditText) activity.findViewById(R.id.login_password_edittext)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(() -> activity.isFinishing());
    }

    /** Confirms the first choice of the dialog that the row opens, once the row's choices have come in. */
    public static void choose(final View row) throws Exception {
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

    /** Taps the first text view under the root that reads the label; false when there is none. */
    public static boolean tap(View root, String label) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /** Types the name into a save dialog and confirms it; the dialog shown next. */
    public static Dialog saveAs(Dialog shown, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shown.findViewById(R.id.title_edit)).setText(name);
        shown.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view in the list's row at the position. */
    public static String text(AbsListView list, int position, int viewId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }
}
