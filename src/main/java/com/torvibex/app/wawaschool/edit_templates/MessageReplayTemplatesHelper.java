/*
 * Builds the reply screen for an existing message and posts the reply. The constructor keeps the
 * params only when they are MessageReplayParams, and passes any attachment url on to the activity.
 * initViews shows the current user's picture and name, adds a single content box and wires the
 * commit button to replayMessage. replayMessage packs the message id, school id, member id,
 * content, documents and a teacher-or-parent type into a MessageDetail, then posts it as JSON.
 * userInfo is shared between the two methods.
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
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.pojo.MessageDetail;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.Serializable;

public class MessageReplayTemplatesHelper extends EditTemplatesHelper {
    private MessageReplayParams mReplayParams;
    /**
     * Cached in initViews; replayMessage fetches it again from the application when it is still
     * null.
     */
    private UserInfo userInfo = null;

    public MessageReplayTemplatesHelper(SendActivity act, LinearLayout container,
                                        Serializable params) {
        super(act, container);
        // instanceof is already false for null, so params of any other type leave mReplayParams
        // null.
        if (params != null && params instanceof MessageReplayParams) {
            mReplayParams = (MessageReplayParams)params;
            if (mReplayParams != null && mReplayParams.mAttachmentUrl != null) {
                // Hands the attachment url from the params to the activity, which holds the
                // attachment state.
                mActivity.setAttachmentUrl(mReplayParams.mAttachmentUrl);
            }
        }
    }

    final void replayMessage() {
        if (mActivity.isUploading()) {
            showToast(R.string.attachment_uploading);
            return;
        }
        String memberId = mActivity.getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        MessageDetail answer = new MessageDetail();
        answer.Id = mReplayParams.mMessageId;
        answer.SchoolId = mReplayParams.mSchoolId;
        ItemClass item = new ItemClass();
        item.MemberId = memberId;
        // Covers the case where initViews found no user info.
        if(userInfo == null)
        {
            userInfo = ((MyApplication) mActivity.getApplication())
                    .getUserInfo();
        }
        // A plain substring test on the roles string. If it contains the teacher role value, the
        // type is MESSAGE_BY_TEACHER (0); otherwise it is MESSAGE_BY_PARENT (1).
        item.Type = userInfo.getRoles().contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER))
                ? MessageTemplatesHelper.MESSAGE_BY_TEACHER : MessageTemplatesHelper.MESSAGE_BY_PARENT;
        // A null content is sent as an empty string.
        item.Content = (mContentText == null) ? "" : mContentText;
        item.DocContentList = getUploadDocContentList();
        answer.Item = item;

        // Id and SchoolId identify the message being answered, and the reply itself travels in
        // Item.
        String params = JSON.toJSONString(answer);
        PostByJsonStringParamsModelRequest request =
                new PostByJsonStringParamsModelRequest(
                        "http://api.school.example/api/mobile/JiaXiaoTong/Message/Message/SaveMessage",params, new MessageReplayUploadListener(
                        this));
        request.addHeader("Accept-Encoding", "*");
        request.start(mActivity);
    }

    @Override
    protected void initViews() {
        TextView tv = (TextView) mActivity.findViewById(R.id.top_title);
        if (tv != null) {
            tv.setText(R.string.message_replay_top_title);
        }
        TextView btn = (TextView) mActivity.findViewById(R.id.commit_btn);
        btn.setText(R.string.message_replay_commit);

        // The logo header is added only when user info exists; otherwise the screen begins with
        // the separator.
        userInfo = ((MyApplication) mActivity.getApplication()).getUserInfo();
        if (userInfo != null) {
            addLogoHeader(
                    userInfo.getHeaderPic(),
                    userInfo.getRealName());
        }

        addSeparator();

        View item = addEditItem(mActivity.getString(R.string.content),
                mActivity.getString(R.string.replay_content_hint));
        mContentEdit = (EditText) item.findViewById(R.id.edit);
        mContentEdit.addTextChangedListener(mContentEditWatcher);

        // The click listener is attached last, after the content box and its watcher exist.
        btn.setOnClickListener(new ReplayMessageClickListener(this));
    }

    /**
     * Parameters for the reply screen. All three fields start null, and only a non-null attachment
     * url is forwarded.
     */
    public static class MessageReplayParams implements Serializable {
        public String mMessageId;
        public String mSchoolId;
        public String mAttachmentUrl;

        public MessageReplayParams() {
            super();
            mMessageId = null;
            mSchoolId = null;
            mAttachmentUrl = null;
        }
    }
}
