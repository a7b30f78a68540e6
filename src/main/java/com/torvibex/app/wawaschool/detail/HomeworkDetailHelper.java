/*
 * Fetches a homework task for the signed-in member and opens its first attachment. loadData posts
 * JSON holding the member id and the DetailParams id to the task-load endpoint.
 * HomeworkDetailListener then stores the parsed HomeworkDetail in detail and calls openDocument.
 * Sharing builds ShareParams from the title and the first attachment, while reply, upload and
 * refresh do nothing.
 */
package com.torvibex.app.wawaschool.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.HomeworkDetail;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

public class HomeworkDetailHelper extends BaseDetailHelper {
	/**
	 * Stays null unless the activity passed a DetailParams; loadData reads its mId as the task id.
	 */
	private DetailParams params = null;
	
	/**
	 * Null until the load response is parsed; the adapter, thumb listener and share code all read
	 * it.
	 */
	HomeworkDetail detail = null;
	LayoutInflater inflater = null;
	/**
	 * Comes from MyApplication for this activity and is shared with HomeworkDetailAdapter for
	 * icons and sized thumbnails.
	 */
	protected SizedImageLoader imageLoader = null;

	protected HomeworkDetailAdapter adapter = null;
	
	public HomeworkDetailHelper(Activity activity_, ListView listView_,
			Serializable data) {
		super(activity_, listView_, data);
		if (data != null && data instanceof DetailParams) {
			params = (DetailParams) data;
		}
		inflater = activity_.getLayoutInflater();
		imageLoader = MyApplication.getImageLoader(activity_);
	}

	@Override
	public void loadData() {
		String account;
		account = ((MyApplication)activity.getApplication()).getMemberId2();
		// With no member id, no request is sent and detail stays null.
		if (!TextUtils.isEmpty(account)) {
			HomeworkDetail detailParams = new HomeworkDetail();
			detailParams.MemberId = account;
			detailParams.TaskSenderId = params.mId;
			String json = JSON.toJSONString(detailParams);
			PostByJsonStringParamsModelRequest req = 
				new PostByJsonStringParamsModelRequest("http://api.example/api/mobile/School/Task/Task/Load", 
						json, new HomeworkDetailListener(this));
			req.addHeader("Accept-Encoding", "*");
			// The request runs with the activity as its context; its result arrives later through
			// HomeworkDetailListener.
			req.start(activity);
		}
	}

	// Opens the first attachment, or closes the screen when there is none.
	final void openDocument() {
		// A null detail, a null list and an empty list all close the screen in the same way.
		if (detail == null || detail.DocContentList == null || detail.DocContentList.size() <= 0) {
			activity.finish();
		} else {
			DocContentClass dcc = detail.DocContentList.get(0);
			// Passes no progress view and index 0, because this opens the file directly rather
			// than from a list row.
			loadFile(dcc.CUrl, false, null, 0);
		}
	}
	
	@Override
	public void sendUpload(Serializable replayParams) {
	}

	@Override
	public void refresh() {

	}

	@Override
	public Serializable getReplayParams() {
		return null;
	}

	@Override
	public ShareParams getShareParams(int type) {
		ShareParams shareParams = null;
		if (detail.DocContentList != null && detail.DocContentList.size() > 0) {
			shareParams = new ShareParams();
			// A null or empty title falls back to the homework_share string for both the title and
			// the content.
			if(TextUtils.isEmpty(detail.Title)){
				shareParams.setTitle(activity.getString(R.string.homework_share));
				shareParams.setContent(activity.getString(R.string.homework_share));
			}
			else{
				shareParams.setTitle(detail.Title);
				shareParams.setContent(detail.Title);
			}
			DocContentClass dcc = detail.DocContentList.get(0);
			// The share link embeds TaskSenderId; for example, an id of 42 gives the query
			// "Id=42&type=1".
			shareParams.setmUMVideoUrl("http://file.example/HomeworkPlugin/TaskShare.aspx?Id="+ detail.TaskSenderId+"&type=1");
			// A thumbnail is added only when the first attachment has a picture URL.
			if(dcc!=null&&dcc.CPicUrl!=null){
				shareParams.setmThumbnailUrl(dcc.CPicUrl);
			}
		}
		return shareParams;
	}

}
