/*
 * Stand-in for the share-box link library's packet callback (a native LAN library that no registry serves).
 */
package com.jaldetec.library.sdsp;

public abstract class SdspPacketInterface {
    public abstract void onReceive(SdspClient client, byte[] buffer);

    public abstract void onChunkReceive(SdspClient client, String chunkName, byte[] buffer);
}
