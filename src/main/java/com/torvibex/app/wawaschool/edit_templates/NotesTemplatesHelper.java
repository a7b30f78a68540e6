/*
 * Builds the note-writing screen and posts the note to the server. initViews sets up title and
 * content boxes whose watchers are the base class's, and wires the commit button to commitNote.
 * commitNote refuses while an attachment is uploading or when there is no member id. Otherwise it
 * sends the member id, title, content and uploaded documents as a NoteDetail in JSON, and
 * NoteUploadListener handles the response.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.NoteDetail;
import com.galtalin.apps.weike.wawaweike.R;

public class NotesTemplatesHelper extends EditTemplatesHelper {

    public NotesTemplatesHelper(SendActivity act, LinearLayout container) {
        super(act, container);
    }

    final void commitNote() {
        // Blocks the submission until the attachment upload has finished, with a toast.
        if (mActivity.isUploading()) {
            showToast(R.string.attachment_uploading);
            return;
        }
        String memberId = mActivity.getMemberId();
        // A missing member id ends the call without feedback.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        NoteDetail note = new NoteDetail();
        note.MemberId = memberId;
        // A null title or content becomes an empty string in the JSON.
        note.Title = (mTitle == null) ? "" : mTitle;
        note.Content = (mContentText == null) ? "" : mContentText;
        // Notes carry their documents in ContentList rather than in DocContentList.
        note.ContentList = getUploadDocContentList();

        String params = JSON.toJSONString(note);
        PostByJsonStringParamsModelRequest request =
                new PostByJsonStringParamsModelRequest(
                        "http://api.school.example/api/mobile/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Save",params, new NoteUploadListener(
                        this));
        request.addHeader("Accept-Encoding", "*");
        request.start(mActivity);
    }

    @Override
    protected void initViews() {
        TextView tv = (TextView) mActivity.findViewById(R.id.top_title);
        if (tv != null) {
            tv.setText(R.string.note_top_title);
        }
        TextView btn = (TextView) mActivity.findViewById(R.id.commit_btn);
        btn.setText(R.string.commit);
        btn.setOnClickListener(new NoteCommitClickListener(this));

        // The title box comes first, then a separator, then the content box.
        View item = addEditItem(mActivity.getString(R.string.title),
                mActivity.getString(R.string.title_hint));
        mTitleEdit = (EditText) item.findViewById(R.id.edit);
        mTitleEdit.addTextChangedListener(mTitleEditWatcher);
        addSeparator();
        item = addEditItem(mActivity.getString(R.string.content),
                mActivity.getString(R.string.content_hint));
        mContentEdit = (EditText) item.findViewById(R.id.edit);
        mContentEdit.addTextChangedListener(mContentEditWatcher);
    }
}
