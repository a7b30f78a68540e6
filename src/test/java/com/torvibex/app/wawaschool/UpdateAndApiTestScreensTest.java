/*
 * Checks the update offer and the API test screen. Starting RootActivity launches an update check
 * on a thread named update-check. startRootAndCheck joins every such thread and then idles the
 * main looper, so the check's result is handled before a test looks for UpdateDialogActivity. The
 * offer depends on the package's versionName compared with the server's release. The forced-update
 * test builds the dialog straight from an UpdateResponse extra and waits until the download ends
 * and the activity closes. The API test screen lists its calls and shows a server reply in an
 * AlertDialog.
 */
package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidpushdemo.service.OnlineService;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import schoolserver.SchoolServer;

/** The app update dialog and the API test screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndApiTestScreensTest {

    /** Starts RootActivity, which asks the update server, and waits for the answer. */
    private static RootActivity startRootAndCheck() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Robolectric binds services to a null binder; hand it the push service's own.
        Intent bind = new Intent(app, OnlineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The check is found by its thread name. Joining the thread means its result has been
        // handed over before the looper is idled. If no thread has that name, the loop does
        // nothing.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("update-check")) {
                thread.join();
            }
        }
        // Runs the main-thread work the check left behind, which is where UpdateDialogActivity
        // would be started.
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndTheSameOneIsNot() throws Exception {
        SchoolServer.start();
        // The server's latest release is 1.0, the version of this build.
        assertNull(shadowOf(startRootAndCheck()).getNextStartedActivity());

        Context app = RuntimeEnvironment.getApplication();
        // Lowering the installed version name below the server's 1.0 makes this second check find
        // a newer release, whereas the first RootActivity saw equal versions and started nothing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Intent offer = shadowOf(startRootAndCheck()).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), offer.getComponent().getClassName());
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup().get();
        String text = ((TextView) dialog.findViewById(R.id.update_content)).getText().toString();
        // The text is built from the server's release: the version, then the size in bytes
        // followed by B, then the change log after a blank line.
        assertEquals("Latest version: 1.0\nSize: 203B\n\nWhat's new:\nProfile pictures and parent binding", text);
        // An update that is not forced keeps the cancel button visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel_btn).getVisibility());
    }

    @Test
    public void aForcedUpdateDownloadsTheServersFileBeforeItCloses() throws Exception {
        SchoolServer.start();
        // The response goes straight into the dialog's intent under the class's simple name, so no
        // update check runs in this test.
        UpdateResponse response = new UpdateResponse();
        response.version = "1.1f";
        response.target_size = "203";
        response.updateLog = "Faster course player";
        // The last part of this path, wawaweike-1.0.apk, is the name the download is saved under
        // in cacheDir/update.
        response.path = "http://update.example/update/files/wawaweike-1.0.apk";
        Intent intent = new Intent().putExtra(UpdateResponse.class.getSimpleName(), response)
                .putExtra("isForceUpdate", true);
        final UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        String text = ((TextView) dialog.findViewById(R.id.update_content)).getText().toString();
        // The version is shown as 1.1, so the trailing f of response.version does not appear in
        // the text.
        assertTrue(text, text.startsWith("Latest version: 1.1\n"));
        // With isForceUpdate set, the cancel button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel_btn).getVisibility());

        dialog.findViewById(R.id.update_ok_btn).performClick();
        // Right after the click, OK is disabled and the dialog stays open while the download runs.
        assertTrue(!dialog.findViewById(R.id.update_ok_btn).isEnabled() && !dialog.isFinishing());
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper until the finished download closes the activity, giving up after
        // 10 seconds.
        while (!dialog.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(dialog.isFinishing());
        // 203 bytes is the target_size the response declared.
        assertEquals(203, new File(dialog.getCacheDir(), "update/wawaweike-1.0.apk").length());
    }

    @Test
    public void apiTestScreenListsTheCallsAndShowsTheServersAnswer() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).saveUserInfo(user);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The screen lists 17 calls. Row 9's label is read from a view the adapter builds, not
        // from a laid-out child.
        assertEquals(17, list.getAdapter().getCount());
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("个人通讯录新朋友数", ((TextView) row.findViewById(R.id.text)).getText().toString());

        // With a null view, performItemClick still runs the list's click listener for position 9.
        // That listener asks the server and shows the answer in an AlertDialog once the answer
        // returns.
        list.performItemClick(null, 9, 9);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The message only has to be non-empty; its content is not checked.
        assertTrue(message, message.length() > 0);
    }
}
