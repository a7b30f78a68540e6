/*
 * Forwards every received buffer, whole or chunked, to Transport's handler as what 260 with the
 * client's native id in arg1. The chunk name is dropped, so each chunk is parsed as a separate
 * frame.
 */
package com.jaldetec.net;

import android.os.Message;

import com.jaldetec.library.sdsp.SdspClient;
import com.jaldetec.library.sdsp.SdspPacketInterface;

class PacketCallback extends SdspPacketInterface {
	final Transport owner;

	PacketCallback(Transport outer) {
		owner = outer;
	}

	@Override
	public void onChunkReceive(SdspClient client, String chunkName, byte[] buffer) {
		// 260: packet received
		Message msg = owner.handler.obtainMessage(260, client.getNative(), 0, buffer);
		owner.handler.sendMessage(msg);
	}

	@Override
	public void onReceive(SdspClient client, byte[] buffer) {
		Message msg = owner.handler.obtainMessage(260, client.getNative(), 0, buffer);
		owner.handler.sendMessage(msg);
	}
}
