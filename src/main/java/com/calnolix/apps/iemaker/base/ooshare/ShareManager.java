package com.calnolix.apps.iemaker.base.ooshare;

import android.content.Context;
import android.graphics.PointF;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.AudioRecorderSendData;
import com.calnolix.apps.iemaker.base.data.PageSendData;
import com.calnolix.apps.iemaker.base.data.SendData;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderOnwer;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.jaldetec.library.http.MediaServer;
import com.jaldetec.net.ClientListener;
import com.jaldetec.net.Peer;
import com.jaldetec.net.PacketListener;
import com.jaldetec.net.Transport;

import java.io.File;
import java.util.ArrayList;

import net.BinaryPacket;
import net.Packet;
import net.FilePacket;
import net.NetPacket;
import net.PacketFactory;
import net.StringPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protocol.message.MessageBuilder;

public class ShareManager{
	/**
	 * Static and replaced on every getInstance call. start() reads the share account and Wi-Fi
	 * service through it, and stop() sets it back to null.
	 */
	private static Context context = null; 
	private static ShareManager instance = null;	
	private Transport viewerSocket;
	Transport shareBoxSocket;
	private final int maxRetries = 5;
	private boolean started = false;
	private MediaServer mediaServer = null;
	private WifiManager.MulticastLock multicastLock = null;	
	private WifiManager.WifiLock wifiLock = null;
	private int sequence = 0;
	/**
	 * Paired with currentPath: buildSlideImageData returns this array unchanged while the
	 * requested path equals currentPath. setCurrentPage also refreshes both fields.
	 */
	private byte[] cachedData = null;
	private ClientListener shareBoxListener;
	private ClientListener viewerListener;
	/**
	 * Sessions added by addViewer and addLateViewer. broadcast sends only to those whose connected
	 * flag is true.
	 */
	ArrayList<ShareSession> viewers;
	/**
	 * Filled by addSharePeer, pruned by ShareBoxListener.onDisconnect, and read by addViewer to
	 * mark viewers that are also share boxes. Entries are matched by IP address only.
	 */
	ArrayList<ShareSession> shareBoxPeers;
	SmartHub smartHub = null;
	String sessionId = null;
	/**
	 * Set to null by sendVideoPlay, sendAudioPlay and clearCurrentPath, so the next slide-image
	 * request for the same path is rebuilt rather than served from cachedData.
	 */
	String currentPath = null;//当前如果是图片的话；如果已经进入过发送流程；再次进入直接返回目前的cachedData
	
	private PacketListener connectionListener;	
	
	/**
	 * Used for the one-second delayed tasks in scheduleAnnounce and sendSharedInfo. stop() clears
	 * it, so getInstance must be called again before those run.
	 */
	static Handler handler = null;	
	
	/** the singleton method */
	public static ShareManager getInstance(Context ctxt, Handler handler) {
		// Both statics are overwritten even when the instance already exists, so the most recent
		// caller's context and handler are the ones used.
		context = ctxt;
		ShareManager.handler = handler;
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}
	
	/**
	 * The three listeners are bound to this manager here but are only attached to the transports
	 * in start().
	 */
	private ShareManager() {
		this.shareBoxListener = new ShareBoxListener(this);
		this.viewerListener = new PeerEventHandler(this);
		this.connectionListener = new MessageHandler(this);
		viewers = new ArrayList<ShareSession>();
		shareBoxPeers = new ArrayList<ShareSession>();
	}
	
	/**
	 * Does nothing until start() sets started. The viewer count is read once, and each session
	 * whose connected flag is false is skipped.
	 */
	private void broadcast(byte[] data) {
		if (started) {
			int count = viewers.size();
			ShareSession session;
			for (int i = 0; i < count; i++) {
				session = viewers.get(i);
				if (session.getConnected())
					viewerSocket.sendDefault(session.connection, data);
			}
		}
	}
	
