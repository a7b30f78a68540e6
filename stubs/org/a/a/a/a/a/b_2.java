/*
 * Stand-in for the push server's client base (obfuscated outside code, not available). It keeps
 * the settings it is given and never connects to the push server, so it delivers no messages.
 */
package org.a.a.a.a.a;

public abstract class b_2 {
    protected final byte[] deviceToken;
    protected final int userType;
    protected final String host;
    protected final int port;
    protected int heartbeatSeconds;
    protected boolean started;

    public b_2(byte[] deviceToken, int userType, String host, int port) {
        this.deviceToken = deviceToken;
        this.userType = userType;
        this.host = host;
        this.port = port;
    }

    /** Called with each message the push server sends. */
    public abstract void a(a_2 message);

    /** Whether a network is there to connect over. */
    public abstract boolean a();

    /** Called when a round with the server is over. */
    public abstract void b();

    /** Sets the heartbeat interval in seconds. */
    public void a(int seconds) {
        heartbeatSeconds = seconds;
    }

    /** Starts the client. */
    public void e() {
        started = true;
    }

    /** Stops the client. */
    public void f() {
        started = false;
    }
}
