/*
 * Wraps an SdspManager. It registers callbacks that post connection and packet events into a
 * TransportHandler, tracks connected peers in peers and peerMap, and sends raw or
 * BytesPacket-framed data. Callers set listeners, configure name, service id and multicast group,
 * then call start, and stop ends the manager.
 */
package com.jaldetec.net;

import android.os.Handler;

import com.jaldetec.library.sdsp.SdspClient;
import com.jaldetec.library.sdsp.SdspManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Transport {
	private SdspManager manager = null;
	/**
	 * Built with the no-argument Handler constructor, so Transport must be created on a thread
	 * with a Looper, and every listener call runs on that thread.
	 */
	Handler handler = new TransportHandler(this);
	private ConnectionCallback connectionCallback = new ConnectionCallback(this);
	private PacketCallback packetCallback = new PacketCallback(this);
	PacketListener packetListener = null;
	ClientListener clientListener = null;
	/**
	 * Both collections are changed by TransportHandler under the lock on peers, and the map takes
	 * a native id to the same Peer objects the list holds.
	 */
	public ArrayList<Peer> peers = new ArrayList<Peer>();
	public HashMap<Integer, Peer> peerMap = new HashMap<Integer, Peer>();

	/**
	 * Callbacks are registered at construction, before any start call.
	 */
	public Transport(int loopInterval) {
		if (manager == null) {
			manager = SdspManager.createManager(0);
			manager.setClientCallback(connectionCallback);
			manager.setPacketCallback(packetCallback);
		}
	}

	public void setPacketListener(PacketListener listener) {
		this.packetListener = listener;
	}

	public void setClientListener(ClientListener listener) {
		this.clientListener = listener;
	}

	public boolean start() {
		// True only when a manager exists and its start returns 0.
		return this.manager != null && this.manager.start() == 0;
	}

	public void setFriendName(String name) {
		this.manager.setFriendName(name);
	}

	public void setServiceId(byte[] serviceId) {
		this.manager.setSVCID(serviceId);
	}

	public void setMulticastGroup(String addr) {
		if (this.manager != null) {
			this.manager.setMultiCastGroup(addr);
		}
	}
	
	public void joinMulticastGroup(String addr, int id) {
		if (this.manager != null) {
			this.manager.setMultiCastGroup(addr, id);
		}
	}

	/**
	 * Uses the same tag value as Packet's default tag, 0x77770000.
	 */
	public void sendDefault(Peer peer, byte[] buffer) {
		sendPacket(peer, 2004287488, buffer);
	}

	public void send(Peer peer, byte[] buffer) {
		sendRaw(peer, buffer);
	}

	/**
	 * A null peer passes null as the target client.
	 */
	public void sendRaw(Peer peer, byte[] buffer) {
		if (peer != null) {
			this.manager.sendData(buffer, peer.getClient(), false);
		} else {
			this.manager.sendData(buffer, null, false);
		}
	}

	/**
	 * Frames the bytes as a BytesPacket with the given tag. A peer whose client is null sends
	 * nothing, while a null peer passes a null target. Encoding errors are printed and the send is
	 * skipped.
	 */
	public void sendPacket(Peer peer, int tag, byte[] buffer) {
		Packet packet = new BytesPacket();
		packet.setTag(tag);
		packet.setPayload(buffer);
		try {
			byte[] sentBuffer = packet.encodePayload();
			if (peer != null) {
				SdspClient client = peer.getClient();
				if (client != null) {
					this.manager.sendData(sentBuffer, client, false);
				}
			} else {
				this.manager.sendData(sentBuffer, null, false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (this.manager != null) {
			manager.stop();
		}
	}
}
