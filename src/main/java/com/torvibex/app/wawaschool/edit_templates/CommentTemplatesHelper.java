/*
 * Sends a daily comment about one student. initViews reuses the base form, sets the screen title,
 * makes the commit button trigger commitComment and hides the title and content rows.
 * commitComment checks that a school, class and student are chosen and that no attachment upload
 * is running, then builds a KaoPingDetail from the activity's title, content and member id plus
 * the uploaded documents. It serializes that with fastjson and posts it, and CommentUploadListener
 * handles the reply.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.KaoPingDetail;
import com.galtalin.apps.weike.wawaweike.R;

public class CommentTemplatesHelper extends BaseSelectTemplatesHelper {

    public CommentTemplatesHelper(SendActivity activity,LinearLayout container) {
        super(activity, container);
    }

    /**
     * The checks run in order and stop at the first failure with a toast, while an empty member id
     * returns without one. A null title or content becomes an empty string, so the JSON carries ""
     * rather than null.
     */
    final void commitComment() {
        if (mSchool == null) {
            showToast(R.string.no_school);
            return;
        }

        if (mClass == null) {
            showToast(R.string.no_class);
            return;
        }

        if (mStudent == null) {
            showToast(R.string.no_student);
            return;
        }

        if (mActivity.isUploading()) {
            showToast(R.string.attachment_uploading);
            return;
        }

        String memberId = mActivity.getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            return;
        }

        KaoPingDetail kaoPingDetail = new KaoPingDetail();
        mTitle = mActivity.getUploadTitle();
        kaoPingDetail.Title = mTitle == null ? "" : mTitle;
        mContentText = mActivity.getUploadContent();
        kaoPingDetail.Content = mContentText == null ? "" : mContentText;
        kaoPingDetail.MemberId = memberId;
        kaoPingDetail.StudentId = mStudent.getId();
        kaoPingDetail.SchoolId = mSchool.getId();
        kaoPingDetail.DocContentList = getUploadDocContentList();

        // The whole detail object, document list included, is sent as one JSON string body.
        String kaoPingString = JSON.toJSONString(kaoPingDetail);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                "http://api.example/api/mobile/JiaXiaoTong/DayReview/DayReview/Save",
                kaoPingString,
                new CommentUploadListener(this));
        request.addHeader("Accept-Encoding", "*");

        request.start(mActivity);
    }

    @Override
    protected void initViews() {
        super.initViews();

        TextView topTitle = (TextView) mActivity.findViewById(R.id.top_title);
        if (topTitle != null) {
            topTitle.setText(R.string.comment_top_optitle);
        }

        TextView commitButton = (TextView) mActivity.findViewById(R.id.commit_btn);
        commitButton.setText(R.string.commit);
        commitButton.setOnClickListener(new CommentCommitClickListener(this));

        // The rows are found through the activity by the ids the base class set, so
        // super.initViews must run before this.
        View item = mActivity.findViewById(TITLE_ITEM_ID);
        if (item != null) {
            item.setVisibility(View.GONE);
        }
        item = mActivity.findViewById(CONTENT_ITEM_ID);
        if (item != null) {
            item.setVisibility(View.GONE);
        }
    }
}
