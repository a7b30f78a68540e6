/*
 * Stand-in for a LAN share box (a device): one box on loopback for the whole process, a UDP socket
 * that keeps every datagram sent to it and can send datagrams back to the app's link managers. Invited
 * to a session (a packet of type 2 naming one), it answers by joining the app's own services.
 */
package com.jaldetec.library.sdsp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LoopbackBox {
    public static final String NAME = "ShareBox SmartHub (loopback)";

    private static LoopbackBox current;

    private final DatagramSocket socket;
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
    private final List<Integer> appPorts = new ArrayList<Integer>();
    private final List<SdspManager> managers = new ArrayList<SdspManager>();

    private LoopbackBox() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[65536];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        return;
                    }
                    byte[] data = new byte[packet.getLength()];
                    System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
                    received.add(data);
                    if (isInvitation(data)) {
                        joinSession();
                    }
                }
            }
        }, "loopback-box");
        reader.setDaemon(true);
        reader.start();
    }

    /** The box, opened by the first link manager that starts, with that manager's port to answer to. */
    static synchronized LoopbackBox attach(SdspManager manager, int appPort) throws IOException {
        if (current == null) {
            current = new LoopbackBox();
        }
        current.appPorts.add(appPort);
        current.managers.add(manager);
        return current;
    }

    private static boolean isInvitation(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int type = in.readInt();
            in.readInt();
            in.readInt();
            return type == 2 && !in.readUTF().isEmpty();
        } catch (IOException e) {
            return false;
        }
    }

    /** Answers an invitation: the box connects to every running link manager that has not seen it yet. */
    private void joinSession() {
        List<SdspManager> invited;
        synchronized (this) {
            invited = new ArrayList<SdspManager>(managers);
        }
        for (SdspManager manager : invited) {
            manager.boxJoined();
        }
    }

    /** Closes the box when the last link manager stops. */
    synchronized void detach(SdspManager manager, int appPort) {
        managers.remove(manager);
        appPorts.remove(Integer.valueOf(appPort));
        if (appPorts.isEmpty()) {
            socket.close();
            current = null;
        }
    }

    /** The box while a link manager runs, or null. */
    public static synchronized LoopbackBox current() {
        return current;
    }

    SocketAddress address() {
        return new SocketAddress(socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
    }

    /** The next datagram that reached the box, or null when none comes within the time. */
    public byte[] takeReceived(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Sends a datagram from the box to every running link manager. */
    public synchronized void send(byte[] data) throws IOException {
        for (int port : appPorts) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
        }
    }
}
