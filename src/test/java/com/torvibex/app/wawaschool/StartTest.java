/*
 * Drives the app's start in Robolectric against the server that SchoolServer.start() brings up.
 * AccountActivity either shows LoginFragment or, when a member id is already saved, starts
 * RootActivity at once and finishes. A login types the credentials, clicks the button and runs the
 * main looper until an activity is started or a toast appears. A success stores the member id and
 * hands over to RootActivity; a wrong password leaves a toast and no member. The RootActivity
 * tests first register the OnlineService binder, then check which fragment a menu choice adds,
 * depending on whether a member is stored.
 */
package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.fragment.WawaTongFragment;
import com.torvibex.app.wawaschool.fragment.account.LoginFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The start: the launcher AccountActivity, logging in through LoginFragment, and RootActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        // Called before every test, because the log-in and RootActivity screens ask this server
        // for their answers.
        SchoolServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Types the user name and password, presses log in and waits for the server's answer. */
    private Intent login(AccountActivity activity, String user, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.login_user_name_edittext)).setText(user);
        ((EditText) activity.findViewById(R.id.login_password_edittext)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        // The loop stops early in two cases: a started activity means the login went through, and
        // a toast means it was refused. After 10 seconds it gives up and returns null, so a
        // timeout looks like a refusal except that no toast is shown.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            // Runs the callbacks queued on the main looper, such as the handling of the server's
            // reply; without this call the reply would never reach the screen.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric removes the intent from its queue when it is read, so it is kept in next
            // and returned to the caller rather than read again.
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(5);
        }
        return next;
    }

    @Test
    public void loginWithoutStoredMemberIdReachesRoot() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // With no stored member id, the launcher adds LoginFragment under its TAG.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG));

        Intent next = login(activity, "teacher1", "123456");
        assertNotNull(next);
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        // Once it has started RootActivity, AccountActivity finishes itself.
        assertTrue(activity.isFinishing());
        // The member id is taken from the server's reply for teacher1.
        assertEquals("m1001", app.getMemberId());
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // A refusal shows a toast instead of starting an activity, so login returns null as soon
        // as the toast appears, well before the 10-second limit.
        assertNull(login(activity, "teacher1", "wrong"));
        assertFalse(activity.isFinishing());
        assertFalse(app.hasMemberId());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedMemberIdGoesStraightToRoot() {
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        // Saving the member the way a previous login would makes the launcher skip the login
        // screen.
        app.saveUserInfo(user);
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The intent is already queued when setup() returns, without any looper run.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG));
    }

    /**
     * Builds RootActivity with the push service bindable, then idles the main looper once so that
     * fragments posted during creation are attached before tests look them up by tag.
     */
    private RootActivity startRoot() {
        // Robolectric binds services to a null binder; hand it the push service's own.
        Intent bind = new Intent(app, OnlineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rootOpensOnLocalResources() {
        RootActivity activity = startRoot();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LocalCourseFragment.TAG + 7));
    }

    @Test
    public void loggedOutMessagesMenuOpensLogin() {
        RootActivity activity = startRoot();
        // Menu 0 needs a stored member. With none stored, it starts AccountActivity and adds no
        // WawaTongFragment.
        activity.onMenuSelect(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(WawaTongFragment.TAG));

        // Menu 8 works while logged out. It adds a LocalCourseFragment whose tag is the fragment's
        // TAG followed by 8; the idle lets that transaction commit.
        activity.onMenuSelect(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LocalCourseFragment.TAG + 8));
    }

    @Test
    public void loggedInMessagesMenuShowsMessages() {
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        app.saveUserInfo(user);
        RootActivity activity = startRoot();
        // With a stored member, menu 0 adds WawaTongFragment and starts no activity.
        activity.onMenuSelect(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(WawaTongFragment.TAG));
    }

    @Test
    public void backLeavesOnlyOnSecondPress() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The first back press only shows the exit toast. The second press comes with no clock
        // advance in between and finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.exit_if_press_back_again), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
