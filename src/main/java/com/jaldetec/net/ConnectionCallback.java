/*
 * Receives client events from the SDSP manager and forwards each one to Transport's handler, so
 * listeners run on the handler's thread. A connect builds the Peer here and posts it as what 257.
 * An update or a disconnect posts only the client's native id, as 258 or 259, which
 * TransportHandler looks up among known peers.
 */
package com.jaldetec.net;

import android.os.Message;

import com.jaldetec.library.sdsp.SdspClient;
import com.jaldetec.library.sdsp.SdspClientInterface;

class ConnectionCallback extends SdspClientInterface {
	final Transport owner;

	ConnectionCallback(Transport outer) {
		owner = outer;
	}

	@Override
	public int onConnect(SdspClient client) {
		Peer c = new Peer(client);
		// 257: client connected
		Message msg = owner.handler.obtainMessage(257, c);
		owner.handler.sendMessage(msg);
		return 0;
	}

	@Override
	public void onDisconnect(SdspClient client) {
		int id = client.getNative();
		// 259: client disconnected
		Message msg = owner.handler.obtainMessage(259, Integer.valueOf(id));
		owner.handler.sendMessage(msg);
	}

	@Override
	public void onUpdate(SdspClient client) {
		int id = client.getNative();
		// 258: client updated
		Message msg = owner.handler.obtainMessage(258, Integer.valueOf(id));
		owner.handler.sendMessage(msg);
	}
}
