/*
 * Stand-in for the share-box link library's local media server (a native LAN library that no
 * registry serves): an HTTP server on its port (the JDK's) that serves the files under its root, so
 * that a share box can fetch the pages and media it is sent. The root may change while it runs.
 */
package com.jaldetec.library.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MediaServer {
    private int port;
    private volatile String root;
    private HttpServer server;

    public void setPort(int port) {
        this.port = port;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    /** Starts serving; a server already running keeps on. When the port is taken, nothing is served. */
    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            return;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String dir = root;
                File file = dir != null ? new File(dir, exchange.getRequestURI().getPath()) : null;
                if (file != null && file.isFile()) {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, bytes.length > 0 ? bytes.length : -1);
                    exchange.getResponseBody().write(bytes);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
