/*
 * Receives each parsed packet together with the known Peer it came from, on the handler thread.
 */
package com.jaldetec.net;

public interface PacketListener {
	void onPacket(Peer recver, Packet packet);
}
