/*
 * Base for the send-screen template editors: the constructor calls the subclass's initViews, which
 * builds rows in the container through the add* helpers, each of which inflates a row and appends
 * it. The helper also runs two chained pickers, school then class then student, and school then
 * subject then teacher. Schools come from the stored list, classes and subjects from two POST
 * requests whose listeners fill the choice lists, and students and teachers are filtered from
 * those cached responses without further requests. Each confirm callback stores the new index and
 * item, clears every level that depends on it and loads the next level. showChoiceDialog holds at
 * most one SingleChoiceDialog, and its confirm and cancel listeners clear that reference.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.net.VolleyListenerAdapter;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	各模板帮助类
 */

public abstract class EditTemplatesHelper {

	/**
	 * Header row type codes, for values such as HeaderItemData.mType.
	 */
	public static final int HEADER_ITEM_EDIT = 0;
	public static final int HEADER_ITEM_SELECT = 2;

	/**
	 * Attachment type codes written to DocContentClass.CType; getUploadDocContentList uses
	 * ATTACHMENT_TYPE_CHW (5). These are not final, so any code can reassign them.
	 */
	public static int ATTACHMENT_TYPE_RES = 1;
	public static int ATTACHMENT_TYPE_PIC = 2;
	public static int ATTACHMENT_TYPE_TXT = 3;
	public static int ATTACHMENT_TYPE_LINK = 4;
	public static int ATTACHMENT_TYPE_CHW = 5;
	
	/**
	 * Owning activity; also the source of the member id, role, template type and upload result
	 * used below.
	 */
	protected SendActivity mActivity = null;
	/**
	 * Every row built by the add* helpers and addSeparator is appended here in call order.
	 */
	protected LinearLayout mContainer = null;
	protected ArrayList<EditTemplatesHelper$HeaderItemData> mHeaderItems = null;
	protected LayoutInflater mInflater = null;
	/**
	 * Separator height in pixels, computed on the first addSeparator; 0 means not yet computed.
	 */
	protected int mSeparetorH = 0;
	
	/**
	 * School state: the selected item, its index in mSchooleList (-1 for none), the TextView
	 * showing its name, and the choice list built lazily from the stored schools.
	 */
	protected SingleChoiceDialog.ChoiceItemData mSchool = null;
	protected int mCurSchoolIndex = -1;
	protected TextView mSchoolEdit = null;
	protected int mSchoolItemId = 0;
	protected ArrayList<SingleChoiceDialog.ChoiceItemData> mSchooleList = null;
	
	/**
	 * Latest title and body text, kept current by the two watchers below.
	 */
	protected String mTitle = null;
	protected String mContentText = null;
	protected EditText mTitleEdit = null;
	protected EditText mContentEdit = null;
	
	/**
	 * Raw class and subject lists from the last responses; students and teachers are filtered from
	 * these without another request.
	 */
	protected List<EditTemplatesHelper$ClassInfo> mClassListInSchool = null;
	protected List<EditTemplatesHelper$SubjectInfo> mSubjectListInSchool = null;
	
	protected List<EditTemplatesHelper$ClassInfo> mClassInfoList = null;
	/**
	 * Class state follows the school pattern: index -1 means nothing chosen, and the list holds
	 * one item per non-null class from the response.
	 */
	protected SingleChoiceDialog.ChoiceItemData mClass = null;
	protected int mCurClassIndex = -1;
	protected TextView mClassEdit = null;
	protected ArrayList<SingleChoiceDialog.ChoiceItemData> mClassList = null;
	
	/**
	 * Student choices are rebuilt from mClassListInSchool whenever a class is chosen.
	 */
	protected SingleChoiceDialog.ChoiceItemData mStudent = null;
	protected int mCurStudentIndex = -1;
	protected TextView mStudentEdit = null;
	protected ArrayList<SingleChoiceDialog.ChoiceItemData> mStudentList = null;
	
