/*
 * Builds the share-reply form and posts the reply. The constructor keeps the ShareReplayParams and
 * forwards its attachment URL to the activity. initViews adds a header for the current user, a
 * content field watched by mContentEditWatcher, and the commit listener. replayShare checks the
 * upload state, user info and member id, fills an EnjoyMindDetials with the share id, recipient
 * and mContentText, then posts it as JSON with ShareReplayUploadListener receiving the outcome.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.EnjoyMindDetials;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.Serializable;

public class ShareReplayTemplatesHelper extends EditTemplatesHelper {
	
	private ShareReplayParams mReplayParams = null;
	private UserInfo userInfo = null;
	
	public ShareReplayTemplatesHelper(SendActivity activity, LinearLayout containerLayout,
			Serializable param) {
		super(activity, containerLayout);
		// Any other param type leaves mReplayParams null.
		if (param != null && param instanceof ShareReplayParams) {
			mReplayParams = (ShareReplayParams)param;
			// Passing the URL on this early lets SendActivity.openAttachment show the existing
			// attachment when it is called with no local file.
			if (mReplayParams != null && mReplayParams.mAttachmentUrl != null) {
				mActivity.setAttachmentUrl(mReplayParams.mAttachmentUrl);
			}
		}
	}

	@Override
	protected void initViews() {
		TextView titleTextView = (TextView)mActivity.findViewById(R.id.top_title);
		if (titleTextView != null) {
			titleTextView.setText(R.string.share_replay_top_title);
		}
		
		TextView commitBtn = (TextView)mActivity.findViewById(R.id.commit_btn);
		commitBtn.setText(R.string.message_replay_commit);
		userInfo = ((MyApplication)mActivity.getApplication()).getUserInfo();
		// The header is skipped when there is no user info, but the separator and content field
		// are still added.
		if (userInfo != null) {
			addLogoHeader(userInfo.getHeaderPic(), userInfo.getRealName());
		}
		addSeparator();
		View contentEditGroup = addEditItem(
				mActivity.getString(R.string.content), mActivity.getString(R.string.replay_content_hint));
		mContentEdit = (EditText)contentEditGroup.findViewById(R.id.edit);
		mContentEdit.addTextChangedListener(mContentEditWatcher);
		commitBtn.setOnClickListener(new ShareReplayClickListener(this));
	}
	
	final void replayShare() {
		// Missing user info shows the same uploading toast as a pending upload.
		if (mActivity.isUploading()
				|| ((MyApplication)mActivity.getApplication()).getUserInfo() == null) {
			showToast(R.string.attachment_uploading);
			return;
		}
		
		String memberId = mActivity.getMemberId();
		if (TextUtils.isEmpty(memberId)) {
			return;
		}

		EnjoyMindDetials detials = new EnjoyMindDetials();
		detials.Id = mReplayParams.mShareId;
		// The reply text fills both Title and Item.Content, and null becomes "" in each.
		detials.Title = mContentText;
		if (detials.Title == null) {
			detials.Title = "";
		}
		detials.Item = new ShareItem();
		// Item.Id repeats the share id, FromId and MemberId are both the current member, and ToId
		// comes from the params.
		detials.Item.Id = mReplayParams.mShareId;
		detials.Item.FromId = memberId;
		detials.Item.ToId = mReplayParams.mToId;
		detials.Item.Type = 1;
		detials.Item.MemberId = memberId;
		detials.Item.Content = mContentText;
		if (detials.Item.Content == null) {
			detials.Item.Content = "";
		}
		detials.Item.DocContentList = getUploadDocContentList();

		String params = JSON.toJSONString(detials);
		
		PostByJsonStringParamsModelRequest request = null;
		request = new PostByJsonStringParamsModelRequest("http://hdapi.school-platform.example/api/mobile/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Save", 
			      params, new ShareReplayUploadListener(this));
		request.addHeader("Accept-Encoding", "*");
		request.start(mActivity);
	}

	/**
	 * Serializable so it can travel in the UPLOAD_PARAM intent extra; each field defaults to null.
	 */
	public static class ShareReplayParams implements Serializable {
		public String mShareId = null;
		public String mToId = null;
		public String mAttachmentUrl = null;
	}
}
