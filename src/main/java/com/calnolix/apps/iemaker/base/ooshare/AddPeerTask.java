/*
 * Sends shared info to a peer as a runnable, but only when no current viewer of the manager has
 * the same IP address string; with an empty viewer list every peer gets the info.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import com.jaldetec.net.Peer;

class AddPeerTask implements Runnable {

	private final ShareManager manager;
	private final Peer peer;

	AddPeerTask(ShareManager manager, Peer peer) {
		super();
		this.manager = manager;
		this.peer = peer;
	}

	@Override
	public void run() {
		boolean newShareBox = true;
		for(int i=0; i<manager.viewers.size(); i++){
			if(manager.viewers.get(i).connection.getAddress().getIpAddress()
					.equals(peer.getAddress().getIpAddress())){
				newShareBox = false;
				break;
			}
		}
		if(newShareBox) manager.sendSharedInfo(peer);
	}

}