	/**
	 * Returns false without scheduling anything when a peer with the same IP is already stored. A
	 * new peer is announced one second later through AddPeerTask.
	 */
	boolean addSharePeer(Peer peer) {
		synchronized(shareBoxPeers) {
			int count = shareBoxPeers.size();
			for (int i = 0; i < count; i++) {
				if (shareBoxPeers.get(i).connection.getAddress().getIpAddress().equals(peer.getAddress().getIpAddress())) {
					return false;
				}
			}
			// Case-sensitive test: ShareBoxListener only passes names starting with "ShareBox", so
			// a name like "ShareBox-1" gives false here unless it also contains the lowercase
			// word.
			boolean extended = peer.getName().contains("sharebox");
			shareBoxPeers.add(new ShareSession(peer, extended, true));
		}
		scheduleAnnounce(peer);
		return true;		
	}
	
	/**
	 * Returns false when a viewer with the same IP exists; otherwise the session is always added
	 * and true is returned. inShareBox is set when the IP also appears among the share-box peers.
	 */
	boolean addViewer(Peer peer, boolean bHead) {
		boolean inShareBox = false;
		boolean viewerConnected = false;
		int count;
		ShareSession session;
		synchronized (viewers) {
			count = viewers.size();
			for (int i = 0; i < count; i++) {
				session = viewers.get(i);
				
				if (session.connection.getAddress().getIpAddress().equals(peer.getAddress().getIpAddress()))
					return false;
			}
		}
		
		// check if this peer is already here, if so, make it inactive
		count = shareBoxPeers.size();
		for (int i = 0; i < count; i++) {
			session = shareBoxPeers.get(i);
			if (session.connection.getAddress().getIpAddress().equals(peer.getAddress().getIpAddress())) {
				inShareBox = true;
				break;
			}
		}
		session = new ShareSession(peer, inShareBox, false);
		// Only the first viewer, or any viewer added with bHead true, starts connected. For
		// example, a second viewer added with bHead false is stored but skipped by broadcast until
		// something sets it connected.
		if (viewers.size() > 0 && !bHead) {
			session.setConnected(false);
		} else {
			session.setConnected(true);
		}
		viewers.add(session);
		viewerConnected = true;
		return viewerConnected;
	}
	
	/**
	 * Same duplicate and share-box checks as addViewer, but the connected flag is never set here,
	 * so it keeps whatever value the ShareSession constructor gives.
	 */
	boolean addLateViewer(Peer peer) {
		boolean inShareBox = false;
		boolean viewerConnected = false;
		int count;		
		synchronized (viewers) {
			count = viewers.size();
			for (int i=0; i<count; i++) {
				ShareSession sess = viewers.get(i);
				if (sess.connection.getAddress().getIpAddress().equals(peer.getAddress().getIpAddress()))
					return false;
			}
		}
		
		// check if this peer is already here, if so, make it inactive
		count = shareBoxPeers.size();
		for (int i=0; i<count;i++) {
			ShareSession session = shareBoxPeers.get(i);
			if (session.connection.getAddress().getIpAddress().equals(peer.getAddress().getIpAddress())) {
				inShareBox = true;
				break;
			}
		}			
		ShareSession session = new ShareSession(peer, inShareBox, false);
		viewers.add(session);
		viewerConnected = true;
		return viewerConnected;
	}	
	
	private void scheduleAnnounce(Peer peer) {
		// Needs handler to be non-null, which holds only between getInstance and stop().
		handler.postDelayed(new AddPeerTask(this, peer), 1000);
	}
	
	/**
	 * Picks the encoder by type code (3 binary, 2 string, 1 file) and casts to that class, so the
	 * code must match the packet's class. Non-null bytes are also stored back into the packet. Any
	 * other type is logged and yields null.
	 */
	byte []buildPacketBytes(Packet pkt) {
		  byte[] buf = null;
		  if (pkt.getType() == 3) {
			  BinaryPacket bpkt = (BinaryPacket) pkt;
		      buf = bpkt.encode();
		      { if (buf != null) pkt.setBuffer(buf);
		      }
		  } else if (pkt.getType() == 2) {
		      StringPacket spkt = (StringPacket) pkt;
		      buf = spkt.encode();
		      { if (buf != null) pkt.setBuffer(buf);
		      }
		  } else if (pkt.getType() == 1) {
		      FilePacket fpkt = (FilePacket) pkt;
		      buf = fpkt.encode();
		      { if (buf != null) pkt.setBuffer(buf);
		      }
		  } else {
		      Log.e("ShareManager", "Not supported yet!! Ask SAM LEE");
		  }
		  return buf;		
	}
	
