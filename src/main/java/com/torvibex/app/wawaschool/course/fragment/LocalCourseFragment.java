/*
 * Lists the courses and course folders recorded in the local course database and lets the user
 * open, preview, share, upload, rename, move, delete and group them. The integer sourceType picks
 * one of two sets: type 0 rows under FileUtils.courseRootDirectory, driven by loadCourseFolder and
 * currentParentPath, or type 1 rows under FileUtils.localRootDirectory, driven by loadFolder and
 * currentFolder. Both loaders fill the shared folders and courses lists, which the grid and list
 * adapters read back through the get...ItemView methods, folders first and courses after. onAttach
 * must create the DAO before onActivityCreated reads preferences and calls initViews, which does
 * the first load. Edit mode keeps selections as index lists rebuilt from each entry's mIsCheck
 * flag.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ResourceUploader;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.UserManager;
import com.torvibex.app.wawaschool.course.MergeActivity;
import com.torvibex.app.wawaschool.course.SlideActivityNew;
import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.course.data.WawatvConfig;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.torvibex.app.wawaschool.course.views.CourseDetailDialog;
import com.torvibex.app.wawaschool.course.views.NewFolderDialog;
import com.torvibex.app.wawaschool.course.views.OrientationSelectDialog;
import com.torvibex.app.wawaschool.course.views.RenameDialog;
import com.torvibex.app.wawaschool.course.views.SingleChoiceDialog;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.resource.ImportResourceParams;
import com.torvibex.app.wawaschool.fragment.resource.OnImportFinishListener;
import com.torvibex.app.wawaschool.fragment.resource.ResourceImportFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalCourseFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * 0 shows course-root rows and uses the loadCourseFolder family of methods; 1 shows local-root
	 * rows and uses the loadFolder family, including the Alt builders and dialogs.
	 */
	int sourceType = 0;
	/**
	 * Adapter positions list these folders first; a position at or past folders.size() maps to
	 * courses at position minus that size.
	 */
	ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
	ArrayList<LocalCourseInfo> courses = new ArrayList<LocalCourseInfo>();
	AdapterView.OnItemClickListener folderItemClickListener = new CourseTypeItemClickListener(this);
	/**
	 * Destination folders offered by the sourceType 0 move dialog, with the course root inserted
	 * at index 0 so a dialog choice indexes straight into it.
	 */
	ArrayList<FolderInfo> moveFolders = null;
	/**
	 * Folder shown in sourceType 0, kept without a trailing separator so it compares equal to the
	 * root path that loadCourseFolder trims.
	 */
	String currentParentPath;
	/**
	 * Folder shown in sourceType 1, stored exactly as passed to loadFolder, so it may keep a
	 * trailing separator.
	 */
	String currentFolder;
	/**
	 * 0 is browsing, 1 is edit mode where items show select flags and clicks toggle selection.
	 */
	int editMode = 0;
	/**
	 * 0 sorts by name and 1 by date, as marked by the two sort buttons; the comparators read it on
	 * every sort.
	 */
	int sortType = 0;
	/**
	 * 0 shows the grid, 1 the list; only the grid gets placeholder folders padding its last row.
	 */
	int displayMode = 0;
	private ListView listView;
	private GridView gridView;
	private View courseBar;
	private View editBar;
	private TextView importButton;
	private TextView newButton;
	private TextView mergeButton;
	private TextView folderButton;
	private TextView nameSortButton;
	private TextView dateSortButton;
	private TextView gridDisplayButton;
	private TextView listDisplayButton;
	private TextView editButton;
	private TextView cancelButton;
	private TextView selectAllButton;
	private TextView uploadButton;
	private TextView renameButton;
	private TextView moveButton;
	private TextView deleteButton;
	private LinearLayout uploadLayout;
	private LinearLayout folderLayout;
	private TextView folderNameView;
	LocalCourseDao localCourseDao;
	private UserManager preferences;
	private MyApplication app;
	private int columnCount = 3;
	LocalCourseViewAdapter listAdapter;
	LocalCourseListAdapter gridAdapter;
	/**
	 * A quarter of the screen width, set in loadPreferences.
	 */
	int itemWidth = 0;
	int folderWidth;
	private boolean allSelected = false;
	/**
	 * Number of real folders plus courses, leaving out placeholders; the select-all button
	 * compares the selection size against it.
	 */
	private int totalCount = 0;
	/**
	 * Positions into folders and courses of the checked entries, rebuilt from the mIsCheck flags
	 * each time updateSelectionState runs.
	 */
	ArrayList<Integer> selectedFolders = new ArrayList<Integer>();
	ArrayList<Integer> selectedCourseIndexes = new ArrayList<Integer>();
	/**
	 * Copy of the selected course positions taken before exitEditMode empties
	 * selectedCourseIndexes, so the move dialog listener can still find the courses.
	 */
	ArrayList<Integer> pendingSelection = new ArrayList<Integer>();
	/**
	 * Set from the "isDialogForMerge" argument; it hides the top bar and the per-item flag, detail
	 * and share views.
	 */
	boolean isMergeDialog = false;
	public static final String TAG = LocalCourseFragment.class.getSimpleName();

	private ShareManager shareManager = null;

	LocalCourseSelectCallback listener;
	/**
	 * Orders image file names when a course has neither thumbnail.jpg nor pdf_page_1.jpg and the
	 * first image in its folder is used instead.
	 */
	private static Comparator<String> FILE_NAME_COMPARATOR = new PageNameComparator();

	/**
	 * Defaults to the course-root set, sourceType 0.
	 */
	public LocalCourseFragment() {
		this(0);
	}
	
	public LocalCourseFragment(int sourceType) {
		this.sourceType = sourceType;
	}
	
	public void setListener(LocalCourseSelectCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_localcourse_list, container, false);
	}

	/**
	 * The DAO is created here so it exists before onActivityCreated triggers the first database
	 * query.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		app = (MyApplication) activity.getApplication();
		localCourseDao = new LocalCourseDao(LocalCourseFragment.this.getActivity());
	}

	/**
	 * preferences must be set before loadPreferences reads from it, and loadPreferences must run
	 * before initViews so the first load uses the stored display mode.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		preferences = app.getUserManager();
		loadPreferences();
		initViews();
	}
	
	/**
	 * Reads sort and display mode from the user manager. Example: a 1080 pixel wide screen gives
	 * itemWidth 1080 >> 2 = 270. Any arguments bundle forces list mode, whatever the merge flag
	 * holds.
	 */
	private void loadPreferences() {
		sortType = preferences.getSortType();
		displayMode = preferences.getDisplayMode();
		itemWidth = MyApplication.getScreenWidth() >> 2; 
		Bundle bundle = getArguments();
		if (bundle != null) {
			isMergeDialog = bundle.getBoolean("isDialogForMerge");
			displayMode = 1;
		}
	}
	
	/**
	 * Request 1 comes back from the course editor and request 2 from merging or previewing. Both
	 * clear the thumbnail memory cache so changed images are read again, then reload the folder
	 * shown.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (getThumbnailManager() != null) {
					getThumbnailManager().clearMemoryCache();
				}
				loadCourseFolder(currentParentPath);
				break;
			case 2:
				if (getThumbnailManager() != null) {
					getThumbnailManager().clearMemoryCache();
				}
				// An empty current folder falls back to the default directory so loadFolder gets a
				// path.
				if (TextUtils.isEmpty(currentFolder)) {
					currentFolder = FileUtils.defaultDirectory;
				}
				loadFolder(currentFolder);
				// Result code 10 with a "courseProperty" extra asks for the returned course to be
				// shared.
				if (resultCode == 10 && data != null) {
					NormalProperty property = (NormalProperty) data.getParcelableExtra("courseProperty");
					if (property != null) {
						shareCourse(property.mPath);
					}
				}
				break;
		}
	}

	/**
	 * Works only inside a RootActivity, whose share manager is fetched once and cached. With no
	 * active share peer, the user gets a toast and nothing is sent.
	 */
	private void shareCourse(String srcPath) {
		if (!(getActivity() instanceof RootActivity)) {
			return;
		}

		if (shareManager == null) {
			shareManager = ((RootActivity) getActivity()).getShareManager();
		}
		if (shareManager != null) {
			if (shareManager.getActiveShareBoxPeer() != null) {
				shareManager.sendLocalCourseShare(srcPath);
				((RootActivity) getActivity()).showSharePlayDialog(new File(srcPath).getName());
			} else {
				Toast.makeText(getActivity(), R.string.no_share_play, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Finds the views, wires every button to onClick, marks the sort and display buttons, then
	 * does the first load. A null root view skips all of it.
	 */
	private void initViews() {
		View view = getView();
		if (view != null) {			
			courseBar = view.findViewById(R.id.course_bar);
			editBar = view.findViewById(R.id.course_editbar);
			
			listView = (ListView) view.findViewById(R.id.listView);
			gridView = (GridView) view.findViewById(R.id.gridView);
			// Spacing is 10 density-independent pixels; on a density of 2.0 that is 20 pixels.
			gridView.setHorizontalSpacing((int)(10 * MyApplication.getScreenDensity()));
			gridView.setVerticalSpacing((int)(10 * MyApplication.getScreenDensity()));
			gridView.setNumColumns(columnCount);
			
			newButton = (TextView)view.findViewById(R.id.new_btn);
			importButton = (TextView)view.findViewById(R.id.import_btn);
			mergeButton = (TextView)view.findViewById(R.id.merge_btn);
			gridDisplayButton = (TextView)view.findViewById(R.id.grid_disp);
			listDisplayButton = (TextView)view.findViewById(R.id.lisp_disp);
			folderButton = (TextView)view.findViewById(R.id.folder_btn);
			editButton = (TextView)view.findViewById(R.id.edit_btn);
			nameSortButton = (TextView)view.findViewById(R.id.name_sort);
			dateSortButton = (TextView)view.findViewById(R.id.date_sort);
			selectAllButton = (TextView)view.findViewById(R.id.selectall_btn);
			uploadButton = (TextView)view.findViewById(R.id.upload_btn);
			renameButton = (TextView)view.findViewById(R.id.rename_btn);
			moveButton = (TextView)view.findViewById(R.id.move_btn);
			deleteButton = (TextView)view.findViewById(R.id.delete_btn);
			cancelButton = (TextView)view.findViewById(R.id.cancel_btn);
			uploadLayout = (LinearLayout)view.findViewById(R.id.upload_layout);
			folderLayout = (LinearLayout)view.findViewById(R.id.folder_layout);
			folderNameView = (TextView)view.findViewById(R.id.folder_name);
			
			newButton.setOnClickListener(this);
			importButton.setOnClickListener(this);
			mergeButton.setOnClickListener(this);
			gridDisplayButton.setOnClickListener(this);
			listDisplayButton.setOnClickListener(this);
			folderButton.setOnClickListener(this);
			editButton.setOnClickListener(this);
			nameSortButton.setOnClickListener(this);
			dateSortButton.setOnClickListener(this);
			selectAllButton.setOnClickListener(this);
			uploadButton.setOnClickListener(this);
			renameButton.setOnClickListener(this);
			moveButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			folderLayout.setOnClickListener(this);
			
			refreshSortState();
			refreshDisplayState();
			
			// sourceType 0 shows the new button and hides merge; the trailing separator is trimmed
			// so the path matches the root test in loadCourseFolder.
			if (sourceType == 0) {
				newButton.setVisibility(View.VISIBLE);
				mergeButton.setVisibility(View.GONE);
				String path = FileUtils.courseRootDirectory;
				if (path.endsWith(File.separator)) {
					path = path.substring(0, path.length() - 1);
				}
				currentParentPath = path;
				loadCourseFolder(path);
			} else {
				newButton.setVisibility(View.GONE);
				importButton.setVisibility(View.GONE);
				File localFolder = new File(FileUtils.localRootDirectory);
				if (!localFolder.exists()) {						
					localFolder.mkdirs();
				}
				if (currentFolder == null) {
					currentFolder = FileUtils.localRootDirectory;
				}
				// The merge dialog hides the top bar and always uses the list.
				if (isMergeDialog) {
					if (getView() != null) {
						View topbar = getView().findViewById(R.id.course_topbar);
						topbar.setVisibility(View.GONE);
					}
					displayMode = 1;
				}
				loadFolder(currentFolder);
			}
		}
	}

	/**
	 * checkStorageState returns 0 when storage is usable, a positive value when it is full and a
	 * negative one when it is not mounted; each failure shows its own message. On success an
	 * import fragment aimed at currentParentPath is added over root_content with a back stack
	 * entry.
	 */
	private void importResource() {
		int sdcardState = FileUtils.checkStorageState();
		if (sdcardState == 0) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ResourceImportFragment importFragment = new ResourceImportFragment();
			
			ImportResourceParams params = new ImportResourceParams();
			params.setFolderPath(currentParentPath);
			
			Bundle args = new Bundle();
			args.putSerializable(ImportResourceParams.class.getSimpleName(), params);
			importFragment.setArguments(args);
			
			importFragment.setOnImportFinishListener(importFinishListener);
			ft.add(R.id.root_content, importFragment, ResourceImportFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		} else if (sdcardState > 0) {
			FileUtils.showMessageDialog(getActivity(), getString(R.string.sdcard_full), null);
		} else if (sdcardState < 0) {
			FileUtils.showMessageDialog(getActivity(), getString(R.string.sdcard_mount), null);
		}
	}
	
	OnImportFinishListener importFinishListener = new ImportFinishListener(this);

	/**
	 * Starts the merge screen with request code 2, so onActivityResult reloads the folder and may
	 * share the result; storage checks match importResource.
	 */
	private void mergeCourses() {
		int sdcardState = FileUtils.checkStorageState();
		if (sdcardState == 0) {
			startActivityForResult(new Intent(getActivity(), MergeActivity.class), 2);
		} else if (sdcardState > 0) {
			FileUtils.showMessageDialog(getActivity(), getString(R.string.sdcard_full), null);
		} else if (sdcardState < 0) {
			FileUtils.showMessageDialog(getActivity(), getString(R.string.sdcard_mount), null);
		}
	}

	/**
	 * Sorts both lists with comparators that read sortType, notifies only the adapter on screen,
	 * and re-marks the sort buttons. Every load, delete and create ends here.
	 */
	final void refreshAdapters() {
		if (courses != null && courses.size() > 0) {
			Collections.sort(courses, courseComparator);
		}
		if (folders != null && folders.size() > 0) {
			Collections.sort(folders, folderComparator);
		}
		if (displayMode == 1) {
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
		}

		refreshSortState();
	}

	private void refreshSortState() {
		nameSortButton.setSelected(sortType == 0);
		dateSortButton.setSelected(sortType == 1);
	}

	private void refreshDisplayState() {
		gridDisplayButton.setSelected(displayMode == 0);
		listDisplayButton.setSelected(displayMode == 1);
		gridView.setVisibility(displayMode == 0 ? View.VISIBLE : View.GONE);
		listView.setVisibility(displayMode == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Turns the type 0 rows of one folder into course entries. A row whose course path no longer
	 * exists on disk is deleted from the database and left out. Returns null when there are no
	 * rows or the query fails.
	 */
	private ArrayList<LocalCourseInfo> queryCoursesByFolder(String folderPath) {
		ArrayList<LocalCourseInfo> courses = null;
		try {
			List<LocalCourseDTO> list = localCourseDao.getLocalCoursesByFolder(0, folderPath);
			if (list != null && list.size() > 0) {
				courses = new ArrayList<LocalCourseInfo>();
				for (LocalCourseDTO dto : list) {
					if (dto != null) {
						String path = dto.getmPath();
						int pageCount = dto.getmPageCount();
						long modifyTime = dto.getmLastModifiedTime();
						if (!TextUtils.isEmpty(path) && (new File(path).exists())) {
							LocalCourseInfo item = new LocalCourseInfo(path, dto.getmParentPath(),
									dto.getmCurrentPage(), pageCount, modifyTime, 0);
							item.mOrientation = dto.getmOrientation();
							courses.add(item);
						} else if (!TextUtils.isEmpty(path)) {
							localCourseDao.deleteLocalCoursesByFolder(path);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return courses;
	}

	private Comparator<FolderInfo> folderComparator = new FolderInfoComparator(this);

	private Comparator<LocalCourseInfo> courseComparator = new CourseInfoComparator(this);

	/**
	 * Reloads the sourceType 0 view for parentPath; null means the course root. At the root the
	 * back bar is hidden and folders come from queryRootFolders; inside a folder only courses are
	 * listed and the bar shows the folder name. The adapters are created and attached on the first
	 * call.
	 */
	private void loadCourseFolder(String parentPath) {
		if (null == parentPath) {
			parentPath = FileUtils.courseRootDirectory;
		}
		if (parentPath.endsWith(File.separator)) {
			parentPath = parentPath.substring(0, parentPath.length() - 1);
		}
		// The root path drops the last character of courseRootDirectory, its trailing separator,
		// so it can be compared with the trimmed parentPath.
		String rootPath = FileUtils.courseRootDirectory.substring(0, FileUtils.courseRootDirectory.length() - 1);
		currentParentPath = parentPath;
		if (folders != null) {
			folders.clear();
		} else {
			folders = new ArrayList<FolderInfo>();
		}
		if (courses != null) {
			courses.clear();
		} else {
			courses = new ArrayList<LocalCourseInfo>();
		}
		if (parentPath.equals(rootPath)) {
			folderLayout.setVisibility(View.GONE);
			folders = queryRootFolders();
			if (folders == null) {
				folders = new ArrayList<FolderInfo>();
			}
			if (displayMode != 1) {
				// Pad the last grid row with placeholder folders.
				int num = 0;
				// Example: 7 folders in 3 columns leave 7 % 3 = 1 in the last row, so 2
				// placeholders are added, making 9.
				if (folders.size() % columnCount != 0) {
					num = columnCount - folders.size() % columnCount;
				}
				for (int i = 0; i < num; i++) {
					FolderInfo emptyFolderInfo = new FolderInfo(-2, null, null, 0);
					folders.add(emptyFolderInfo);
				}
			}
		} else {
			folderNameView.setText(FileUtils.getFileName(parentPath));
			folderLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = folderLayout.getLayoutParams();
			if (params != null && params.width != folderWidth) {
				params.width = folderWidth;
				folderLayout.setLayoutParams(params);
			}
		}
		List<LocalCourseInfo> courseItems = queryCoursesByFolder(parentPath);
		if (courseItems != null && courseItems.size() > 0) {
			courses.addAll(courseItems);
		}
		if (listAdapter == null) {
			listAdapter = new LocalCourseViewAdapter(this);
			listView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		
		if (gridAdapter == null) {
			gridAdapter = new LocalCourseListAdapter(this);
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		refreshAdapters();
	}

	/**
	 * sourceType 1 counterpart of loadCourseFolder. currentFolder is set before the separator is
	 * trimmed. Rows are built with duration, knowledge points and description, and rows whose
	 * course path is gone from disk are deleted from the database.
	 */
	void loadFolder(String parentPath) {
		currentFolder = parentPath;
		if (parentPath.endsWith(File.separator)) {
			parentPath = parentPath.substring(0, parentPath.length() - 1);
		}
		String rootPath = FileUtils.localRootDirectory.substring(0, FileUtils.localRootDirectory.length() - 1);
		if (folders != null) {
			folders.clear();
		} else {
			folders = new ArrayList<FolderInfo>();
		}
		if (courses != null) {
			courses.clear();
		} else {
			courses = new ArrayList<LocalCourseInfo>();
		}
		if (parentPath.equals(rootPath)) {
			folderLayout.setVisibility(View.GONE);
			folders = queryFolders();
			if (folders == null) {
				folders = new ArrayList<FolderInfo>();
			}
			if (displayMode == 0) {
				int num = 0;
				if (folders.size() % columnCount != 0) {
					num = columnCount - folders.size() % columnCount;
				}
				for (int i = 0; i < num; i++) {
					FolderInfo emptyFolderInfo = new FolderInfo(-2, null, null, 0);
					folders.add(emptyFolderInfo);
				}
			}
		} else {
			folderNameView.setText(FileUtils.getFileName(parentPath));
			folderLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = folderLayout.getLayoutParams();
			if (params != null && params.width != folderWidth) {
				params.width = folderWidth;
				folderLayout.setLayoutParams(params);
			}
		}
		List<LocalCourseDTO> list;
		try {
			list = localCourseDao
					.getLocalCoursesByFolder(1, parentPath);
			if (list != null && list.size() > 0) {
				for (LocalCourseDTO dto : list) {
					if (dto != null) {
						String path = dto.getmPath();
						String currentParent = dto.getmParentPath();
						long duration = dto.getmDuration();
						long modifyTime = dto.getmLastModifiedTime();
						String knowledge = dto.getmPoints();
						String description = dto.getmDescription();
						if (!TextUtils.isEmpty(path) && (new File(path).exists())) {
							LocalCourseInfo item = new LocalCourseInfo(path, currentParent, duration,
									modifyTime, 1,
									knowledge, description);
							item.mOrientation = dto.getmOrientation();
							courses.add(item);
						} else if (!TextUtils.isEmpty(path)) {
							localCourseDao.deleteLocalCoursesByFolder(path);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (listAdapter == null) {
			listAdapter = new LocalCourseViewAdapter(this);
			listView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		
		if (gridAdapter == null) {
			gridAdapter = new LocalCourseListAdapter(this);
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		refreshAdapters();
	}

	/**
	 * Without a signed-in member id the account screen opens instead. Otherwise the course is
	 * uploaded as type 1 with a loading dialog shown until CourseShareCallback answers.
	 */
	final void uploadCourse(LocalCourseInfo courseInfo) {
		UserInfo userInfo = getUserInfo();
		if (userInfo == null || TextUtils.isEmpty(userInfo.getMemberId())) {
			IntentHelper.openAccount(getActivity());
			return;
		}
		if (courseInfo != null) {
			UploadParameter parameter = buildUploadParameter(userInfo, courseInfo,
					null, null, 1);
			if (parameter != null) {
				showLoadingDialog();
				ResourceUploader.uploadResource(getActivity(), parameter, new CourseShareCallback(this));
			}
		}
	}

	/**
	 * Fills an upload request from the user and the course, and returns null if either is null.
	 * The course's mPath is changed in place to end with a separator.
	 */
	private UploadParameter buildUploadParameter(UserInfo userInfo, LocalCourseInfo courseInfo,
			UploadSchoolInfo schoolInfo, WawatvConfig config, int type) {
		UploadParameter parameter = null;
		String fileName = null;
		if (userInfo != null && courseInfo != null) {
			if (courseInfo.mPath != null && !courseInfo.mPath.endsWith(File.separator)) {
				courseInfo.mPath = courseInfo.mPath + File.separator;
			}
			String thumbPath = null;
			if (!TextUtils.isEmpty(courseInfo.mPath)) {
				// File.getName ignores the trailing separator, so "/data/courses/Lesson/" gives
				// the name "Lesson".
				fileName = new File(courseInfo.mPath).getName();
				thumbPath = courseInfo.mPath + "head.jpg";
			}
			parameter = new UploadParameter();
			parameter.setMemberId(userInfo.getMemberId());
			parameter.setCreateName(userInfo.getRealName());
			parameter.setAccount(userInfo.getNickName());
			parameter.setFilePath(courseInfo.mPath);
			parameter.setThumbPath(thumbPath);
			parameter.setFileName(fileName);
			parameter.setTotalTime(courseInfo.mDuration);
			parameter.setKnowledge(courseInfo.mPoints);
			parameter.setDescription(courseInfo.mDescription);
			parameter.setUploadSchoolInfo(schoolInfo);
			if (config != null) {
				parameter.setChannelId(config.getChannelId());
				parameter.setColumns(config.getColumns());
			}
			if (schoolInfo != null) {
				parameter.setSchoolIds(schoolInfo.SchoolId);
			}
			// The resource type is sent only when detectIndexType returns a positive value.
			int resType = BaseUtils.detectIndexType(courseInfo.mPath);
			if (resType > 0) {
				parameter.setResType(resType);
			}
			parameter.setColType(1);
			parameter.setScreenType(courseInfo.mOrientation);
			// Without a school resource domain, the upload goes to the fixed default service
			// address.
			String defaultUrl = String.format("%s/uploadservice/resource/uploadAndCreate", "http://upload.example");
			// A school with its own resource domain uploads there.
			parameter.setUploadUrl(schoolInfo != null && !TextUtils.isEmpty(schoolInfo.ResDomain)
					? String.format("%s/uploadservice/resource/uploadAndCreate", schoolInfo.ResDomain) : defaultUrl);
			parameter.setType(type);
		}
		return parameter;
	}

	/**
	 * Plays the course in the playback screen with the temporary folder as working space. Request
	 * code 2 brings the reload, and optional share, in onActivityResult when playback returns.
	 */
	private void previewCourse(LocalCourseInfo courseInfo) {
		FileUtils.ensureDirectory(FileUtils.tempDirectory);
		int resType = BaseUtils.detectIndexType(courseInfo.mPath);
		Intent intent = IntentHelper.createOnlinePlaybackIntent(getActivity(), courseInfo.mPath,
				FileUtils.getFileName(courseInfo.mPath), FileUtils.tempDirectory, courseInfo.mOrientation,
				resType, buildSlideInPlaybackParam());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 2);
	}

	/**
	 * openCourse, openCourseByType and openCourseDefault all reach startSlideActivity; the two
	 * shown callers both pass course type 1.
	 */
	void openCourse(LocalCourseInfo courseInfo) {
		openCourseByType(courseInfo, 1);
	}

	private void openCourseByType(LocalCourseInfo courseInfo, int type) {
		startSlideActivity(courseInfo, type);
	}

	void openCourseDefault(LocalCourseInfo courseInfo) {
		startSlideActivity(courseInfo, 1);
	}

	/**
	 * Opens the course editor with its path, page count, type, orientation and user. Request code
	 * 1 makes onActivityResult reload the course folder on return.
	 */
	private void startSlideActivity(LocalCourseInfo courseInfo, int type) {
		Intent intent = new Intent(getActivity(), SlideActivityNew.class);
		intent.putExtra("load_file_path", courseInfo.mPath);
		intent.putExtra("load_file_pages", courseInfo.mPageCount);
		intent.putExtra("course_type", type);
		intent.putExtra("orientation", courseInfo.mOrientation);
		intent.putExtra(SlideInputParam.class.getSimpleName(), buildSlideInputParam());
		// The orientation stored in the database replaces the in-memory one when a row exists; any
		// lookup failure keeps the in-memory value.
		if (localCourseDao != null) {
			try {
				List<LocalCourseDTO> list = localCourseDao.getLocalCourseByPath(courseInfo.mPath);
				if (list != null && list.size() > 0) {
					intent.putExtra("orientation", list.get(0).getmOrientation());
				}
			} catch (Exception e) {
			}
		}
		startActivityForResult(intent, 1);
	}

	/**
	 * The real name is used when present, else the nickname. With no signed-in user the User
	 * object is sent with its fields unset.
	 */
	final SlideInputParam buildSlideInputParam() {
		SlideInputParam param = new SlideInputParam();
		param.user = new User();
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			param.user.id = userInfo.getMemberId();
			if (!TextUtils.isEmpty(userInfo.getRealName())) {
				param.user.name = userInfo.getRealName();
			} else {
				param.user.name = userInfo.getNickName();
			}
		}
		return param;
	}

	/**
	 * Same user fields as buildSlideInputParam, in the form the playback screen takes.
	 */
	private SlideInPlaybackParam buildSlideInPlaybackParam() {
		SlideInPlaybackParam param = new SlideInPlaybackParam();
		param.user = new User();
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			param.user.id = userInfo.getMemberId();
			if (!TextUtils.isEmpty(userInfo.getRealName())) {
				param.user.name = userInfo.getRealName();
			} else {
				param.user.name = userInfo.getNickName();
			}
		}
		return param;
	}

	/**
	 * One entry is made per parent folder of the database rows, other than the root, and only when
	 * that parent exists on disk. The count is the number of entries directly inside it. Returns
	 * null when there are none.
	 */
	private ArrayList<FolderInfo> queryRootFolders() {
		ArrayList<FolderInfo> folders = null;
		try {
			// Type 0 rows only; their parent paths are the folders under the course root.
			List<LocalCourseDTO> list = localCourseDao.getLocalCoursesByType(0);
			String rootPath = FileUtils.courseRootDirectory.substring(0, FileUtils.courseRootDirectory.length() - 1);
			// a folder holding several courses is listed once
			Set<String> folderPaths = new HashSet<String>();
			if (list != null && list.size() > 0) {
				for (LocalCourseDTO item : list) {
					if (item != null && !TextUtils.isEmpty(item.getmParentPath())) {
						String parentPath = item.getmParentPath();
						if (parentPath.equals(rootPath) || !folderPaths.add(parentPath)) {
							continue;
						}
						if (new File(parentPath).exists()) {
							String name = FileUtils.getFileName(parentPath);
							int count = new File(parentPath).listFiles().length;
							FolderInfo folderInfo = new FolderInfo(0, parentPath, name, count);
							if (folders == null) {
								folders = new ArrayList<FolderInfo>();
							}
							folders.add(folderInfo);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return folders;
	}

	/**
	 * Type 1 counterpart of queryRootFolders: one entry per existing parent folder of the local
	 * rows other than the local root, its count being the number of entries directly inside it.
	 * Returns null when none are found.
	 */
	private ArrayList<FolderInfo> queryFolders() {
		ArrayList<FolderInfo> folders = null;
		String rootPath = FileUtils.localRootDirectory.substring(0, FileUtils.localRootDirectory.length() - 1);
		// a folder holding several courses is listed once
		Set<String> folderPaths = new HashSet<String>();
		try {
			List<LocalCourseDTO> list = localCourseDao.getLocalCoursesByType(1);
			if (list != null && list.size() > 0) {
				for (LocalCourseDTO item : list) {
					if (item != null) {
						String parentPath = item.getmParentPath();
						if (parentPath.equals(rootPath) || !folderPaths.add(parentPath)) {
							continue;
						}
						if (new File(parentPath).exists()) {
							String name = FileUtils.getFileName(parentPath);
							int count = new File(parentPath).listFiles().length;
							FolderInfo folderInfo = new FolderInfo(0, parentPath, name, count);
							if (folders == null) {
								folders = new ArrayList<FolderInfo>();
							}
							folders.add(folderInfo);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return folders;
	}

	/**
	 * Destination folders offered by the sourceType 1 move dialog, the local root at index 0, so a
	 * dialog choice indexes straight into it.
	 */
	ArrayList<FolderInfo> localMoveFolders = null;

	/**
	 * Routes every toolbar and edit-bar button. Mode and sort changes are saved to preferences so
	 * the next start uses them.
	 */
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch (v.getId()) {
			case R.id.new_btn:
				showNewCourseDialog();
				break;
			case R.id.import_btn:
				importResource();
				break;
			case R.id.merge_btn:
				mergeCourses();
				break;
			case R.id.folder_btn:
				// New folders may be made only at the root. The separator is added back because
				// courseRootDirectory ends with one and currentParentPath does not.
				if (sourceType == 0) {
					String path = currentParentPath;
					if (!path.endsWith(File.separator)) {
						path += File.separator;
					}
					if (path.equals(FileUtils.courseRootDirectory)) {
						showNewFolderDialog();
					} else {
						ToastUtils.showToastText(getActivity(), getString(R.string.can_not_create_folder));
					}
				} else if (sourceType == 1) {
					if (currentFolder.equals(FileUtils.localRootDirectory)) {
						showNewFolderDialog();
					} else {
						ToastUtils.showToastText(getActivity(), getString(R.string.can_not_create_folder));
					}
				}
				break;
			case R.id.edit_btn:
				// Entering edit mode swaps the course bar for the edit bar, shows upload only for
				// sourceType 1 and clears any leftover checks.
				if (editMode != 1) {
					editMode = 1;
					courseBar.setVisibility(editMode == 0 ? View.VISIBLE : View.GONE);
					editBar.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
					uploadLayout.setVisibility(sourceType != 0 ? View.VISIBLE
							: View.GONE);
					allSelected = false;
					selectAll(allSelected);
				}
				break;
			case R.id.cancel_btn:
				if (editMode != 0) {
					editMode = 0;
					courseBar.setVisibility(editMode == 0 ? View.VISIBLE : View.GONE);
					editBar.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
					refreshSortState();
					refreshDisplayState();
					allSelected = false;
					selectAll(allSelected);
				}
				break;
			case R.id.selectall_btn:
				// When nothing or everything is selected the button flips allSelected; a partial
				// selection always selects all. Example: totalCount 5 with 2 checked selects all
				// 5; with 5 checked and allSelected true it clears them.
				int sum = 0;
				if (selectedCourseIndexes != null) {
					sum = selectedCourseIndexes.size();
				}
				sum += selectedFolders != null ? selectedFolders.size() : 0;
				if (sum == 0 || sum == totalCount) {
					if (allSelected) {
						allSelected = false;
					} else {
						allSelected = true;
					}
				} else {
					allSelected = true;
				}
				selectAll(allSelected);
				break;
			case R.id.upload_btn:
				uploadSelected();
				break;
			case R.id.rename_btn:
				// Rename needs exactly one folder or exactly one course; a mixed or larger
				// selection does nothing.
				if (selectedFolders.size() == 0 && selectedCourseIndexes.size() == 0) {
					Toast.makeText(getActivity(), R.string.no_file_folder_select, Toast.LENGTH_SHORT).show();
				} else if (selectedFolders.size() == 1 && selectedCourseIndexes.size() == 0) {
					renameSelectedFolder();
					exitEditMode();
				} else if (selectedFolders.size() == 0 && selectedCourseIndexes.size() == 1) {
					// In sourceType 1 a course that is uploading cannot be renamed.
					if (sourceType == 1) {
						if (selectedCourseIndexes.size() == 1) {
							int pos = selectedCourseIndexes.get(0);
							LocalCourseInfo info = courses.get(pos);
							if (info != null && !TextUtils.isEmpty(info.mPath) && isUploading(info.mPath)) {
								ToastUtils.showToastText(getActivity(), getString(R.string.uploading));
								break;
							}
						}
					}
					renameSelectedCourse();
					exitEditMode();
				}
				break;
			case R.id.move_btn:
				// In sourceType 1 the move stops if any selected course is uploading.
				if (sourceType == 1) {
					if (selectedCourseIndexes.size() > 0) {
						boolean uploading = false;
						for (Integer index : selectedCourseIndexes) {
							LocalCourseInfo info = courses.get(index);
							if (info != null && !TextUtils.isEmpty(info.mPath) && isUploading(info.mPath)) {
								uploading = true;
								break;
							}
						}
						if (uploading) {
							ToastUtils.showToastText(getActivity(), getString(R.string.uploading));
							break;
						}

					}
				}
				moveSelected();
				break;
			case R.id.delete_btn:
				deleteSelected();
				break;
			case R.id.folder_layout:
				// The folder bar returns to the root of the current source type.
				if (sourceType == 0) {
					loadCourseFolder(FileUtils.courseRootDirectory);
				} else {
					loadFolder(FileUtils.localRootDirectory);
				}
				break;
			case R.id.grid_disp:
				// The list has no placeholders, so switching to the grid pads the last row again.
				// Switching back to the list leaves them in place; the list builders hide those
				// rows.
				if (displayMode != 0) {
					displayMode = 0;
					refreshDisplayState();
					preferences.setDisplayMode(displayMode);
					int num = 0;
					if (folders.size() % columnCount != 0) {
						num = columnCount - folders.size() % columnCount;
					}
					for (int i = 0; i < num; i++) {
						FolderInfo emptyFolderInfo = new FolderInfo(-2, null, null, 0);
						folders.add(emptyFolderInfo);
					}
					refreshAdapters();
				}
				break;
			case R.id.lisp_disp:
				if (displayMode != 1) {
					displayMode = 1;
					refreshDisplayState();
					preferences.setDisplayMode(displayMode);
					refreshAdapters();
				}
				break;
			case R.id.name_sort:
				if (sortType != 0) {
					sortType = 0;
					refreshAdapters();
					preferences.setSortType(sortType);
				}
				break;
			case R.id.date_sort:
				if (sortType != 1) {
					sortType = 1;
					refreshAdapters();
					preferences.setSortType(sortType);
				}
				break;
		}
	}

	/**
	 * Rebuilds both selection lists from the mIsCheck flags and sets which edit buttons work.
	 * Folders with a negative id are placeholders, so they are neither counted nor selected.
	 * Example: 4 folders including 1 placeholder and 3 courses give totalCount 3 + 3 = 6.
	 */
	final void updateSelectionState() {
		selectedFolders.clear();
		selectedCourseIndexes.clear();
		int sum = 0;
		if (folders.size() > 0) {
			sum += folders.size();
			for (int i = 0; i < folders.size(); i++) {
				FolderInfo item = folders.get(i);
				if (item != null) {
					if (item.mId >= 0) {
						if (item.mIsCheck) {
							selectedFolders.add(i);
						}
					} else {
						sum--;
					}
				}
			}
		}
		if (courses.size() > 0) {
			sum += courses.size();
			for (int i = 0; i < courses.size(); i++) {
				LocalCourseInfo item = courses.get(i);
				if (item != null && item.mIsCheck) {
					selectedCourseIndexes.add(i);
				}
			}
		}
		int selectedColor = getResources().getColor(R.color.darkgreen);
		totalCount = sum;
		// Upload, rename and move start disabled; delete keeps whatever state it already has.
		uploadButton.setEnabled(false);
		uploadButton.setTextColor(Color.GRAY);
		renameButton.setEnabled(false);
		renameButton.setTextColor(Color.GRAY);
		moveButton.setEnabled(false);
		moveButton.setTextColor(Color.GRAY);
		int courseCount = selectedCourseIndexes.size();
		int folderCount = selectedFolders.size();
		// Rename works with at most one selection. Upload, delete and move also work then, unless
		// that selection is a folder. Two or more courses with no folder enable move only.
		if (courseCount + folderCount < 2) {
			renameButton.setEnabled(true);
			renameButton.setTextColor(selectedColor);
		}
		if (courseCount + folderCount < 2) {
			if (folderCount == 0) {
				uploadButton.setEnabled(true);
				uploadButton.setTextColor(selectedColor);
				deleteButton.setEnabled(true);
				deleteButton.setTextColor(selectedColor);
				moveButton.setEnabled(true);
				moveButton.setTextColor(selectedColor);
			}
		} else {
			if (folderCount == 0) {
				moveButton.setEnabled(true);
				moveButton.setTextColor(selectedColor);
			}
		}
	}

	/**
	 * Sets every flag, placeholders included, then redraws the visible view. updateSelectionState
	 * leaves the placeholders out of the selection, so they are never acted on.
	 */
	private void selectAll(boolean selectAll) {
		if (folders.size() > 0) {
			for (FolderInfo item : folders) {
				if (selectAll) {
					item.mIsCheck = true;
				} else {
					item.mIsCheck = false;
				}
			}
		}
		if (courses.size() > 0) {
			for (LocalCourseInfo item : courses) {
				if (selectAll) {
					item.mIsCheck = true;
				} else {
					item.mIsCheck = false;
				}
			}
		}
		if (displayMode == 1) {
			listAdapter.notifyDataSetChanged();
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		updateSelectionState();
	}

	/**
	 * Deletes each course folder from disk, from the in-memory list and from the database by path,
	 * then redraws once. A database failure is logged and the course still leaves the list.
	 */
	private void deleteCourses(List<LocalCourseInfo> itemList) {
		if (itemList != null && itemList.size() > 0) {
			for (LocalCourseInfo item : itemList) {
				if (item != null) {
					if (new File(item.mPath).exists()) {
						FileUtils.deleteFile(item.mPath);
					}
					courses.remove(item);
					try {
						localCourseDao.deleteLocalCoursesByFolder(item.mPath);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			refreshAdapters();
		}
	}

	/**
	 * Same steps as deleteCourses; it is the one reached through accessDeleteCourseList.
	 */
	private void deleteLocalCourses(List<LocalCourseInfo> itemList) {
		if (itemList != null && itemList.size() > 0) {
			for (LocalCourseInfo item : itemList) {
				if (item != null) {
					if (new File(item.mPath).exists()) {
						FileUtils.deleteFile(item.mPath);
					}
					courses.remove(item);
					try {
						localCourseDao.deleteLocalCoursesByFolder(item.mPath);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			refreshAdapters();
		}
	}

	/**
	 * Deletes each folder from disk and every database row whose parent is that folder, then
	 * reloads the view of the current source type.
	 */
	private void deleteFolders(List<FolderInfo> itemList) {
		if (itemList != null && itemList.size() > 0) {
			for (FolderInfo item : itemList) {
				if (item != null && !TextUtils.isEmpty(item.mPath)) {
					if (new File(item.mPath).exists()) {
						FileUtils.deleteFile(item.mPath);
					}
					try {
						localCourseDao.deleteLocalCoursesByParent(item.mPath);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

			}
		}
		if (sourceType == 0) {
			loadCourseFolder(currentParentPath);
		} else {
			loadFolder(currentFolder);
		}
	}

	/**
	 * Moves sourceType 1 courses into targetFolder by renaming their folders, then reloads
	 * currentFolder once. The target's trailing separator is trimmed and a separator is inserted
	 * before each course name, so "/local/Math/" and "/local/Math" give the same destination.
	 */
	private void moveCourseList(List<LocalCourseInfo> itemList, String targetFolder) {
		if (itemList == null || TextUtils.isEmpty(targetFolder)) {
			return;
		}
		if (targetFolder.endsWith(File.separator)) {
			targetFolder = targetFolder.substring(0, targetFolder.length() - 1);
		}
		if (itemList.size() > 0) {
			for (LocalCourseInfo item : itemList) {
				File srcFile = new File(item.mPath);
				String targetPath = targetFolder + File.separator + FileUtils.getFileName(item.mPath);
				File destFile = new File(targetPath);
				// A course whose name already exists in the target folder, or that could not be
				// moved, is skipped. It stays where it is and its database row is not changed.
				if (!destFile.exists() && srcFile.renameTo(destFile)) {
					// The old path is kept because the database row is found by it before the new
					// path replaces it.
					String srcPath = item.mPath;
					item.mLastModifiedTime = System.currentTimeMillis();
					item.mParentPath = targetFolder;
					item.mPath = targetPath;
					try {
						localCourseDao.updateLocalCourse(srcPath, item);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			loadFolder(currentFolder);
		}
	}

	/**
	 * Moves sourceType 0 courses by renaming their folders, then reloads the course view. The file
	 * name is appended directly to targetFolder, so "/courses/" with "Lesson" gives
	 * "/courses/Lesson".
	 */
	private void moveCourses(List<LocalCourseInfo> itemList, String targetFolder) {
		if (itemList != null && !TextUtils.isEmpty(targetFolder) && itemList.size() > 0) {
			for (LocalCourseInfo item : itemList) {
				File srcFile = new File(item.mPath);
				String targetPath = targetFolder + FileUtils.getFileName(item.mPath);
				File destFile = new File(targetPath);
				String srcPath = item.mPath;
				// A course that could not be moved keeps its path and its row.
				if (!srcFile.renameTo(destFile)) {
					continue;
				}
				item.mPath = targetPath;
				// getParent yields the folder without a trailing separator, matching the form the
				// loaders compare.
				item.mParentPath = destFile.getParent();
				item.mLastModifiedTime = System.currentTimeMillis();
				try {
					localCourseDao.updateLocalCourse(srcPath, item);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			loadCourseFolder(currentParentPath);
		}
	}

	/**
	 * Only courses move; selected folders are ignored here. The positions are copied first because
	 * exitEditMode clears selectedCourseIndexes before the user picks a destination.
	 */
	private void moveSelected() {
		if (selectedCourseIndexes.size() > 0) {
			pendingSelection.clear();
			pendingSelection.addAll(selectedCourseIndexes);
			if (sourceType == 1) {
				showMoveDialog();
			} else if (sourceType == 0) {
				showMoveDialogAlt();
			}
			exitEditMode();
		} else {
			Toast.makeText(getActivity(), R.string.no_file_select, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * List row for sourceType 0. The convertView is not reused, so each call inflates a new row.
	 * Example: with 2 folders, position 3 shows course index 1.
	 */
	final View buildListItem(int pos, View convertView, ViewGroup parent) {
		View view = null;
		int folderCount = folders != null ? folders.size() : 0;
		if (pos < folderCount) {
			final FolderInfo item = folders.get(pos);
			view = LayoutInflater.from(getActivity()).inflate(R.layout.folder_listitem, null);
			// Placeholders have their content hidden so they take no visible room in the list.
			if (item.mId == -2) {
				view.findViewById(R.id.base).setVisibility(View.GONE);
			} else {
				TextView numView = (TextView) view.findViewById(R.id.num_txt);
				TextView nameView = (TextView) view.findViewById(R.id.name_txt);
				ImageView iconView = (ImageView) view.findViewById(R.id.icon);
				ImageView flagView = (ImageView) view.findViewById(R.id.flag);
				if (item.mId == -1) {
					iconView.setImageResource(R.drawable.icon_add_folder);
					view.setOnClickListener(new EmptyClickListener(this));
				} else {
					numView.setText(getString(R.string.file_num, item.mChildCount));
					if (editMode == 0) {
						flagView.setImageResource(R.drawable.arrow_right);
					} else {
						if (item.mIsCheck) {
							flagView.setImageResource(R.drawable.select);
						} else {
							flagView.setImageResource(R.drawable.unselect);
						}
					}
					
					view.setOnClickListener(new FolderItemClickListener(this, pos));
				}
				nameView.setText(item.mName);
			}
		} else {
			int index  = pos - folderCount;
			view = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_listitem, null);
			view.findViewById(R.id.base).getLayoutParams();
			ImageView thumbView = (ImageView)view.findViewById(R.id.thumb_img);
			TextView nameView = (TextView)view.findViewById(R.id.name);
			TextView numView = (TextView)view.findViewById(R.id.num);
			ImageView playView = (ImageView)view.findViewById(R.id.play);
			ImageView flagView = (ImageView)view.findViewById(R.id.flag);
			view.findViewById(R.id.detail).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.tvshare).setVisibility(View.INVISIBLE);
			final LocalCourseInfo item = courses.get(index);
			if (item != null) {
				// The thumbnail is searched for in order: thumbnail.jpg, pdf_page_1.jpg, then the
				// first image of the course folder by file-name order. With none found a null path
				// goes to the thumbnail manager.
				String path = item.mPath + File.separator + "thumbnail.jpg";
				if (!new File(path).exists()) {
					path = item.mPath + File.separator + "pdf_page_" + "1.jpg";
					if (!new File(path).exists()) {
						// Fall back to the first image file of the course folder.
						String folderPath = item.mPath;
						if (!folderPath.endsWith(File.separator)) {
							folderPath += File.separator;
						}
						File dir = new File(folderPath);
						File[] files = dir.listFiles(new ThumbnailFileFilter(this));
						ArrayList<String> fileNames = null;
						if (files != null) {
							for (int i = 0; i < files.length; i++) {
								if (fileNames == null) {
									fileNames = new ArrayList<String>();
								}
								fileNames.add(files[i].getName());
							}
							if (fileNames != null && fileNames.size() > 0) {
								Collections.sort(fileNames, FILE_NAME_COMPARATOR);
								path = folderPath + fileNames.get(0);
							} else {
								path = null;
							}
						} else {
							path = null;
						}
					}
				}
				getThumbnailManager().displayThumbnail(path, thumbView);
				
				nameView.setText(FileUtils.getFileName(item.mPath));
				numView.setText(FileUtils.getFileSizeText(item.mPath));
			} else {
				// A missing course entry gets a blank 400 by 300 image and empty text.
				thumbView.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565));
				nameView.setText("");
				numView.setText("");
			}
			
			playView.setVisibility(View.INVISIBLE);
			if (editMode == 0) {
				flagView.setVisibility(View.INVISIBLE);
			} else {
				flagView.setVisibility(View.VISIBLE);
				if (item.mIsCheck) {
					flagView.setImageResource(R.drawable.select);
				} else {
					flagView.setImageResource(R.drawable.unselect);
				}
			}
			view.setOnClickListener(new LocalCourseGridClickListener(this, index));
		}
		return view;
	}

	/**
	 * Reports false when no upload manager is available.
	 */
	private boolean isUploading(String path) {
		UploadCourseManager manager = UploadCourseManager.getDefault(getActivity());
		return manager != null ? manager.isUploading(path) : false;
	}

	final void showNewFolderDialog() {
		NewFolderConfirmListener listener = new NewFolderConfirmListener(this);
		NewFolderDialog dialog = new NewFolderDialog(getActivity(), listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Makes a folder under the local root and lists it first. A name already on disk shows a
	 * message instead. A type 1 course record whose parent path is the new folder is saved, so
	 * folder queries still list it while it is empty.
	 */
	private void createLocalFolder(String name) {
		if (!TextUtils.isEmpty(name)) {
			String path = FileUtils.localRootDirectory + name;
			File newFolder = new File(path);
			if (newFolder.exists()) {
				FileUtils.showMessageDialog(getActivity(), getString(R.string.folder_exist), null);
				return;
			}
			if (folders != null) {
				newFolder.mkdirs();
			} else {
				return;
			}
			FolderInfo folderInfo = new FolderInfo(0, path, name, 0);
			folders.add(0, folderInfo);
			LocalCourseInfo courseInfo = new LocalCourseInfo(null, path, 0, 0,
					System.currentTimeMillis(), 1);
			LocalCourseDTO courseDTO = courseInfo.toLocalCourseDTO();
			localCourseDao.addOrUpdateLocalCourseDTO(courseDTO);
			// Trailing placeholders are stripped before re-padding. Example in 3 columns: [A, P,
			// P] with X added in front becomes [X, A, P, P], then [X, A], then one placeholder is
			// added for [X, A, P].
			for (int i = folders.size() - 1; i >= 0; i--) {
				FolderInfo item = folders.get(i);
				if (item.mId == -2) {
					folders.remove(item);
				} else {
					break;
				}
			}
			if (displayMode == 0) {
				int num = 0;
				if (folders.size() % columnCount != 0) {
					num = columnCount - folders.size() % columnCount;
				}
				for (int i = 0; i < num; i++) {
					FolderInfo emptyFolderInfo = new FolderInfo(-2, null, null, 0);
					folders.add(emptyFolderInfo);
				}
			}
			refreshAdapters();
		}
	}

	/**
	 * The window is sized after show, when the dialog has a window: 75 percent of the screen width
	 * and 80 percent of the height, so 1280 by 800 gives 960 by 640.
	 */
	private void showNewCourseDialog() {
		OrientationSelectDialog dialog = new OrientationSelectDialog(getActivity(), new LocalCourseOrientationListener(this));
		dialog.show();
		Window window = dialog.getWindow();
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		p.width = (int) (d.getWidth() * 0.75F);
		p.height = (int) (d.getHeight() * 0.8);
		window.setAttributes(p);
	}

	/**
	 * sourceType 0 course rename; CourseNameChangeListener receives the course and the typed name.
	 */
	private void showCourseRenameDialog(final LocalCourseInfo courseInfo) {
		CourseNameChangeListener listener = new CourseNameChangeListener(this, courseInfo);
		RenameDialog dialog = new RenameDialog(getActivity(), FileUtils.getFileName(courseInfo.mPath), listener);

		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * sourceType 0 folder rename, opened with the folder's current name.
	 */
	private void showFolderRenameDialog(final FolderInfo folderInfo) {
		FolderRenameListener listener = new FolderRenameListener(this, folderInfo);
		RenameDialog dialog = new RenameDialog(getActivity(), FileUtils.getFileName(folderInfo.mPath),
				listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * sourceType 1 folder rename; the listener is given the folder name and path.
	 */
	private void showRenameFolderDialog(final int folderId,
			final String folderPath, final String folderName) {
		FileRenameListener listener = new FileRenameListener(this, folderName, folderPath);
		RenameDialog dialog = new RenameDialog(getActivity(),
				FileUtils.getFileName(folderName), listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * List row for sourceType 1. Its thumbnail is only the course's head.jpg, and outside edit
	 * mode the flag shows the upload icon.
	 */
	final View buildListItemAlt(int pos, View convertView, ViewGroup parent) {
		View view = null;
		int folderCount = folders != null ? folders.size() : 0;
		if (pos < folderCount) {
			final FolderInfo item = folders.get(pos);
			view = LayoutInflater.from(getActivity()).inflate(R.layout.folder_listitem, null);
			if (item.mId == -2) {
				view.findViewById(R.id.base).setVisibility(View.GONE);
			} else {
				TextView numView = (TextView) view.findViewById(R.id.num_txt);
				TextView nameView = (TextView) view.findViewById(R.id.name_txt);
				ImageView iconView = (ImageView) view.findViewById(R.id.icon);
				view.findViewById(R.id.IconViewBody);
				ImageView flagView = (ImageView) view.findViewById(R.id.flag);
				// Entries with id -1 show an add-folder row, which the merge dialog hides.
				if (item.mId == -1) {
					iconView.setImageResource(R.drawable.icon_add_folder);
					nameView.setText(R.string.add_folder);
					if (isMergeDialog) {
						view.setVisibility(View.GONE);
					}
					view.setOnClickListener(new RefreshClickListener(this));
				} else {
					numView.setText(getString(R.string.file_num, item.mChildCount));
					if (editMode == 0) {
						flagView.setImageResource(R.drawable.arrow_right);
					} else {
						if (item.mIsCheck) {
							flagView.setImageResource(R.drawable.select);
						} else {
							flagView.setImageResource(R.drawable.unselect);
						}
					}
					view.setOnClickListener(new LocalCourseItemClickListener(this, pos));
				}
				nameView.setText(item.mName);
			}
		} else {
			int index = pos - folderCount;
			view = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_listitem, null);
			view.findViewById(R.id.base);
			ImageView thumbView = (ImageView) view.findViewById(R.id.thumb_img);
			TextView nameView = (TextView) view.findViewById(R.id.name);
			TextView numView = (TextView) view.findViewById(R.id.num);
			ImageView playView = (ImageView) view.findViewById(R.id.play);
			ImageView flagView = (ImageView) view.findViewById(R.id.flag);
			View detailView = view.findViewById(R.id.detail);
			View shareView = view.findViewById(R.id.tvshare);
			final LocalCourseInfo item = courses.get(index);
			if (item != null) {
				String path = item.mPath + File.separator + "head.jpg";
				getThumbnailManager().displayThumbnail(path, thumbView);
				nameView.setText(FileUtils.getFileName(item.mPath));
				numView.setText(FileUtils.getFileSizeText(item.mPath));
				int resType = BaseUtils.detectIndexType(item.mPath);
				if (resType > 0) {
					detailView.setVisibility(resType == 18 ? View.GONE : View.VISIBLE);
				}
			} else {
				thumbView.setImageResource(R.drawable.brand_big);
			}
			// The merge dialog hides the flag, detail and share views. Outside it, all three are
			// made visible, except the detail view for index type 18.
			if (isMergeDialog) {
				flagView.setVisibility(View.INVISIBLE);
				detailView.setVisibility(View.INVISIBLE);
				shareView.setVisibility(View.INVISIBLE);
			} else {
				flagView.setVisibility(View.VISIBLE);
				detailView.setVisibility(item != null && BaseUtils.detectIndexType(item.mPath) == 18
						? View.GONE : View.VISIBLE);
				shareView.setVisibility(View.VISIBLE);
			}
			if (editMode == 0) {
				flagView.setImageResource(R.drawable.sel_upload_course);
			} else if (item.mIsCheck) {
				flagView.setImageResource(R.drawable.select);
			} else {
				flagView.setImageResource(R.drawable.unselect);
			}
			// The flag and the share view take the same action listener; the detail view opens
			// course details.
			view.setOnClickListener(new CourseItemClickListener(this, index));
			flagView.setOnClickListener(new CourseInfoActionListener(this, index));
			detailView.setOnClickListener(new CourseInfoClickListener(this, index));
			shareView.setOnClickListener(new CourseInfoActionListener(this, index));
		}
		return view;
	}

	/**
	 * Confirms deletion in sourceType 0. Names come from the selectedFolders and
	 * selectedCourseIndexes fields, and the last comma is dropped, so "Math,Lesson," becomes
	 * "Math,Lesson". With nothing selected no dialog appears; CourseListDismissListener holds the
	 * captured lists for the delete.
	 */
	public void confirmDeleteAlt(List<Integer> selectedIndexes,
			List<Integer> folders) {
		List<FolderInfo> selectedFolders = new ArrayList<FolderInfo>();
		List<LocalCourseInfo> selectedCourses = new ArrayList<LocalCourseInfo>();
		StringBuilder builder = new StringBuilder();
		if (this.selectedFolders.size() > 0) {
			for (Integer index : this.selectedFolders) {
				selectedFolders.add(this.folders.get(index));
				builder.append(this.folders.get(index).mName + ",");
			}
		}
		if (selectedCourseIndexes.size() > 0) {
			for (Integer index : selectedCourseIndexes) {
				selectedCourses.add(courses.get(index));
				builder.append(FileUtils.getFileName(courses.get(index).mPath)
						+ ",");
			}
		}
		String value = builder.toString();
		if (value != null && value.endsWith(",")) {
			String message = getResources().getString(R.string.delete_msg,
					value.substring(0, value.lastIndexOf(",")));
			FileUtils.showConfirmDialog(getActivity(), message,
					new CourseListDismissListener(this, selectedCourses,
							selectedFolders));
		}
	}

	/**
	 * sourceType 1 form of confirmDeleteAlt; the captured lists go to
	 * CourseSelectionDismissListener.
	 */
	public void confirmDelete(List<Integer> selectedIndexes,
			List<Integer> folders) {
		List<FolderInfo> selectedFolders = new ArrayList<FolderInfo>();
		List<LocalCourseInfo> selectedCourses = new ArrayList<LocalCourseInfo>();
		StringBuilder builder = new StringBuilder();
		if (this.selectedFolders.size() > 0) {
			for (Integer index : this.selectedFolders) {
				selectedFolders.add(this.folders.get(index));
				builder.append(this.folders.get(index).mName + ",");
			}
		}
		if (selectedCourseIndexes.size() > 0) {
			for (Integer index : selectedCourseIndexes) {
				selectedCourses.add(courses.get(index));
				builder.append(FileUtils.getFileName(courses.get(index).mPath)
						+ ",");
			}
		}
		String value = builder.toString();
		if (value != null && value.endsWith(",")) {
			String message = getResources().getString(R.string.delete_msg,
					value.substring(0, value.lastIndexOf(",")));
			FileUtils.showConfirmDialog(getActivity(), message,
					new CourseSelectionDismissListener(this, selectedCourses,
							selectedFolders));
		}
	}

	/**
	 * In sourceType 1 nothing is deleted while any selected course is uploading. The confirm
	 * dialog gets its own lists before exitEditMode clears the selection.
	 */
	final void deleteSelected() {
		boolean uploading = false;
		if ((sourceType == 1) && (selectedCourseIndexes.size() > 0)) {
			for (Integer index : selectedCourseIndexes) {
				LocalCourseInfo info = courses.get(index);
				if (info != null && !TextUtils.isEmpty(info.mPath) && isUploading(info.mPath)) {
					uploading = true;
					break;
				}
			}
		}
		if (uploading) {
			ToastUtils.showToastText(getActivity(), getString(R.string.uploading));
		} else if (selectedFolders.size() > 0 || selectedCourseIndexes.size() > 0) {
			performDelete();
			exitEditMode();
		} else {
			Toast.makeText(getActivity(), R.string.no_file_folder_select, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Chooses the confirm dialog for the source type; with nothing selected it shows nothing.
	 */
	final void performDelete() {
		if (selectedCourseIndexes.size() > 0 || selectedFolders.size() > 0) {
			if (sourceType == 1) {
				confirmDelete(selectedFolders, selectedCourseIndexes);
			} else if (sourceType == 0) {
				confirmDeleteAlt(selectedFolders, selectedCourseIndexes);
			}
		}
	}

	/**
	 * Exactly one selected course may be published. The course is read before exitEditMode clears
	 * the selection.
	 */
	private void uploadSelected() {
		if (selectedCourseIndexes.size() == 1) {
			int selectedIndex = selectedCourseIndexes.get(0);
			LocalCourseInfo info = courses.get(selectedIndex);
			if (info != null && !TextUtils.isEmpty(info.mPath) && isUploading(info.mPath)) {
				ToastUtils.showToastText(getActivity(), getString(R.string.uploading));
				return;
			}
			if (editMode == 1) {
				exitEditMode();
			}
			publishCourse(info);
		} else {
			Toast.makeText(getActivity(), R.string.no_file_select, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * sourceType 1 course rename; CoursePathChangeListener receives the course and the typed name.
	 */
	private void showCourseRenameDialogAlt(final LocalCourseInfo courseInfo) {
		CoursePathChangeListener listener = new CoursePathChangeListener(this, courseInfo);
		RenameDialog dialog = new RenameDialog(getActivity(), FileUtils.getFileName(courseInfo.mPath), listener);

		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * sourceType 0 counterpart of createLocalFolder: the folder goes under the course root and its
	 * record is type 0.
	 */
	private void createCourseFolder(String name) {
		if (!TextUtils.isEmpty(name)) {
			String path = FileUtils.courseRootDirectory + name;
			File newFolder = new File(path);
			if (newFolder.exists()) {
				FileUtils.showMessageDialog(getActivity(), getString(R.string.folder_exist), null);
				return;
			}
			if (folders != null) {
				newFolder.mkdirs();
			} else {
				return;
			}
			FolderInfo folderInfo = new FolderInfo(0, path, name, 0);
			folders.add(0, folderInfo);
			LocalCourseInfo courseInfo = new LocalCourseInfo(null, path, 0, 0,
					System.currentTimeMillis(), 0);
			LocalCourseDTO courseDTO = courseInfo.toLocalCourseDTO();
			localCourseDao.addOrUpdateLocalCourseDTO(courseDTO);
			for (int i = folders.size() - 1; i >= 0; i--) {
				FolderInfo item = folders.get(i);
				if (item.mId == -2) {
					folders.remove(item);
				} else {
					break;
				}
			}
			if (displayMode == 0) {
				int num = 0;
				if (folders.size() % columnCount != 0) {
					num = columnCount - folders.size() % columnCount;
				}
				for (int i = 0; i < num; i++) {
					FolderInfo emptyFolderInfo = new FolderInfo(-2, null, null, 0);
					folders.add(emptyFolderInfo);
				}
			}
			refreshAdapters();
		}
	}

	/**
	 * Without a signed-in member id the account screen opens. Otherwise the course goes to a
	 * publish fragment as "localCourseInfo" with "is_local" true, added over root_content with a
	 * back stack entry.
	 */
	private void publishCourse(LocalCourseInfo courseInfo) {
		UserInfo userInfo = getUserInfo();
		if (userInfo == null || TextUtils.isEmpty(userInfo.getMemberId())) {
			startAccountActivity();
			return;
		}
		selectedCourse = courseInfo;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		PublishCourseFragment publishFragment = new PublishCourseFragment();
		Bundle args = new Bundle();
		args.putSerializable("localCourseInfo", selectedCourse);
		args.putBoolean("is_local", true);
		publishFragment.setArguments(args);
		ft.add(R.id.root_content, publishFragment, PublishCourseFragment.TAG);
		ft.addToBackStack(null);
		ft.commit();
	}

	LocalCourseInfo selectedCourse;

	/**
	 * Orientation dialog previewed with the course's first PDF page image. It cannot be dismissed
	 * by back or an outside touch, and is sized like the new course dialog.
	 */
	private void showOrientationDialog(LocalCourseInfo courseInfo) {
		OrientationSelectDialog dialog = new OrientationSelectDialog(getActivity(), new CourseOrientationListener(this, courseInfo));
		String imagePath = courseInfo.mPath + "/pdf_page_1.jpg";
		dialog.setImage(imagePath);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		p.width = (int) (d.getWidth() * 0.75F);
		p.height = (int) (d.getHeight() * 0.8);
		window.setAttributes(p);
	}
	
	/**
	 * Opens the account screen in its not-logged-in form; a missing activity is ignored.
	 */
	private void startAccountActivity() {
		Intent intent = new Intent(getActivity(), AccountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(AccountActivity.EXTRA_IS_LOGIN, false);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	/**
	 * Grid cell for sourceType 0, always freshly inflated. A placeholder is made invisible rather
	 * than gone so it still fills its grid slot. An entry with id -1 keeps the layout's defaults.
	 */
	private View buildGridItem(int pos, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_grid_item, null);
		LinearLayout baseLayout = (LinearLayout)view.findViewById(R.id.item_base_layout);
		ImageView detailButton = (ImageView)view.findViewById(R.id.item_detail);
		ImageView selectIcon = (ImageView)view.findViewById(R.id.item_delete);
		LinearLayout contentLayout = (LinearLayout)view.findViewById(R.id.item_content);
		TextView titleView = (TextView)view.findViewById(R.id.item_title);
		TextView dateView = (TextView)view.findViewById(R.id.item_date);
		ImageView iconView = (ImageView)contentLayout.findViewById(R.id.item_icon);
		LinearLayout operationsLayout = (LinearLayout)baseLayout.findViewById(R.id.operations_layout);
		TextView folderItemsView = (TextView)baseLayout.findViewById(R.id.folder_item_nums);
		ImageView selectFlag = (ImageView)baseLayout.findViewById(R.id.item_flag);
		int folderCount = folders != null ? folders.size() : 0;
		if (pos < folderCount) {
			final FolderInfo item = folders.get(pos);
			if (item.mId == -2) {
				baseLayout.setVisibility(View.INVISIBLE);
			} else if (item.mId != -1) {
				operationsLayout.setVisibility(View.INVISIBLE);
				folderItemsView.setVisibility(View.VISIBLE);
				folderItemsView.setText(getString(R.string.file_num, item.mChildCount));
				detailButton.setVisibility(View.INVISIBLE);
				iconView.setImageResource(R.drawable.new_folder_bg);
				iconView.setBackgroundDrawable(null);
				titleView.setText(item.mName);
				// The date shown is the folder's file modification time on disk, not the database
				// time.
				long modifyTime = new File(item.mPath).lastModified();
				Date date = new Date();
				date.setTime(modifyTime);
				dateView.setText(getString(R.string.n_update_date,
						com.torvibex.app.wawaschool.common.DateUtils
								.formatDateTime(date)));
				contentLayout.setBackgroundResource(R.drawable.folder_frame_bg);
				if (editMode == 0) {
					selectFlag.setVisibility(View.INVISIBLE);
				} else {
					selectFlag.setVisibility(View.VISIBLE);
					if (item.mIsCheck) {
						selectFlag.setImageResource(R.drawable.select);
					} else {
						selectFlag.setImageResource(R.drawable.unselect);
					}
				}
				selectIcon.setOnClickListener(new CourseModeFolderCheckListener(this, pos));
				contentLayout.setOnClickListener(new FolderClickListener(this, pos));
				view.setOnClickListener(new FolderItemClickListener(this, pos));
			}
		} else {
			final int index = pos - folderCount;
			final LocalCourseInfo item = courses.get(index);
			if (item != null) {
				// Same thumbnail search as buildListItem: thumbnail.jpg, pdf_page_1.jpg, then the
				// first image by file-name order.
				String path = item.mPath + File.separator + "thumbnail.jpg";
				if (!new File(path).exists()) {
					path = item.mPath + File.separator + "pdf_page_" + "1.jpg";
					if (!new File(path).exists()) {
						// Fall back to the first image file of the course folder.
						String folderPath = item.mPath;
						if (!folderPath.endsWith(File.separator)) {
							folderPath += File.separator;
						}
						File dir = new File(folderPath);
						File[] files = dir.listFiles(new ThumbnailFileFilter(this));
						ArrayList<String> fileNames = null;
						if (files != null) {
							for (int i = 0; i < files.length; i++) {
								if (fileNames == null) {
									fileNames = new ArrayList<String>();
								}
								fileNames.add(files[i].getName());
							}
							if (fileNames != null && fileNames.size() > 0) {
								Collections.sort(fileNames, FILE_NAME_COMPARATOR);
								path = folderPath + fileNames.get(0);
							} else {
								path = null;
							}
						} else {
							path = null;
						}
					}
				}
				getThumbnailManager().displayThumbnail(path, iconView);
				titleView.setText(FileUtils.getFileName(item.mPath));
				operationsLayout.setVisibility(View.INVISIBLE);
				folderItemsView.setVisibility(View.INVISIBLE);
				detailButton.setVisibility(View.INVISIBLE);
				long modifyTime = new File(item.mPath).lastModified();
				Date date = new Date();
				date.setTime(modifyTime);
				dateView.setText(getString(R.string.n_update_date,
						com.torvibex.app.wawaschool.common.DateUtils
								.formatDateTime(date)));
				if (editMode == 0) {
					selectFlag.setVisibility(View.INVISIBLE);
				} else {
					selectFlag.setVisibility(View.VISIBLE);
					if (item.mIsCheck) {
						selectFlag.setImageResource(R.drawable.select);
					} else {
						selectFlag.setImageResource(R.drawable.unselect);
					}
				}
			}
			contentLayout.setBackgroundResource(R.drawable.file_frame_bg);
			contentLayout.setOnClickListener(new LocalCourseListClickListener(this, index));
			view.setOnClickListener(new LocalCourseCheckClickListener(this, index));
			selectIcon.setOnClickListener(new LocalCourseSelectClickListener(this, index));
		}
		
		return view;
	}
	
	/**
	 * Grid cell for sourceType 1. Courses show head.jpg and have operation views for publish,
	 * share screen and share. The detail button is changed only when detectIndexType is positive,
	 * and hidden for type 18.
	 */
	final View buildGridItemAlt(final int pos, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_grid_item, null);
		LinearLayout baseLayout = (LinearLayout)view.findViewById(R.id.item_base_layout);
		ImageView detailButton = (ImageView)view.findViewById(R.id.item_detail);
		ImageView selectIcon = (ImageView)view.findViewById(R.id.item_delete);
		LinearLayout contentLayout = (LinearLayout)view.findViewById(R.id.item_content);
		TextView titleView = (TextView)view.findViewById(R.id.item_title);
		TextView dateView = (TextView)view.findViewById(R.id.item_date);
		ImageView iconView = (ImageView)contentLayout.findViewById(R.id.item_icon);
		LinearLayout operationsLayout = (LinearLayout)baseLayout.findViewById(R.id.operations_layout);
		TextView folderItemsView = (TextView)baseLayout.findViewById(R.id.folder_item_nums);
		TextView operationsPublish = (TextView)baseLayout.findViewById(R.id.operations_publish);
		TextView operationsShareScreen = (TextView)baseLayout.findViewById(R.id.operations_sharescreen);
		TextView operationsShare = (TextView)baseLayout.findViewById(R.id.operations_share);
		ImageView selectFlag = (ImageView)baseLayout.findViewById(R.id.item_flag);
		int folderCount = folders != null ? folders.size() : 0;
		if (pos < folderCount) {
			final FolderInfo item = folders.get(pos);
			if (item.mId == -2) {
				baseLayout.setVisibility(View.INVISIBLE);
			} else if (item.mId != -1) {
				operationsLayout.setVisibility(View.INVISIBLE);
				folderItemsView.setVisibility(View.VISIBLE);
				folderItemsView.setText(getString(R.string.file_num, item.mChildCount));
				detailButton.setVisibility(View.INVISIBLE);
				iconView.setImageResource(R.drawable.new_folder_bg);
				iconView.setBackgroundDrawable(null);
				titleView.setText(item.mName);
				long modifyTime = new File(item.mPath).lastModified();
				Date date = new Date();
				date.setTime(modifyTime);
				dateView.setText(getString(R.string.n_update_date,
						com.torvibex.app.wawaschool.common.DateUtils
								.formatDateTime(date)));
				contentLayout.setBackgroundResource(R.drawable.folder_frame_bg);
				if (editMode == 0) {
					selectFlag.setVisibility(View.INVISIBLE);
				} else {
					selectFlag.setVisibility(View.VISIBLE);
					if (item.mIsCheck) {
						selectFlag.setImageResource(R.drawable.select);
					} else {
						selectFlag.setImageResource(R.drawable.unselect);
					}
				}
				selectIcon.setOnClickListener(new LocalModeFolderCheckListener(this, pos));
				contentLayout.setOnClickListener(new FolderEnterClickListener(this, pos));
				view.setOnClickListener(new FolderSelectClickListener(this, pos));
			}
		} else {
			final int index = pos - folderCount;
			final LocalCourseInfo item = courses.get(index);
			if (item != null) {
				getThumbnailManager().displayThumbnail(item.mPath + File.separator + "head.jpg", iconView);
				titleView.setText(FileUtils.getFileName(item.mPath));
				long modifyTime = new File(item.mPath).lastModified();
				Date date = new Date();
				date.setTime(modifyTime);
				dateView.setText(getString(R.string.n_update_date,
						com.torvibex.app.wawaschool.common.DateUtils
								.formatDateTime(date)));
				if (editMode == 0) {
					selectFlag.setVisibility(View.INVISIBLE);
				} else {
					selectFlag.setVisibility(View.VISIBLE);
					if (item.mIsCheck) {
						selectFlag.setImageResource(R.drawable.select);
					} else {
						selectFlag.setImageResource(R.drawable.unselect);
					}
				}
				int resType = BaseUtils.detectIndexType(item.mPath);
				if (resType > 0) {
					detailButton.setVisibility(resType == 18 ? View.GONE : View.VISIBLE);
				}
			}
			contentLayout.setBackgroundResource(R.drawable.play_bg);
			contentLayout.setOnClickListener(new CourseCheckListener(this, index));
			view.setOnClickListener(new CourseSelectListener(this, index));
			selectIcon.setOnClickListener(new LocalCourseSelectClickListener(this, index));
			operationsPublish.setOnClickListener(new CourseOpenListener(this, index));
			detailButton.setOnClickListener(new CourseDetailClickListener(this, index));
			operationsShareScreen.setOnClickListener(new CourseFolderOpenListener(this, index));
			operationsShare.setOnClickListener(new CourseInfoActionListener(this, index));
		}
		
		return view;
	}

	/**
	 * Lists the local folders with the local root first, preselecting the entry whose path equals
	 * currentFolder, else index 0. The listener maps the choice back through localMoveFolders.
	 */
	private void showMoveDialog() {
		localMoveFolders = queryFolders();
		FolderInfo rootDir = new FolderInfo(0,
				FileUtils.localRootDirectory,
				getString(R.string.default_coursefolder), 0);
		if (localMoveFolders == null) {
			localMoveFolders = new ArrayList<FolderInfo>();
		}
		localMoveFolders.add(0, rootDir);
		ArrayList<String> list = new ArrayList<String>();
		int selectedIndex = 0;
		for (int i = 0; i < localMoveFolders.size(); i++) {
			FolderInfo folderInfo = localMoveFolders.get(i);
			list.add(folderInfo.mName);
			if (folderInfo.mPath.equals(currentFolder)) {
				selectedIndex = i;
			}
		}
		CourseMoveToFolderListener listener = new CourseMoveToFolderListener(this);
		SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(),
				getString(R.string.move_to), list, selectedIndex, listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * sourceType 0 move dialog: course folders with the course root first, preselecting the entry
	 * whose path equals currentParentPath, else index 0.
	 */
	private void showMoveDialogAlt() {
		moveFolders = queryMoveFolders();
		FolderInfo rootDir = new FolderInfo(0,
				FileUtils.courseRootDirectory,
				getString(R.string.default_coursefolder), 0);
		if (moveFolders == null) {
			moveFolders = new ArrayList<FolderInfo>();
		}
		moveFolders.add(0, rootDir);
		ArrayList<String> list = new ArrayList<String>();
		int selectedIndex = 0;
		for (int i = 0; i < moveFolders.size(); i++) {
			FolderInfo folderInfo = moveFolders.get(i);
			list.add(folderInfo.mName);
			if (folderInfo.mPath.equals(currentParentPath)) {
				selectedIndex = i;
			}
		}
		CourseCopyToFolderListener listener = new CourseCopyToFolderListener(this);
		SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(),
				getString(R.string.move_to), list, selectedIndex, listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Runs only with exactly one folder selected. sourceType 1 gets the dialog with folder id,
	 * path and name; sourceType 0 the one taking the FolderInfo.
	 */
	private void renameSelectedFolder() {
		if (selectedFolders.size() != 1) {
			return;
		}
		if (sourceType == 1) {
			FolderInfo folderInfo = folders.get(selectedFolders.get(0));
			showRenameFolderDialog(folderInfo.mId, folderInfo.mPath,
					folderInfo.mName);
		} else {
			showFolderRenameDialog(folders.get(selectedFolders.get(0)));
		}
	}

	/**
	 * Runs only with exactly one course selected, and picks the rename dialog of the source type.
	 */
	private void renameSelectedCourse() {
		if (selectedCourseIndexes.size() != 1) {
			return;
		}
		if (sourceType == 1) {
			showCourseRenameDialogAlt(courses.get(selectedCourseIndexes.get(0)));
		} else if (sourceType == 0) {
			showCourseRenameDialog(courses.get(selectedCourseIndexes.get(0)));
		}
	}

	/**
	 * Renames a folder on disk, then moves the database rows of its courses from the old folder
	 * path to the new one. An existing target shows a message; a failed rename returns without
	 * touching the database. Ends by reloading the view of the source type.
	 */
	private void renameFolder(String path, String newPath) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(newPath)) {
			return;
		}
		File src = new File(path);
		File dest = new File(newPath);
		if (dest.exists()) {
			FileUtils.showMessageDialog(getActivity(), getString(R.string.file_exist,
					FileUtils.getFileName(newPath)), null);
			return;
		}
		if (!src.renameTo(dest)) {
			return;
		}
		if (sourceType == 1) {
			try {
				List<LocalCourseDTO> list = localCourseDao
						.getLocalCoursesByFolder(1,
								path);
				if (list != null) {
					for (LocalCourseDTO item : list) {
						if (item != null) {
							localCourseDao.updateLocalCourse(
									item.getmPath(), path, newPath);
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			loadFolder(currentFolder);
		} else if (sourceType == 0) {
			try {
				List<LocalCourseDTO> list = localCourseDao
						.getLocalCoursesByFolder(0,
								path);
				if (list != null) {
					for (LocalCourseDTO item : list) {
						if (item != null) {
							localCourseDao.updateLocalCourse(
									item.getmPath(), path, newPath);
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			loadCourseFolder(currentParentPath);
		}
	}

	/**
	 * newName is a full path, not a bare name. On success the course path, parent and time are
	 * updated in the row keyed by the old path, and the sourceType 0 view reloads.
	 */
	private void renameCourse(LocalCourseInfo item, String newName) {
		if (null == item || TextUtils.isEmpty(newName)) {
			return;
		}
		File src = new File(item.mPath);
		File dest = new File(newName);
		if (!dest.exists()) {
			String oldPath = item.mPath;
			if (!src.renameTo(dest)) {
				return;
			}
			item.mPath = newName;
			item.mParentPath = dest.getParent();
			item.mLastModifiedTime = System.currentTimeMillis();
			try {
				localCourseDao.updateLocalCourse(oldPath, item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			loadCourseFolder(currentParentPath);
		} else {
			String message = getString(R.string.file_exist, FileUtils.getFileName(newName));
			FileUtils.showMessageDialog(getActivity(), message, null);
		}
	}

	/**
	 * sourceType 1 rename: path and time are updated in the row keyed by the old path, then
	 * currentFolder reloads.
	 */
	private void renameCourseAlt(LocalCourseInfo item, String newName) {
		if (null == item || TextUtils.isEmpty(newName)) {
			return;
		}
		File src = new File(item.mPath);
		File dest = new File(newName);
		if (!dest.exists()) {
			if (!src.renameTo(dest)) {
				return;
			}
			String oldPath = item.mPath;
			item.mLastModifiedTime = System.currentTimeMillis();
			item.mPath = newName;
			try {
				localCourseDao.updateLocalCourse(oldPath, item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			loadFolder(currentFolder);
		} else {
			String message = getString(R.string.file_exist,
					FileUtils.getFileName(newName));
			FileUtils.showMessageDialog(getActivity(), message, null);
		}
	}

	/**
	 * Besides hiding the edit bar, selectAll(false) clears every check and rebuilds the now empty
	 * selection lists.
	 */
	final void exitEditMode() {
		editMode = 0;
		courseBar.setVisibility(editMode == 0 ? View.VISIBLE : View.GONE);
		editBar.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
		allSelected = false;
		selectAll(allSelected);
	}
	
	private ArrayList<FolderInfo> queryMoveFolders() {
		ArrayList<FolderInfo> folders = null;
		String rootPath = FileUtils.courseRootDirectory.substring(0,
				FileUtils.courseRootDirectory.length() - 1);
		// a folder holding several courses is listed once
		Set<String> folderPaths = new HashSet<String>();
		try {
			List<LocalCourseDTO> list = localCourseDao
					.getLocalCoursesByType(0);
			if (list != null && list.size() > 0) {
				for (LocalCourseDTO item : list) {
					String parentPath = item.getmParentPath();
					if (item != null) {
						if (!TextUtils.isEmpty(item.getmParentPath())) {
							if (parentPath.equals(rootPath) || !folderPaths.add(parentPath)) {
								continue;
							}
							if (new File(parentPath).exists()) {
								String name = FileUtils.getFileName(parentPath);
								int count = new File(parentPath).listFiles().length;
								FolderInfo folderInfo = new FolderInfo(
										0, parentPath,
										name, count);
								if (folders == null) {
									folders = new ArrayList<FolderInfo>();
								}
								folders.add(folderInfo);
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return folders;
	}

	/**
	 * The trailing separator is trimmed before the path goes to the detail dialog;
	 * detailUpdateListener handles changes it reports.
	 */
	final void showCourseDetail(LocalCourseInfo courseInfo) {
		String path = courseInfo.mPath;
		if (!TextUtils.isEmpty(path) && path.endsWith(File.separator)) {
			path = path.substring(0, path.length() - 1);
		}
		new CourseDetailDialog(getActivity(), path, null, detailUpdateListener).show();
	}

	// The adapters ask for their cells by these names: grid cells for the grid, rows for the list,
	// each in the form of the source type (1 local, 0 courses).
	final View getGridItemView(int pos, View convertView, ViewGroup parent) {
		return sourceType == 1 ? buildGridItemAlt(pos, convertView, parent) : buildGridItem(pos, convertView, parent);
	}

	/**
	 * A list item request gets the grid cell of the source type.
	 */
	final View getListItemView(int pos, View convertView, ViewGroup parent) {
		return getGridItemView(pos, convertView, parent);
	}

	final View getListDetailItemView(int pos, View convertView, ViewGroup parent) {
		return sourceType == 1 ? buildListItemAlt(pos, convertView, parent) : buildListItem(pos, convertView, parent);
	}

	/**
	 * A grid detail request gets the list row of the source type.
	 */
	final View getGridDetailItemView(int pos, View convertView, ViewGroup parent) {
		return getListDetailItemView(pos, convertView, parent);
	}

	private CourseDetailDialog.CourseDetailUpdateListener detailUpdateListener = new CourseDetailRefreshListener(this);

	// Accessors used by the listener and adapter classes of this package.
	static View access$1700(LocalCourseFragment fragment, int pos, View convertView, ViewGroup parent) {
		// Always builds the sourceType 0 grid cell.
		return fragment.buildGridItem(pos, convertView, parent);
	}

	static void access$1900(LocalCourseFragment fragment, LocalCourseInfo courseInfo) {
		// Opens the orientation dialog for a course.
		fragment.showOrientationDialog(courseInfo);
	}

	static void accessRenameCourse(LocalCourseFragment fragment, LocalCourseInfo courseInfo, String newName) {
		// sourceType 0 rename, which reloads currentParentPath.
		fragment.renameCourse(courseInfo, newName);
	}

	static void accessReloadFolder(LocalCourseFragment fragment, String parentPath) {
		// Reloads a sourceType 1 folder.
		fragment.loadFolder(parentPath);
	}

	static void accessRenameFolder(LocalCourseFragment fragment, String path, String newPath) {
		// Renames a folder and updates its course rows.
		fragment.renameFolder(path, newPath);
	}

	static void accessDeleteCourseList(LocalCourseFragment fragment, List<LocalCourseInfo> itemList) {
		// Deletes courses through deleteLocalCourses.
		fragment.deleteLocalCourses(itemList);
	}

	static void accessMoveCourseList(LocalCourseFragment fragment, List<LocalCourseInfo> itemList, String targetFolder) {
		// sourceType 1 move, which inserts a separator before each name.
		fragment.moveCourseList(itemList, targetFolder);
	}

	static void accessOpenCourse(LocalCourseFragment fragment, LocalCourseInfo courseInfo) {
		// Opens the editor with course type 1.
		fragment.openCourse(courseInfo);
	}

	static void accessRenameCourseAndReload(LocalCourseFragment fragment, LocalCourseInfo courseInfo, String newName) {
		// sourceType 1 rename, which reloads currentFolder.
		fragment.renameCourseAlt(courseInfo, newName);
	}

	static void accessLoadFolder(LocalCourseFragment fragment, String parentPath) {
		// Reloads a sourceType 0 folder.
		fragment.loadCourseFolder(parentPath);
	}

	static void accessDeleteFolders(LocalCourseFragment fragment, List<FolderInfo> itemList) {
		// Deletes folders and their course rows, then reloads.
		fragment.deleteFolders(itemList);
	}

	static void accessMoveCourses(LocalCourseFragment fragment, List<LocalCourseInfo> itemList, String targetFolder) {
		// sourceType 0 move, which appends names directly to the target.
		fragment.moveCourses(itemList, targetFolder);
	}

	static void access$3500(LocalCourseFragment fragment, LocalCourseInfo courseInfo) {
		// Plays the course in the playback screen.
		fragment.previewCourse(courseInfo);
	}

	static void access$3600(LocalCourseFragment fragment, String srcPath) {
		// Sends the course to the active share peer.
		fragment.shareCourse(srcPath);
	}

	static void accessDeleteCourses(LocalCourseFragment fragment, List<LocalCourseInfo> itemList) {
		// Deletes courses through deleteCourses.
		fragment.deleteCourses(itemList);
	}

	static void access$4000(LocalCourseFragment fragment, LocalCourseInfo courseInfo) {
		// Opens the publish fragment, or the account screen when no one is signed in.
		fragment.publishCourse(courseInfo);
	}

	static boolean accessIsCourseUploading(LocalCourseFragment fragment, String path) {
		// Upload state of a course path.
		return fragment.isUploading(path);
	}

	static void accessCreateLocalFolder(LocalCourseFragment fragment, String name) {
		// Creates a folder under the local root.
		fragment.createLocalFolder(name);
	}

	static void accessCreateCourseFolder(LocalCourseFragment fragment, String name) {
		// Creates a folder under the course root.
		fragment.createCourseFolder(name);
	}

	static void access$4900(LocalCourseFragment fragment, LocalCourseInfo courseInfo) {
		// Opens the editor with course type 1.
		fragment.openCourseDefault(courseInfo);
	}

}
