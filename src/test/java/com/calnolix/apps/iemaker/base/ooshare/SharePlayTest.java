/*
 * Drives share play end to end against an in-process LoopbackBox. It stores the account name in
 * the Settings preferences and stops any share play left running by an earlier test. It then
 * starts the ShareManager singleton with a SmartHub. It polls until the box shows up among the
 * share box peers. Next it reads, field by field, the two messages the box received. Last, it
 * polls until the box comes back as a viewer. The manager is stopped after each test.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.jaldetec.library.sdsp.LoopbackBox;
import com.jaldetec.net.Peer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.time.Duration;

/** Share play announces itself to a share box and invites it to the session; the box that answers joins as a viewer. */
@RunWith(RobolectricTestRunner.class)
public class SharePlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShareManager manager;

    @After
    public void stop() {
        // ShareManager is a shared singleton; stopping it keeps its link from running into the
        // next test.
        manager.stop();
    }

    /**
     * Waits up to 5000 for the box's next received message and wraps its bytes so the fields can
     * be read in the order they were written.
     */
    private static DataInputStream take(LoopbackBox box) throws InterruptedException {
        return new DataInputStream(new ByteArrayInputStream(box.takeReceived(5000)));
    }

    @Test
    public void announceAndInviteReachTheBoxWhichJoinsAsViewer() throws Exception {
        // This account name is the last field of the announcement checked below.
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                .putString("ShareManager Account", "teacher").commit();
        // A current box means an earlier share play is still running; it is stopped through the
        // same singleton.
        if (LoopbackBox.current() != null) {
            // a screen of an earlier test left share play running
            ShareManager.getInstance(app, null).stop();
        }
        manager = ShareManager.getInstance(app, new Handler(Looper.getMainLooper()));
        SmartHub hub = new SmartHub(app);
        manager.setSmartHub(hub);
        assertFalse(hub.isEnabled());
        manager.start();
        // The link finds the box on its own.
        LoopbackBox box = LoopbackBox.current();
        // Polls for at most 5 s of real time, draining the main looper and yielding so the link's
        // own thread can make progress.
        long end = System.currentTimeMillis() + 5000;
        while (manager.shareBoxPeers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Peer peer = manager.shareBoxPeers.get(0).connection;
        assertEquals(LoopbackBox.NAME, peer.getName());

        // Moves the main looper's clock on one second so that work timed for then runs before the
        // message is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DataInputStream announce = take(box);
        assertEquals(1, announce.readInt());
        assertEquals(2004287493, announce.readInt());
        // Fields not checked are still read to reach the ones after them.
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

        // The box answers the invitation by joining the viewer link: it becomes a viewer, not yet chosen.
        end = System.currentTimeMillis() + 5000;
        while (manager.getViewers().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(LoopbackBox.NAME, manager.getViewers().get(0).connection.getName());
        // The box is listed but not connected.
        assertFalse(manager.getViewers().get(0).getConnected());
        // The hub was disabled before start and is enabled once a viewer exists.
        assertTrue(hub.isEnabled());
    }
}
