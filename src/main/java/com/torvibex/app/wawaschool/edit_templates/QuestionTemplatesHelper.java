/*
 * Builds the question form and posts it. initViews sets the title and commit button, then adds
 * school, subject and teacher select rows, each with its own click listener, and caches their edit
 * fields for those listeners. commitQuestion requires mSchool, mSubject and mTeacher to be set, no
 * attachment upload to be pending and a member id to exist. It then serializes a
 * QuestionAnswerDetail to JSON with fastjson and posts it, and QuestionUploadListener receives the
 * outcome.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.pojo.QuestionAnswerDetail;
import com.galtalin.apps.weike.wawaweike.R;

public class QuestionTemplatesHelper extends EditTemplatesHelper {
    
	public QuestionTemplatesHelper(SendActivity activity, LinearLayout containerLayout) {
		super(activity, containerLayout);
	}

	@Override
	protected void initViews() {
		TextView titleTextView = (TextView)mActivity.findViewById(R.id.top_title);
		if (titleTextView != null) {
			titleTextView.setText(R.string.question_top_title);
		}
		
		TextView commitBtn = (TextView)mActivity.findViewById(R.id.commit_btn);
		// Unlike the title view, the commit button is not null-checked, so the layout must contain
		// commit_btn.
		commitBtn.setText(R.string.commit);
		commitBtn.setOnClickListener(new QuestionCommitClickListener(this));
		
		String textStr = mActivity.getString(R.string.schools);
		String hintStr = mActivity.getString(R.string.school_hint);
		View item = addSelectItem(textStr, hintStr);
		// Each row's edit field is kept in a shared helper field, so whoever handles the choice
		// can write the picked name into it.
		mSchoolEdit = (EditText)item.findViewById(R.id.edit);
		item.setOnClickListener(new QuestionSchoolClickListener(this));
		
		addSeparator();
		
		textStr = mActivity.getString(R.string.subject);
		hintStr = mActivity.getString(R.string.subject_hint);
		item = addSelectItem(textStr, hintStr);
		mSubjectEdit = (EditText)item.findViewById(R.id.edit);
		item.setOnClickListener(new QuestionSubjectClickListener(this));
		
		addSeparator();
		
		textStr = mActivity.getString(R.string.teacher);
		hintStr = mActivity.getString(R.string.teacher_hint);
		item = addSelectItem(textStr, hintStr);
		mTeacherEdit = (EditText)item.findViewById(R.id.edit);
		item.setOnClickListener(new QuestionTeacherClickListener(this));
	}
	
	final void commitQuestion() {
		// The checks run in form order, so only the first missing choice is reported; with no
		// school and no subject, only no_school is shown.
		if (mSchool == null) {
			showToast(R.string.no_school);
			return;
		}
		
		if (mSubject == null) {
			showToast(R.string.no_subject);
			return;
		}
		
		if (mTeacher == null) {
			showToast(R.string.no_teacher);
			return;
		}
		
		// Commit is refused while SendActivity still holds an attachment upload task, that is,
		// until that task field is cleared.
		if (mActivity.isUploading()) {
			showToast(R.string.attachment_uploading);
			return;
		}
		
		String memberId = mActivity.getMemberId();
		if (TextUtils.isEmpty(memberId)) {
			// An empty member id aborts silently, with no toast.
			return;
		}
		
		QuestionAnswerDetail detail = new QuestionAnswerDetail();

		// Title and content come from the activity's intent extras, not from edit fields. Null
		// becomes "" so the JSON carries an empty string rather than omitting the field.
		mTitle = mActivity.getUploadTitle();
		detail.Title = mTitle == null ? "" : mTitle;
		detail.SchoolId = mSchool.getId();
		detail.Item = new ItemClass();
		detail.Item.MemberId = memberId;
		detail.Item.TeacherId = mTeacher.getId();
		detail.Item.Type = 1;
		mContentText = mActivity.getUploadContent();
		detail.Item.Content = mContentText == null ? "" : mContentText;
		// The document list is built by the base helper and goes into the same Item as the member,
		// teacher and content.
		detail.Item.DocContentList = getUploadDocContentList();

		String params = JSON.toJSONString(detail);
		
		PostByJsonStringParamsModelRequest request = null;
		request = new PostByJsonStringParamsModelRequest("http://hdapi.school-platform.example/api/mobile/QuestionAnswer/QuestionAnswer/QuestionAnswer/Save", 
			      params, new QuestionUploadListener(this));
		request.addHeader("Accept-Encoding", "*");
		request.start(mActivity);
	}
}
