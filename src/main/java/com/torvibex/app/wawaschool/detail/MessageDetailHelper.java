/*
 * Drives the interactive message detail screen. loadData posts the message id and school id as
 * JSON to the message-load endpoint; MessageDetailListener parses the reply into messageDetail and
 * calls refreshList, which creates MessageItemAdapter on first use and afterwards only notifies
 * it. The same messageDetail feeds the share parameters and the reply parameters, and sendUpload
 * opens SendActivity for a result. Methods that read messageDetail assume a reply has already
 * arrived.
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
import com.torvibex.app.wawaschool.edit_templates.MessageReplayTemplatesHelper.MessageReplayParams;
import com.torvibex.app.wawaschool.edit_templates.SendActivity;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.pojo.MessageDetail;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

/**
 * 互动消息详情界面的功能辅助类
 */
public class MessageDetailHelper extends BaseDetailHelper{
    /**
     * This is set only when the constructor receives a DetailParams; loadData and getReplayParams
     * read its ids.
     */
    private DetailParams params = null;
    /**
     * Filled in by MessageDetailListener, and null until the first successful reply.
     */
    MessageDetail messageDetail = null;
    LayoutInflater inflater = null;
    protected SizedImageLoader imageLoader = null;
    protected MessageItemAdapter adapter = null;


    public MessageDetailHelper(Activity activity, ListView lv, Serializable params) {
        super(activity, lv, params);
        if(null!=params && params instanceof DetailParams) {
            this.params = (DetailParams) params;
        }

        inflater = activity.getLayoutInflater();
        imageLoader = MyApplication.getImageLoader(activity);
    }

    @Override
    public void loadData() {
        // The request is sent only when the application reports a non-empty member id. Otherwise
        // nothing is loaded and the list stays as it was.
        if(!TextUtils.isEmpty(((MyApplication)activity.getApplication()).getMemberId2())) {
            MessageDetail param = new MessageDetail();
            param.Id = params.mId;
            param.SchoolId = params.mSchoolId;
            String jsonString = JSON.toJSONString(param);
            PostByJsonStringParamsModelRequest req
                    = new PostByJsonStringParamsModelRequest("http://api.school.example/api/mobile/JiaXiaoTong/Message/Message/Load", jsonString, new MessageDetailListener(this));
            // The header tells the server that any content encoding is acceptable.
            req.addHeader("Accept-Encoding", "*");
            req.start(activity);
        }
    }

    @Override
    public void refresh() {
        loadData();
    }

    final void refreshList() {
        // The adapter is created lazily because its getCount reads messageDetail.ItemList, which
        // exists only after a reply. Later replies reuse the adapter and just notify it. If
        // listView is null, the adapter is kept but not attached.
        if (adapter == null) {
            adapter = new MessageItemAdapter(this);
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
        else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ShareParams getShareParams(int position) {
        ShareParams shareParams = null;
        // Returns null when there are no items. Otherwise the item at position supplies both title
        // and content, and its first attachment's picture, when present, becomes the thumbnail.
        // The share link is built from the message id, not from the item.
        if (messageDetail.ItemList != null && messageDetail.ItemList.size() > 0) {
            shareParams = new ShareParams();
            ItemClass ic = messageDetail.ItemList.get(position);
            shareParams.setTitle(ic.Content);
            shareParams.setContent(ic.Content);

            DocContentClass dcc = (ic.DocContentList != null && ic.DocContentList.size() > 0) ? ic.DocContentList.get(0) : null;
            shareParams.setmUMVideoUrl("http://files.school.example/HomeworkPlugin/TaskShare.aspx?Id=" + messageDetail.Id);
            if (dcc != null && dcc.CPicUrl != null) {
                shareParams.setmThumbnailUrl(dcc.CPicUrl);
            }
        }
        return shareParams;
    }

    @Override
    public void sendUpload(Serializable params) {
        Intent intent = new Intent();
        intent.setClass(activity, SendActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("upload_param", params);
        // The edit type and request code are fixed values; the request code is what the activity's
        // onActivityResult receives to tell this result apart.
        b.putInt("edit_type", 8);
        intent.putExtras(b);
        activity.startActivityForResult(intent, 108);
    }

    @Override
    public Serializable getReplayParams() {
        MessageReplayParams params = new MessageReplayParams();
        params.mSchoolId = this.params.mSchoolId;
        params.mMessageId = this.params.mId;
        // The local params shadows the field, so the ids come through this.params. Only the first
        // item's first attachment supplies mAttachmentUrl; with no items or no attachments it is
        // left unset.
        ItemClass ic = (messageDetail.ItemList != null && messageDetail.ItemList.size() > 0) ? messageDetail.ItemList.get(0) : null;
        if (ic != null && (ic.DocContentList!= null) && (ic.DocContentList.size()>0)) {
            params.mAttachmentUrl = ic.DocContentList.get(0).CUrl;
        }
        return params;
    }
}