	/**
	 * Subject choices come from the subject search response.
	 */
	protected SingleChoiceDialog.ChoiceItemData mSubject = null;
	protected int mCurSubjectIndex = -1;
	protected TextView mSubjectEdit = null;
	protected ArrayList<SingleChoiceDialog.ChoiceItemData> mSubjectList = null;
	
	/**
	 * Teacher choices are rebuilt from mSubjectListInSchool whenever a subject is chosen.
	 */
	protected SingleChoiceDialog.ChoiceItemData mTeacher = null;
	protected int mCurTeacherIndex = -1;
	protected TextView mTeacherEdit = null;
	protected ArrayList<SingleChoiceDialog.ChoiceItemData> mTeacherList = null;
	
	/**
	 * Dialog size taken from the base layout by initDialogSize; 0 until measured.
	 */
	protected int mDialogH = 0;
	protected int mDialogW = 0;
	
	/**
	 * Pending attachment task; while it is non-null, showAttachment starts no other task until
	 * onPostExecute clears it.
	 */
	protected LoadAttachmentTask mLoadAttachmentTask = null;
	/**
	 * Sent to the slide screen as the "editable" extra; showAttachment sets it on each call.
	 */
	private boolean mAttachmentEditable = true;
	
	/**
	 * The dialog currently held, or null; showChoiceDialog creates one only when this is null.
	 */
	SingleChoiceDialog mSingleChoiceDialog = null;
	
	/**
	 * Subclass hook that builds the template's rows in mContainer.
	 */
	protected abstract void initViews();
	
	public EditTemplatesHelper(SendActivity activity, LinearLayout container) {
		mActivity = activity;
		mContainer = container;
		// initViews runs last so mActivity and mContainer are already set; subclass fields are
		// still at their defaults here, because Java runs subclass initializers after the
		// superclass constructor returns, while base-class fields such as the watchers and
		// callbacks are ready.
		initViews();
	}
	
	/**
	 * Reads the base layout's current width and height; both stay 0 if the view is missing, and an
	 * Android view reports 0 before its first layout pass.
	 */
	private void initDialogSize() {
		if (mActivity != null) {
			View baseView = mActivity.findViewById(R.id.base_layout);
			if (baseView != null){
				mDialogW = baseView.getWidth();
				mDialogH = baseView.getHeight();
			}
		}
	}
	
