/*
 * Tracks one Peer connection with its IP address, a connected flag that starts false, and
 * keepAlive and remoteControl options fixed at construction.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import com.jaldetec.net.Peer;

public class ShareSession {
	public Peer connection = null;
	public String ipAddress = null;
	public boolean connected = false;
	public boolean keepAlive = false;
	public boolean remoteControl = false;
	
	public ShareSession(Peer peer, boolean keepAlive, boolean remoteControl) {
		connection = peer;
		// peer must be non-null and have an address, since the IP is read here immediately.
		ipAddress = peer.getAddress().getIpAddress();
		connected = false;
		this.keepAlive = keepAlive;
		this.remoteControl = remoteControl;
	}

	public void setConnected(boolean value)
	{
		connected = value;
	}

	public boolean getConnected(){
		return connected;
	}

}
