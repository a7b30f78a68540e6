/*
 * Loads a shared note (EnjoyMindDetials) and shows its items through a ShareListAdapter, with
 * sharing of an item, replies through SendActivity and reloading. loadData posts the note id as
 * JSON and passes this helper to EnjoyMindDetailListener. showList creates and binds the adapter
 * on the first call and afterwards only notifies it of changes. sendUpload opens the send screen
 * with edit type 9 and request code 108. DetailsActivity then calls refresh, which simply runs
 * loadData again.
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
import com.torvibex.app.wawaschool.edit_templates.SendActivity;
import com.torvibex.app.wawaschool.edit_templates.ShareReplayTemplatesHelper.ShareReplayParams;
import com.torvibex.app.wawaschool.fragment.DetailsFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.EnjoyMindDetials;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

public class EnjoyMindDetailHelper extends BaseDetailHelper {
	
	/**
	 * Null unless the constructor got DetailParams; loadData reads its id without a check.
	 */
	private DetailParams params = null;
	EnjoyMindDetials detail = null;
	
	LayoutInflater inflater = null;
	
	protected SizedImageLoader imageLoader = null;
	
	protected ShareListAdapter adapter = null;
	/**
	 * May be null; DetailsActivity passes null.
	 */
	DetailsFragment.OnShareListener shareListener;
	
	public EnjoyMindDetailHelper(Activity context, ListView detailList, Serializable params, DetailsFragment.OnShareListener shareListener) {
		super(context, detailList, params);
		
		if (params != null && params instanceof DetailParams) {
			this.params = (DetailParams)params;
		}
		this.shareListener = shareListener;
		inflater = activity.getLayoutInflater();
		imageLoader = MyApplication.getImageLoader(activity);
	}

	@Override
	public void loadData() {
		final MyApplication app = (MyApplication)activity.getApplication();
		String memberId = app.getMemberId2();
		
		// No request is sent while getMemberId2 is empty.
		if (!TextUtils.isEmpty(memberId)) {
			EnjoyMindDetials tmp = new EnjoyMindDetials();
			tmp.Id = params.mId;
			String body = JSON.toJSONString(tmp);
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					"http://hdapi.school.example/api/mobile/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Load",
					body, new EnjoyMindDetailListener(this));
			request.addHeader("Accept-Encoding", "*");
	        request.start(activity);
		}
	}
	
	/**
	 * The first call binds a new adapter to the list, if there is one; later calls only redraw
	 * with the current data.
	 */
	final void showList() {
		if (adapter == null) {
			adapter = new ShareListAdapter(this);
			if (listView != null) {
				listView.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the send screen with the given reply data; the result comes back to DetailsActivity
	 * under 108, which triggers refresh.
	 */
	@Override
	public void sendUpload(Serializable params) {
		Intent intent = new Intent();
		intent.setClass(activity, SendActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("upload_param", params);
		bundle.putInt("edit_type", 9);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 108);
	}

	/**
	 * Builds share data for the item at position, which must lie within ItemList or get throws.
	 * Text falls back to my_share when the item has no content. The thumbnail is the item's first
	 * attachment picture. The link carries the note id, not the item id, with type 2. Returns null
	 * when there are no items.
	 */
	@Override
	public ShareParams getShareParams(int position) {
		ShareParams shareParams = null;
		if (detail.ItemList != null && detail.ItemList.size() > 0) {
			shareParams = new ShareParams();
			ShareItem item = detail.ItemList.get(position);
			if (TextUtils.isEmpty(item.Content)) {
				shareParams.setTitle(activity.getString(R.string.my_share));
				shareParams.setContent(activity.getString(R.string.my_share));
			} else {
				shareParams.setTitle(item.Content);
				shareParams.setContent(item.Content);
			}
			
			DocContentClass dcc = (item.DocContentList != null && item.DocContentList.size() > 0)
					? item.DocContentList.get(0) : null;
			shareParams.setmUMVideoUrl("http://file.school.example/HomeworkPlugin/TaskShare.aspx?Id=" 
					+ detail.Id + "&type=2");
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
	 * Fills the reply target: the note id as share id, the first item's sender as recipient, and
	 * the first attachment URL found while scanning the items in order. For example, if item 0 has
	 * no attachments and item 1 has two, item 1's first attachment is used. With no detail, or no
	 * items, only the fields available are set.
	 */
	@Override
	public Serializable getReplayParams() {
		ShareReplayParams params = new ShareReplayParams();
		
		if (detail != null) {
			params.mShareId = detail.Id;
			if (detail.ItemList == null || detail.ItemList.size() == 0) {
				return params;
			}
			params.mToId = detail.ItemList.get(0).FromId;
			for (int i = 0; i < detail.ItemList.size(); i++) {
				ShareItem shareItem = detail.ItemList.get(i);
				if (shareItem.DocContentList != null && shareItem.DocContentList.size() > 0) {
					params.mAttachmentUrl = shareItem.DocContentList.get(0).CUrl;
					break;
				}
			}
		}
		
		return params;
	}
	
}
