/*
 * Runs a Transport against LoopbackBox, which shows up as the transport's only peer. The first
 * test checks a sent packet's bytes on the wire and that echoing those bytes back reaches the
 * packet listener. The second builds frames by hand to test Packet.parse. The transport is stopped
 * after each test.
 */
package com.jaldetec.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldetec.library.sdsp.LoopbackBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    /**
     * A new Transport is made for each test instance and stopped in stop() after the test.
     */
    private final Transport transport = new Transport(0);

    @After
    public void stop() {
        transport.stop();
    }

    /**
     * Polls for up to 5 seconds, idling the main looper and sleeping 5 ms between checks. It
     * returns false on timeout so the caller's assertTrue reports it.
     */
    private static boolean idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    @Test
    public void packetsCrossToTheBoxAndBackFramedWithKindTagAndLength() throws Exception {
        final List<Packet> received = new ArrayList<Packet>();
        transport.setPacketListener(new PacketListener() {
            @Override
            public void onPacket(Peer recver, Packet packet) {
                received.add(packet);
            }
        });
        // start() returns at once; the box appears in peers only later, which is why the next line
        // waits.
        assertTrue(transport.start());
        assertTrue(idleUntil(() -> transport.peers.size() == 1));
        Peer box = transport.peers.get(0);
        assertEquals(LoopbackBox.NAME, box.getName());

        byte[] payload = {1, 2, 3, 4, 5};
        transport.sendPacket(box, 0x77770005, payload);
        // The raw bytes that reached the box, or null if none arrived.
        byte[] sent = LoopbackBox.current().takeReceived(5000);
        assertNotNull(sent);
        // The header is five ints (kind and four more) plus a length int, 24 bytes in all. With
        // the 5-byte payload that gives 29.
        assertEquals(5 * 4 + 4 + payload.length, sent.length);
        Packet parsed = Packet.parse(sent);
        assertEquals(1, parsed.getKind());
        assertEquals(0x77770005, parsed.tag);
        assertArrayEquals(payload, parsed.getPayload());

        // Sending the same bytes back from the box makes the transport parse them and pass the
        // packet to the listener.
        LoopbackBox.current().send(sent);
        assertTrue(idleUntil(() -> received.size() == 1));
        assertArrayEquals(payload, received.get(0).getPayload());
    }

    @Test
    public void parseReadsTextPacketsAndRejectsUnknownKinds() throws Exception {
        // Builds a kind-2 frame by hand: the kind int, four zero ints, a length of 2 and "hi"
        // written by writeUTF. writeUTF adds its own two-byte length before the characters.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(2);
        for (int i = 0; i < 4; i++) {
            out.writeInt(0);
        }
        out.writeInt(2);
        out.writeUTF("hi");
        Packet text = Packet.parse(bytes.toByteArray());
        assertEquals(2, text.getKind());
        assertArrayEquals("hi".getBytes(), text.getPayload());

        byte[] unknown = bytes.toByteArray();
        // Index 3 is the low byte of the big-endian kind int, so this changes kind 2 to 9, which
        // parse must reject.
        unknown[3] = 9;
        assertNull(Packet.parse(unknown));
        // Two bytes are too short for the kind int and header, so parse returns null.
        assertNull(Packet.parse(new byte[] {0, 0}));
    }
}
