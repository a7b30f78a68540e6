/*
 * Builds the reply screen for a question and posts the answer. The constructor keeps the params
 * only when they are QuestionReplayParams, and passes any attachment url to the activity.
 * initViews shows the user's picture and name, adds one content box and wires the commit button to
 * replayQuestion. replayQuestion derives a teacher-or-other type from the user's roles and posts a
 * QuestionAnswerDetail holding the question id, school id, member id, content and documents as
 * JSON. QuestionReplayUploadListener receives the result.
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
import com.torvibex.app.wawaschool.pojo.QuestionAnswerDetail;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.Serializable;

public class QuestionReplayTemplatesHelper extends EditTemplatesHelper {
    private QuestionReplayParams mReplayParams;
    /**
     * Filled in initViews for the header only; replayQuestion reads user info from the application
     * instead.
     */
    private UserInfo userInfo = null;

    public QuestionReplayTemplatesHelper(SendActivity act, LinearLayout container,
                                        Serializable params) {
        super(act, container);
        // Params of any other type leave mReplayParams null.
        if (params != null && params instanceof QuestionReplayParams) {
            mReplayParams = (QuestionReplayParams)params;
            if (mReplayParams != null && mReplayParams.mAttachmentUrl != null) {
                mActivity.setAttachmentUrl(mReplayParams.mAttachmentUrl);
            }
        }
    }

    final void replayQuestion() {
        // Missing user info also blocks the reply, and it shows the same uploading toast.
        if (mActivity.isUploading()
                || ((MyApplication) mActivity.getApplication()).getUserInfo() == null) {
            showToast(R.string.attachment_uploading);
            return;
        }
        // The check above already returns when user info is null, so roles here comes from
        // getRoles().
        String roles = ((MyApplication) mActivity.getApplication())
                .getUserInfo() == null ? String.valueOf(RoleType.ROLE_TYPE_VISITOR) :
                ((MyApplication) mActivity.getApplication())
                        .getUserInfo().getRoles();
        String memberId = mActivity.getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        QuestionAnswerDetail answer = new QuestionAnswerDetail();
        // Id and SchoolId identify the question being answered.
        answer.Id = mReplayParams.mQuestionId;
        answer.SchoolId = mReplayParams.mSchoolId;
        ItemClass item = new ItemClass();
        item.MemberId = memberId;
        // A substring test on the roles string gives 0 when it holds the teacher role value and 1
        // otherwise. These are the same values as MESSAGE_BY_TEACHER and MESSAGE_BY_PARENT.
        item.Type = roles.contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER)) ? 0 : 1;
        // A null content is sent as an empty string.
        item.Content = (mContentText == null) ? "" : mContentText;
        item.DocContentList = getUploadDocContentList();
        answer.Item = item;

        String params = JSON.toJSONString(answer);
        PostByJsonStringParamsModelRequest request =
                new PostByJsonStringParamsModelRequest(
                        "http://api.school.example/api/mobile/QuestionAnswer/QuestionAnswer/QuestionAnswer/Save",params, new QuestionReplayUploadListener(
                        this));
        request.addHeader("Accept-Encoding", "*");
        request.start(mActivity);
    }

    @Override
    protected void initViews() {
        TextView tv = (TextView) mActivity.findViewById(R.id.top_title);
        if (tv != null) {
            tv.setText(R.string.question_replay_top_title);
        }
        TextView btn = (TextView) mActivity.findViewById(R.id.commit_btn);
        // Reuses the message reply commit label.
        btn.setText(R.string.message_replay_commit);

        userInfo = ((MyApplication) mActivity.getApplication())
                .getUserInfo();

        // The header appears only when user info is loaded; otherwise the screen begins with the
        // separator.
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

        // The listener is attached after the content box and its watcher exist.
        btn.setOnClickListener(new QuestionReplayClickListener(this));
    }

    /**
     * Parameters for the reply screen. All fields start null, and only a non-null attachment url
     * is forwarded to the activity.
     */
    public static class QuestionReplayParams implements Serializable {
        public String mQuestionId;
        public String mSchoolId;
        public String mAttachmentUrl;

        public QuestionReplayParams() {
            super();
            mQuestionId = null;
            mSchoolId = null;
            mAttachmentUrl = null;
        }
    }
}
