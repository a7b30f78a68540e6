/*
 * Stand-in for a peer of the share-box link library (a native LAN library that no registry serves).
 */
package com.jaldetec.library.sdsp;

public class SdspClient {
    private final int nativeId;
    private final String name;
    private final SocketAddress address;
    private final byte[] serviceId;

    public SdspClient(int nativeId, String name, SocketAddress address, byte[] serviceId) {
        this.nativeId = nativeId;
        this.name = name;
        this.address = address;
        this.serviceId = serviceId;
    }

    public int getNative() {
        return nativeId;
    }

    public String getName() {
        return name;
    }

    public SocketAddress getAddress() {
        return address;
    }

    public byte[] getSVCID() {
        return serviceId;
    }
}
