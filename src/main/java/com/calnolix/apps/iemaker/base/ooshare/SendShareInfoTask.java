/*
 * Builds the packet PacketFactory creates for 2, sets the manager's session id and a fixed tag on
 * it, wraps it with makeSessionTagInvite and sends it to one peer.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import com.jaldetec.net.Peer;

import net.NetPacket;
import net.PacketFactory;

class SendShareInfoTask implements Runnable {

	private final ShareManager manager;
	private final Peer peer;

	SendShareInfoTask(ShareManager manager, Peer peer) {
		super();
		this.manager = manager;
		this.peer = peer;
	}

	@Override
	public void run() {
		// 手机给share box推送配对包
		if(manager.sessionId == null)
			manager.sessionId = "com.calnolix.apps.icoursemaker_receiver/com.calnolix.apps.iemaker_receiver.ShareBox";

		NetPacket pack = PacketFactory.create(2);
		// When the factory returns null, nothing is sent.
		if (pack != null){
			pack.setSessionId(manager.sessionId);
			pack.setTag(2004287503);
			// When there is no socket, the packet is dropped without notice.
			if(manager.shareBoxSocket != null)
				manager.shareBoxSocket.send(peer, manager.makeSessionTagInvite(pack));
		}

	}

}
