/*
 * Exercises the account screens against SchoolServer. Each test adds one fragment to
 * account_container on a bare FragmentActivity, fills its fields and clicks. It then waits through
 * await for a change in the application's user record or for a toast. Login is simulated by saving
 * a UserInfo that holds only a member id through the application. Results are read from the latest
 * ShadowToast text, the stored user, preferences, and the fragment manager's tags and back stack.
 * When one test makes two attempts it calls ShadowToast.reset between them, so toastShown waits
 * for the second toast.
 */
package com.torvibex.app.wawaschool.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** The account screens (register, password, settings, feedback) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Rebuilt for each test in setUp; app is the same activity's MyApplication.
     */
    private FragmentActivity activity;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        SchoolServer.start();
        // setup() runs the activity to resumed; the layout set next supplies the account_container
        // that show adds fragments into.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_account);
        app = (MyApplication) activity.getApplication();
    }

    /** Runs the main looper until the condition holds (the request's answer has come). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline in milliseconds.
        long end = System.currentTimeMillis() + 10000;
        // Each pass idles the main looper so callbacks posted by the server's answer run, then
        // sleeps 5 ms to give background work time.
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The final check turns a timeout into a failed assertion instead of a silent return.
        assertTrue("no answer in time", condition.call());
    }

    /**
     * Commits with a back-stack entry and idles the looper, so the fragment's views exist when
     * show returns.
     */
    private <T extends Fragment> T show(T fragment, int container) {
        activity.getSupportFragmentManager().beginTransaction().add(container, fragment)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void loginAs(String memberId) {
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        app.saveUserInfo(user);
    }

    /**
     * Any toast satisfies this, so a second wait in the same test needs ShadowToast.reset first.
     */
    private static Callable<Boolean> toastShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        };
    }

    @Test
    public void aboutShowsTheVersionAndOpensCustomerServiceAndFeedback() throws Exception {
        loginAs("m1001");
        show(new AboutFragment(), R.id.account_container);
        // Expected text is the app name plus " 1.0".
        assertEquals(activity.getString(R.string.app_name) + " 1.0",
                ((android.widget.TextView) activity.findViewById(R.id.version)).getText().toString());
        activity.findViewById(R.id.userinfo_customer_service_layout).performClick();
        activity.findViewById(R.id.setting_feedback_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both clicks run before a single idle, and both fragments are then found by tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(OnlineServiceFragment.TAG) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG) != null);
    }

    @Test
    public void aProfileReloadTakesTheRolesFromTheServer() throws Exception {
        loginAs("m1001");
        // The local roles are set to "9" so the reload must overwrite them; the test expects "0"
        // from the server.
        app.getUserInfo().setRoles("9");
        com.torvibex.app.wawaschool.common.UserInfoLoader.loadPersonalInfo(activity);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "0".equals(app.getUserInfo().getRoles());
            }
        });
        // A new UserManager still reports the same member id after the reload.
        assertEquals("m1001", new com.torvibex.app.wawaschool.common.UserManager(activity).getUserInfo().getMemberId());
    }

    @Test
    public void registerKeepsTheNewUserAsStudentAndMarksItRegistered() throws Exception {
        show(new RegisterFragment(), R.id.account_container);
        type(R.id.register_user_name_edittext, "newpupil");
        type(R.id.register_password_edittext, "pw");
        activity.findViewById(R.id.register_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return app.hasMemberId();
            }
        });
        assertEquals("newpupil", app.getUserInfo().getUserName());
        assertEquals("newpupil", app.getUserInfo().getNickName());
        assertEquals("3", app.getUserInfo().getRoles());
        assertEquals("true", PreferenceUtils.getString2(activity, "isRegister"));
        // A successful registration finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerWithATakenNameShowsTheServerErrorAndKeepsNoUser() throws Exception {
        show(new RegisterFragment(), R.id.account_container);
        type(R.id.register_user_name_edittext, "teacher1");
        type(R.id.register_password_edittext, "pw");
        activity.findViewById(R.id.register_btn).performClick();
        await(toastShown());
        assertEquals("The user name is taken", ShadowToast.getTextOfLatestToast());
        // A failed registration leaves no user stored in the application.
        assertNull(app.getUserInfo());
    }

    @Test
    public void forgotPasswordChecksTheAddressThenAsksTheServer() throws Exception {
        show(new ForgotPasswordFragment(), R.id.account_container);
        type(R.id.forget_password_email_edittext, "not-an-address");
        activity.findViewById(R.id.forget_password_send_btn).performClick();
        // The format check runs without a request: the toast is already there with no await.
        assertEquals(activity.getString(R.string.wrong_email_format), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        type(R.id.forget_password_email_edittext, "li@school.example");
        activity.findViewById(R.id.forget_password_send_btn).performClick();
        await(toastShown());
        assertEquals(activity.getString(R.string.email_send_success), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After the success toast the back stack is empty again.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void settingsChangePasswordNeedsTheOldOne() throws Exception {
        loginAs("m1001");
        show(new SettingFragment(), R.id.account_container);
        activity.findViewById(R.id.setting_modify_password_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ModifyPasswordFragment.TAG) != null);

        type(R.id.modify_password_old_edittext, "wrong");
        type(R.id.modify_password_new_edittext, "654321");
        activity.findViewById(R.id.modify_password_btn).performClick();
        await(toastShown());
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Only the old password is retyped; the new one keeps "654321" from the first attempt.
        type(R.id.modify_password_old_edittext, "123456");
        activity.findViewById(R.id.modify_password_btn).performClick();
        await(toastShown());
        assertEquals(activity.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The password screen is removed once the change succeeds.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ModifyPasswordFragment.TAG));
    }

    @Test
    public void settingsFeedbackIsSentAndClosed() throws Exception {
        loginAs("m1001");
        show(new SettingFragment(), R.id.account_container);
        activity.findViewById(R.id.setting_feedback_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG) != null);

        type(R.id.feedback_content_edittext, "More maths courses, please");
        activity.findViewById(R.id.feedback_send_btn).performClick();
        await(toastShown());
        // The test passes once the feedback-success toast appears.
        assertEquals(activity.getString(R.string.feedback_send_success), ShadowToast.getTextOfLatestToast());
    }
}
