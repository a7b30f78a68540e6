/*
 * Checks that a course collected on a WawaTV channel page later appears in the creation space's
 * collect tab. The first half hosts WawatvBaseFragment in a bare FragmentActivity with channel
 * arguments. It waits for the channel's three courses, presses collect on the second and waits for
 * the success toast. The second half opens HomeActivity, presses the share button and takes the
 * fourth pager page. It clicks the tab button at index 4 and waits for a one-entry list. The
 * second half depends on the collect made in the first, so their order matters.
 */
package com.torvibex.app.wawaschool.createspace;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.course.fragment.WawatvBaseFragment;
import com.torvibex.app.wawaschool.course.fragment.WawatvGridFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ToolbarTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The creation space: a course collected from a WawaTV channel shows in the collect tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectedCoursesTest {

    @Test
    public void courseCollectedFromAChannelShowsInTheCollectTab() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);

        // The channel page as WawaTvFragment opens it.
        WawatvBaseFragment channel = new WawatvBaseFragment();
        Bundle args = new Bundle();
        args.putInt("gridType", 0);
        args.putInt("channelId", 1);
        args.putString("channelTitle", "Stories");
        channel.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit() is asynchronous; idling the main looper below runs the transaction and creates
        // the child grid fragment.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commit();
        shadowOf(Looper.getMainLooper()).idle();
        final AdapterView<?> grid = (AdapterView<?>) channel.getChildFragmentManager()
                .findFragmentByTag(WawatvGridFragment.TAG).getView().findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Collects the course at position 1, which is the one later expected in the collect tab,
        // "Three little pigs".
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.operations_collect).performClick();
        final String collected = channel.getString(R.string.collect_success);
        // The success toast appears only after the collect has gone through, so waiting for its
        // text orders the collect before the home screen is opened.
        waitFor(() -> collected.equals(ShadowToast.getTextOfLatestToast()));

        // The home screen's creation space tab, on its collect tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.share_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.activity_home_viewpager);
        // The fourth page of the pager is the creation space whose view holds the tab bar.
        Fragment space = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        ToolbarTabView tabs = (ToolbarTabView) space.getView().findViewById(R.id.toolbar_tab_view);
        ViewGroup buttons = (ViewGroup) tabs.findViewById(R.id.toolbar_tab_content);
        // Clicks the fifth child of the tab bar's button container.
        buttons.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final AdapterView<?> list = (AdapterView<?>) space.getView().findViewById(R.id.body).findViewById(R.id.gridview);
        // The collected list loads asynchronously; it must hold exactly the one collected course.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Three little pigs", CreateSpaceTest.title(list, 0));
    }
}
