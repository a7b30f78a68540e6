package com.torvibex.app.wawaschool.pojo.weike;

import android.content.Context;

import com.calnolix.apps.share.ShareData;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;

/**
 * A course as the course service knows it after an upload: its id, name and resource type.
 */
public class CourseData implements Serializable {
	public int id;
	public String nickname;
	public int type;

	/**
	 * Shares the course's play page, e.g. id 42 ends the link with "vId=42".
	 */
	public ShareData getShareInfo(Context context) {
		ShareData data = new ShareData();
		data.setTitle(nickname);
		data.setContent(nickname);
		String targetUrl = "http://mcourse.example:8080/weike/play?vId=" + id;
		data.setTargetUrl(targetUrl);
		data.setMedia(new UMVideo(targetUrl));
		return data;
	}
}