	/** The bytes of a session tag invite for a share box. */
	byte[] makeSessionTagInvite(NetPacket pkt) {
		return buildPacketBytes(pkt);
	}

	/**
	 * Sends the share account name, wrapped by MessageBuilder, as a raw packet over the share-box
	 * transport. The follow-up task is posted one second later even when that transport is null.
	 */
	void sendSharedInfo(final Peer viewer) {
		if (shareBoxSocket != null) {			
			String name = NetUtils.getShareAccount(context);
		    Packet pkt = PacketFactory.create(1);	    
		    pkt.setCommand(2004287493);	    
		    MessageBuilder mb = new MessageBuilder("", name, null, null);
		    pkt.setPayload( mb.build() );
		    
			shareBoxSocket.sendRaw(viewer, buildPacketBytes(pkt));			
		}
		handler.postDelayed(new SendShareInfoTask(this, viewer), 1000);
	} 	
		
	/**
	 * Silently skipped for a null or empty path or before start() creates the server. Each call
	 * re-roots and restarts the server, so only the last folder served is reachable.
	 */
	private void serveDirectory(String absolutePath) {
		if (absolutePath == null || absolutePath.equals("") || mediaServer == null) {
			return;
		}
		mediaServer.setRoot(absolutePath);
		mediaServer.start();
	}
	
	
	/**
	 * The translation is wrapped as a one-element array under "scalepoint", next to the scale
	 * value.
	 */
	public void sendHandScale(float scale, float translateX, float translateY) {
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "handscale");
			json.put("handscale", scale);
			JSONArray sp_array = new JSONArray();
			JSONObject jobj = new JSONObject();			
			jobj.put("relativex", translateX);
			jobj.put("relativey", translateY);
			sp_array.put(jobj);
			json.put("scalepoint", sp_array);
			byte[] data = json.toString().getBytes();			
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * The hidden flag is inverted into "show": true sends "no" and false sends "yes".
	 */
	public void sendLaser(float relativeX, float relativeY, boolean hidden) {
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "laser");
			JSONArray tabel_array = new JSONArray();
			JSONObject jobj = new JSONObject();
			jobj.put("relativex", relativeX);
			jobj.put("relativey", relativeY);
			tabel_array.put(jobj);
			json.put("laser", tabel_array);
			if (hidden) {//true 隐藏，false 显示
				json.put("show", "no");
			} else {// 显示
				json.put("show", "yes");
			}			
			byte[] data = json.toString().getBytes();			
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	public void sendStartPen( float penWidth, int color, int penIndex, float nowScale) {
		// Repacks Android ARGB into RGBA. For color 0x80FF0000, colorrgb is 0xFF0000 and alpha
		// sign-extends to 0xFFFFFF80, which the 0xFF mask cuts to 0x80. The shift then gives
		// 0xFF000000, so u4 is 0xFF000080.
		int colorrgb = (0x00FFFFFF & color);
		int alpha = (0xFF000000 & color) >> 24;
		long u4 = 0x00000000;
		u4 = alpha & 0x000000FF;
		u4 = u4 | ((long) colorrgb << 8);
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "startpen");
			json.put("pencolor", u4);
			// The stroke width is sent already multiplied by the current zoom scale.
			json.put("penwidth", penWidth * nowScale);
			json.put("penindex", penIndex);//笔颜色的index
			json.toString();
			byte[] data = json.toString().getBytes();			
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void sendPenClear(int penIndex) {
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "penclear"); 
			byte[] data = json.toString().getBytes();
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendPenShow(int index, boolean show) {
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "penshow"); 
			json.put("penindex", index); //笔颜色的index
			if (show) {
				json.put("penshow", "yes");
			} else {
				json.put("penshow", "nos");
			}
			byte[] data = json.toString().getBytes();
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One object per point, kept in list order. An empty list still broadcasts a "freepen" message
	 * with an empty array.
	 */
	public void sendFreePen (java.util.ArrayList<PointF> arrayList) {
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "freepen");
			
			JSONArray freepen_array = new JSONArray();
			for (int i = 0; i < arrayList.size(); i++) {
				JSONObject jobj = new JSONObject();
				jobj.put("relativex", arrayList.get(i).x);
				jobj.put("relativey", arrayList.get(i).y);
				freepen_array.put(jobj);
			}
			json.put("freepen", freepen_array);//json里面存jsonArrary

