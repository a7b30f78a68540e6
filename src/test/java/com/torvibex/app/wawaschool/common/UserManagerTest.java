/*
 * Checks that a user saved through MyApplication is found by a freshly built UserManager, and that
 * after logout a new manager finds nothing.
 */
package com.torvibex.app.wawaschool.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void savedUserIsThereAfterARestartUntilLogout() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        user.setNickName("Teacher Li");
        assertTrue(app.saveUserInfo(user));

        // A restarted application builds a new manager from what was stored.
        UserManager restarted = new UserManager(app);
        // The new manager reports a login from the stored user alone.
        assertTrue(restarted.isLoggedIn());
        assertEquals("Teacher Li", restarted.getUserInfo().getNickName());

        app.logout();
        assertFalse(app.isLoggedIn());
        // After logout, a manager built anew finds no stored user and returns null.
        assertNull(new UserManager(app).getUserInfo());
    }
}
