/*
 * Fetches a long-homework task for the signed-in member and shows it in a list. loadData posts
 * JSON holding the DetailParams id and the member id to the task-load endpoint, with
 * LongHomeWorkDetailListener as the callback. showList attaches a LongHomeWorkHeaderAdapter the
 * first time and refreshes it after that. Sharing builds ShareParams from the title and the first
 * attachment, while reply, upload and refresh do nothing.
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
import com.torvibex.app.wawaschool.pojo.LongHomeWorkDetail;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

public class LongHomeworkDetailHelper extends BaseDetailHelper {
	/**
	 * Set only when the activity passes a DetailParams; its mId becomes TaskSenderId in the
	 * request.
	 */
	private DetailParams params = null;
	
	/**
	 * Null until the load response is parsed; getShareParams reads it.
	 */
	LongHomeWorkDetail detail = null;
	LayoutInflater inflater = null;
	protected SizedImageLoader imageLoader = null;

	/**
	 * Created lazily by showList and reused, so the list keeps one adapter for its whole life.
	 */
	protected LongHomeWorkHeaderAdapter adapter = null;
	
	public LongHomeworkDetailHelper(Activity activity_, ListView listView_,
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
		// Without a member id, no request is made.
		if (!TextUtils.isEmpty(account)) {
			LongHomeWorkDetail detailParams = new LongHomeWorkDetail();
			detailParams.TaskSenderId = params.mId;
			detailParams.MemberId = account;
			String json = JSON.toJSONString(detailParams);
			PostByJsonStringParamsModelRequest req = 
				new PostByJsonStringParamsModelRequest("http://api.example/api/mobile/School/Task/Task/Load", 
						json, new LongHomeWorkDetailListener(this));
			req.addHeader("Accept-Encoding", "*");
			req.start(activity);
		}
	}

	/**
	 * The first call creates the adapter and attaches it if a list view exists. Later calls only
	 * notify, so the same adapter redraws with the current detail.
	 */
	final void showList() {
		if (adapter == null) {
			adapter = new LongHomeWorkHeaderAdapter(this);
			if (listView != null) {
				listView.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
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
			// If the title is empty or null, the homework_share string is used for both the title
			// and the content.
			if(TextUtils.isEmpty(detail.Title)){
				shareParams.setTitle(activity.getString(R.string.homework_share));
				shareParams.setContent(activity.getString(R.string.homework_share));
			}
			else{
				shareParams.setTitle(detail.Title);
				shareParams.setContent(detail.Title);
			}
			DocContentClass dcc = detail.DocContentList.get(0);
			// The share link uses TaskSenderId; for example, an id of 7 gives the query
			// "Id=7&type=1".
			shareParams.setmUMVideoUrl("http://file.example/HomeworkPlugin/TaskShare.aspx?Id="+ detail.TaskSenderId+"&type=1");
			if(dcc!=null&&dcc.CPicUrl!=null){
				shareParams.setmThumbnailUrl(dcc.CPicUrl);
			}
		}
		return shareParams;
	}

}
