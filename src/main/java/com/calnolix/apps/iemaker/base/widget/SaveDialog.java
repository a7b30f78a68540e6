/*
 * Shows a save dialog that collects a title, a destination folder, course details and a page
 * orientation, with a thumbnail preview. Each constructor only stores paths and handlers. The
 * course-save constructors keep the course group visible, while the other supplies its own title,
 * thumbnail path and file name and hides that group. Views are wired in onCreate through
 * setupViews, which picks the thumbnail, trims the file name and makes it unique against the first
 * folder from GetFolderListHandler, then attaches the listener classes. initOrientation may be
 * called before or after the dialog is created.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.StyleResources;
import com.calnolix.apps.resources2.ViewIds;

import java.io.File;
import java.util.ArrayList;

public class SaveDialog extends Dialog {
	Context mContext = null;
	SaveHandler mSaveHandler = null;
	String mCoursePath = null;
	private String mFileTitle = null;

	private TextView mDialogTitle = null;
	EditText mTitleEdit = null;
	private Spinner mDestFolderSpinner = null;
	private TextView mCancelBtn = null;
	private TextView mOKBtn = null;
	private TextView mDiscardBtn = null;
	private ImageView mThumbImg = null;
	ArrayList<NormalProperty> mLocalFolder = null;
	NormalProperty mDestFolder = null;
	private GetFolderListHandler mFolderListHandler = null;

	private String mTitleStr = null;
	private String mThumbPath = null;
	private String mCourseKnowledge = null;
	private String mCourseDscp = null;
	/**
	 * Course mode is the default; only the constructor that takes a thumbnail path turns it off.
	 */
	private boolean mbCourseSave = true;
	/**
	 * When true, the cancel button is hidden, leaving only save and discard.
	 */
	private boolean mbForceFinish = false;
	/**
	 * 0 means landscape and 1 portrait; the default -1 keeps the orientation group hidden.
	 */
	int mOrientation = -1;//0横屏，1竖屏。默认不显示
	CheckBox mCheckLand = null;
	CheckBox mCheckPort = null;
	
	public SaveDialog(Activity context, String coursepath, SaveHandler saveHandler, 
			GetFolderListHandler folderHander, 
			String knowledge, String description) {
		// Forwards with force-finish off, so the cancel button stays visible.
		this(context, coursepath, saveHandler, folderHander, knowledge, description, false);
	}

	public SaveDialog(Activity context, String coursepath, SaveHandler saveHandler, 
			GetFolderListHandler folderHander, 
			String knowledge, String description, boolean bForceFinish) {
		super(context, StyleResources.Theme_PageDialog);
		mContext = context;
		mCoursePath = coursepath;
		mSaveHandler = saveHandler;
		mFolderListHandler = folderHander;
		mCourseKnowledge = knowledge;
		mCourseDscp = description;
		mbForceFinish = bForceFinish;
	}
	
	/**
	 * Non-course mode: the dialog title, thumbnail path and initial file name come from the
	 * caller.
	 */
	public SaveDialog(Activity context, String title, String coursepath, 
			String thumbpath, String filetitle, 
			SaveHandler saveHandler, GetFolderListHandler folderHander) {
		super(context, StyleResources.Theme_PageDialog);
		mContext = context;
		mTitleStr = title;
		mFileTitle = filetitle;
		mThumbPath = thumbpath;
		mCoursePath = coursepath;
		mSaveHandler = saveHandler;
		mFolderListHandler = folderHander;
		mbCourseSave = false;
	}

	/**
	 * Returns null when no folder handler was given; setupViews then skips both the unique-name
	 * step and the spinner.
	 */
	private ArrayList<NormalProperty> getLocalCourseFolderList() {
		if(mFolderListHandler != null) {
			return mFolderListHandler.getFolderList();
		}
		else
			return null;
	}
	
	private void setupSpinner() {
		LocalFolderAdapter adapter = new LocalFolderAdapter(this);
		mDestFolderSpinner.setAdapter(adapter);
		mDestFolderSpinner.setOnItemSelectedListener(new FolderSelectListener(this));
	}
	
	private void setupViews() {
		mDialogTitle = (TextView)findViewById(ViewIds.dialog_title);
		mTitleEdit = (EditText)findViewById(ViewIds.title_edit);
		// With no caller-supplied file name, the name is taken from the course path.
		if(mFileTitle == null) {
			mFileTitle = BaseUtils.getFileName(mCoursePath);
		}
		mDestFolderSpinner = (Spinner)findViewById(ViewIds.dest_spinner);
		mCancelBtn = (TextView)findViewById(ViewIds.cancel_btn);
		mCancelBtn.setText(StringResources.continu);
		if(mbForceFinish)
			mCancelBtn.setVisibility(View.GONE);
		mOKBtn = (TextView)findViewById(ViewIds.confirm_btn);
		mDiscardBtn = (TextView)findViewById(ViewIds.discard_btn);
		
		{
			mDiscardBtn.setVisibility(View.VISIBLE);
		}
		View grp = findViewById(ViewIds.course_grp);
		if(grp != null) {
			if(mbCourseSave)
				grp.setVisibility(View.VISIBLE);
			else
				grp.setVisibility(View.GONE);
		}
		EditText ke = (EditText)findViewById(ViewIds.knowledge_edit);
		EditText de = (EditText)findViewById(ViewIds.dscp_edit);
		if(ke != null) {
			ke.setText(mCourseKnowledge);
		}
		if(de != null) {
			de.setText(mCourseDscp);
		}
		if(!TextUtils.isEmpty(mTitleStr))
			mDialogTitle.setText(mTitleStr);
		else
			mDialogTitle.setText(StringResources.save_title);
		mCancelBtn.setText(StringResources.continu);
		mOKBtn.setText(StringResources.save);
		mThumbImg = (ImageView)findViewById(ViewIds.thumb_img);
		Bitmap bmp = null;
		// w is a quarter of the display height, e.g. 1280 >> 2 = 320, and is passed to
		// decodeRotatedBitmap for both thumbnail sources.
		int w = ((WindowManager)mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()>>2;
		if(mThumbPath != null) {
			File f = new File(mThumbPath);
			if(f.exists()) {
				bmp = BaseUtils.decodeRotatedBitmap(mThumbPath, 0, w, 0);
			}
		}
		// Fallback order: the given thumbnail file if it exists and decodes, then head.jpg inside
		// the course path, then the bundled brand image.
		if(bmp == null) {
			// Adds a trailing separator so head.jpg resolves inside the folder; this also changes
			// mCoursePath for later use.
			if(!mCoursePath.endsWith(File.separator))
				mCoursePath+=File.separator;
			String incomeHead = mCoursePath + "head.jpg";
			Bitmap b = BaseUtils.decodeRotatedBitmap(incomeHead, 0, w, 0);
			if(b != null) {
				mThumbImg.setImageBitmap(b);
			}
			else {
				mThumbImg.setImageResource(DrawableResources.brand_big);
			}
		}
		else {
			mThumbImg.setImageBitmap(bmp);
		}
		mCancelBtn.setOnClickListener(new SaveDialogCancelListener(this));
		mOKBtn.setOnClickListener(new SaveDialogConfirmListener(this));
		mDiscardBtn.setOnClickListener(new SaveDialogDiscardListener(this));
		
		mLocalFolder = getLocalCourseFolderList();
		// Cuts the name to its first 40 characters before it is made unique, e.g. a 50-character
		// name keeps 40.
		if(mFileTitle.length() > 40)
			mFileTitle = mFileTitle.substring(0, 40);
		// The name is made unique against the path of the first folder in the list, not against
		// the folder later picked in the spinner.
		if(mLocalFolder != null) {
			mFileTitle = BaseUtils.generateUniqueFileName(mFileTitle, 
					mLocalFolder.get(0).mPath, null);
			setupSpinner();
		}
		
		mTitleEdit.setText(mFileTitle);
		// Puts the cursor at the end of the prefilled title.
		if(mFileTitle != null) {
			mTitleEdit.setSelection(mFileTitle.length());
		}
		//页面方向选择
		mCheckLand = (CheckBox)findViewById(ViewIds.land_checkbox);
		mCheckLand.setOnCheckedChangeListener(new PortraitCheckListener(this));
		mCheckPort = (CheckBox)findViewById(ViewIds.port_checkbox);
		mCheckPort.setOnCheckedChangeListener(new LandscapeCheckListener(this));
		// Applies an orientation that initOrientation stored before the views existed.
		if(mOrientation >= 0) {
			initOrientation(mOrientation);
		}
	}
	/**
	 * Stores the value and shows the orientation group. Before setupViews the checkbox fields are
	 * still null, so only the stored value takes effect, and setupViews applies it again later. A
	 * value of 0 checks the landscape box; any other value unchecks it.
	 */
	public void initOrientation(int orivalue) {
		mOrientation = orivalue;
		View ori = findViewById(ViewIds.orientation_select);
		if(ori != null && ori.getVisibility() != View.VISIBLE) {
			ori.setVisibility(View.VISIBLE);
		}
		if(mOrientation == 0) {//横屏
			if(mCheckLand != null)
				mCheckLand.setChecked(true);
		}else { //竖屏和默认选中竖屏
			if(mCheckLand != null)
				mCheckLand.setChecked(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setupViews looks views up by id, so it must run after setContentView.
		setContentView(LayoutIds.savecourse_view);
		setupViews();
	}

	public interface DiscardHandler {
		public void discard(String path);
	}

	public interface GetFolderListHandler {
			public ArrayList<NormalProperty> getFolderList();
		}

	public interface SaveHandler {
			public void cancel();
			public void saveCourse(String title, String folder, String knowledge, String dscp, int orientation);
			public void discard(String path);
		}
}
