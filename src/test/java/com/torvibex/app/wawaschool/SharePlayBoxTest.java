package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.calnolix.apps.resources2.ViewIds;
import com.example.androidpushdemo.service.OnlineService;
import com.jaldetec.library.sdsp.LoopbackBox;
import com.jaldetec.net.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** Share play to the LAN box: the box that answers is picked by its QR code, then a web link and a page reach it; picked again from the hub's list, the next page reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SharePlayBoxTest {

    /** Runs the main looper, its clock included (share play waits a second between steps), until the condition holds. */
    private static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    /** The next message of the app that the box receives with the given sortid. */
    private static JSONObject received(LoopbackBox box, String sortid) throws Exception {
        for (byte[] data; (data = box.takeReceived(5000)) != null; ) {
            Packet packet = Packet.parse(data);
            if (packet != null && packet.getKind() == 1) {
                JSONObject json = JSON.parseObject(new String(packet.getPayload(), "UTF-8"));
                if (sortid.equals(json.getString("sortid"))) {
                    return json;
                }
            }
        }
        throw new AssertionError("the box received no " + sortid);
    }

    @Test
    public void boxPickedByQrCodeReceivesWebLinkAndPageItCanFetch() throws Exception {
        SchoolServer.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        if (LoopbackBox.current() != null) {
            // a screen of an earlier test left share play running
            ShareManager.getInstance(app, null).stop();
        }
        Intent bind = new Intent(app, OnlineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        final RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        final ShareManager manager = activity.getShareManager();
        runUntil(() -> !manager.getViewers().isEmpty());
        SmartHub hub = activity.navFragment.getShareView();
        assertTrue(hub.isEnabled());

        // The smart hub lists the box; its QR button scans the code that the box shows.
        hub.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.qrcode_btn).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("qrcode_string", "box://127.0.0.1/ShareBox/1"));
        assertTrue(manager.getActiveShareBoxPeer() != null);

        LoopbackBox box = LoopbackBox.current();
        NormalProperty course = new NormalProperty("http://www.school.example/course/7.html", "Leaves", null, 0, 0);
        activity.onActivityResult(12, 10, new Intent().putExtra("courseProperty", course));
        assertEquals("http://www.school.example/course/7.html", received(box, "webplay").getString("url"));

        File image = new File(app.getCacheDir(), "page2.jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        manager.setCurrentPage(new PageInfo(PageInfo.PAGE_TYPE.IMAGE, image.getPath(), 800, 600));
        String path = received(box, "slidepage").getString("mPath");
        assertTrue(path, path.endsWith(":10020/page2.jpg"));
        try (InputStream in = new URL("http://127.0.0.1:10020/page2.jpg").openStream()) {
            byte[] fetched = new byte[3];
            new DataInputStream(in).readFully(fetched);
            assertArrayEquals(new byte[] {1, 2, 3}, fetched);
            assertEquals(-1, in.read());
        }

        // The hub's list: a tap on the active box's row clears the choice, a second tap chooses it again, and
        // after the confirm the next page reaches it.
        hub.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView boxes = (ListView) dialog.findViewById(ViewIds.listview);
        boxes.performItemClick(null, 0, 0);
        assertNull(manager.getActiveShareBoxPeer());
        boxes.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckedTextView) boxes.getChildAt(0)).isChecked());
        dialog.findViewById(ViewIds.positive_btn).performClick();
        assertSame(manager.getViewers().get(0), manager.getActiveShareBoxPeer());
        Files.write(new File(app.getCacheDir(), "page3.jpg").toPath(), new byte[] {4});
        manager.setCurrentPage(new PageInfo(PageInfo.PAGE_TYPE.IMAGE, new File(app.getCacheDir(), "page3.jpg").getPath(), 800, 600));
        path = received(box, "slidepage").getString("mPath");
        assertTrue(path, path.endsWith(":10020/page3.jpg"));
    }
}
