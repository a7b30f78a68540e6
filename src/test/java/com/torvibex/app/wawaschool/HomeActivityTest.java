/*
 * Starts the school server and puts a signed-in user (member m1001, role "0") on the application
 * before HomeActivity is built, since the activity reads that user as it starts. It then clicks
 * the five bottom tabs and checks the pager, the tab's selected state and the fragment behind each
 * page.
 */
package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.createspace.CSCreateSpaceFragment;
import com.torvibex.app.wawaschool.fragment.ContactsMainFragment;
import com.torvibex.app.wawaschool.fragment.WawaCourseFragment;
import com.torvibex.app.wawaschool.fragment.WawaTongFragment;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The home screen (started by its intent): each bottom tab opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachTabOpensItsPage() throws Exception {
        // The server is started first so that it is up while the home screen's pages load.
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        user.setRoles("0");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_home_viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // tabs and pages are parallel arrays: index i is both the tab and the pager position it
        // must select.
        int[] tabs = {R.id.wawatong_btn, R.id.contacts_btn, R.id.wawacourse_btn, R.id.share_btn, R.id.my_btn};
        Class<?>[] pages = {WawaTongFragment.class, ContactsMainFragment.class, WawaCourseFragment.class,
                CSCreateSpaceFragment.class, UserInfoFragment.class};
        // Tabs are clicked from last to first, so tab 0 is reached by switching back from another
        // page and not only as the starting state.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            // Idles so the page change and fragment transactions finish before checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(activity.findViewById(tabs[i]).isSelected());
            // getItem must return the fragment already attached to the pager. A newly made one
            // would not be resumed and would have no view, and the next checks would fail.
            Fragment page = adapter.getItem(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isResumed());
            assertNotNull(page.getView());
        }
    }
}
