package com.calnolix.apps.iemaker.base.ooshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.jaldetec.library.sdsp.LoopbackBox;
import com.jaldetec.net.Packet;
import com.jaldetec.net.Peer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Share play announces itself to a share box, invites it to the session, and sends it the page shown. */
@RunWith(RobolectricTestRunner.class)
public class SharePlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShareManager manager;

    @After
    public void stop() {
        manager.stop();
    }

    private static DataInputStream take(LoopbackBox box) throws InterruptedException {
        return new DataInputStream(new ByteArrayInputStream(box.takeReceived(5000)));
    }

    @Test
    public void announceInviteAndPageReachTheBox() throws Exception {
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                .putString("ShareManager Account", "teacher").commit();
        if (LoopbackBox.current() != null) {
            // a screen of an earlier test left share play running
            ShareManager.getInstance(app, null).stop();
        }
        manager = ShareManager.getInstance(app, new Handler(Looper.getMainLooper()));
        manager.setSmartHub(new SmartHub(app));
        manager.start();
        // The link finds the box on its own.
        LoopbackBox box = LoopbackBox.current();
        long end = System.currentTimeMillis() + 5000;
        while (manager.shareBoxPeers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Peer peer = manager.shareBoxPeers.get(0).connection;
        assertEquals(LoopbackBox.NAME, peer.getName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DataInputStream announce = take(box);
        assertEquals(1, announce.readInt());
        assertEquals(2004287493, announce.readInt());
        announce.readInt();
        announce.readUTF();
        announce.readInt();
        assertEquals("", announce.readUTF());
        assertEquals("teacher", announce.readUTF());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DataInputStream invite = take(box);
        assertEquals(2, invite.readInt());
        invite.readInt();
        assertEquals(2004287503, invite.readInt());
        assertTrue(invite.readUTF().endsWith("ShareBox"));

        assertTrue(manager.addViewer(peer, true));
        File image = new File(app.getCacheDir(), "page1.jpg");
        new FileOutputStream(image).close();
        manager.setCurrentPage(new PageInfo(PageInfo.PAGE_TYPE.IMAGE, image.getPath(), 800, 600));
        Packet page = Packet.parse(box.takeReceived(5000));
        JSONObject json = JSON.parseObject(new String(page.getPayload(), "UTF-8"));
        assertEquals("slidepage", json.getString("sortid"));
        assertTrue(json.getString("mPath").endsWith(":10020/page1.jpg"));
        assertEquals(800, (int) json.getInteger("mPageWidth"));
    }
}
