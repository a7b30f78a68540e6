/*
 * Checks the notice screens against the server: the received list, where opening an unread notice
 * marks it read; the sent list, with its read and unread counts; and switching between the two
 * tabs. Each test signs in as m1002, opens NoticeMainActivity and finds the tab's fragment in
 * NoticeMainFragment's child fragment manager. The lookup uses the tag that FragmentPagerAdapter
 * gives each page, android:switcher: followed by the pager id and the position. hasRead asks the
 * server directly, so the read mark is checked where it is kept, not only on screen.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.NoticeMainActivity;
import com.torvibex.app.wawaschool.Steps;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeListsTest {

    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1002");
    }

    /** The HasRead flag the server gives the pupil for a notice, asked as the received list asks. */
    private static int hasRead(String noticeId) throws Exception {
        final String[] reply = new String[1];
        new PostByJsonStringParamsModelRequest("http://api.school.example/api/mobile/JiaXiaoTong/Notice/Notice/Search",
                "{\"MemberId\":\"m1002\"}", new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        reply[0] = response;
                    }
                }).start(RuntimeEnvironment.getApplication());
        waitFor(() -> reply[0] != null);
        for (Object notice : JSON.parseObject(reply[0]).getJSONArray("ReceiveList")) {
            if (noticeId.equals(((JSONObject) notice).getString("Id"))) {
                return ((JSONObject) notice).getIntValue("HasRead");
            }
        }
        // -1 when the notice is not in the reply's ReceiveList; the wait in the test never takes
        // that as read.
        return -1;
    }

    @Test
    public void openingAReceivedNoticeMarksItRead() throws Exception {
        NoticeMainActivity activity = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        Fragment received = activity.getSupportFragmentManager().findFragmentByTag(NoticeMainFragment.TAG)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.notice_viewpager + ":0");
        final GridView grid = (GridView) received.getView().findViewById(R.id.notice_grid_view);
        // The grid fills only after the list reply arrives, so the test waits for both notices.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View unread = grid.getAdapter().getView(0, null, grid);
        assertEquals("Sports day on Friday", ((TextView) unread.findViewById(R.id.item_title)).getText().toString());
        // item_tips is shown for the unread first notice and hidden for the second.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.item_tips).getVisibility());
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_tips).getVisibility());

        grid.performItemClick(unread, 0, 0);
        // The tap has to reach the server: the wait ends only once the server reports n1 as read,
        // and only then is the tip checked again.
        waitFor(() -> hasRead("n1") == 1);
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_tips).getVisibility());
    }

    @Test
    public void sentNoticesCountReadAndUnreadReceivers() throws Exception {
        UserInfo teacher = new UserInfo();
        teacher.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(teacher);
        NoticeMainActivity activity = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        activity.findViewById(R.id.notice_sent).performClick();
        // Idles the looper after the click, so the sent page is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sent = activity.getSupportFragmentManager().findFragmentByTag(NoticeMainFragment.TAG)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.notice_viewpager + ":1");
        final GridView grid = (GridView) sent.getView().findViewById(R.id.notice_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Each status line is R.string.read_and_unread formatted with the notice's two receiver
        // counts: 0 and 1 for the first notice, 1 and 0 for the second.
        assertEquals(activity.getString(R.string.read_and_unread, 0, 1),
                ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_status)).getText().toString());
        assertEquals(activity.getString(R.string.read_and_unread, 1, 0),
                ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_status)).getText().toString());
    }

    @Test
    public void receivedTabLeadsBackOnceTheHeaderButtonShowsTheSentNotices() throws Exception {
        NoticeMainActivity activity = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        activity.findViewById(R.id.right_btn).performClick();
        // After the header button, the sent tab is disabled because it is the one showing.
        assertFalse(activity.findViewById(R.id.notice_sent).isEnabled());
        // checkedPerformClick fails the test if the received tab cannot take a click, which
        // performClick would not do.
        shadowOf((View) activity.findViewById(R.id.notice_received)).checkedPerformClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.notice_viewpager)).getCurrentItem());
        assertEquals(activity.getString(R.string.wawatong_menu_notice),
                ((TextView) activity.findViewById(R.id.back_base_title)).getText().toString());
    }
}
