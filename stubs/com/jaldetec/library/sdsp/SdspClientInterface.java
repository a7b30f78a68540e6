/*
 * Stand-in for the share-box link library's connection callback (a native LAN library that no registry serves).
 */
package com.jaldetec.library.sdsp;

public abstract class SdspClientInterface {
    public abstract int onConnect(SdspClient client);

    public abstract void onDisconnect(SdspClient client);

    public abstract void onUpdate(SdspClient client);
}
