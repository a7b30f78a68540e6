/*
 * Lists the PDF files found by scanning /mnt and imports the selected one into the folder named in
 * ImportResourceParams. onActivityCreated sets up the views, empties the list and starts a
 * ScanLocalMediaController. The controller reports each found path through onSearched, which adds
 * it to resourceInfos, and a null path posts MSG_SCAN_FINISH to PdfFragmentHandler. The commit
 * button runs importLocalPdfResources on the entry at curPosition. If the target folder already
 * exists, it asks through a dialog handled by ImportConfirmListener; otherwise it imports on a new
 * thread through ImportRunnable.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.pojo.ResourceInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.libs.yilib.pickimages.ScanLocalMediaController;
import com.libs.yilib.pickimages.ScanLocalMediaController.ScanLocalMediaListener;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourcePdfFragment extends ResourceBaseFragment implements
		View.OnTouchListener, ScanLocalMediaListener {
	public static final String TAG = ResourcePdfFragment.class.getSimpleName();

	/**
	 * Message code posted when the scan reports its end.
	 */
	public static final int MSG_SCAN_FINISH = 100;

	private ImportResourceParams importResourceParams;

	private ScanLocalMediaController scanLocalMediaController;

	/**
	 * Filled by onSearched as files are found; getSelectedPath reads the entry at curPosition.
	 */
	List<ResourceInfo> resourceInfos = new ArrayList<ResourceInfo>();

	Handler handler = new PdfFragmentHandler(this);

	private PullToRefreshView pullToRefreshView;

	String gridViewTag;

	/**
	 * Index of the chosen entry; with its default 0, getSelectedPath returns the first found file.
	 */
	int curPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_resource_pdf, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();

		// Cleared before the scan starts, so no file it finds is dropped.
		resourceInfos.clear();
		scanLocalMediaController = new ScanLocalMediaController(
				8, getPdfFormatList(), this);
		scanLocalMediaController.start("/mnt");
		scanLocalMediaController.setSkipKeysOfFolder(FileUrlUtils
				.getDefaultTags());
	}

	private void initViews() {
		importResourceParams = (ImportResourceParams) getArguments()
				.getSerializable(ImportResourceParams.class.getSimpleName());
		// Without params, the toolbar, pull view and grid are left unwired and savePath is not set
		// from here.
		if (importResourceParams == null) {
			return;
		}
		savePath = importResourceParams.getFolderPath();

		ToolbarTopView toolbarTopView = (ToolbarTopView) findViewById(R.id.toolbartopview);
		if (toolbarTopView != null) {
			toolbarTopView.getTitleView().setText(R.string.pdf_file);
			toolbarTopView.getCommitView().setVisibility(View.VISIBLE);
			toolbarTopView.getCommitView().setText(R.string.confirm);
			toolbarTopView.getCommitView().setBackgroundResource(
					R.drawable.sel_nav_button_bg);
			toolbarTopView.getBackView().setOnClickListener(this);
			toolbarTopView.getCommitView().setOnClickListener(this);
		}

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
		setPullToRefreshView(pullToRefreshView);
		pullToRefreshView.setOnTouchListener(this);

		GridView gridView = (GridView) findViewById(R.id.gridview);
		if (gridView != null) {
			// One column with 1px spacing makes the grid behave as a plain list.
			gridView.setNumColumns(1);
			gridView.setVerticalSpacing(1);
			PdfResourceAdapterHelper adapterHelper = new PdfResourceAdapterHelper(
					this, getActivity(), gridView,
					R.layout.resource_type_list_item);
			// The grid's id, as a string, is the key under which its adapter helper is registered.
			gridViewTag = String.valueOf(gridView.getId());
			addAdapterViewHelper(gridViewTag, adapterHelper);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_top_back_btn) {
			popStack();
		} else if (v.getId() == R.id.toolbar_top_commit_btn) {
			importLocalPdfResources();
		}
	}

	private List<String> getPdfFormatList() {
		List<String> list = new ArrayList<String>();
		list.add(".pdf");
		return list;
	}

	private void importLocalPdfResources() {
		String selectedPath = getSelectedPath();
		// Nothing happens unless both a selected file and a target folder are known.
		if (selectedPath != null && savePath != null) {
			// Ensures a trailing separator, for example "/a/b" becomes "/a/b/"; after this, the
			// later endsWith checks add nothing.
			if (!savePath.endsWith(File.separator)) {
				savePath += File.separator;
			}
			File file = new File(savePath);
			if (!file.exists()) {
				FileUtils.createFolder(savePath);
			}
			String sourceName = FileUtils.getFileName(selectedPath);
			String fileName = FileUtils.getFileNameWithoutExtension(sourceName);
			String folder = savePath;
			if (!savePath.endsWith(File.separator)) {
				folder += File.separator;
			}
			// The target is savePath, then the name without extension, then a separator, for
			// example "/a/b/" with "notes" gives "/a/b/notes/".
			folder += fileName + File.separator;
			// If that folder exists, the dialog offers the name from getNewFileName, and the
			// listener receives the original name and source path.
			if (checkFileExist(folder)) {
				if (!savePath.endsWith(File.separator)) {
					savePath += File.separator;
				}
				String newName = FileUtils.getNewFileName(fileName, savePath,
						null);
				String message = String.format(
						getActivity().getString(R.string.import_exist1),
						fileName, newName);
				FileUtils.showDialog(getActivity(), message,
						new ImportConfirmListener(this, fileName, selectedPath));
			} else {
				showProcessDialog(getActivity().getString(R.string.importing,
						fileName));
				// The import runs on a new thread with the source path and savePath, so it stays
				// off the UI thread while the progress dialog shows.
				new Thread(
						new ImportRunnable(this, selectedPath, savePath))
						.start();
			}
		}
	}

	private String getSelectedPath() {
		// Returns null for an empty list, for an index past the end, or for a null entry.
		if (resourceInfos == null || resourceInfos.size() == 0
				|| curPosition >= resourceInfos.size()) {
			return null;
		}
		ResourceInfo resourceInfo = resourceInfos.get(curPosition);
		if (resourceInfo != null) {
			return resourceInfo.getFilePath();
		}
		return null;
	}

	@Override
	public void importResource(String filePath, int resId) {
	}

	@Override
	public void onSearched(String path, int type) {
		// A null path signals the end of the scan
		if (path == null) {
			handler.sendEmptyMessage(MSG_SCAN_FINISH);
		} else if (!TextUtils.isEmpty(path)) {
			ResourceInfo resourceInfo = new ResourceInfo(path, false);
			resourceInfos.add(resourceInfo);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes the touch only while the pull state is 0 or 1; in other states the event passes
		// on.
		return pullToRefreshView.getPullState() == 1
				|| pullToRefreshView.getPullState() == 0;
	}

}
