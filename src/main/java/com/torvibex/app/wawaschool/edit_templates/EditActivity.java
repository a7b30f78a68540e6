/*
 * Hosts the editing screen where a user writes a title and content and attaches a slide file
 * before sending. onCreate reads the template type, upload parameter and an optional resource
 * path, sets the title and commit button by type, and may open the slide editor at once. A result
 * from the editor (request 111) sets the thumbnail and attachment path and starts a background
 * upload held in mUploadAttachmentTask. commit then starts SendActivity (request 132) with the
 * title, content and upload result, and saves a draft when the attachment file exists; a
 * successful send closes this screen with RESULT_OK.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.BitmapLoader;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.base.widgets.BaseDialog;
import com.osastudio.apps.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EditActivity extends BaseActivity {

    public static final String EDIT_TYPE = "edit_type";

    public static final String ATTACHMENT_RES_PATN = "attachment_resource_path";

    public static final String UPLOAD_PARAM = "upload_param";

    /**
     * Template type, 3 unless the intent supplies another. It picks the title and button text, is
     * sent to SendActivity and is stored with saved drafts.
     */
    private int mTemplatesType = 3;

    private Serializable mUploadParam = null;

    private EditTemplatesHelper mTemplateHelper = null;

    private LinearLayout mContainerLayout = null;

    /**
     * When this is non-null, openAttachment called with a null path shows it through the template
     * helper instead of opening the editor.
     */
    private String mAttachmentUrl = null;

    /**
     * Local path of the chosen attachment: set from the slide editor result, read by
     * uploadAttachment and commit, and cleared by clearAttachment.
     */
    String mAttachmentPath = null;

    private ImageView mAttachmentBtn = null;

    private ProgressBar mProgressBar = null;

    /**
     * Non-null while an upload task is held; isUploading reports this, and uploadAttachment,
     * clearAttachment and onDestroy cancel the task.
     */
    EditAttachmentUploadTask mUploadAttachmentTask = null;

    /**
     * Upload result passed to SendActivity as send_attachment; it starts null and clearAttachment
     * resets it.
     */
    EditUtils.UploadCHWResult mUploadCHWResult = null;

    /**
     * Thumbnail path taken from the slide editor result and stored with the draft in commit.
     */
    private String mThumbnailPath = null;

    LoadingDialog mLoadingDialog;

    /**
     * Cancels any running upload, recycles the bitmap shown on the attachment button to free its
     * memory and puts the add-resource icon back, then forgets the url, path and upload result so
     * that commit sends no attachment. The drawable is replaced right after recycling, so the
     * recycled bitmap is not drawn again.
     */
    final void clearAttachment() {
        if (mUploadAttachmentTask != null) {
            mUploadAttachmentTask.cancel(true);
            mUploadAttachmentTask = null;
        }

        Drawable drawable = mAttachmentBtn.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mAttachmentBtn.setImageResource(R.drawable.sel_addresourses);
        mAttachmentBtn.setBackgroundDrawable(null);
        mAttachmentUrl = null;
        mAttachmentPath = null;
        mUploadCHWResult = null;
    }

    /**
     * Title and content stay null when their edit boxes are missing from the layout. SendActivity
     * is started before the draft is saved, so a draft is recorded whenever the attachment file
     * exists at this moment, whatever the send later returns; its edit time is the current clock.
     */
    final void commit() {
        EditText titleEdit = (EditText) findViewById(R.id.title_edit);
        String title = null;
        if (titleEdit != null) {
            title = titleEdit.getEditableText().toString();
        }

        EditText contentEdit = (EditText) findViewById(R.id.content_edit);
        String content = null;
        if (contentEdit != null) {
            content = contentEdit.getEditableText().toString();
        }

        Intent intent = new Intent();
        intent.setClass(this, SendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_TYPE, mTemplatesType);
        bundle.putString("send_title", title);
        bundle.putString("send_content", content);
        bundle.putSerializable("send_attachment", mUploadCHWResult);
        intent.putExtras(bundle);
        // Request code 132 lets onActivityResult close this screen when the send returns
        // RESULT_OK.
        startActivityForResult(intent, 132);

        if (mAttachmentPath != null && new File(mAttachmentPath).exists()) {
            DraftData.saveDraft(this, title, content, mThumbnailPath, mAttachmentPath,
                    System.currentTimeMillis(), false, mTemplatesType);
        }
    }

    /**
     * Chooses the title and commit button text by type: types 2, 4 and 5 use the plain commit
     * label, types 6 and 3 have their own, and type 3 also hides the title group. Any other type
     * keeps the layout's default texts.
     */
    private void initByEditType(int editType) {

        mTemplatesType = editType;

        TextView topTitle = (TextView) findViewById(R.id.top_title);
        TextView commitButton = (TextView) findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(new EditCommitClickListener(this));

        switch (mTemplatesType) {
            case 5:
                if (topTitle != null) {
                    topTitle.setText(R.string.note_top_title);
                }
                if (commitButton != null) {
                    commitButton.setText(R.string.commit);
                }
                break;
            case 4:
                if (topTitle != null) {
                    topTitle.setText(R.string.question_top_title);
                }
                if (commitButton != null) {
                    commitButton.setText(R.string.commit);
                }
                break;
            case 6:
                if (topTitle != null) {
                    topTitle.setText(R.string.homework_top_title);
                }
                if (commitButton != null) {
                    commitButton.setText(R.string.homework_commit);
                }
                break;
            case 2:
                if (topTitle != null) {
                    topTitle.setText(R.string.comment_top_optitle);
                }
                if (commitButton != null) {
                    commitButton.setText(R.string.commit);
                }
                break;
            case 3:
                if (topTitle != null) {
                    topTitle.setText(R.string.message_top_title);
                }
                if (commitButton != null) {
                    commitButton.setText(R.string.message_commit);
                }

                View titleGrp = findViewById(R.id.title_grp);
                titleGrp.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * With no path and a known attachment url, the template helper shows the url. Otherwise the
     * slide editor opens rooted at the draft directory, editing the given file when the path is
     * non-empty or starting empty when it is null or empty. Types 8, 9 and 10 also pass is_teacher
     * as false. The result comes back under request code 111.
     */
    final void openAttachment(String chwFile) {
        if (chwFile == null && mAttachmentUrl != null) {
            mTemplateHelper.showAttachment(mAttachmentUrl, true);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, SlideActivity.class);
            intent.putExtra("root_path", StorageConstants.draftDir);
            if (!TextUtils.isEmpty(chwFile)) {
                intent.putExtra("src_file_path", chwFile);
                intent.putExtra("editable", true);
            }
            if(mTemplatesType == 8 ||
                    mTemplatesType == 10
                    || mTemplatesType == 9) {
                intent.putExtra("is_teacher", false);
            }
            startActivityForResult(intent, 111);
        }
    }

    /**
     * Confirm is handled by EditClearAttachmentDialogListener with this activity; cancel has no
     * listener and only closes the dialog.
     */
    final void showAttachmentDeleteDialog() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setMessage(R.string.delete_attachment_msg);
        dialog.setPositiveButton(R.string.confirm, new EditClearAttachmentDialogListener(this));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Fields left empty are skipped. A head image path sets the thumbnail and, if the image
     * decodes, replaces the button image after recycling the old bitmap; an attachment path is
     * stored and its upload starts at once.
     */
    private void updateTemplatesByAttachmentResult(SlideEditResult result) {
        if (result == null) {
            return;
        }

        if (!TextUtils.isEmpty(result.getmHeadImgPath())) {
            mThumbnailPath = result.getmHeadImgPath();
            int width = MyApplication.getScreenHeight();
            int height = MyApplication.getScreenHeight();
            Bitmap bitmap = BitmapLoader.loadBitmap(result.getmHeadImgPath(), width, height);
            if (bitmap != null) {
                Drawable drawable = mAttachmentBtn.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                    if (bmp != null) {
                        bmp.recycle();
                    }
                }
                mAttachmentBtn.setImageBitmap(bitmap);
                mAttachmentBtn.setBackgroundResource(R.drawable.attachment_bg);
            }
        }

        if (!TextUtils.isEmpty(result.getmAttachmentFilePath())) {
            mAttachmentPath = result.getmAttachmentFilePath();
            uploadAttachment();
        }
    }

    public String getAttachment() {
        return mAttachmentPath;
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public boolean isUploading() {
        return mUploadAttachmentTask != null;
    }

    /**
     * Editor results carry a SlideEditResult under edit_result, and a cancelled result or a
     * missing object changes nothing. A send that returns RESULT_OK passes RESULT_OK to this
     * screen's caller and closes it; any other send result keeps the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    SlideEditResult result = (SlideEditResult) data
                            .getSerializableExtra("edit_result");
                    if (result != null) {
                        updateTemplatesByAttachmentResult(result);
                    }
                }
                break;
            case 132:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses type 3 when there is no intent or no type extra. A resource path not ending in .chw
     * opens the slide editor right away on that file, and because the path is non-null,
     * openAttachment takes its editor branch. A .chw path, or none, leaves the screen waiting for
     * a tap on the attachment button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int editType = 3;
        String chwFile = null;
        Intent intent = getIntent();
        if (intent != null) {
            editType = intent.getIntExtra(EDIT_TYPE, 3);
            mUploadParam = intent.getSerializableExtra(UPLOAD_PARAM);
            chwFile = intent.getStringExtra(ATTACHMENT_RES_PATN);
        }

        setContentView(R.layout.activity_edit);

        View view = findViewById(R.id.back_btn);
        if (view != null) {
            view.setOnClickListener(new EditBackClickListener(this));
        }

        mContainerLayout = (LinearLayout) findViewById(R.id.container_layout);

        initByEditType(editType);

        mAttachmentBtn = (ImageView) findViewById(R.id.attachment_btn);
        mAttachmentBtn.setOnClickListener(new EditAttachmentClickListener(this));
        mAttachmentBtn.setOnLongClickListener(new EditAttachmentLongClickListener(this));

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        if (chwFile != null && !chwFile.endsWith(".chw")) {
            openAttachment(chwFile);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running upload so that it does not outlive the activity.
        super.onDestroy();
        if (mUploadAttachmentTask != null) {
            mUploadAttachmentTask.cancel(true);
            mUploadAttachmentTask = null;
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the path is set and the file exists. The file is keyed by its own name,
     * so /x/a.chw goes up as the single entry a.chw. Any earlier task is cancelled first, so only
     * one upload runs and the field always holds the newest task.
     */
    protected void uploadAttachment() {
        String filePath = getAttachment();
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        Map<String, File> map = new HashMap<String, File>();
        map.put(file.getName(), file);

        if (mUploadAttachmentTask != null) {
            mUploadAttachmentTask.cancel(true);
            mUploadAttachmentTask = null;
        }

        mUploadAttachmentTask = new EditAttachmentUploadTask(this, map);
        mUploadAttachmentTask.execute();
    }
}