	/**
	 * Reads mTitleEdit rather than the Editable passed in, so this watcher must be attached to
	 * that same EditText and mTitleEdit must be set first.
	 */
	protected TextWatcher mTitleEditWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			mTitle = mTitleEdit.getText().toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	};
	
	/**
	 * Same rule for the body: mContentText mirrors mContentEdit, so attach this watcher only to
	 * that view.
	 */
	protected TextWatcher mContentEditWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			mContentText = mContentEdit.getText().toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	};
	
	
	/**
	 * Inflates an edit row, sets its title and hint, enables the field and appends it at full
	 * width; returns the row, from which the caller can look up R.id.edit and attach a watcher.
	 */
	protected View addEditItem(String title, String hint) {
		//edit item with title
		if (mInflater == null) {
			mInflater = mActivity.getLayoutInflater();
		}
		LayoutInflater inflater = mInflater;
		
		// Inflating with a null root drops the layout's own root params, which is why explicit
		// MATCH_PARENT/WRAP_CONTENT params are passed to addView.
		View containerView = inflater.inflate(
				R.layout.edit_header_item, null);
		//set title
		if (containerView != null) {
			TextView titleTextView = (TextView) containerView.findViewById(R.id.title);
			if (titleTextView != null) {
				titleTextView.setText(title);
			}
			//set edittext
			EditText editText = (EditText) containerView
					.findViewById(R.id.edit);
			if (editText != null) {
				editText.setEnabled(true);
				editText.setHint(hint);
			}
			//add edit item
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mContainer.addView(containerView, params);
		}

		return containerView;
	}
	
	/**
	 * Adds a logo-and-name row; a null LogoUrl hides the image, otherwise the URL goes through
	 * FileUrlUtils.toFileUrl and the application's image loader displays it.
	 */
	protected View addLogoHeader(String LogoUrl, String userName) {
		if (mInflater == null) {
			mInflater = mActivity.getLayoutInflater();
		}
		LayoutInflater inflater = mInflater;
		
		View containerView = inflater.inflate(
				R.layout.logo_header_item, null);
		if (containerView != null) {
			ImageView picView = (ImageView) containerView.findViewById(R.id.logo_img);
			if (picView != null) {
				if (LogoUrl != null) {
					picView.setVisibility(View.VISIBLE);
					MyApplication.getImageLoader(mActivity).displayImage(FileUrlUtils.toFileUrl(LogoUrl), picView);
				} else {
					picView.setVisibility(View.GONE);
				}
			}
			
			TextView userNameView = (TextView) containerView.findViewById(R.id.user_name);
			if (userNameView != null) {
				userNameView.setText(userName);
			}
			
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mContainer.addView(containerView, params);
		}

		return containerView;
	}
	
	/**
	 * Adds a selection row whose text view shows text as a hint, so the row looks empty until a
	 * pick calls setText; the reset methods set the text to null, which brings the hint back.
	 */
	protected View addSelectItem(String title, String text) {
		if (mInflater == null) {
			mInflater = mActivity.getLayoutInflater();
		}
		LayoutInflater inflater = mInflater;
		
		View containerView = inflater.inflate(
				R.layout.select_header_item, null);
		//set title
		if (containerView != null) {
			TextView titleTextView = (TextView) containerView.findViewById(R.id.title);
			if (titleTextView != null) {
				titleTextView.setText(title);
			}
			TextView textView = (TextView) containerView
					.findViewById(R.id.text);
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setHint(text);
			}
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mContainer.addView(containerView, params);
		}

		return containerView;
	}
	
	/**
	 * Appends a 1dp grey line; for example, at density 2.0 the height is (int)(1 * 2.0) = 2 px,
	 * and at 1.5 it truncates to 1 px.
	 */
	protected void addSeparator() {
		ImageView separator = new ImageView(mActivity);
		separator.setBackgroundColor(0xffdcdcdc);
		if (separator != null) {
			if (mSeparetorH == 0) {
				WindowManager wm = (WindowManager) mActivity
						.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				mSeparetorH = (int) (1 * metrics.density);
			}

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mSeparetorH);
			mContainer.addView(separator, params);
		}
	}
	
	/**
	 * Returns RESULT_OK to the activity that started this one for a result, then finishes it.
	 */
	protected void commitSuccessed() {
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}
	
	/**
	 * Wraps the activity's upload result in a one-element list with CNo 1, type 5, an empty Id and
	 * text, and IsRes false; with no upload result it returns null rather than an empty list, so
	 * callers must null-check.
	 */
	protected ArrayList<DocContentClass> getUploadDocContentList() {
		ArrayList<DocContentClass> contentList = null;
		EditUtils.UploadCHWResult uploadResult = mActivity.getUploadCHWResult();
		if (uploadResult != null) {
			contentList = new ArrayList<DocContentClass>();
			DocContentClass docContent = new DocContentClass();
			docContent.Id = "";
			docContent.CNo = 1;
			docContent.CType = ATTACHMENT_TYPE_CHW;
			docContent.CPicUrl = uploadResult.picUrl;
			docContent.CUrl = uploadResult.zipUrl;
			docContent.XmlUrl = uploadResult.xmlUrl;
			docContent.CText = "";
			docContent.IsRes = false;
			contentList.add(docContent);
		}
		return contentList;
	}
	
	protected void showToast(int Id) {
		Toast.makeText(mActivity, Id, Toast.LENGTH_SHORT).show();
	}
	
	protected void showToast(String text) {
		Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
	}
	
	protected void showAlartToast(int Id) {
		Toast.makeText(mActivity, Id, Toast.LENGTH_LONG).show();
	}
	
	protected void showAlartToast(String text) {
		Toast.makeText(mActivity, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Builds the school choices once; later calls reuse the list, so schools stored after the
	 * first call are not picked up. A null stored list yields an empty list.
	 */
	private void initSchoolList() {
		if (mSchooleList == null) {
			// The member's schools, as the login stored them.
			mSchooleList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
			List<SchoolInfo> schools = MyApplication.getSchoolList(mActivity);
			for (int i = 0; schools != null && i < schools.size(); i++) {
				SingleChoiceDialog.ChoiceItemData choiceItemData = new SingleChoiceDialog.ChoiceItemData();
				choiceItemData.setId(schools.get(i).getSchoolId());
				choiceItemData.setmLogoUrl(schools.get(i).getSchoolLogo());
				choiceItemData.setmText(schools.get(i).getSchoolName());
				mSchooleList.add(choiceItemData);
			}
		}
	}
	
	/**
	 * Posts SchoolId and MemberId to the class search endpoint; ClassListListener then fills the
	 * class lists, and no dialog is opened from this path.
	 */
	private void loadClassesBySchoolId(String id) {
		String memberId = mActivity.getMemberId();
		Map<String,String> params = new HashMap<String, String>();
		params.put("SchoolId", id);
		params.put("MemberId", memberId);
		PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
				"http://api.school-platform.example/api/mobile/School/Class/Class/SearchByTeacherId",
				params, new VolleyListenerAdapter<EditTemplatesHelper$SchoolListModel>(
						new ClassListListener(), EditTemplatesHelper$SchoolListModel.class));
		request.addHeader("Accept-Encoding", "*");
		request.start(mActivity);
	}
	
	/**
	 * Rebuilds mStudentList in place from the cached class list: it finds the first class whose Id
	 * equals id and adds one choice per non-null student. No match, or a null cache, leaves the
	 * list empty.
	 */
	private void loadStudentsByClassId(String id) {
		if (mStudentList == null) {
			mStudentList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
		} else {
			mStudentList.clear();
		}
		
		if (mClassListInSchool != null) {
			for (EditTemplatesHelper$ClassInfo classInfo : mClassListInSchool) {
				if (classInfo != null && classInfo.Id.equals(id)) {
					List<EditTemplatesHelper$StudentInfo> studentList = classInfo.StudentList;
					if (studentList != null && studentList.size() > 0) {
						for (EditTemplatesHelper$StudentInfo studentInfo : studentList) {
							if (studentInfo != null) {
								SingleChoiceDialog.ChoiceItemData choiceItemData = new SingleChoiceDialog.ChoiceItemData();
								choiceItemData.setId(studentInfo.Id);
								choiceItemData.setmLogoUrl(null);
								choiceItemData.setmText(studentInfo.StuName);
								mStudentList.add(choiceItemData);
							}
						}
					}
					// Stops at the first matching class even if its student list is empty; later
					// classes with the same Id are never read.
					break;
				}
			}
		}
	}
	
	/**
	 * Same request shape as the class search plus Role from the activity's role type;
	 * SubjectListListener fills the subject lists.
	 */
	private void loadSubjectBySchoolId(String id) {
		String memberId = mActivity.getMemberId();
		Map<String,String> params = new HashMap<String, String>();
		params.put("SchoolId", id);
		params.put("MemberId", memberId);
		params.put("Role", String.valueOf(mActivity.getRoleType()));
		PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
				"http://api.school-platform.example/api/mobile/School/Subject/Subject/Search",
				params, new VolleyListenerAdapter<EditTemplatesHelper$SubjectModule>(
						new SubjectListListener(), EditTemplatesHelper$SubjectModule.class));
		request.addHeader("Accept-Encoding", "*");
		request.start(mActivity);
	}
	
	/**
	 * Teacher counterpart of loadStudentsByClassId: it filters the cached subject list by id and
	 * makes no network request.
	 */
	private void loadTeachersBySubjectId(String id) {
		if (mTeacherList == null) {
			mTeacherList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
		} else {
			mTeacherList.clear();
		}
		if (mSubjectListInSchool != null) {
			for (EditTemplatesHelper$SubjectInfo subjectInfo : mSubjectListInSchool) {
				if (subjectInfo != null && subjectInfo.Id.equals(id)) {
					List<EditTemplatesHelper$TeacherInfo> teacherInfoList = subjectInfo.TeacherList;
					if (teacherInfoList != null && teacherInfoList.size() > 0) {
						for (EditTemplatesHelper$TeacherInfo teacherInfo : teacherInfoList) {
							if (teacherInfo != null) {
								SingleChoiceDialog.ChoiceItemData choiceItemData = new SingleChoiceDialog.ChoiceItemData();
								choiceItemData.setId(teacherInfo.TeacherId);
								choiceItemData.setmLogoUrl(null);
								choiceItemData.setmText(teacherInfo.TeacherName);
								mTeacherList.add(choiceItemData);
							}
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Stores the raw list and rebuilds the class choices, one per non-null class in response
	 * order. A null or empty list still replaces mClassListInSchool but leaves mClassList
	 * untouched.
	 */
	final void setupClassList(List<EditTemplatesHelper$ClassInfo> classListInSchool) {
		mClassListInSchool = classListInSchool;
		if (classListInSchool != null && classListInSchool.size() > 0) {
			if (mClassList == null) {
				mClassList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
			} else {
				mClassList.clear();
			}
			for (EditTemplatesHelper$ClassInfo classInfo : classListInSchool) {
				if (classInfo != null) {
					SingleChoiceDialog.ChoiceItemData choiceItemData = new SingleChoiceDialog.ChoiceItemData();
					choiceItemData.setId(classInfo.Id);
					choiceItemData.setmLogoUrl(null);
					choiceItemData.setmText(classInfo.ClassName);
					mClassList.add(choiceItemData);
				}
			}
		}
	}
	
	/**
	 * Subject counterpart of setupClassList, with the same null and empty handling.
	 */
	final void setupSubjectList(List<EditTemplatesHelper$SubjectInfo> subjectListInSchool) {
		mSubjectListInSchool = subjectListInSchool;
		if (subjectListInSchool != null && subjectListInSchool.size() > 0) {
			if (mSubjectList == null) {
				mSubjectList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
			} else {
				mSubjectList.clear();
			}
			for (EditTemplatesHelper$SubjectInfo subject : subjectListInSchool) {
				if (subject != null) {
					SingleChoiceDialog.ChoiceItemData choiceItemData = new SingleChoiceDialog.ChoiceItemData();
					choiceItemData.setId(subject.Id);
					choiceItemData.setmLogoUrl(null);
					choiceItemData.setmText(subject.SubName);
					mSubjectList.add(choiceItemData);
				}
			}
		}
	}
	
	/**
	 * Success listener for the class request; a null response is ignored, so the lists keep their
	 * prior contents.
	 */
	private class ClassListListener implements Listener<EditTemplatesHelper$SchoolListModel> {

		@Override
		public void onResponse(EditTemplatesHelper$SchoolListModel response) {
			if (response != null) {
				setupClassList(response.ClassList);
			}
		}
		
	}
	
	private class SubjectListListener implements Listener<EditTemplatesHelper$SubjectModule> {

		@Override
		public void onResponse(EditTemplatesHelper$SubjectModule response) {
			if (response != null) {
				setupSubjectList(response.SubjectList);
			}
		}
		
	}
	
	/**
	 * Opens the school dialog, preselecting the current school, or the first entry when none is
	 * chosen.
	 */
	protected void showSchoolChoice() {
    	initSchoolList();
    	showChoiceDialog(mActivity.getString(R.string.school),
                        mSchooleList,
                        mCurSchoolIndex >= 0 ? mCurSchoolIndex : 0,
                        SchoolSelectCallback);
    }
    
    /**
     * Requires a chosen school. With no class choices yet, it starts the class request and returns
     * without a dialog; a call after the response arrives shows the loaded list.
     */
    protected void showClassesChoice() {
    	if (mCurSchoolIndex >= 0 && mSchool != null) {
    		if (mClassList == null || mClassList.size() <= 0) {
    			loadClassesBySchoolId(mSchool.getId());
    		} else {
    			showChoiceDialog(mActivity.getString(R.string.classes),
                		mClassList,
                		mCurClassIndex >= 0 ? mCurClassIndex : 0,
                		ClassSelectCallback);
    		}
    	} else {
    		showAlartToast(R.string.no_school);
    	}
    }
    
    /**
     * Students need both a school and a class. An empty list is rebuilt synchronously from the
     * cache and shown at once; both branches open the same dialog, which is empty if the class has
     * no students.
     */
    protected void showStudentsChoice() {
    	if (mCurSchoolIndex >= 0 && mSchool != null) {
    		if (mCurClassIndex >= 0 && mClass != null) {
    			if (mStudentList == null || mStudentList.size() <= 0) {
    				loadStudentsByClassId(mClass.getId());
    				showChoiceDialog(mActivity.getString(R.string.student),
                            mStudentList,
                            mCurStudentIndex >= 0 ? mCurStudentIndex : 0,
                            StudentSelectCallback);
    			} else {
    				showChoiceDialog(mActivity.getString(R.string.student),
                            mStudentList,
                            mCurStudentIndex >= 0 ? mCurStudentIndex : 0,
                            StudentSelectCallback);
    			}
    		} else {
    			showAlartToast(R.string.no_class);
    		}
    	} else {
    		showAlartToast(R.string.no_school);
    	}
    }
    
    
    /**
     * Same flow as showClassesChoice, using the subject request.
     */
    protected void showSubjectsChoice() {
    	if (mCurSchoolIndex >= 0 && mSchool != null) {
    		if (mSubjectList == null || mSubjectList.size() <= 0) {
    			loadSubjectBySchoolId(mSchool.getId());
    		} else {
    			showChoiceDialog(mActivity.getString(R.string.subject),
                		mSubjectList,
                		mCurSubjectIndex >= 0 ? mCurSubjectIndex : 0,
                		SubjectSelectCallback);
    		}
    	} else {
    		showAlartToast(R.string.no_school);
    	}
    }
    
    /**
     * Needs a school and a subject; an empty teacher list is rebuilt from the cache without
     * opening the dialog, so a second call shows it.
     */
    protected void showTeacherInSubjectChoice() {
    	if (mCurSchoolIndex >= 0 && mSchool != null) {
    		if (mCurSubjectIndex >= 0 && mSubject != null) {
    			if (mTeacherList == null || mTeacherList.size() <= 0) {
    				loadTeachersBySubjectId(mSubject.getId());
    			} else {
    				showChoiceDialog(mActivity.getString(R.string.teacher),
                            mTeacherList,
                            mCurTeacherIndex >= 0 ? mCurTeacherIndex : 0,
                            TeacherInSubjectSelectCallback);
    			}
    		} else {
    			showAlartToast(R.string.no_subject);
    		}
    	} else {
    		showAlartToast(R.string.no_school);
    	}
    }
    
    
	/**
	 * Defers openSlideAttachment to the UI thread through AsyncTask; doInBackground does no work,
	 * so the open happens on a later main-thread turn.
	 */
	class LoadAttachmentTask extends AsyncTask<Void, Void, Void> {

		private String mAttachmentUrl = null;
		
		public LoadAttachmentTask(String attachmentUrl) {
			mAttachmentUrl = attachmentUrl;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(Void res) {
			openSlideAttachment(mAttachmentUrl);
			// Clearing the field lets showAttachment start a new task.
			mLoadAttachmentTask = null;
		}

		
	}
	
	/**
	 * Starts SlideActivity with request code 111, passing the draft directory, file path, editable
	 * flag and template type. For the three reply types is_teacher is set to false; other types
	 * send no is_teacher extra.
	 */
	final void openSlideAttachment(String filePath) {
		Intent intent = new Intent();
		intent.setClass(mActivity, SlideActivity.class);
		intent.putExtra("root_path", StorageConstants.draftDir);
		intent.putExtra("src_file_path", filePath);
		intent.putExtra("editable", mAttachmentEditable);
		intent.putExtra("slide_type", mActivity.getTemplatesType());
		if (mActivity.getTemplatesType() == EditUtils.TYPE_MESSAGE_REPLAY
				|| mActivity.getTemplatesType() == EditUtils.TYPE_QUESTION_REPLAY
				|| mActivity.getTemplatesType() == EditUtils.TYPE_SHARE_REPLAY) {
			intent.putExtra("is_teacher", false);
		}
		mActivity.startActivityForResult(intent, 111);
	}
	
	/**
	 * The flag is updated even while a task is pending, so the pending open uses the latest flag
	 * with its original URL; a new URL given while a task is pending is dropped.
	 */
	public void showAttachment(String attachmentUrl, boolean isEditable) {
		mAttachmentEditable = isEditable;
		if (mLoadAttachmentTask == null) {
			mLoadAttachmentTask = new LoadAttachmentTask(attachmentUrl);
			mLoadAttachmentTask.execute();
		}
	}
	
	/**
	 * Clears the student index, item and list, and blanks the row so its hint shows again.
	 */
	private void resetStudentSelection() {
		mCurStudentIndex = -1;
		mStudent = null;
		if (mStudentList != null) {
			mStudentList.clear();
		}
		if (mStudentEdit != null) {
			mStudentEdit.setText(null);
		}
	}
	
	/**
	 * Teacher counterpart of resetStudentSelection.
	 */
	private void resetTeacherSelection() {
		mCurTeacherIndex = -1;
		mTeacher = null;
		if (mTeacherList != null) {
			mTeacherList.clear();
		}
		if (mTeacherEdit != null) {
			mTeacherEdit.setText(null);
		}
	}
	
	/**
	 * A new school invalidates classes and subjects and, through them, students and teachers, so
	 * every dependent level is cleared.
	 */
	private void resetClassAndSubjectSelection() {
		mCurClassIndex = -1;
		mClass = null;
		if (mClassList != null) {
			mClassList.clear();
		}
		if (mClassEdit != null) {
			mClassEdit.setText(null);
		}
		mCurSubjectIndex = -1;
		mSubject = null;
		if (mSubjectList != null) {
			mSubjectList.clear();
		}
		if (mSubjectEdit != null) {
			mSubjectEdit.setText(null);
		}
		resetStudentSelection();
		resetTeacherSelection();
	}
	
	/**
	 * Acts only when the position changes: it resets dependents before storing the new school,
	 * then requests both subjects and classes for it. mSchoolEdit must already be set by the
	 * subclass.
	 */
	private SingleChoiceDialog.ConfirmCallback SchoolSelectCallback = new SingleChoiceDialog.ConfirmCallback() {
		
		@Override
		public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData data) {
			// Because the resets set indices to -1, the first pick after a reset always counts as
			// a change; re-picking the same school keeps everything.
			if (mCurSchoolIndex != position) {
				mCurSchoolIndex = position;
				resetClassAndSubjectSelection();
				mSchool = data;
				if (mSchool != null) {
					mSchoolEdit.setText(mSchool.getmText());
					loadSubjectBySchoolId(mSchool.getId());
					loadClassesBySchoolId(mSchool.getId());
				}
			}
		}
		
		// Every callback in this class answers false here.
		@Override
		public boolean isContinuedAfterComfirm(SingleChoiceDialog dialog,
				String text, int position) {
			return false;
		}
	};
	
	/**
	 * On an index change, clears students, stores the class, shows its name and rebuilds the
	 * student choices from the cache; subjects and teachers are left alone. mClassEdit must be
	 * set.
	 */
	private SingleChoiceDialog.ConfirmCallback ClassSelectCallback = new SingleChoiceDialog.ConfirmCallback() {
		
		@Override
		public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData data) {
			if (mCurClassIndex != position) {
				mCurClassIndex = position;
				resetStudentSelection();
				mClass = data;
				if (mClass != null) {
					mClassEdit.setText(mClass.getmText());
					loadStudentsByClassId(mClass.getId());
				}
			}
		}

		@Override
		public boolean isContinuedAfterComfirm(SingleChoiceDialog dialog,
				String text, int position) {
			return false;
		}
		
	};
	
	/**
	 * Leaf level: stores the student and shows its name; no other level depends on it.
	 */
	private SingleChoiceDialog.ConfirmCallback StudentSelectCallback = new SingleChoiceDialog.ConfirmCallback() {
		
		@Override
		public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData data) {
			if (mCurStudentIndex != position) {
				mCurStudentIndex = position;
				mStudent = data;
				if (mStudent != null) {
					mStudentEdit.setText(mStudent.getmText());
				}
			}
		}

		@Override
		public boolean isContinuedAfterComfirm(SingleChoiceDialog dialog,
				String text, int position) {
			return false;
		}
		
	};
	
	/**
	 * Mirrors the class callback for subjects: clears teachers, then rebuilds them from the cached
	 * subject list.
	 */
	private SingleChoiceDialog.ConfirmCallback SubjectSelectCallback = new SingleChoiceDialog.ConfirmCallback() {
		
		@Override
		public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData data) {
			if (mCurSubjectIndex != position) {
				mCurSubjectIndex = position;
				resetTeacherSelection();
				mSubject = data;
				if (mSubject != null) {
					mSubjectEdit.setText(mSubject.getmText());
					loadTeachersBySubjectId(mSubject.getId());
				}
			}
		}

		@Override
		public boolean isContinuedAfterComfirm(SingleChoiceDialog dialog,
				String text, int position) {
			return false;
		}
		
	};
	
	/**
	 * Leaf level for teachers, handled like the student callback.
	 */
	private SingleChoiceDialog.ConfirmCallback TeacherInSubjectSelectCallback = new SingleChoiceDialog.ConfirmCallback() {
		
		@Override
		public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData data) {
			if (mCurTeacherIndex != position) {
				mCurTeacherIndex = position;
				mTeacher = data;
				if (mTeacher != null) {
					mTeacherEdit.setText(mTeacher.getmText());
				}
			}
		}

		@Override
		public boolean isContinuedAfterComfirm(SingleChoiceDialog dialog,
				String text, int position) {
			return false;
		}
		
	};
	
	
	/**
	 * Creates a dialog only when none is held, so a request made while one is open is dropped
	 * along with its title and list. The callback is wrapped so the held reference is cleared
	 * before the level-specific callback runs.
	 */
	protected void showChoiceDialog(String title, ArrayList<SingleChoiceDialog.ChoiceItemData> choiceItemList, int selectedIndex, SingleChoiceDialog.ConfirmCallback callback) {
		if (mSingleChoiceDialog == null) {
			mSingleChoiceDialog = new SingleChoiceDialog(mActivity, title, choiceItemList, selectedIndex, 
					new DialogConfirmListener(callback), new DialogCancelListener());
			mSingleChoiceDialog.show();			
		}
	}
	
	
	// Forwards the choice to the given callback and releases the dialog
	private class DialogConfirmListener implements SingleChoiceDialog.ConfirmCallback {

		private SingleChoiceDialog.ConfirmCallback mCallback;

		DialogConfirmListener(SingleChoiceDialog.ConfirmCallback callback) {
			mCallback = callback;
		}

		@Override
		public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData data) {
			// Cleared before delegating so that a later show* call can create a new dialog.
			mSingleChoiceDialog = null;
			if (mCallback != null) {
				mCallback.onConfirm(dialog, position, data);
			}
		}

		@Override
		public boolean isContinuedAfterComfirm(SingleChoiceDialog dialog,
				String text, int position) {
			// A missing callback counts as false.
			return mCallback != null && mCallback.isContinuedAfterComfirm(dialog, text, position);
		}
		
	}
	
	private class DialogCancelListener implements OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancel clears the held reference just as confirm does.
			mSingleChoiceDialog = null;	
		}
		
	}
}
