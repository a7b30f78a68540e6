/* Stand-in for the netroid HTTP library's error (outside code that no registry serves). */
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {
    public final NetworkResponse networkResponse;

    public NetroidError() {
        networkResponse = null;
    }

    public NetroidError(String message) {
        super(message);
        networkResponse = null;
    }

    public NetroidError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public NetroidError(String message, Throwable cause) {
        super(message, cause);
        networkResponse = null;
    }

    public NetroidError(NetworkResponse response) {
        networkResponse = response;
    }
}
