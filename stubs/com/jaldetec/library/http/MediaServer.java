/*
 * Stand-in for the share-box link library's local media server (a native LAN library that no
 * registry serves). It keeps its settings; the loopback box reads files from the root directly.
 */
package com.jaldetec.library.http;

public class MediaServer {
    private int port;
    private String root;
    private boolean running;

    public void setPort(int port) {
        this.port = port;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
