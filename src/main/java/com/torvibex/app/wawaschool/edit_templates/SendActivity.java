/*
 * Hosts one send form. Its type comes from the edit_type extra, 3 if absent, and initByEditType
 * picks the EditTemplatesHelper for it. Types 5, 6, 8, 9 and 10 also show an attachment group.
 * openAttachment starts SlideActivity under request 111, and its result updates the button
 * thumbnail and starts a SendAttachmentUploadTask. clearAttachment resets all of that. Helpers
 * read title, content, member id and upload state through the getters here. isUploading stays true
 * while mUploadAttachmentTask is non-null, and that task is cancelled on destroy, on clear and
 * before each new upload.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.BitmapLoader;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.base.widgets.BaseDialog;
import com.osastudio.apps.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SendActivity extends BaseActivity {

	/**
	 * These are the intent extra keys read in onCreate: form type, helper parameter, starting
	 * attachment path, preset title and content, and a previous CHW upload result.
	 */
	public static final String EDIT_TYPE = "edit_type";
	public static final String UPLOAD_PARAM = "upload_param";
	public static final String ATTACHMENT_RES_PATN = "attachment_resource_path";
	public static final String SEND_TITLE = "send_title";
	public static final String SEND_CONTENT = "send_content";
	public static final String SEND_ATTACHMENT = "send_attachment";
	
	/**
	 * The form type selects the helper and also decides whether the attachment group shows and
	 * which extras SlideActivity receives.
	 */
	private int mTemplatesType = 3;
	/**
	 * A helper-specific parameter from UPLOAD_PARAM; ShareReplayTemplatesHelper, for one, only
	 * uses it when it is a ShareReplayParams.
	 */
	private Serializable mUploadParam = null;
	private EditTemplatesHelper mTemplateHelper = null;
	
	private LinearLayout mContainerLayout = null;
	
	/**
	 * A remote attachment URL set by a replay helper; when openAttachment is called with a null
	 * path, it shows this URL instead of opening the editor.
	 */
	private String mAttachmentUrl = null;
	
	/**
	 * The local path of the edited attachment, taken from SlideActivity's result and uploaded by
	 * uploadAttachment.
	 */
	String mAttachmentPath = null;
	private ImageView mAttachmentBtn = null;
	private ProgressBar mProgressBar = null;
	/**
	 * isUploading is true while this is non-null, so commits in the helpers stay blocked until it
	 * is set back to null.
	 */
	SendAttachmentUploadTask mUploadAttachmentTask = null;
	/**
	 * May arrive through SEND_ATTACHMENT; clearAttachment drops it together with the path and URL.
	 */
	EditUtils.UploadCHWResult mUploadCHWResult = null;
	
	private String mSendTitle = null;
	private String mSendContent = null;
	
	DialogHelper.LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String attchmentFile = null;
        // Without an intent, the defaults stay: type 3, with a null param, title, content and
        // starting file.
        if (intent != null) {
        	mTemplatesType = intent.getIntExtra(EDIT_TYPE, 3);
        	mUploadParam = intent.getSerializableExtra(UPLOAD_PARAM);
        	attchmentFile = intent.getStringExtra(ATTACHMENT_RES_PATN);
        	mSendTitle = intent.getStringExtra(SEND_TITLE);
        	mSendContent = intent.getStringExtra(SEND_CONTENT);
        	mUploadCHWResult = (EditUtils.UploadCHWResult)intent.getSerializableExtra(SEND_ATTACHMENT);
        }

        setContentView(R.layout.activity_edit_templates);
        
        View btn = findViewById(R.id.back_btn);
		if (btn != null) {
			btn.setOnClickListener(new SendBackClickListener(this));
		}
		
		mContainerLayout = (LinearLayout)findViewById(R.id.container_layout);
		
		// This must run after mContainerLayout is found, because each helper receives the
		// container in its constructor. A type not in the switch, such as 7, leaves
		// mTemplateHelper null.
		initByEditType(mTemplatesType);
		
		mAttachmentBtn = (ImageView)findViewById(R.id.attachment_btn);
		mAttachmentBtn.setOnClickListener(new SendAttachmentClickListener(this));
		mAttachmentBtn.setOnLongClickListener(new SendAttachmentLongClickListener(this));
		
		mProgressBar = (ProgressBar)findViewById(R.id.progress);
		
		// notes, message replay, question replay, share replay and homework carry an attachment
		if (mTemplatesType == 5
				|| mTemplatesType == 8
				|| mTemplatesType == 10
				|| mTemplatesType == 9
				|| mTemplatesType == 6) {
			View attachGrp = findViewById(R.id.attachment_grp);
			if (attachGrp != null) {
				attachGrp.setVisibility(View.VISIBLE);
			}
			
			// Only notes and homework open the editor at once for a starting file, and .chw files
			// are skipped: a path ending in a.jpg opens SlideActivity with it, while one ending in
			// b.chw does not.
			if (mTemplatesType == 5 || mTemplatesType == 6) {
				if (attchmentFile != null && !attchmentFile.endsWith(".chw")) {
					openAttachment(attchmentFile);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A pending upload is stopped here rather than left running after the activity is gone.
		if (mUploadAttachmentTask != null) {
			mUploadAttachmentTask.cancel(true);
			mUploadAttachmentTask = null;
		}
	}
	
	final void showAttachmentDeleteDialog() {
		BaseDialog dialog = new BaseDialog(this);
		dialog.setMessage(R.string.delete_attachment_msg);
		// Only the confirm button has a listener, SendClearAttachmentDialogListener; cancel gets
		// none.
		dialog.setPositiveButton(R.string.confirm, new SendClearAttachmentDialogListener(this));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.show();
	}
	
	/**
	 * Resets the attachment to empty by cancelling the upload, recycling the thumbnail, restoring
	 * the add icon and dropping the URL, path and upload result. Afterwards isUploading is false,
	 * and openAttachment opens a fresh edit.
	 */
	final void clearAttachment() {
		if (mUploadAttachmentTask != null) {
			mUploadAttachmentTask.cancel(true);
			mUploadAttachmentTask = null;
		}
		
		// Only a BitmapDrawable's bitmap is recycled, which frees its pixels before the icon
		// replaces it; other drawable kinds are left alone.
		Drawable drawable = mAttachmentBtn.getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
			if (bmp != null) {
				bmp.recycle();
			}
		}
    	mAttachmentBtn.setImageResource(R.drawable.sel_addresourses);
    	mAttachmentBtn.setBackgroundDrawable(null);
    	
    	mAttachmentUrl = null;
    	mAttachmentPath = null;
    	mUploadCHWResult = null;
	}
	
	final void openAttachment(String attchmentFile) {
		// With a null path and a known URL, the helper shows the remote attachment. Otherwise
		// SlideActivity opens under request code 111, which onActivityResult matches. A null or
		// empty path opens it without a source file.
		if (attchmentFile == null && mAttachmentUrl != null) {
			mTemplateHelper.showAttachment(mAttachmentUrl, true);
		} else {
	        Intent intent = new Intent();
	        intent.setClass(this, SlideActivity.class);       
	        intent.putExtra("root_path", StorageConstants.draftDir);
	        if (!TextUtils.isEmpty(attchmentFile)) {
	        	intent.putExtra("src_file_path", attchmentFile);
	        	intent.putExtra("editable", true);
	        	intent.putExtra("slide_type", mTemplatesType);
	        }
			// message and question replays
			if (mTemplatesType == 8
					|| mTemplatesType == 10) {
				intent.putExtra("is_teacher", false);
			}
			startActivityForResult(intent, 111);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			// A cancelled edit, or one without data or an edit_result, changes nothing.
			if (resultCode == RESULT_OK && data != null) {
	            SlideEditResult result = (SlideEditResult)data.getSerializableExtra("edit_result");
	            if (result != null) {
	            	updateTemplatesByAttachmentResult(result);
	            }
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uploads the file at mAttachmentPath keyed by its file name, so a path ending in doc.chw is
	 * sent under the key doc.chw. A missing path or file does nothing. Any earlier task is
	 * cancelled first, so at most one upload is held at a time.
	 */
	protected void uploadAttachment() {
		String attachmentPath = getAttachment();
		if (attachmentPath != null) {
			File file = new File(attachmentPath);
			if (file != null && file.exists()) {
				Map<String, File> fileParams = new HashMap<String, File>();
				fileParams.put(file.getName(), file);
				if (mUploadAttachmentTask != null) {
					mUploadAttachmentTask.cancel(true);
					mUploadAttachmentTask = null;
				}
				mUploadAttachmentTask = new SendAttachmentUploadTask(this, fileParams);
				mUploadAttachmentTask.execute();
			}
		}
	}

	public String getAttachment() {
		return mAttachmentPath;
	}
	
	/**
	 * Applies an edit result in two independent steps. A head image becomes the button's
	 * thumbnail, and an attachment path replaces mAttachmentPath and starts its upload.
	 */
	private void updateTemplatesByAttachmentResult(SlideEditResult result) {
		if (result == null) {
			return;
		}
		
		if (!TextUtils.isEmpty(result.getmHeadImgPath())) {
			// The screen height is passed as both maximum width and height, so a 1920-pixel-tall
			// screen gives a 1920 by 1920 bound.
			int maxLength = MyApplication.getScreenHeight();
			Bitmap bmp = BitmapLoader.loadBitmap(result.getmHeadImgPath(), maxLength, maxLength);
			if (bmp != null) {
				Drawable drawable = mAttachmentBtn.getDrawable();
				// The old thumbnail is recycled only after the new one has decoded, so a failed
				// decode keeps the old image.
				if (drawable != null && drawable instanceof BitmapDrawable) {
					Bitmap oldBmp = ((BitmapDrawable)drawable).getBitmap();
					if (oldBmp != null) {
						oldBmp.recycle();
					}
				}
				mAttachmentBtn.setImageBitmap(bmp);
				mAttachmentBtn.setBackgroundResource(R.drawable.attachment_bg);
			}
		}
		
		if (!TextUtils.isEmpty(result.getmAttachmentFilePath())) {
			mAttachmentPath = result.getmAttachmentFilePath();
			uploadAttachment();
		}
	}
	
	/**
	 * Maps the type to a helper: 2 comment, 3 message, 4 question, 5 notes, 6 homework, 8 message
	 * reply, 9 share reply, 10 question reply. Only the reply and homework helpers receive
	 * mUploadParam.
	 */
	private void initByEditType(int templateType) {
		mTemplatesType = templateType;
		switch (mTemplatesType) {
		case 2:
			mTemplateHelper = new CommentTemplatesHelper(this, mContainerLayout);
			break;
		case 3:
			mTemplateHelper = new MessageTemplatesHelper(this, mContainerLayout);
			break;
		case 4:
			mTemplateHelper = new QuestionTemplatesHelper(this, mContainerLayout);
			break;
		case 5:
			mTemplateHelper = new NotesTemplatesHelper(this, mContainerLayout);
			break;
		case 8:
			mTemplateHelper = new MessageReplayTemplatesHelper(this, mContainerLayout, mUploadParam);
			break;
		case 10:
			mTemplateHelper = new QuestionReplayTemplatesHelper(this, mContainerLayout, mUploadParam);
			break;
		case 9:
			mTemplateHelper = new ShareReplayTemplatesHelper(this, mContainerLayout, mUploadParam);
			break;
		case 6:
			mTemplateHelper = new HomeworkTemplatesHelper(this, mContainerLayout, mUploadParam);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Title and content are the intent's SEND_TITLE and SEND_CONTENT and may be null; the helpers
	 * shown turn null into an empty string.
	 */
	public String getUploadTitle() {
		return mSendTitle;
	}
	
	public String getUploadContent() {
		return mSendContent;
	}
	
	public EditUtils.UploadCHWResult getUploadCHWResult() {
		return mUploadCHWResult;
	}
	
	public void showProgressBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideProgressBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	public boolean isUploading() {
		return (mUploadAttachmentTask != null);
	}
	
	/**
	 * Returns null only when the application object is absent.
	 */
	public String getMemberId() {
		MyApplication application = (MyApplication)getApplication();
		if (application != null) {
			return application.getMemberId2();
		}
		return null;
	}
	
	public String getRoleType() {
		MyApplication application = (MyApplication)getApplication();
		if (application != null) {
			return application.getUserInfo().getRoles();
		}
		return null;
	}
	
	/**
	 * Called from ShareReplayTemplatesHelper's constructor, so a remote attachment is known before
	 * any tap on the attachment button.
	 */
	public void setAttachmentUrl(String url) {
		mAttachmentUrl = url;
	}

	public int getTemplatesType() {
		return mTemplatesType;
	}
}
