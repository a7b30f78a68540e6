package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import schoolserver.SchoolServer;

/** J50 app update dialog and J51 API test screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndApiTestScreensTest {

    private static UpdateDialogActivity showUpdate(boolean force) {
        UpdateResponse response = new UpdateResponse();
        response.version = "2.1.0";
        response.target_size = "2048";
        response.updateLog = "Faster course player";
        Intent intent = new Intent().putExtra(UpdateResponse.class.getSimpleName(), response)
                .putExtra("isForceUpdate", force);
        return Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
    }

    @Test
    public void updateDialogShowsTheNewVersionAndOffersCancelUnlessForced() {
        UpdateDialogActivity optional = showUpdate(false);
        String text = ((TextView) optional.findViewById(R.id.update_content)).getText().toString();
        assertTrue(text, text.contains("2.1.0") && text.contains("Faster course player"));
        assertEquals(View.VISIBLE, optional.findViewById(R.id.update_cancel_btn).getVisibility());
        optional.findViewById(R.id.update_ok_btn).performClick();
        assertTrue(optional.isFinishing());

        UpdateDialogActivity forced = showUpdate(true);
        text = ((TextView) forced.findViewById(R.id.update_content)).getText().toString();
        assertTrue(text, text.contains("2.1.") && !text.contains("2.1.0"));
        assertEquals(View.GONE, forced.findViewById(R.id.update_cancel_btn).getVisibility());
        // a forced download keeps the dialog open; the stand-in download ends without a file
        forced.findViewById(R.id.update_ok_btn).performClick();
        assertTrue(!forced.isFinishing() && forced.findViewById(R.id.update_ok_btn).isEnabled());
    }

    @Test
    public void apiTestScreenListsTheCallsAndShowsTheServersAnswer() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).saveUserInfo(user);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(17, list.getAdapter().getCount());
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("个人通讯录新朋友数", ((TextView) row.findViewById(R.id.text)).getText().toString());

        list.performItemClick(null, 9, 9);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.length() > 0);
    }
}
