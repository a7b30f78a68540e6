package com.calnolix.apps.iemaker.base.ooshare;

import com.jaldetec.net.ClientListener;
import com.jaldetec.net.Peer;

/**
 * Keeps the manager's peer list and the smart hub button in step with connect, update and
 * disconnect events.
 */
class PeerEventHandler implements ClientListener {

	private final ShareManager manager;

	PeerEventHandler(ShareManager manager) {
		super();
		this.manager = manager;
	}


	/***
	 * 和shareManager建立起socket连接。
	 */
	@Override
	public void onConnect(Peer peer) {
		String peerName = peer.getName();
		// Only peers whose name contains "SmartHub" are passed to the manager; other peers are not
		// added. A box that connects here has answered the invitation, and joins as a viewer.
		if(peerName.contains("SmartHub")){ //if is ShareBox.
			manager.addSharePeer(peer);
			manager.addLateViewer(peer);
		}

		if(manager.viewers != null && manager.viewers.size() > 0){

			manager.smartHub.enable(); //在能连接share box设备的时候，enable smart hub按钮
		}
	}



	@Override
	public void onUpdate(Peer peer) {

		//首先移除列表中存在的已经离开的peer，再添加peer实现更新
		if(manager.viewers != null && manager.viewers.size() > 0){

			for(int i=0; i<manager.viewers.size(); i++){

				// Peers are matched by IP address alone, so a peer that reconnects as a new object
				// replaces the old entry.
				if(manager.viewers.get(i).connection.getAddress().getIpAddress()
						.equals(peer.getAddress().getIpAddress())){

					boolean originIsActive = manager.viewers.get(i).getConnected();
					// The loop breaks right after this removal, so no shifted index is read.
					manager.viewers.remove(i);

					manager.addViewer(peer, originIsActive); //用新的peer替换老的peer
					break;
				}
			}
		}
	}



	@Override
	public void onDisconnect(Peer peer) {
		boolean originIsActive = false;
		for(int i=0; i<manager.viewers.size(); i++){

			if(manager.viewers.get(i).connection.getAddress().getIpAddress()
					.equals(peer.getAddress().getIpAddress())){
				originIsActive = manager.viewers.get(i).getConnected();
				manager.viewers.remove(i);

				break;
			}
		}

		// Message 505 is sent only when the removed entry was active.
		if(originIsActive){ //如果被删除的peer是正在播放ppt的设备，停止播放演讲
			if(manager.handler != null)
				manager.handler.sendEmptyMessage(505);
		}

		if(manager.viewers == null || manager.viewers.size() <= 0){

			manager.smartHub.disable(); //当前没有可投屏设备时需要disable smart hub按钮
		}

	}

}
