/*
 * Receives peer connect, disconnect and update events, delivered by TransportHandler on its
 * handler thread.
 */
package com.jaldetec.net;

public interface ClientListener {
	/**
	 * 当有新的客户端连接进来
	 */
	void onConnect(Peer client);

	/**
	 * 当有客户端断开连接
	 */
	void onDisconnect(Peer client);
	
	void onUpdate(Peer client);
}
