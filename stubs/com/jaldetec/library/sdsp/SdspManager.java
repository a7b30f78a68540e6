/*
 * Stand-in for the share-box link library's manager (a native LAN library that no registry serves).
 * Started, it opens a UDP socket on loopback and shows one peer, the process's LoopbackBox: at once to a
 * manager that looks for share boxes (service "sharebox", or none named), and to a manager of another
 * service once the box has been invited to a session. Sends go to the box as datagrams, and what the box
 * sends back reaches the packet callback. Callbacks come from a background thread, as from the native
 * library.
 */
package com.jaldetec.library.sdsp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SdspManager {
    private SdspClientInterface clientCallback;
    private SdspPacketInterface packetCallback;
    private String friendName;
    private byte[] serviceId;
    private String multicastGroup;
    private DatagramSocket socket;
    private LoopbackBox box;
    private SdspClient boxClient;
    private boolean boxSeen;

    public static SdspManager createManager(int flags) {
        return new SdspManager();
    }

    public void setClientCallback(SdspClientInterface callback) {
        clientCallback = callback;
    }

    public void setPacketCallback(SdspPacketInterface callback) {
        packetCallback = callback;
    }

    public void setFriendName(String name) {
        friendName = name;
    }

    public void setSVCID(byte[] id) {
        serviceId = id;
    }

    public void setMultiCastGroup(String group) {
        multicastGroup = group;
    }

    public void setMultiCastGroup(String group, int id) {
        multicastGroup = group;
    }

    public synchronized int start() {
        if (socket != null) {
            return 0;
        }
        try {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            box = LoopbackBox.attach(this, socket.getLocalPort());
        } catch (IOException e) {
            stop();
            return -1;
        }
        boxClient = new SdspClient(1, LoopbackBox.NAME, box.address(), serviceId);
        final DatagramSocket own = socket;
        final SdspClient peer = boxClient;
        final boolean looksForBoxes = serviceId == null || java.util.Arrays.equals(serviceId, "sharebox".getBytes());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                if (looksForBoxes) {
                    boxJoined();
                }
                byte[] buffer = new byte[65536];
                while (!own.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        own.receive(packet);
                    } catch (IOException e) {
                        break;
                    }
                    byte[] data = new byte[packet.getLength()];
                    System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
                    if (packetCallback != null) {
                        packetCallback.onReceive(peer, data);
                    }
                }
                if (clientCallback != null) {
                    clientCallback.onDisconnect(peer);
                }
            }
        }, "sdsp-manager");
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    /** The box connects to this manager, once. */
    synchronized void boxJoined() {
        if (socket != null && !boxSeen) {
            boxSeen = true;
            if (clientCallback != null) {
                clientCallback.onConnect(boxClient);
            }
        }
    }

    /** Sends to one peer, or to every peer when client is null. */
    public synchronized int sendData(byte[] data, SdspClient client, boolean reliable) {
        if (socket == null || data == null) {
            return -1;
        }
        SdspClient target = client != null ? client : boxClient;
        try {
            socket.send(new DatagramPacket(data, data.length,
                    InetAddress.getByName(target.getAddress().getIpAddress()), target.getAddress().getPort()));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public synchronized void stop() {
        if (socket != null) {
            if (box != null) {
                box.detach(this, socket.getLocalPort());
                box = null;
            }
            socket.close();
            socket = null;
            boxSeen = false;
        }
    }
}
