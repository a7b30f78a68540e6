/*
 * Stand-in for the share-box link library's peer address (a native LAN library that no registry serves).
 */
package com.jaldetec.library.sdsp;

public class SocketAddress {
    private final String ipAddress;
    private final int port;

    public SocketAddress(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }
}
