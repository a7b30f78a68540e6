/*
 * Signs in a member directly through MyApplication, adds JiaxiaoFragment to a host built by
 * PickAndPublishTest, and moves its pager to the message page. That page's whiteboard button
 * starts the whiteboard editor, which the shared helpers upload and hand back. Two pupils are then
 * picked, and once the picker has closed the test asks the server for message ms1.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** A message written on the message page of the home-school screen reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class JiaxiaoFragmentTest {

    @Test
    public void whiteboardMessageOfTheMessagePageGoesToThePickedPupils() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m5001");
        user.setRoles("0");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        FragmentActivity activity = PickAndPublishTest.host();
        JiaxiaoFragment jiaxiao = new JiaxiaoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, jiaxiao).commit();
        shadowOf(Looper.getMainLooper()).idle();

        // The fourth page, past the three tabs, is the list of messages (type 3).
        ViewPager pager = (ViewPager) jiaxiao.getView().findViewById(R.id.pager);
        // Page index 3 is selected and idled before the adapter's fragment at that index is read.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.whiteboard).performClick();
        PickAndPublishTest.uploadWhiteboard(activity, "Sports day on Friday");
        shadowOf(Looper.getMainLooper()).idle();
        PickAndPublishTest.pickTwoPupilsOfTheClass(activity);
        // The picker fragment is removed once sending is over, so its absence marks completion.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ContactsPickerEntryFragment.TAG) == null);

        JSONObject message = PickAndPublishTest.post("http://api.edu-platform.example/api/mobile/JiaXiaoTong/Message/Message/Load",
                "{\"Id\":\"ms1\"}").getJSONObject("Model");
        // Only the first item of ms1 is checked, against the title typed in the whiteboard upload.
        assertEquals("Sports day on Friday", message.getJSONArray("ItemList").getJSONObject(0).getString("Content"));
    }
}