			byte[] data = json.toString().getBytes();			
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void sendEndPen() {	
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "endpen");
			byte[] data = json.toString().getBytes();			
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns null when the page names a file that no longer exists. Pages with a path get it
	 * replaced by a media-server URL before fastjson serializes the whole object.
	 */
	private byte[] buildPageData(PageInfo pageInfo){
		byte [] data = null;
		
		if(pageInfo.path != null) {
			if (!new File(pageInfo.path).exists()) {
				return data;
			}
		}
		PageSendData mData = new PageSendData(pageInfo);
		String path = null;
		
		if(mData.getmPath()!=null)
		{
			File file=new File(pageInfo.path);
			serveDirectory(file.getParent());
			path ="http://"+NetUtils.getIpAddress(true)+":10020/"+file.getName();
			mData.setmPath(path);
		}			
		data = JSON.toJSONString (mData).getBytes();
		return data;
	}
	
	private byte[] buildSlideImageData(String pagePath) {
		BaseUtils.logDebug("getSlideImageSendData", pagePath);
		byte[] data = null;
		if (TextUtils.isEmpty(pagePath)) return data;
		
		// A cache hit returns the same array without re-rooting the media server, so the root
		// stays whatever the last serveDirectory call set.
		if(currentPath != null && currentPath.equals(pagePath) && cachedData != null) {
			return cachedData;
		}
		File file = new File(pagePath);
		if(!file.exists())return data;
		String url = null;
		String ipAddress = NetUtils.getIpAddress(true);
		String parentPath = file.getParent();
		serveDirectory(parentPath);
		url = "http://" + ipAddress + ":10020/" + file.getName();
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "url");
			json.put("url", url);
			json.put("width", 0);
			json.put("height", 0);
			json.put("scale", 1);
			json.put("pageindex", 0);
			data = json.toString().getBytes();				
			this.currentPath = pagePath;
			this.cachedData = data;
			return data;
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Sends only to the given viewer, not to every session, and ignores the started flag and
	 * connected flags. It still needs at least one stored viewer and a live viewer transport.
	 */
	public void sendSlideImage(Peer viewer, String pagePath) {
		if (viewers.size() > 0) {
			byte[] data = null;
			data = buildSlideImageData(pagePath);
			if (data!=null) {
				viewerSocket.sendDefault(viewer, data);
			}
		}
	}
	
