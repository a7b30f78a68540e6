/*
 * Loads one daily comment (a KaoPingDetail) for the current member and offers its first attachment
 * for viewing and sharing. loadData posts the comment id, the class id and the member id as JSON,
 * and passes this helper to KaoPingDetailListener for the response. showAttachment then either
 * downloads the first attachment through the base loadFile or, when nothing is attached, shows a
 * toast and closes the activity. Uploads, refresh and reply params do nothing for this type.
 */
package com.torvibex.app.wawaschool.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.KaoPingDetail;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

public class CommentDetailHelper extends BaseDetailHelper {
	
	/**
	 * Stays null if the constructor gets params of another type, and loadData reads it unchecked,
	 * so the caller must pass CommentDetailParams.
	 */
	private CommentDetailParams params = null;
	/**
	 * Package-visible and never assigned in this class; showAttachment and getShareParams read it.
	 */
	KaoPingDetail detail = null;
	
	LayoutInflater inflater = null;
	
	protected SizedImageLoader imageLoader = null;
	
	protected CommentDetailAdapter adapter = null;

	public CommentDetailHelper(Activity context, ListView detailList, Serializable params) {
		super(context, detailList, params);
		
		if (params != null && params instanceof CommentDetailParams) {
			this.params = (CommentDetailParams)params;
		}
		
		inflater = activity.getLayoutInflater();
		imageLoader = MyApplication.getImageLoader(activity);
	}

	@Override
	public void loadData() {
		final MyApplication app = (MyApplication)activity.getApplication();
		String memberId = app.getMemberId2();
		
		// No request is sent while getMemberId2 is empty, so nothing loads in that case.
		if (!TextUtils.isEmpty(memberId)) {
			KaoPingDetail detail = new KaoPingDetail();
			detail.Id = params.mCommentId;
			detail.ClassId = params.mClassId;
			// The member id sent comes from the user info, not from params.mMemberId.
			detail.MemberId = app.getUserInfo().getMemberId();
			String body = JSON.toJSONString(detail);
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					"http://hdapi.school.example/api/mobile/JiaXiaoTong/DayReview/DayReview/Load",
					body, new KaoPingDetailListener(this));
			request.addHeader("Accept-Encoding", "*");
	        request.start(activity);
		}
	}

	@Override
	public void sendUpload(Serializable params) {
		
	}
	
	/**
	 * The attachment opens read-only at position 0, with no progress view.
	 */
	final void showAttachment() {
		if (detail != null && detail.DocContentList != null && detail.DocContentList.size() > 0) {
			loadFile(detail.DocContentList.get(0).CUrl, false, null, 0);
		} else {
			ToastUtils.showToastText(activity, activity.getString(R.string.no_attachment));
			// Finishing closes the details screen right after the toast.
			activity.finish();
		}
	}

	/**
	 * position is ignored: the share data always uses the comment title and its first attachment.
	 * Returns null when there are no attachments, and openSlide then leaves out share_info.
	 */
	@Override
	public ShareParams getShareParams(int position) {
		ShareParams shareParams = null;
		if (detail.DocContentList != null && detail.DocContentList.size() > 0) {
			shareParams = new ShareParams();
			if (TextUtils.isEmpty(detail.Title)) {
				shareParams.setTitle(activity.getString(R.string.wawa_everyday_comment));
				shareParams.setContent(activity.getString(R.string.wawa_everyday_comment));
			} else {
				shareParams.setTitle(detail.Title);
				shareParams.setContent(detail.Title);
			}
			
			DocContentClass dcc = detail.DocContentList.get(0);
			// The share link carries the comment id with type 3.
			shareParams.setmUMVideoUrl("http://file.school.example/HomeworkPlugin/TaskShare.aspx?Id=" 
					+ detail.Id + "&type=3");
			if (dcc != null && dcc.CPicUrl != null) {
				shareParams.setmThumbnailUrl(dcc.CPicUrl);
			}
		}
		
		return shareParams;
	}
	
	/**
	 * Passed as the params intent extra to DetailsActivity, which hands it to this helper.
	 */
	public static class CommentDetailParams implements Serializable {
		public String mCommentId = "";
		public String mClassId = "";
		public String mMemberId = "";
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public Serializable getReplayParams() {
		return null;
	}

}
