/*
 * Keeps the manager's share-box peer list in step with transport events. Peers whose name starts
 * with "ShareBox" are handed to ShareManager.addSharePeer, and a disconnect removes the first
 * stored peer with the same IP address.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import com.jaldetec.net.ClientListener;
import com.jaldetec.net.Peer;

class ShareBoxListener implements ClientListener {
	final ShareManager manager;
	ShareBoxListener(ShareManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onConnect(Peer peer) {
	    if (!peer.getName().startsWith("ShareBox")) {
	        return;
	    }

		manager.addSharePeer(peer);
	}
	
	@Override
	public void onUpdate(Peer peer) {
	}	
	
	@Override
	public void onDisconnect(Peer peer) {
		int count = manager.shareBoxPeers.size();
		for (int i = 0; i < count; i++) {
			if (manager.shareBoxPeers.get(i).connection.getAddress().getIpAddress().equals(peer.getAddress().getIpAddress())) {
				manager.shareBoxPeers.remove(i);
				break;
			}
		}
	}
}
