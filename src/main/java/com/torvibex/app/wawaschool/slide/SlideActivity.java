/*
 * Hosts a SlideManager editor for a .chw slide document. onCreate reads the launch extras, creates
 * temporary page and cache folders under rootPath, and opens or creates the document. Pressing
 * back pauses the editor and shows an upload dialog or a cancel dialog, depending on slideType.
 * Saving goes through saveAndExit, which either starts a SlideSaveTask for unsaved changes or
 * records a draft and returns the existing file. After an upload, onUploadFinished uses slideType
 * to choose between posting homework JSON, saving a message or day review, and handing commit
 * parameters to ContactsPickerActivity through this activity's result.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.ContactsPickerActivity.CommitParams;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.HomeworkDetail;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.base.SlideManager;
import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.base.widgets.BaseDialog;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareParams;
import com.osastudio.apps.BaseFragmentActivity;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SlideActivity extends BaseFragmentActivity {
	
    /**
     * Of these codes, this class itself uses only TYPE_DRAFT (5), which buildDocContents writes as
     * the content type.
     */
    public static int TYPE_SINGLE  = 1;
    public static int TYPE_CLASS   = 2;
    public static int TYPE_SCHOOL  = 3;
    public static int TYPE_MEMBER  = 4;
    public static int TYPE_DRAFT   = 5;
	
	/**
	 * Folder names resolved against rootPath by initTempDirs; both folders are deleted again in
	 * onDestroy.
	 */
	public final String pagesDirName = "temp_pages";
	public final String cachesDirName = "temp_caches";
	
	SlideManager slideManager = null;
	private String srcFilePath = null;
	
	String rootPath = null;
	private boolean editable = true;
	
	private boolean uploading = false;
	private String pagesPath = null;
	private String cachesPath = null;
	
	String title = null;
	String content = null;
	
	int slideType = 0;
	/**
	 * Holds the "upload_param" extra; postHomework and onUploadFinished read it as
	 * HomeworkUploadParams.
	 */
	private Serializable uploadParam = null;//HomeworkUploadParams
	SlideUploadTask uploadTask = null;
	private EditUtils.UploadCHWResult uploadResult = null;
	
	ShareController shareHelper = null;
	ShareParams shareParams = null;
	CollectParams collectParams = null;

	private UploadDialog uploadDialog;
	DialogHelper.LoadingDialog loadingDialog;
	
	/**
	 * When true, finishWithResult uploads the exported file instead of returning it to the caller.
	 */
	boolean uploadOnFinish = false;
	String startDate, endDate;
	
	/**
	 * Both are built once with this activity and passed to every UploadDialog created in
	 * showUploadDialog.
	 */
	private UploadDialogHandler uploadCallback = new SlideEditorCallbackImpl(this);
	private UploadDialogListener dateSelectListener = new DatePickerListener(this);
	
	public static int RESULT_PICK_CONTACTS = 200;
	
	/**
	 * Returns null when r is null or its attachment file does not exist. An untitled draft
	 * (slideType 5) gets a "yyyy-MM-dd HH:mm" timestamp title. When srcFilePath is an existing
	 * .chw file, the overload that also takes the source path is used; otherwise the overload
	 * without it is used.
	 */
	DraftData saveDraft(SlideEditResult r) {
		DraftData d = null;
		if(r != null) {
			if(slideType == 5 && TextUtils.isEmpty(title)) {
				title = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
			}
			if(r.getmAttachmentFilePath() != null && new File(r.getmAttachmentFilePath()).exists()) {
				if(srcFilePath != null && new File(srcFilePath).exists() && srcFilePath.endsWith(".chw")) {
					d = DraftData.saveDraft(this, srcFilePath, title, content, r.getmHeadImgPath(), r.getmAttachmentFilePath(), System.currentTimeMillis(), false, slideType);
				}
				else {
					d = DraftData.saveDraft(this, title, content, r.getmHeadImgPath(), r.getmAttachmentFilePath(), System.currentTimeMillis(), false, slideType);
				}
			}
		}
		return d;
	}
	
	/**
	 * Title "lesson" with dirPath "/a" gives filePath "/a/lesson" and export name "lesson.chw",
	 * because filePath is built before the suffix is added. Returns null when there is no
	 * SlideManager or the export yields no file.
	 */
	SlideEditResult packChw(String title, String dirPath) {
		if(!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		String filePath = dirPath + title;
		if(!title.endsWith(".chw")) {
			title = title.trim() + ".chw";
		}
		File exportFile = null;
		if(slideManager != null) {
			exportFile = slideManager.exportHomework(title, filePath);
		}
		SlideEditResult r = null;
		if(exportFile != null) {
			r = new SlideEditResult();
			r.setmAttachmentFilePath(exportFile.getPath());
			r.setmHeadImgPath(slideManager.getHeadImagePath());
		}
		return r;
	}
	
	/**
	 * Nothing is started here: the picker intent becomes this activity's result with code
	 * RESULT_PICK_CONTACTS (200), and the activity finishes. Start and end dates are copied only
	 * for slideType 7.
	 */
	private void openContactsPicker(int groupType, int memberType) {
		CommitParams commitParams = new CommitParams();
		commitParams.setmTitle(title);
		commitParams.setmContent(content);
		commitParams.setmSlideType(slideType);
		if(slideType == 7) {
			commitParams.setmStartDate(startDate);
			commitParams.setmEndDate(endDate);
		}
		commitParams.setmUploadCHWResult(uploadResult);

		Intent intent = new Intent(this, ContactsPickerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", groupType);
		bundle.putInt("mode", 1);
		bundle.putInt("groupType", 0);
		bundle.putInt("memberType", memberType);
		bundle.putString("confirmButtonText", getString(R.string.send));
		bundle.putBoolean("superUser", true);
		bundle.putSerializable("commitParams", commitParams);
		intent.putExtras(bundle);
		try {
			setResult(RESULT_PICK_CONTACTS, intent);
			finish();
		}
		catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Does nothing when the user has no member id. Missing upload params fall back to the contacts
	 * picker with type 2 and member type 1. Otherwise a HomeworkDetail is filled, with null title,
	 * content and dates sent as "", serialized by fastjson and posted; UploadHomeworkListener gets
	 * the response.
	 */
	private void postHomework(final EditUtils.UploadCHWResult result, final boolean isText) {
		String memberId = getUserMemberId();
		if(!TextUtils.isEmpty(memberId)) {
			HomeworkUploadParams homeworkUploadParams = (HomeworkUploadParams)uploadParam;
			if (homeworkUploadParams == null) {
				openContactsPicker(2, 1);
				return;
			}
			HomeworkDetail homeworkDetail = new HomeworkDetail();
			homeworkDetail.MemberId = memberId;
			homeworkDetail.SchoolId = homeworkUploadParams.mSchoolId;
			homeworkDetail.ClassId = homeworkUploadParams.mClassId;
			homeworkDetail.Type = homeworkUploadParams.mType;
			homeworkDetail.DocType = homeworkUploadParams.mDocType;
			homeworkDetail.StudentMemberIdStr = homeworkUploadParams.mStudentIds;
			homeworkDetail.WeekScheduleId = homeworkUploadParams.mWeekScheduleId;
			homeworkDetail.Title = title == null ? "" : title;
			homeworkDetail.Content = content == null ? "" : content;
			if (isText) {
				homeworkDetail.StartTime = startDate == null ? "" : startDate;
				homeworkDetail.EndTime = endDate == null ? "" : endDate;
			}
			homeworkDetail.DocContentList = buildDocContents(result);
			String params = JSON.toJSONString(homeworkDetail);
			
			String url = "http://api.example/api/mobile/School/Task/Task/SaveTask";
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url, 
					params, new UploadHomeworkListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(this);
		}
	}
	
	/**
	 * Setting uploading before starting the task keeps saveAndExit from launching a second save
	 * while this one runs.
	 */
	void uploadSlide(String tempDirName) {
		uploading = true;
		SlideSaveTask saveTask = new SlideSaveTask(this, tempDirName);
		saveTask.execute();
	}
	
	/**
	 * Pen flags are 1 for teachers and 2 otherwise, and 0 overrides both when the document is not
	 * editable. A null srcFilePath creates a new document; otherwise that file is opened with the
	 * editable flag.
	 */
	private void initSlideManager(boolean isTeacher) {
		if(slideManager == null) {
			return;
		}
		if(isTeacher) {
			slideManager.setPenFlags(1);
		}
		else {
			slideManager.setPenFlags(2);
		}
		
		if(!editable) {
			slideManager.setPenFlags(0);
		}
		slideManager.setSaveButton(0, getString(R.string.save), new SlideActionClickListener(this));
		if(srcFilePath == null) {
			if(slideManager != null) {
				slideManager.newDocument();
			}
		}
		else {
			slideManager.openFile(srcFilePath, editable);
		}
	}
	
	/**
	 * Needs school and member ids; the class id is not checked here.
	 */
	private boolean isHomeworkParamsValid(HomeworkUploadParams p) {
		return p != null && p.mSchoolId != null && p.mMemeberId != null;
	}
	
	private void openMemberPicker(int memberType) {
		openContactsPicker(2, memberType);
	}
	
	/**
	 * The result is stored first because the pickers and SlideUploadHelper calls below read
	 * uploadResult. Type 6 posts homework without dates and type 7 with dates. Type 5 opens the
	 * send picker. Type 3 saves a message, or opens the picker with member type 2 for teachers and
	 * 0 otherwise. Type 2 saves a day review, or opens the picker with member type 1. Any other
	 * type opens the picker with member type 1.
	 */
	void onUploadFinished(EditUtils.UploadCHWResult result) {
		uploadResult = result;
		if(slideType == 6) {
			postHomework(result, false);
		}
		else if (slideType == 7) {
			postHomework(result, true);
		}
		else  {
			HomeworkUploadParams param = null;
			if(slideType == 5){
				openContactsForSend();
			}
			else if(slideType == 3){
				if(uploadParam != null && uploadParam instanceof HomeworkUploadParams) {
					param = (HomeworkUploadParams)uploadParam;
				}
				if(isHomeworkParamsValid(param)) {
					SlideUploadHelper.saveMessage(this, title, uploadResult, param.mSchoolId, param.mMemeberId);
				}
				else {
					if(isTeacherRole()) {
						openMemberPicker(2);
					}
					else {
						openMemberPicker(0);
					}
				}
			}	
			else if(slideType == 2) {
				if(uploadParam != null && uploadParam instanceof HomeworkUploadParams) {
					param = (HomeworkUploadParams)uploadParam;
				}
				if(isHomeworkParamsValid(param)) {
					SlideUploadHelper.saveDayReview(this, title, content, uploadResult, param.mSchoolId, param.mClassId, param.mMemeberId);
				}
				else {
					openMemberPicker(1);
				}
			} else {
				openMemberPicker(1);
			}
		}
	}
	
	/**
	 * The returned intent carries the result as the Serializable "edit_result" with RESULT_OK.
	 */
	void finishWithResult(SlideEditResult result) {
		if(uploadOnFinish) {
			uploadFile(result);
		}
		else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("edit_result", result);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * Types 8 and 9 get the cancel dialog instead. Type 7 passes true to the dialog, and type 5
	 * uses the six-argument constructor with false.
	 */
	final void showUploadDialog(String title, String content) {
		if (slideType != 8 && slideType != 9) {
			if (slideType == 7) {
				uploadDialog = new UploadDialog(this, title, content, true, uploadCallback);
			} else if (slideType == 5) {
				uploadDialog = new UploadDialog(this, title, content, false, uploadCallback, false);
			} else {
				uploadDialog = new UploadDialog(this, title, content, false, uploadCallback);
			}
			if (uploadDialog != null) {
				uploadDialog.setDateSelectListener(dateSelectListener);
				uploadDialog.show();
			}
		} else {
			showCancelDialog();
		}
	}
	
	/**
	 * A missing result, path or file does nothing. The map holds one file keyed by its name. Any
	 * earlier task is cancelled before being replaced, so this method leaves only one
	 * SlideUploadTask running.
	 */
	private void uploadFile(SlideEditResult result) {
		if(result != null) {
			String filePath = result.getmAttachmentFilePath();
			if(filePath != null) {
				File uploadFile = new File(filePath);
				if(uploadFile.exists()) {
					Map<String, File> files = new HashMap<String, File>();
					files.put(uploadFile.getName(), uploadFile);
					if(uploadTask != null) {
						uploadTask.cancel(true);
						uploadTask = null;
					}
					uploadTask = new SlideUploadTask(this, files);
					uploadTask.execute();
				}
			}
		}
	}
	
	/**
	 * The pages folder is ensured only when absent, the caches folder always. Both paths must be
	 * set before onCreate constructs SlideManager with them.
	 */
	private void initTempDirs() {
		File f = new File(rootPath, pagesDirName);
		if(!f.exists()) {
			SlideUtils.ensureDirectory(f.getPath());
		}
		pagesPath = f.getPath();
		f = new File(rootPath, cachesDirName);
		SlideUtils.ensureDirectory(f.getPath());
		cachesPath = f.getPath();
	}
	
	/**
	 * Save starts NewSlideDirectoryListener, continue runs CancelClickListener and give up runs
	 * FinishClickListener.
	 */
	private void showCancelDialog() {
		BaseDialog dlg = new BaseDialog(this);
		dlg.setMessage(R.string.cancel_or_not);
		dlg.setPositiveButton(R.string.save, new NewSlideDirectoryListener(this));
		dlg.setNeutralButton(R.string.goon, new CancelClickListener(this));
		dlg.setNegativeButton(R.string.give_up, new FinishClickListener(this));
		dlg.show();
	}
	
	/**
	 * With unsaved changes, and no save already running, the document is saved into a fresh folder
	 * named by the current millisecond; a leftover folder with that name is cleared first. Without
	 * changes, only an editable existing .chw source is handled: a head.jpg beside it becomes the
	 * thumbnail, a draft is recorded and the file is returned. Otherwise nothing happens.
	 */
	private void saveAndExit() {
		if(slideManager.hasUnsavedChanges()) {
			if(!uploading) {
				String tempDirName = String.valueOf(System.currentTimeMillis());
				File tempDir = new File(rootPath, tempDirName);
				if(tempDir.exists() && tempDir.isDirectory()) {
					SlideUtils.deleteDirectory(tempDir.getPath());
				}
				SlideUtils.ensureDirectory(tempDir.getPath());
				uploadSlide(tempDirName);
			}
		}
		else {
			if(editable) {
				if(srcFilePath != null && new File(srcFilePath).exists() && srcFilePath.endsWith(".chw")) {
					File srcFile = new File(srcFilePath);
					String dirPath = srcFile.getParent();
					File headImageFile = new File(dirPath, "head.jpg");
					
					SlideEditResult r = new SlideEditResult();
					r.setmAttachmentFilePath(srcFilePath);
					if(headImageFile.exists()) {
						r.setmHeadImgPath(headImageFile.getPath());
					}
										
					saveDraft(r);
					finishWithResult(r);
				}
			}
		}
	}
	
	/**
	 * Defaults to true when no user info is loaded; otherwise it checks whether the roles string
	 * contains the teacher role number as a substring.
	 */
	private boolean isTeacherRole() {
		boolean isTeacher = true;
		if(((MyApplication)getApplication()).getUserInfo() != null) {
			String roles = ((MyApplication)getApplication()).getUserInfo().getRoles();
			isTeacher = roles != null && roles.contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER));
		}
		return isTeacher;
	}
	
	private String getUserMemberId() {
		MyApplication myApp = (MyApplication)getApplication();
		return myApp != null ? myApp.getMemberId2() : null;
	}
	
	/**
	 * Same hand-off as openContactsPicker, but with type 4, mode 0, no member type and RESULT_OK
	 * as the result code.
	 */
	private void openContactsForSend() {
		CommitParams commitParams = new CommitParams();
		commitParams.setmTitle(title);
		commitParams.setmContent(content);
		commitParams.setmSlideType(slideType);
		commitParams.setmUploadCHWResult(uploadResult);
		
		Intent intent = new Intent(this, ContactsPickerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 4);
		bundle.putInt("mode", 0);
		bundle.putInt("groupType", 0);
		bundle.putString("confirmButtonText", getString(R.string.send));
		bundle.putBoolean("superUser", true);
		bundle.putSerializable("commitParams", commitParams);
		intent.putExtras(bundle);
		try {
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * An empty or null title becomes a "yyyy-MM-dd HH:mm" timestamp; content is stored as given,
	 * null included.
	 */
	final void save(String title, String content) {
		if(!TextUtils.isEmpty(title)) {
			this.title = title;
		}
		else {
			this.title = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
		}
		this.content = content;
		saveAndExit();
	}
	
	/**
	 * Returns null for a null result. Otherwise it returns one entry numbered 1 whose picture, zip
	 * and XML URLs come from the upload result.
	 */
	protected ArrayList<DocContentClass> buildDocContents(EditUtils.UploadCHWResult result) {
        ArrayList<DocContentClass> docContents = null;
		if(result != null) {
            docContents = new ArrayList<DocContentClass>();
			DocContentClass docContent = new DocContentClass();
			docContent.Id = "";
			docContent.CNo = 1;
			docContent.CType = TYPE_DRAFT;
			docContent.CPicUrl = result.picUrl;
			docContent.CUrl = result.zipUrl;
			docContent.XmlUrl = result.xmlUrl;
			docContent.CText = "";
			docContent.IsRes = false;
            docContents.add(docContent);
        } 
        return docContents;
    }
	
	/**
	 * Catalog code 2 is converted by PublishResourceFragment.transType before the upload.
	 */
	void publish() {
		publishDraft(title, 2, new ShareEntryCallback(this, this));
	}
	
	protected void showToast(int id) {
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds an edit result from the draft's chw path and thumbnail and uploads it; callback
	 * receives the outcome.
	 */
	void editDraft(DraftData data, UploadCallback callback) {
		SlideEditResult result = new SlideEditResult();
		result.setmAttachmentFilePath(data.getChw());
		result.setmHeadImgPath(data.thumbnail);
		SlideAttachmentUploader.uploadAttachment(this, result, callback);
	}
	
	/**
	 * The source file is wrapped as a draft, and the loading dialog is shown before the
	 * asynchronous upload begins.
	 */
	void publishDraft(final String title, final int catalogCode, final Listener<String> listener) {
		final int resType = PublishResourceFragment.transType(catalogCode);
		DraftData data = new DraftData();
		data.setChw(srcFilePath);
		showLoading();
		editDraft(data, new SlideUploadCallback(SlideActivity.this, title, resType, listener));
	}
	
	public void stopSlideManager() {
		if (slideManager != null) {
			slideManager.onPause();
		}
	}
	
	/**
	 * Skips creating a dialog while one is already showing, so repeated calls do not stack them.
	 */
	protected void showLoading() {
		if(loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = DialogHelper.getInstance(this).showLoadingDialog(0);
		}
	}
	
	protected void hideLoading() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Normal dispatch runs first; SlideManager then gets the event with that result and decides
	 * the value returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = super.dispatchTouchEvent(ev);
		return slideManager != null ? slideManager.dispatchTouch(ev, ret) : ret;
	}

	/**
	 * Code 132 forwards any result code and finishes; 5102 does so only on RESULT_OK. Code 10
	 * carries a picked date: "startDate" updates the start, any other type the end, and the open
	 * upload dialog is updated too. All other codes go to SlideManager.
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 132) {
			setResult(resultCode);
			finish();
		}
		else if (requestCode == 5102) {
			if(resultCode == Activity.RESULT_OK) {
				setResult(resultCode);
				finish();
			}
		}
		else if (requestCode == 10) {
			if(data != null) {
				String type = data.getStringExtra("dateType");
				String date = data.getStringExtra("dateStr");
				if (type.equals("startDate")) {
					startDate = date;
					uploadDialog.setStartDate(startDate);
				} else {
					endDate = date;
					uploadDialog.setEndDate(endDate);
				}
			}
		}
		else {
			if(slideManager != null) {
				slideManager.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * The editor is paused before the dialog appears. Non-editable documents just close.
	 */
	@Override
	public void onBackPressed() {
		stopSlideManager();
		if (editable) {
			showUploadDialog(title, content);
		} else {
			finish();
		}
	}

	/**
	 * Without an extras bundle, the editable field keeps its default of true. With a bundle, a
	 * missing "editable" extra means false and a missing "is_teacher" means true. Temporary
	 * folders must exist before SlideManager is built, and initialize must run before
	 * initSlideManager configures it. The share and collect buttons end up visible only when their
	 * parameters were supplied.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boolean isTeacher = true;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			srcFilePath = bundle.getString("src_file_path");
			rootPath = bundle.getString("root_path");
			isTeacher = bundle.getBoolean("is_teacher", true);
			editable = bundle.getBoolean("editable", false);
			
			title = bundle.getString("title");
			content = bundle.getString("content");
			slideType = bundle.getInt("slide_type");
			uploadParam = bundle.getSerializable("upload_param");
			shareParams = (ShareParams)bundle.getSerializable("share_info");
			collectParams = (CollectParams)bundle.getParcelable("collect_params");
		}
		if(rootPath == null) {
			finish();
		}
		
		initTempDirs();
		slideManager = new SlideManager(this, pagesPath, cachesPath);
		slideManager.initialize();
		initSlideManager(isTeacher);
		
		shareHelper = new ShareController(this, new SlideShareListener(this));
		slideManager.getShareButton().setOnClickListener(new ShareButtonClickListener(this));
		slideManager.getCollectButton().setOnClickListener(new SlideCourseClickListener(this));
		if(collectParams == null) {
			slideManager.getCollectButton().setVisibility(View.GONE);
		}
		slideManager.getShareButton().setVisibility(shareParams == null ? View.INVISIBLE : View.VISIBLE);
		slideManager.getCollectButton().setVisibility(collectParams == null ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * SlideManager is released before its page and cache folders are deleted.
	 */
	@Override
	protected void onDestroy() {
		if(slideManager != null) {
			slideManager.release();
		}
		SlideUtils.deleteDirectory(this.pagesPath);
		SlideUtils.deleteDirectory(this.cachesPath);
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if (slideManager != null) {
			slideManager.onPause();
		}
	}
}
