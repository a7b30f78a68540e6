/*
 * Applies SDSP events on the handler's thread, keeping Transport's peers list and peerMap in step
 * and calling the listeners outside the lock. Connect, update, disconnect and packet messages
 * share one queue. So a packet is delivered only if its sender's 257 message was handled earlier
 * and its 259 message not yet.
 */
package com.jaldetec.net;

import android.os.Handler;
import android.os.Message;

class TransportHandler extends Handler {
	final Transport owner;

	TransportHandler(Transport outer) {
		owner = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 257: // client connected
			Peer c = (Peer) msg.obj;
			synchronized (owner.peers) {
				owner.peers.add(c);
				owner.peerMap.put(Integer.valueOf(c.getNativeId()), c);
			}
			if (owner.clientListener != null)
				owner.clientListener.onConnect(c);
			break;
		case 258: // client updated
			int updateId = ((Integer) msg.obj).intValue();
			Peer peer = null;
			synchronized (owner.peers) {
				peer = owner.peerMap.get(updateId);
			}
			// The refresh happens only when a client listener is set.
			if ((peer != null) && (owner.clientListener != null)) {
				peer.refresh();
				owner.clientListener.onUpdate(peer);
			}
			break;
		case 259: // client disconnected
			int id = ((Integer) msg.obj).intValue();
			Peer dc = null;
			synchronized (owner.peers) {
				int size = owner.peers.size();
				// A linear scan removes the first list entry with that id, and the map entry is
				// removed only if one was found.
				for (int i = 0; i < size; ++i) {
					if (owner.peers.get(i).getNativeId() == id) {
						dc = owner.peers.remove(i);
						break;
					}
				}
				if (dc != null) {
					owner.peerMap.remove(Integer.valueOf(id));
				}
			}
			if ((dc != null) && (owner.clientListener != null)) {
				owner.clientListener.onDisconnect(dc);
			}
			break;
		case 260: // packet received
			int cid = msg.arg1;
			byte[] buffer = (byte[]) msg.obj;
			Peer remote = null;
			synchronized (owner.peers) {
				remote = owner.peerMap.get(Integer.valueOf(cid));
			}
			// Buffers from ids not in peerMap are dropped before parsing, as are buffers that
			// parse rejects.
			if (remote != null) {
				Packet p = Packet.parse(buffer);
				if ((p != null) && (owner.packetListener != null)) {
					owner.packetListener.onPacket(remote, p);
				}
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
