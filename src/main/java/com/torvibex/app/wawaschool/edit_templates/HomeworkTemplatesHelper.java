/*
 * Builds the homework submission screen and posts the homework to the school server. The
 * constructor keeps the upload params it is given and prefills the title box from them. initViews
 * sets up two boxes, for title and content, and wires the commit button to commitHomework.
 * commitHomework gathers the title and content held in mTitle and mContentText, the school and
 * week-schedule ids from the params and the uploaded document list into a HomeworkDetail. It then
 * posts that object as a JSON string and leaves the response to HomeworkUploadListener.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.HomeworkDetail;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkTemplatesHelper extends EditTemplatesHelper {
    /**
     * Cast from the constructor's params. Only title, mSchoolId and mWeekScheduleId are read in
     * this class.
     */
    HomeworkUploadParams mUploadParams = null;

    public HomeworkTemplatesHelper(SendActivity act, LinearLayout container,
                                   Serializable params) {
        super(act, container);
        mUploadParams = (HomeworkUploadParams)params;
        // mTitleEdit is assigned in initViews, so the prefill happens only when both the params
        // and the title box already exist.
        if (mUploadParams != null && mTitleEdit != null) {
            mTitleEdit.setText(mUploadParams.title);
            // Puts the caret after the prefilled text, so a 5-character title places it at index
            // 5. It is skipped for a null or empty title.
            if (!TextUtils.isEmpty(mUploadParams.title)) {
                mTitleEdit.setSelection(mUploadParams.title.length());
            }
        }
    }

    final void commitHomework() {
        // Blocks the submission while an attachment is still uploading, so the post never goes out
        // ahead of the upload.
        if (mActivity.isUploading()) {
            showToast(R.string.attachment_uploading);
            return;
        }
        String memberId = mActivity.getMemberId();
        // Without a member id the method returns silently, with no toast.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        HomeworkDetail homework = new HomeworkDetail();
        homework.UserId = memberId;
        homework.SchoolId = mUploadParams.mSchoolId;
        homework.WeekScheduleId = mUploadParams.mWeekScheduleId;
        // A null title or content is sent as an empty string rather than being left out of the
        // JSON.
        homework.Title = (mTitle == null) ? "" : mTitle;
        homework.Content = (mContentText == null) ? "" : mContentText;
        homework.DocContentList = getUploadDocContentList();

        String params = JSON.toJSONString(homework);
        PostByJsonStringParamsModelRequest request =
                new PostByJsonStringParamsModelRequest(
                        "http://api.school.example/api/mobile/School/Task/Task/SaveTask",params, new HomeworkUploadListener(
                        this));
        // The header is set before start; the request is started with the activity.
        request.addHeader("Accept-Encoding", "*");
        request.start(mActivity);

    }


    @Override
    protected void initViews() {
        TextView tv = (TextView)mActivity.findViewById(R.id.top_title);
        if (tv != null) {
            tv.setText(R.string.homework_top_title);
        }
        TextView btn = (TextView)mActivity.findViewById(R.id.commit_btn);
        btn.setText(R.string.homework_commit);
        btn.setOnClickListener(new CommitHomeworkClickListener(this));

        // Created only if absent, so an existing header list is kept.
        if (mHeaderItems == null) {
            mHeaderItems = new ArrayList<>();
        }
        View item = addEditItem(mActivity.getString(R.string.homework_title),
                mActivity.getString(R.string.title_hint));
        mTitleEdit = (EditText)item.findViewById(R.id.edit);
        mTitleEdit.addTextChangedListener(mTitleEditWatcher);
        addSeparator();
        item = addEditItem(mActivity.getString(R.string.homework_content),
                mActivity.getString(R.string.content_hint));
        mContentEdit = (EditText)item.findViewById(R.id.edit);
        mContentEdit.addTextChangedListener(mContentEditWatcher);
    }

    /**
     * Serializable bundle handed to the constructor. Fields other than title, school id and
     * week-schedule id are carried but not used here.
     */
    public static class HomeworkUploadParams implements Serializable {
        public String title;
        public String mSchoolId;
        public String mClassId;
        public String mMemeberId;
        public int mType;
        public String mStudentIds;
        public String mWeekScheduleId;
        public int mDocType;
    }
}
