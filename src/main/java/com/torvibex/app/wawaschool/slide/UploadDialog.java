/*
 * The constructor only stores the title, content and flags; onCreate builds the views and gives
 * each button its own listener class, which holds this dialog. The dates can be set before or
 * after onCreate. setStartDate and setEndDate always keep the value but write it to the button
 * only once the button exists, and onCreate replays the stored values.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * Asks for the title and content of a finished slide, then sends it, keeps it as a draft or gives
 * up. A long homework also needs its start and end dates, picked through the date listener.
 */
public class UploadDialog extends Dialog {
    final Context mContext;
    final UploadDialogHandler mDialogHandler;
    UploadDialogListener listener;
    final boolean mIsLongHomework;
    private final boolean mShowDraft;
    private final String mTitle;
    private final String mContent;
    EditText mTitleEdit;
    EditText mContentEdit;
    String startDateStr;
    String endDateStr;
    private Button mStartButton;
    private Button mEndButton;

    /**
     * This form shows the draft button.
     */
    public UploadDialog(Context context, String title, String content, boolean isLongHomework,
            UploadDialogHandler handler) {
        this(context, title, content, isLongHomework, handler, true);
    }

    public UploadDialog(Context context, String title, String content, boolean isLongHomework,
            UploadDialogHandler handler, boolean showDraft) {
        super(context);
        mContext = context;
        mTitle = title;
        mContent = content;
        mIsLongHomework = isLongHomework;
        mDialogHandler = handler;
        mShowDraft = showDraft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_upload_dialog);
        mTitleEdit = (EditText) findViewById(R.id.upload_title_edit);
        mContentEdit = (EditText) findViewById(R.id.upload_content_edit);
        mTitleEdit.setText(mTitle);
        mContentEdit.setText(mContent);
        mStartButton = (Button) findViewById(R.id.upload_start_date);
        mEndButton = (Button) findViewById(R.id.upload_end_date);
        mStartButton.setOnClickListener(new UploadOptionOneClickListener(this));
        mEndButton.setOnClickListener(new UploadOptionTwoClickListener(this));
        // The date row is hidden unless mIsLongHomework, but its buttons get listeners either way.
        findViewById(R.id.upload_date_layout).setVisibility(mIsLongHomework ? View.VISIBLE : View.GONE);
        findViewById(R.id.upload_cancel).setOnClickListener(new UploadCancelClickListener(this));
        View draft = findViewById(R.id.upload_save_draft);
        draft.setOnClickListener(new UploadConfirmClickListener(this));
        // Hiding the draft button leaves its listener set, so only its visibility keeps it from
        // being pressed.
        draft.setVisibility(mShowDraft ? View.VISIBLE : View.GONE);
        findViewById(R.id.upload_confirm).setOnClickListener(new UploadValidatedClickListener(this));
        // Replays dates set before the views existed; a null date leaves the button's layout text
        // in place.
        setStartDate(startDateStr);
        setEndDate(endDateStr);
    }

    public void setDateSelectListener(UploadDialogListener listener) {
        this.listener = listener;
    }

    public void setStartDate(String date) {
        startDateStr = date;
        // Before onCreate the button is null, so the date is only stored; a null date is stored
        // but never shown.
        if (mStartButton != null && date != null) {
            mStartButton.setText(date);
        }
    }

    public void setEndDate(String date) {
        endDateStr = date;
        if (mEndButton != null && date != null) {
            mEndButton.setText(date);
        }
    }
}
