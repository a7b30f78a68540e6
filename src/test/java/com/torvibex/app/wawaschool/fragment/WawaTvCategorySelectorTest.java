/*
 * Publishes a course to a WawaTV channel through the category selector, then checks that the
 * channel's grid lists it. The test starts SchoolServer and sets member m1001 on the application.
 * It hosts the selector in PickAndPublishTest's activity with arguments for type 1, the course id
 * and the course name. It picks "Grade two", confirms with the header's right button and waits for
 * the upload-success toast. It then adds a WawatvBaseFragment for channel 1 to the same container
 * and waits for its grid to hold four items, the last being the new course.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.course.fragment.WawaTvMenusTest;
import com.torvibex.app.wawaschool.course.fragment.WawatvBaseFragment;
import com.torvibex.app.wawaschool.course.fragment.WawatvGridFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** A course published to a WawaTV channel with a category shows on that channel. */
@RunWith(RobolectricTestRunner.class)
public class WawaTvCategorySelectorTest {

    @Test
    public void courseCopiedToAChannelShowsAmongItsCourses() throws Exception {
        // The server must be running before any screen issues its first request.
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        FragmentActivity activity = PickAndPublishTest.host();
        // The selector as the publish screen opens it for a channel that has categories.
        WawaTvCategorySelectorFragment selector = new WawaTvCategorySelectorFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", 1);
        args.putString("typeName", "Stories");
        args.putString("courseName", "Shapes on TV");
        args.putString("courseId", "2");
        selector.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, selector)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The category labels arrive from the server, so the test waits for "Grade two" to appear
        // before clicking it.
        waitFor(() -> WawaTvMenusTest.findText(selector.getView(), "Grade two") != null);
        WawaTvMenusTest.findText(selector.getView(), "Grade two").performClick();
        selector.getView().findViewById(R.id.contacts_header_right_btn).performClick();
        final String uploaded = activity.getString(R.string.upload_success);
        // The toast is the signal that the publish finished; the channel is opened only
        // afterwards, so its grid loads a list that already includes the course.
        waitFor(() -> uploaded.equals(ShadowToast.getTextOfLatestToast()));

        WawatvBaseFragment channel = new WawatvBaseFragment();
        Bundle channelArgs = new Bundle();
        channelArgs.putInt("gridType", 0);
        channelArgs.putInt("channelId", 1);
        channel.setArguments(channelArgs);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, channel).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid lives in a child fragment of the channel, found by WawatvGridFragment.TAG.
        final AdapterView<?> grid = (AdapterView<?>) channel.getChildFragmentManager()
                .findFragmentByTag(WawatvGridFragment.TAG).getView().findViewById(R.id.gridview);
        // Four items are expected; position 3, the last, should be the published course.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        TextView title = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_title);
        assertEquals("Shapes on TV", title.getText().toString());
    }
}
