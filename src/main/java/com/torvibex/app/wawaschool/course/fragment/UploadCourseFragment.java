/*
 * Shows a form for uploading a recorded course folder. The argument bundle supplies the folder
 * path and duration, and the form is prefilled with the folder name and its head.jpg thumbnail. A
 * GET request then fetches the course configuration list. When the list arrives through the static
 * onConfigListLoaded, grade, subject, version and type choices are filtered from it by config
 * type, while school, fascicule, kind and share choices are built from the user's school strings
 * and string-array resources. Each spinner's first entry seeds the matching id field. Confirming
 * copies the form into an upload parameter, hands it to UploadCourseManager and pops the fragment.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.data.UploadConfigInfo;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadCourseFragment extends BaseFragment
		implements View.OnClickListener {
	
	public static final String TAG = UploadCourseFragment.class.getSimpleName();

	private MyApplication app = null;
	private UserInfo userInfo = null;
	
	private String fileName = null;
	private String filePath = null;
	private String thumbPath = null;
	private long duration = 0;
	private ImageView thumbImg = null;
	
	private EditText courseNameEdit = null;
	private Spinner folderSpinner = null;
	private EditText descriptionEdit = null;
	private Spinner shareSpinner = null;
	
	private Spinner schoolSpinner = null;
	private Spinner gradeSpinner = null;
	private Spinner subjectSpinner = null;
	private Spinner versionSpinner = null;
	
	private EditText unitEdit;
	private EditText knowledgeEdit;
	
	private Spinner fasciculeSpinner = null;
	private Spinner kindSpinner = null;
	private Spinner typeSpinner = null;
	
	private View cancelBtn = null;
	private View confirmBtn = null;
	private View groupBtn = null;
	
	/**
	 * Fallback parent folder id for the upload, used only when currentFolder is null; nothing in
	 * this class changes it from 0.
	 */
	private int parentId = 0;
	/**
	 * Package-private, as are the other unqualified fields below, so same-package classes that are
	 * handed this fragment, such as the adapters and spinner listeners, can reach them.
	 */
	List<FolderInfo> folderList = null;
	FolderInfo currentFolder = null;

	/**
	 * Full server list, set only by onConfigListLoaded when the list is non-empty; filterConfigs
	 * reads only this list.
	 */
	private List<CourseConfigInfo> configList = null;
	List<CourseConfigInfo> schoolConfigs = null;
	List<CourseConfigInfo> gradeConfigs = null;
	List<CourseConfigInfo> subjectConfigs = null;
	List<CourseConfigInfo> versionConfigs = null;
	List<CourseConfigInfo> fasciculeConfigs = null;
	List<CourseConfigInfo> kindConfigs = null;
	List<CourseConfigInfo> typeConfigs = null;
	List<CourseConfigInfo> shareConfigs = null;
	
	/**
	 * Pixel height given to the thumbnail view, a fifth of the screen height.
	 */
	private int thumbSize;
	
	private String pendingPath = null;
	
	/**
	 * Parallel arrays split from the user's ';'-separated strings, so index i of schoolIds belongs
	 * to index i of schoolNames.
	 */
	String[] schoolIds;
	private String[] schoolNames;
	String schoolId;

	/**
	 * String-array resources loaded in loadArguments; they become the fascicule, kind and share
	 * choices.
	 */
	private String[] fasciculeTypes;
	private String[] courseKinds;
	private String[] shareTypes;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_upload_course,
				container, false);
	}

	@Override
	public void onClick(View v) {
		// Back and cancel both just pop this fragment; confirm submits with family 4, which is
		// passed unchanged to UploadCourseManager.upload.
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
		case R.id.cancel_btn:
			closeFragment();
			break;
		case R.id.confirm_btn:
			submitUpload(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns a new list, empty when configList is null or empty. For type 2, an entry must also
	 * match the level after both sides are truncated to int, so level 2.7 matches an entry at 2.0.
	 * For other types the level argument is ignored.
	 */
	final List<CourseConfigInfo> filterConfigs(double level, int type) {
		List<CourseConfigInfo> configs = new ArrayList<CourseConfigInfo>();
		if (configList != null && configList.size() > 0) {
			for (CourseConfigInfo config : configList) {
				if (type == 2) {
					if (config.getConfigType() == type
							&& (int)level == (int)config.getLevel()) {
						configs.add(config);
					}
				} else {
					if (config.getConfigType() == type) {
						configs.add(config);
					}
				}
			}
		}
		return configs;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// onAttach runs before onActivityCreated, so userInfo is already set when loadArguments
		// reads the school strings.
		app = (MyApplication)getActivity().getApplication();
		userInfo = app.getUserInfo();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Arguments load first because initViews uses filePath, fileName and thumbSize. The config
		// request comes last because its result fills spinners that initViews looks up.
		loadArguments();
		
		initViews();
		
		requestConfigList();
	}
	
	private void loadArguments() {
		Bundle args = getArguments();
		if (args != null) {
			filePath = args.getString("mPath");
			duration = args.getLong("mDuration");
			// Built before the trailing separator is appended, so a path of /a/lesson gives
			// /a/lesson/head.jpg.
			thumbPath = filePath + File.separator + "head.jpg";
			if (!TextUtils.isEmpty(filePath)) {
				// Last path segment, e.g. lesson for /a/lesson, later used as the default course
				// name.
				fileName = new File(filePath)
					.getName();
			}
			// After this, filePath ends with a separator, as in /a/lesson/, and that is the form
			// passed to the upload.
			if (filePath != null && !filePath.endsWith(File.separator)) {
				filePath += File.separator;
			}
		}
		
		// For example, a 1920 px screen gives 1920 / 5 = 384 px.
		thumbSize = MyApplication.getScreenHeight() / 5;
		
		fasciculeTypes = getActivity().getResources()
				.getStringArray(R.array.fascicule_type);
		
		courseKinds = getActivity().getResources()
				.getStringArray(R.array.course_kind);
		
		shareTypes = getActivity().getResources()
				.getStringArray(R.array.share_type);
		
		if (userInfo != null) {
			String schoolIdStr = userInfo.getSchoolIds();
			String schoolNameStr = userInfo.getSchoolNames();
			if (!TextUtils.isEmpty(schoolIdStr)) {
				// A value such as s1;s2 yields two entries. The names are split by the same rule
				// only when the id string is non-empty.
				schoolIds = schoolIdStr.split(";");
				schoolNames = schoolNameStr.split(";");
			}
		}
		
	}
	
	/**
	 * Reads the trimmed text fields and the id fields that the setup methods or the same-package
	 * listeners last stored.
	 */
	private void submitUpload(int family) {
		String name = courseNameEdit.getText()
				.toString().trim();
		String description = descriptionEdit.getText()
				.toString().trim();
		String unit = unitEdit.getText().toString().trim();
		String knowledge = knowledgeEdit.getText().toString().trim();
		
		UploadConfigInfo configInfo = new UploadConfigInfo();
		configInfo.setGradeId(gradeId);
		configInfo.setSubjectId(subjectId);
		configInfo.setVersionId(versionId);
		configInfo.setFasciculeId(fasciculeId);
		configInfo.setKindId(kindId);
		configInfo.setTypeId(typeId);
		configInfo.setSchoolId(schoolId);
		configInfo.setShareId(shareId);
		configInfo.setUnit(unit);
		configInfo.setKnowledge(knowledge);
		
		// The configInfo and toCommunity arguments are not put into the UploadParameter that
		// uploadCourse sends.
		uploadCourse(name, description, configInfo, false, family);
		
		// The fragment is popped whether or not the upload was accepted, right after the toast or
		// message is shown.
		closeFragment();
	}
	
	private void uploadCourse(String name,
			String description, UploadConfigInfo configInfo, boolean toCommunity, int family) {
		// This local copy shadows the field, so choosing a folder never changes this.parentId.
		int parentId = this.parentId;
		if (currentFolder != null) {
			parentId = currentFolder.mId;
		}
		
		UploadCourseManager manager = UploadCourseManager
				.getDefault(getActivity());
		
		UploadParameter params = new UploadParameter();
		params.setFilePath(filePath);
		params.setThumbPath(thumbPath);
		params.setParentId(parentId);
		params.setTotalTime(duration);
		
		params.setFileName(name);
		params.setDescription(description);
		params.setMemberId(app.getMemberId2());
		
		UserInfo userInfo = app.getUserInfo();
		if (userInfo != null) {
			params.setCreateName(userInfo.getRealName());
		}
		
		// A false result shows the course_is_uploading message instead of the upload toast.
		boolean loaded = manager.upload(params, family);
		if (loaded) {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.upload),
					Toast.LENGTH_SHORT).show();
		} else {
			FileUtils.showMessage(getActivity(),
					getActivity().getString(R.string.course_is_uploading),
					null);
		}
	}
	
	private void onConfigListLoaded(List<CourseConfigInfo> list) {
		// A null or empty result leaves every spinner without an adapter and keeps the previous
		// configList.
		if (list == null || list.size() <= 0) {
			return;
		}
		configList = list;
		
		schoolConfigs = new ArrayList<CourseConfigInfo>();
		if (schoolNames != null && schoolIds != null) {
			for (int i = 0; i < schoolNames.length; i++) {
				CourseConfigInfo config = new CourseConfigInfo();
				// The id is the array index, so setupSchoolSpinner can map it back into schoolIds.
				config.setId(i);
				config.setConfigValue(schoolNames[i]);
				schoolConfigs.add(config);
			}
			setupSchoolSpinner();
		}
		
		// Type 1 entries of any level become the grade choices; filterConfigs ignores the level
		// for this type.
		gradeConfigs = filterConfigs(0, 1);
		setupGradeSpinner();
		// The first grade's level, truncated to int, picks the starting subjects. For example,
		// level 3.0 keeps only type 2 entries whose level truncates to 3.
		gradeLevel = (int)gradeConfigs.get(0).getLevel();
		
		subjectConfigs = filterConfigs(gradeLevel, 2);
		setupSubjectSpinner();
		
		versionConfigs = filterConfigs(0, 3);
		setupVersionSpinner();
		
		fasciculeConfigs = new ArrayList<CourseConfigInfo>();
		for (int i = 0; i < fasciculeTypes.length; i++) {
			CourseConfigInfo config = new CourseConfigInfo();
			// Fascicule, kind and share ids start at 1, so the first array item gets id 1, unlike
			// the 0-based school ids.
			config.setId(i + 1);
			config.setConfigValue(fasciculeTypes[i]);
			fasciculeConfigs.add(config);
		}
		setupFasciculeSpinner();
		
		kindConfigs = new ArrayList<CourseConfigInfo>();
		for (int i = 0; i < courseKinds.length; i++) {
			CourseConfigInfo config = new CourseConfigInfo();
			config.setId(i + 1);
			config.setConfigValue(courseKinds[i]);
			kindConfigs.add(config);
		}
		setupKindSpinner();
		
		typeConfigs = filterConfigs(0, 4);
		setupTypeSpinner();
		
		shareConfigs = new ArrayList<CourseConfigInfo>();
		for (int i = 0; i < shareTypes.length; i++) {
			CourseConfigInfo config = new CourseConfigInfo();
			config.setId(i + 1);
			config.setConfigValue(shareTypes[i]);
			shareConfigs.add(config);
		}
		setupShareSpinner();
		
		// The folder spinner is set up last, and only after a non-empty config list arrives.
		setupFolderSpinner();
	}
	
	/**
	 * Returns without doing anything when the fragment has no view yet. Otherwise it binds every
	 * widget that later code uses.
	 */
	private void initViews() {
		View view = getView();
		if (view == null) {
			return;
		}
		ToolbarTopView toolbarTopView = (ToolbarTopView)view.findViewById(R.id.toolbartopview);
		toolbarTopView.getBackView().setVisibility(View.VISIBLE);
		toolbarTopView.getTitleView().setText(R.string.upload_course);
		toolbarTopView.getBackView().setOnClickListener(this);
		
		thumbImg = (ImageView)view
				.findViewById(R.id.thumb_img);
		courseNameEdit = (EditText)view
				.findViewById(R.id.course_name_edit);
		folderSpinner = (Spinner)view
				.findViewById(R.id.course_folder_spinner);
		descriptionEdit = (EditText)view
				.findViewById(R.id.course_dscp_edit);
		shareSpinner = (Spinner)view
				.findViewById(R.id.course_share_spinner);
		
		schoolSpinner = (Spinner)view
				.findViewById(R.id.school_spinner);
		gradeSpinner = (Spinner)view
				.findViewById(R.id.grade_spinner);
		subjectSpinner = (Spinner)view
				.findViewById(R.id.subject_spinner);
		versionSpinner = (Spinner)view
				.findViewById(R.id.course_version_spinner);
		
		fasciculeSpinner = (Spinner)view
				.findViewById(R.id.course_fascicule_spinner);
		kindSpinner = (Spinner)view
				.findViewById(R.id.course_kind_spinner);
		typeSpinner = (Spinner)view
				.findViewById(R.id.course_type_spinner);
		
		unitEdit = (EditText) view.findViewById(R.id.unit_edit);
		knowledgeEdit = (EditText) view.findViewById(R.id.knowledgeware_edit);
		
		cancelBtn = view.findViewById(R.id.cancel_btn);
		confirmBtn = view.findViewById(R.id.confirm_btn);
		
		groupBtn = view.findViewById(R.id.course_group_btn);
		
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		groupBtn.setOnClickListener(this);
		
		// The thumbnail is loaded only when a path was given; otherwise the image view keeps its
		// layout default.
		if (!TextUtils.isEmpty(filePath)) {
			Bitmap bitmap = loadThumbnail();
			if (bitmap != null) {
				thumbImg.setImageBitmap(bitmap);
			}
		}
		// The cast requires the thumbnail's parent in the layout to be a RelativeLayout. Only the
		// height changes, to thumbSize.
		RelativeLayout.LayoutParams layoutParams
				= (RelativeLayout.LayoutParams) thumbImg.getLayoutParams();
		layoutParams.height = thumbSize;
		thumbImg.setLayoutParams(layoutParams);
		
		// Prefills the name with the folder name, which stays null when no path was passed.
		courseNameEdit.setText(fileName);
	}
	
	/**
	 * Loads head.jpg from the course folder through FileUtils.loadBitmap. It returns null when
	 * that call does.
	 */
	private Bitmap loadThumbnail() {
		Bitmap bitmap = null;
		int screenHeight = MyApplication.getScreenHeight();
		// A quarter of the screen height, e.g. 1920 >> 2 = 480, is passed as the size argument.
		int w = screenHeight >> 2;
		if (bitmap == null) {
			String path = filePath + File.separator + "head.jpg";
			bitmap = FileUtils.loadBitmap(path, 0, w, 0);
		}
		return bitmap;
	}
	
	/**
	 * Sends an asynchronous GET to the config service. The response goes to CourseConfigListener,
	 * which holds this fragment.
	 */
	private void requestConfigList() {
		String urlString = "http://mcourse.example:8080/webservice/common/getconfiglist";
		
		// 0 is the GET method
		StringRequest request = new StringRequest(0, urlString,
				new CourseConfigListener(this));
		request.addHeader("Accept-Encoding","*");
		// The request goes on the queue returned by Netroid.newRequestQueue for this call.
		Netroid.newRequestQueue(getActivity()).add(request);
	}
	
	/**
	 * A static, package-visible entry point that forwards the loaded list to the private instance
	 * handler for the given fragment.
	 */
	static void onConfigListLoaded(UploadCourseFragment target,
			List<CourseConfigInfo> configList) {
		target.onConfigListLoaded(configList);
	}
	
	/**
	 * 我的课程文件夹
	 */
	private void setupFolderSpinner() {
		// Adds a root entry with id 0 at the end of folderList and creates the list if it is null.
		// The adapter receives the fragment itself, not the list.
		FolderInfo folderData = new FolderInfo();
		folderData.mId = 0;
		folderData.mName = getString(R.string.root_folder);
		if (folderList == null) {
			folderList = new ArrayList<FolderInfo>();
		}
		folderList.add(folderData);
		FolderAdapter adapter = new FolderAdapter(this);
		folderSpinner.setAdapter(adapter);
		FolderSpinnerListener listener = new FolderSpinnerListener(this);
		folderSpinner.setOnItemSelectedListener(listener);
	}
	
	/**
	 * 由谁分享
	 */
	private void setupShareSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(shareConfigs);
		shareSpinner.setAdapter(adapter);
		SecondaryConfigSpinnerListener listener = new SecondaryConfigSpinnerListener(this);
		shareSpinner.setOnItemSelectedListener(listener);
		// The first share choice, id 1, is the default until a selection changes it; with no
		// choices the id is 0.
		if (shareConfigs != null && shareConfigs.size() > 0) {
			shareId = shareConfigs.get(0).getId();
		} else {
			shareId = 0;
		}
	}
	
	private void setupSchoolSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(schoolConfigs);
		schoolSpinner.setAdapter(adapter);
		VersionSpinnerListener listener = new VersionSpinnerListener(this);
		schoolSpinner.setOnItemSelectedListener(listener);
        // The position comes from the first school config's id, which is 0, so a user with two
        // school ids defaults to schoolIds[0]. schoolId stays unset when the position falls
        // outside schoolIds.
        int schoolPosition = 0;
		if (schoolConfigs != null && schoolConfigs.size() > 0) {
			schoolPosition = schoolConfigs.get(0).getId();
		}
		if (schoolPosition >= 0 && schoolIds != null && schoolIds.length > 0
				&& schoolPosition < schoolIds.length) {
			schoolId = schoolIds[schoolPosition];
			
		}
	}
	
	private void setupGradeSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(gradeConfigs);
		gradeSpinner.setAdapter(adapter);
		LevelSpinnerListener listener = new LevelSpinnerListener(this);
		gradeSpinner.setOnItemSelectedListener(listener);
		if (gradeConfigs != null && gradeConfigs.size() > 0) {
			// The default grade is the first grade entry, the same entry whose level chose the
			// subject list in onConfigListLoaded.
			gradeId = gradeConfigs.get(0).getId();
		} else {
			gradeId = 0;
		}
	}
	
	/**
	 * 学科——需要通过级别筛选
	 */
	final void setupSubjectSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(subjectConfigs);
		subjectSpinner.setAdapter(adapter);
		StageSpinnerListener listener = new StageSpinnerListener(this);
		subjectSpinner.setOnItemSelectedListener(listener);
		if (subjectConfigs != null && subjectConfigs.size() > 0) {
			subjectId = subjectConfigs.get(0).getId();
		} else {
			subjectId = 0;
		}
	}
	
	private void setupVersionSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(versionConfigs);
		versionSpinner.setAdapter(adapter);
		SemesterSpinnerListener listener = new SemesterSpinnerListener(this);
		versionSpinner.setOnItemSelectedListener(listener);
		if (versionConfigs != null && versionConfigs.size() > 0) {
			// The version choices come from type 3 entries; with none, versionId falls back to 0.
			versionId = versionConfigs.get(0).getId();
		} else {
			versionId = 0;
		}
	}
	
	private void setupTypeSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(typeConfigs);
		typeSpinner.setAdapter(adapter);
		SubjectSpinnerListener listener = new SubjectSpinnerListener(this);
		typeSpinner.setOnItemSelectedListener(listener);
		if (typeConfigs != null && typeConfigs.size() > 0) {
			// The type choices come from type 4 entries; with none, typeId falls back to 0.
			typeId = typeConfigs.get(0).getId();
		} else {
			typeId = 0;
		}
	}
	
	/**
	 * 册数
	 */
	private void setupFasciculeSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(fasciculeConfigs);
		fasciculeSpinner.setAdapter(adapter);
		EditionSpinnerListener listener = new EditionSpinnerListener(this);
		fasciculeSpinner.setOnItemSelectedListener(listener);
		if (fasciculeConfigs != null && fasciculeConfigs.size() > 0) {
			// Defaults to id 1, the first fascicule_type item, whenever that resource array is
			// non-empty.
			fasciculeId = fasciculeConfigs.get(0).getId();
		} else {
			fasciculeId = 0;
		}
	}
	
	/**
	 * 课程类型
	 */
	private void setupKindSpinner() {
		ConfigInfoAdapter adapter = new ConfigInfoAdapter(this);
		adapter.setConfigs(kindConfigs);
		kindSpinner.setAdapter(adapter);
		ConfigSpinnerListener listener = new ConfigSpinnerListener(this);
		kindSpinner.setOnItemSelectedListener(listener);
		if (kindConfigs != null && kindConfigs.size() > 0) {
			// Defaults to id 1, the first course_kind item, whenever that resource array is
			// non-empty.
			kindId = kindConfigs.get(0).getId();
		} else {
			kindId = 0;
		}
	}

	/**
	 * Pops the back stack when the fragment is attached to a manager; otherwise it does nothing.
	 */
	private void closeFragment() {
		FragmentManager manager = getFragmentManager();
		if (manager != null) {
			manager.popBackStack();
		}
	}
	/**
	 * Selected config ids and the grade level. Each setup method seeds its id from its list's
	 * first entry, or 0 when the list is empty, and submitUpload copies them into
	 * UploadConfigInfo.
	 */
	int gradeId;
	int gradeLevel;
	int subjectId;
	int versionId;
	int fasciculeId;
	int kindId;
	int typeId;
	int shareId;
}
