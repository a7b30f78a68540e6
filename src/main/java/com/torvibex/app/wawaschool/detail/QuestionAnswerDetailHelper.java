/*
 * Loads a question with its answers (QuestionAnswerDetail) by question and school id, and shows
 * the items through a QuestionAnswerItemAdapter. loadData posts the ids as JSON and passes this
 * helper to QuestionAnswerDetailListener. showList binds the adapter on the first call and later
 * only notifies it. Replies go through SendActivity with edit type 10 and request code 110, after
 * which DetailsActivity calls refresh to load again. getShareParams and getReplayParams read
 * detail, so they need a finished load first.
 */
package com.torvibex.app.wawaschool.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.torvibex.app.wawaschool.edit_templates.QuestionReplayTemplatesHelper.QuestionReplayParams;
import com.torvibex.app.wawaschool.edit_templates.SendActivity;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.pojo.QuestionAnswerDetail;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

public class QuestionAnswerDetailHelper extends BaseDetailHelper {
	
	/**
	 * Null unless the constructor got QuestionDetailParams; loadData and getReplayParams read it
	 * without a check.
	 */
	private QuestionDetailParams params = null;
	QuestionAnswerDetail detail = null;

	LayoutInflater inflater = null;

	protected SizedImageLoader imageLoader = null;

	protected QuestionAnswerItemAdapter adapter = null;

	public QuestionAnswerDetailHelper(Activity context, ListView detailList,
			Serializable params) {
		super(context, detailList, params);

		if (params != null && params instanceof QuestionDetailParams) {
			this.params = (QuestionDetailParams) params;
		}

		inflater = activity.getLayoutInflater();
		imageLoader = MyApplication.getImageLoader(activity);
	}

	@Override
	public void loadData() {
		final MyApplication app = (MyApplication) activity.getApplication();
		String memberId = app.getMemberId2();

		// No request is sent while getMemberId2 is empty.
		if (!TextUtils.isEmpty(memberId)) {
			QuestionAnswerDetail tmp = new QuestionAnswerDetail();
			tmp.Id = params.mId;
			tmp.SchoolId = params.mSchoolId;
			String body = JSON.toJSONString(tmp);
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					"http://hdapi.school.example/api/mobile/QuestionAnswer/QuestionAnswer/QuestionAnswer/Load",
					body, new QuestionAnswerDetailListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(activity);
		}
	}
	
	final void showList() {
		if (adapter == null) {
			adapter = new QuestionAnswerItemAdapter(this);
			if (listView != null) {
				listView.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void sendUpload(Serializable params) {
		Intent intent = new Intent();
		intent.setClass(activity, SendActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("upload_param", params);
		bundle.putInt("edit_type", 10);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 110);
	}

	/**
	 * Title and content are the item's text with no fallback, so an empty answer gives empty share
	 * text. position must lie within ItemList. The link carries only the question id, with no type
	 * value.
	 */
	@Override
	public ShareParams getShareParams(int position) {
		ShareParams shareParams = null;
		if (detail.ItemList != null && detail.ItemList.size() > 0) {
			shareParams = new ShareParams();
			ItemClass itemClass = detail.ItemList.get(position);
			shareParams.setTitle(itemClass.Content);
			shareParams.setContent(itemClass.Content);

			DocContentClass dcc = null;
			if (itemClass.DocContentList != null
					&& itemClass.DocContentList.size() > 0) {
				dcc = itemClass.DocContentList.get(0);
			}
			shareParams.setmUMVideoUrl("http://file.school.example/HomeworkPlugin/TaskShare.aspx?Id=" 
					+ detail.Id);
			if (dcc != null && dcc.CPicUrl != null) {
				shareParams.setmThumbnailUrl(dcc.CPicUrl);
			}
		}

		return shareParams;
	}

	@Override
	public void refresh() {
		loadData();
	}

	/**
	 * School and question ids come from params. The attachment is taken only from the first item's
	 * first document, so if item 0 has none, no URL is set even when later items have attachments.
	 */
	@Override
	public Serializable getReplayParams() {
		QuestionReplayParams params = new QuestionReplayParams();
		params.mSchoolId = this.params.mSchoolId;
		params.mQuestionId = this.params.mId;
		ItemClass itemClass = (detail.ItemList != null && detail.ItemList.size() > 0) ? detail.ItemList.get(0) : null;
		if (itemClass != null && itemClass.DocContentList != null
				&& itemClass.DocContentList.size() > 0) {
			params.mAttachmentUrl = itemClass.DocContentList.get(0).CUrl;
		}
		return params;
	}
	
	/**
	 * mbSolved decides in DetailsActivity whether a student sees the solve/unsolve bar; the id
	 * fields come from DetailParams.
	 */
	public static class QuestionDetailParams extends DetailParams implements Serializable {
		public boolean mbSolved = false;
	}
}
