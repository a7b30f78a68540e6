/*
 * Stand-in for a LAN share box (a device): one box on loopback, a UDP socket that keeps every
 * datagram sent to it and can send datagrams back to the app.
 */
package com.jaldetec.library.sdsp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LoopbackBox {
    public static final String NAME = "Share box (loopback)";

    private static LoopbackBox current;

    private final DatagramSocket socket;
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
    private final int appPort;

    LoopbackBox(int appPort) throws IOException {
        this.appPort = appPort;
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
                }
            }
        }, "loopback-box");
        reader.setDaemon(true);
        reader.start();
        current = this;
    }

    /** The box that the last started manager shows, or null. */
    public static LoopbackBox current() {
        return current;
    }

    SocketAddress address() {
        return new SocketAddress(socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
    }

    /** The next datagram that reached the box, or null when none comes within the time. */
    public byte[] takeReceived(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Sends a datagram from the box to the app. */
    public void send(byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), appPort));
    }

    void close() {
        socket.close();
        if (current == this) {
            current = null;
        }
    }
}
