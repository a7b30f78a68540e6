/*
 * Receives packets from the network layer, keeps only kind 1, decodes the payload as a UTF-8 JSON
 * object and dispatches on its "sortid" field. A bitmap request is answered at once by sending the
 * current slide image through the manager. Playback notices become messages with fixed codes on
 * the manager's handler, with the duration or status in arg1.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.os.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaldetec.net.Packet;
import com.jaldetec.net.Peer;
import com.jaldetec.net.PacketListener;

class MessageHandler implements PacketListener {

	private final ShareManager manager;

	MessageHandler(ShareManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onPacket(Peer peer, Packet packet) {

		int kind = packet.getKind();

		//只处理自定义的JSON消息包
		switch(kind){
		// Any other kind falls to the default branch and is ignored.
		case 1:
			byte[] rawdata = packet.getPayload();
			try {
				parseMessage(peer, rawdata);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}



	public void parseMessage(Peer peer, byte[] rawdata) throws JSONException{
		String theIP = peer.getAddress().getIpAddress();

		String msgType = null;
		JSONObject obj = null;
		try {
			obj = new JSONObject(new String(rawdata, "utf-8"));
			// getString throws when "sortid" is absent, so a missing type never reaches the
			// dispatch below.
			msgType = obj.getString("sortid");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Guards the path where decoding failed and the exception was swallowed above.
		if(msgType == null || obj == null) return;

		if(msgType.equals("bitmaprequest")){ //若是为bitmaprequest，则发送图片给对方
			manager.sendSlideImage(peer, manager.currentPath);
		}else if(msgType.equals("videostart")){ //share box通知视频开始播放
			int duration = obj.getInt("duration");
			// A zero or negative duration sends no message.
			if(duration > 0){
				Message msg = manager.handler.obtainMessage(501);
				msg.arg1 = duration;
				manager.handler.sendMessage(msg);
			}
		}else if(msgType.equals("videocompletion")){ //share box通知视频播放结束
			manager.handler.sendEmptyMessage(502);
		}else if(msgType.equals("audiostart")){ //share box通知音频开始播放
			int duration = obj.getInt("duration");
			if(duration > 0){
				Message msg = manager.handler.obtainMessage(501);
				msg.arg1 = duration;
				manager.handler.sendMessage(msg);
			}
		}else if(msgType.equals("Audiocompletion")){ //share box通知音频播放结束
			manager.handler.sendEmptyMessage(504);
		}else if(msgType.equals("shareplay_status")){ //share box通知播放状态
			// The status value is passed on as arg1 without any range check.
			int status = obj.getInt("status");
			Message msg = manager.handler.obtainMessage(509);
			msg.arg1 = status;
			manager.handler.sendMessage(msg);
		}
	}
}