	/** 退出 */
	public void sendQuit() {		
		JSONObject json = new JSONObject();		
		try {
			json.put("sortid", "quit");			
			byte[] data = json.toString().getBytes();	
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}	
	public void sendVideoStop() {	
		JSONObject json = new JSONObject();		
		try {
			json.put("sortid", "videostop");			
			byte[] data = json.toString().getBytes();	
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/** 暂停视频 */
	public void sendVideoPause() {	
		JSONObject json = new JSONObject();		
		try {
			json.put("sortid", "videopause");			
			byte[] data = json.toString().getBytes();	
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * 设置视频链接
	 */
	public String sendVideoPlay(String path,int time) {
		// Returns the URL actually broadcast, or null when there are no viewers, the path is null,
		// a local file is missing, or JSON building fails. Paths starting with "http" are sent as
		// given.
		String url = null;
		if(viewers.size()>0){
			currentPath = null;//清空当前的大图片路径
			if (path != null) {
				if(path.startsWith("http")){
					url = path;
				}else{
					File file=new File(path);
					if (file.exists()) {
						String ipAddress=NetUtils.getIpAddress(true);
						serveDirectory(file.getParent());
						url="http://"+ipAddress+":10020/"+file.getName();
					}
				}
			}
			if(url!=null)
			{
				JSONObject json = new JSONObject();
				try {
					json.put("sortid", "videoplay");
					json.put("url", url);
					json.put("seekto", time);
					byte[] data = json.toString().getBytes();			
					if(data !=null) {
						broadcast(data);
					}				
				} catch (JSONException e) {
					e.printStackTrace();
					url = null;
				}
			}
		}
		return url;
		
	}

	/**
	 * Broadcasts the same "videoplay" message as sendVideoPlay, but the path is sent as given with
	 * no file check or URL rewriting, and currentPath is left alone.
	 */
	public void sendVideoSeek(String path,int time) {
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "videoplay");
				json.put("url", path);
				json.put("seekto", time);
				byte[] data = json.toString().getBytes();			
				if(data !=null) {
					broadcast(data);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**清除当前图片路径*/
	public void clearCurrentPath() {
		currentPath = null;		
	}
	/** 播放音频 */
	public String sendAudioPlay(String path,int time) {
		// Same flow as sendVideoPlay with sortid "audioplay": an http path passes through, an
		// existing local file is served, and anything else returns null and sends nothing.
		BaseUtils.logDebug("share", "sendAudioPlay " + path + " " + time);
		String url = null;
		if(viewers.size()>0){
			currentPath = null;//清空当前的大图片路径
			if (path != null) {
				if(path.startsWith("http")){
					url = path;
				}else{
					File file=new File(path);
					if (file.exists()) {
						String ipAddress=NetUtils.getIpAddress(true);
						serveDirectory(file.getParent());
						url="http://"+ipAddress+":10020/"+file.getName();
					}
				}
			}
			if(url!=null)
			{
				JSONObject json = new JSONObject();
				try {
					json.put("sortid", "audioplay");
					json.put("url", url);
					json.put("seekto", time);
					byte[] data = json.toString().getBytes();			
					if(data !=null) {
						broadcast(data);
					}				
				} catch (JSONException e) {
					e.printStackTrace();
					url = null;
				}
			}
		}
		return url;
		
	}
	public void sendAudioSeek(String path, int time) {
		// Sends "audioplay" with the caller's path untouched, so callers should pass the URL
		// returned by sendAudioPlay.
		BaseUtils.logDebug("share", "sendAudioSeek " + path + " " + time);
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "audioplay");
				json.put("url", path);
				json.put("seekto", time);
				byte[] data = json.toString().getBytes();			
				if(data !=null) {
					broadcast(data);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public void sendAudioPause() {	
		BaseUtils.logDebug("share", "sendAudioPause ");
		JSONObject json = new JSONObject();		
		try {
			json.put("sortid", "audiopause");			
			byte[] data = json.toString().getBytes();	
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	public void sendAudioStop() {	
		BaseUtils.logDebug("share", "sendAudioStop ");
		JSONObject json = new JSONObject();		
		try {
			json.put("sortid", "audiostop");
			byte[] data = json.toString().getBytes();	
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	
	/**更改录音状态*/
	public void sendAudioRecorderState(AudioRecorderData data){
		// Serialized by fastjson from AudioRecorderSendData. Unlike the shareplay controls, there
		// is no viewer-count check here; only broadcast's started check applies.
		byte[] mData = JSON.toJSONString (new AudioRecorderSendData("audiorecorder_change_state", data)).getBytes();
		if(mData !=null) {
			broadcast(mData);
		}
	}
	
	/**将页面信息发送给客户端*/
	public void sendSlide(PageInfo pageInfo){
		// A null page broadcasts "shareplay_stop". Otherwise a "back_slide" message is sent only
		// when the page has no path or its file exists. Unlike setCurrentPage, the slide cache is
		// not updated.
		if (viewers.size() > 0) {
			byte[] data = null;
			if (pageInfo == null) {// 发送停止放映消息
				JSONObject json = new JSONObject();
				try {
					json.put("sortid", "shareplay_stop");
					data = json.toString().getBytes();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				File file = pageInfo.path != null ? new File(pageInfo.path) : null;
				if(pageInfo.path == null || file.exists()) {
					PageSendData mData = new PageSendData(pageInfo);
					mData.setSortid("back_slide");
					String path = null;
					if(mData.getmPath()!=null)
					{						
						serveDirectory(file.getParent());
						path ="http://"+NetUtils.getIpAddress(true)+":10020/"+file.getName();
						mData.setmPath(path);						
					}
					data = JSON.toJSONString(mData).getBytes();		
				}
			}
			if(data !=null) {
				broadcast(data);
			}
		}
	}

	
	/**添加录音*/
	public void sendAddAudioRecorder(AudioRecorderData data) {
		byte[] mData = JSON.toJSONString (new AudioRecorderSendData("add_new_audiorecorder", data)).getBytes();
		if(mData !=null) {
			broadcast(mData);
		}
	}
	/**删除录音*/
	public void sendDeleteAudioRecorder(AudioRecorderData data) {
		byte[] mData = JSON.toJSONString (new AudioRecorderSendData("delete_audiorecorder", data)).getBytes();
		if(mData !=null) {
			broadcast(mData);
		}
	}
	/**移动录音*/
	public void sendMoveAudioRecorder(AudioRecorderData data) {
		byte[] mData = JSON.toJSONString (new AudioRecorderSendData("move_audiorecorder", data)).getBytes();
		if(mData !=null) {
			broadcast(mData);
		}
	}
	/**播放录音*/
	public void sendPlayAudioRecorder(AudioRecorderData data) {
		// Nothing is sent when the save path is null or names a missing local file. Otherwise
		// setmSavePath rewrites the path on the object returned by getmAudioRecorderData to the
		// http URL before serializing.
		AudioRecorderSendData mData = new AudioRecorderSendData("play_audiorecorder", data);
		if (mData.getmAudioRecorderData().getmSavePath() != null) {
			String path = null;
			if (mData.getmAudioRecorderData().getmSavePath().startsWith("http")) {
				path = mData.getmAudioRecorderData().getmSavePath();
			} else {
				File file = new File(mData.getmAudioRecorderData()
						.getmSavePath());
				if (file.exists()) {
					String ipAddress = NetUtils.getIpAddress(true);
					serveDirectory(file.getParent());
					path = "http://" + ipAddress + ":10020/" + file.getName();
				}
			}
			if (path != null) {
				mData.getmAudioRecorderData().setmSavePath(path);
				byte[] data2 =  JSON.toJSONString(mData).getBytes();
				if (data2 != null) {
					broadcast(data2);
				}
			}
		}
	}
	/**停止录音*/
	public void sendStopAudioRecorder(AudioRecorderData data) {		
		byte[] mData = JSON.toJSONString (new AudioRecorderSendData("stop_audiorecorder", data)).getBytes();
		if(mData !=null) {
			broadcast(mData);
		}
	}
	/**更改音频的颜色*/
	public void sendAudioRecorderColor(AudioRecorderOnwer data){
		// A null owner sends nothing. The owner is wrapped in a plain SendData tagged
		// "audiorecorder_change_color".
		if (data != null) {
			byte[] mData = JSON.toJSONString(
					new SendData("audiorecorder_change_color",
							data)).getBytes();
			if (mData != null) {
				broadcast(mData);
			}
		}
	}
		
	/**
	 * Serves the course folder itself as the root, so url_root carries no file name. When the
	 * folder is missing, url_root stays null; org.json's put with a null value leaves the key out,
	 * and the message is still broadcast.
	 */
	public void sendLocalCourseShare(String localcourse_key)
	{
		String url_root = null;
		if (localcourse_key!=null && new File(localcourse_key).exists()) {
			String ipAddress=NetUtils.getIpAddress(true);
			serveDirectory(localcourse_key);
			url_root="http://"+ipAddress+":10020";
		}
		
		JSONObject json = new JSONObject();		
		try {
			json.put("sortid", "localCourseShare");			
			json.put("url_root", url_root);
			json.put("course_key", localcourse_key);
			
			byte[] data = json.toString().getBytes();	
			broadcast(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/**退后的向前播放事件*/
	public void sendRewind(){
		// The shareplay controls here and below, like the volume and web-play messages, are only
		// built when at least one viewer is stored.
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "shareplay_rewind");
				byte[] data = json.toString().getBytes();			
				if(data !=null) {
					broadcast(data);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**退后的向后播放按钮事件*/
	public void sendForward(){
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "shareplay_forward");
				byte[] data = json.toString().getBytes();			
				if(data !=null) {
					broadcast(data);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**退后的播放暂停事件*/
	public void sendPlayPause(){
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "shareplay_playpause");
				byte[] data = json.toString().getBytes();			
				if(data !=null) {
					broadcast(data);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**音量加*/
	public void sendVolumeUp(){
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "volumeup");
				byte[] data = json.toString().getBytes();
				broadcast(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**音量减*/
	public void sendVolumeDown(){
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "volumedown");
				byte[] data = json.toString().getBytes();
				broadcast(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void sendWebPlay(String url)
	{
		if(viewers.size()>0){
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "webplay");
				json.put("url", url);
				byte[] data = json.toString().getBytes();			
				if(data !=null) {
					broadcast(data);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the live list rather than a copy, so callers' changes affect broadcasting.
	 */
	public ArrayList<ShareSession> getViewers() {
		return viewers;
	}	
	/**
	 * Scans the viewer sessions, not the share-box list, and returns the first one whose connected
	 * flag is set, or null.
	 */
	public ShareSession getActiveShareBoxPeer(){
		if (viewers != null && viewers.size() > 0) {
			for (int i=0; i<viewers.size(); i++) {
				if (viewers.get(i).connected)
					return viewers.get(i);
			}
		}
		return null;
	}

    /**
     * Disables the hub when no viewers are stored; it never enables it here.
     */
    public void setSmartHub(SmartHub smartHub) {
        this.smartHub = smartHub;
		if (viewers == null || viewers.size() <= 0) {
            this.smartHub.disable();
		}
	}

    public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

    /** Starts Share Service */
    public void start() {
		// Repeat calls return at once, so transports, server and Wi-Fi locks are set up only once
		// per start/stop cycle.
		if (started) { return; }
		started = true;
		String name = NetUtils.getShareAccount(context);

		//启动share框中的流程
		if (shareBoxSocket == null) {
			shareBoxSocket = new Transport(0);
			shareBoxSocket.setMulticastGroup("224.0.1.111");
			shareBoxSocket.setFriendName(name);
			shareBoxSocket.setServiceId(new String("sharebox").getBytes());
			shareBoxSocket.setClientListener(this.shareBoxListener);
			shareBoxSocket.start();
		}

        if (viewerSocket == null) {
			viewerSocket = new Transport(0);
            viewerSocket.joinMulticastGroup("224.0.1.106", 20136);
			viewerSocket.setServiceId("viewer".getBytes());
			viewerSocket.setFriendName(name);
            viewerSocket.setClientListener(this.viewerListener);
            viewerSocket.setPacketListener(this.connectionListener);
    		// start share web service
    		startMediaServer();
			//启动无线监听service 
    		viewerSocket.start();
		}
		// A fresh multicast lock and Wi-Fi lock are created on each start and acquired, which
		// keeps the Wi-Fi radio receiving multicast discovery traffic while sharing.
		WifiManager wM = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wM != null) {
			multicastLock = wM.createMulticastLock("oosa3");
			wifiLock = wM.createWifiLock("oosa3");
			if (multicastLock.isHeld()) {
				multicastLock.release();
				Log.i("OOSA3", "mMulticastLock is held.");
			}
			multicastLock.acquire();
			if (wifiLock.isHeld()) {
				wifiLock.release();
				Log.i("OOSA3", "mWifiLock is held.");
			}
			wifiLock.acquire();
		}
	}

    /** Stops the Share Service */
    public void stop() {
		//停掉server --shareBoxSocket 和 viewer
		if (viewerSocket != null) {
			// Stops both transports and the media server, empties both peer lists, and releases
			// the locks. The final resets let start() run again, but only after getInstance
			// restores context and handler.
			viewerSocket.stop();
		}

		if (shareBoxSocket != null) { 
			shareBoxSocket.stop();
		}

		if (viewers != null) {
			viewers.clear();
		}
		if (shareBoxPeers != null) {
			shareBoxPeers.clear();
		}
		
		if (mediaServer != null) {
			mediaServer.stop();
		}
		if (wifiLock != null && wifiLock.isHeld()) { 
			wifiLock.release(); 
		}
		if (multicastLock != null && multicastLock.isHeld()) { 
			multicastLock.release(); 
		}

		viewerSocket = null; 
		shareBoxSocket = null;
		started = false;
		context = null;
		handler = null;
	}	

    /**
     * Port 10020 must match the port written into every URL built in this class.
     */
    private void startMediaServer() {
		mediaServer = new MediaServer();
		mediaServer.setPort(10020);
		mediaServer.start();
	}
    
	/**
	 * Does nothing for a null page or a missing file. On success the bytes become the cached slide
	 * data for the page's path and are broadcast.
	 */
	public void setCurrentPage(PageInfo pageInfo) {
		if (pageInfo != null) {
			byte[] bytes = this.buildPageData(pageInfo);
			if (bytes != null) {
				this.currentPath = pageInfo.path;
				this.cachedData = bytes;
				broadcast(bytes);
				}
		}
	}
	
		
}
