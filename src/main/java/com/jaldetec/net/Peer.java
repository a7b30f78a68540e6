/*
 * Wraps one SDSP client and caches its address, name, native id and service id when built. The
 * native id keys Transport.peerMap. refresh, called on an update event, re-reads only the name and
 * service id, while the address and id stay as first read. getDevice returns the same address as
 * getAddress.
 */
package com.jaldetec.net;

import com.jaldetec.library.sdsp.SdspClient;
import com.jaldetec.library.sdsp.SocketAddress;

public class Peer {
	private SdspClient client = null;
	private SocketAddress address = null;
	private String name = null;
	private byte[] serviceId = null;
	private int nativeId = 0;

	public Peer(SdspClient client) {
		this.client = client;
		this.address = this.client.getAddress();
		this.name = this.client.getName();
		this.nativeId = client.getNative();
		this.serviceId = client.getSVCID();
	}

	public String getName() {
		return this.name;
	}

	public int getNativeId() {
		return this.nativeId;
	}

	public SocketAddress getAddress() {
		return this.address;
	}

	public SocketAddress getDevice() {
		return this.address;
	}

	SdspClient getClient() {
		return this.client;
	}

	void refresh() {
		this.name = this.client.getName();
		this.serviceId = this.client.getSVCID();
	}
}
