/*
 * Lists the device's images in a grid, lets the user pick up to MAX_FILE_NUM of them, and imports
 * them under a chosen name. onActivityCreated wires the views from ImportResourceParams and starts
 * a media scan. onSearched collects each found file and, at the end, sorts them and posts
 * MSG_SCAN_FINISH to PicFragmentHandler, which fills the grid. Taps in ResourcePicAdapter or on
 * the top bar change ResourceInfo selection flags, and loadSelectPicInfos rebuilds
 * selectResourceInfos and the select-all icon from them. Commit leads through the name dialog to
 * importResource, which checks the target folder and runs ImportImageTask on a new thread.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.ResourceInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.libs.yilib.pickimages.PickMediasFragment;
import com.libs.yilib.pickimages.ScanLocalMediaController;
import com.libs.yilib.pickimages.ScanLocalMediaController.ScanLocalMediaListener;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.image.loader.ImageLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResourcePicFragment extends ResourceBaseFragment implements View.OnTouchListener, ScanLocalMediaListener {
    /**
     * Used as the fragment tag when ResourceTypeListFragment adds this screen.
     */
    public static final String TAG = ResourcePicFragment.class.getSimpleName();

    /**
     * PicFragmentHandler handles it: it dismisses the loading dialog and shows the scanned list.
     */
    public static final int MSG_SCAN_FINISH = 100;
    /**
     * Selection cap enforced both per tap in ResourcePicAdapter and by the select-all toggle in
     * onClick.
     */
    public static final int MAX_FILE_NUM = 6;

    private ScanLocalMediaController scanLocalMediaController;

    /**
     * Key under which the grid's adapter helper is registered: the GridView id as a string. It is
     * set only when initViews finds the grid.
     */
    String thumbnailGridViewTag;
    /**
     * Every scanned image in display order. onSearched fills it and sorts it by modification time
     * once the scan ends.
     */
    List<ResourceInfo> resourceInfos = new ArrayList<ResourceInfo>();
    /**
     * The selected subset of resourceInfos. It is only correct right after loadSelectPicInfos has
     * rebuilt it.
     */
    private List<ResourceInfo> selectResourceInfos = new ArrayList<ResourceInfo>();

    private View topLayout;
    private LinearLayout thumbnailLayout;
    private ImageView checkBtn;
    private PullToRefreshView     pullToRefreshView;

    private ImportResourceParams importResourceParams;
    /**
     * Mirrors the select-all icon. loadSelectPicInfos sets it true only when every item is
     * selected.
     */
    private boolean isChecked;

    /**
     * Bound to the thread that creates the fragment. onSearched posts the scan result here, and
     * ImportImageTask passes it on to the image import.
     */
    Handler handler = new PicFragmentHandler(this);

    public ResourcePicFragment() {
    }

    /**
     * Counts selected items that have a non-empty path, returning 0 when there are none. It
     * reflects the last loadSelectPicInfos, not taps made since.
     */
    final int getSelectedDataCount() {
        int size = 0;
        List<String> selectedPaths = getSelectedPaths();
        if (selectedPaths != null && selectedPaths.size() > 0) {
            size = selectedPaths.size();
        }
        return size;
    }

    /**
     * Returns null rather than an empty list when nothing is selected; entries with an empty path
     * are skipped.
     */
    private List<String> getSelectedPaths() {
        List<String> paths = null;
        if (selectResourceInfos != null && selectResourceInfos.size() != 0) {
            paths = new ArrayList<String>();
            for (ResourceInfo info : selectResourceInfos) {
                if (null != info && !TextUtils.isEmpty(info.getFilePath()))
                    paths.add(info.getFilePath());
            }
        }
        return paths;
    }

    /**
     * Builds the target folder as savePath, a separator if savePath lacks one, the file name, and
     * a closing separator. For example, "/a/b" with "x" gives "/a/b/x/". If that folder exists,
     * the user confirms through a dialog that also shows a unique alternative name; otherwise the
     * import starts at once.
     */
    private void importLocalPicResources(String fileName) {
        List<String> selectedPaths = getSelectedPaths();
        // Nothing happens when no image is selected or no save path was set in initViews.
        if (selectedPaths == null || savePath == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(savePath);
        if (!savePath.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        sb.append(fileName);
        sb.append(File.separator);

        String targetPath = sb.toString();
        boolean checkFileExist = checkFileExist(targetPath);
        if (checkFileExist) {
            // The field itself gains the trailing separator here, so later imports start from the
            // normalized path.
            if (!savePath.endsWith(File.separator)) {
                savePath = savePath + File.separator;
            }
            String newName = FileUtils.getUniqueFileName(fileName, savePath, null);
            String message = String.format(getActivity().getString(R.string.import_exist1), fileName, newName);
            // On confirm, ImageImportConfirmListener runs the same import with the original
            // targetPath.
            FileUtils.showConfirmDialog(getActivity(), message, new ImageImportConfirmListener(this, fileName, selectedPaths, targetPath));

        } else {
            // The dialog is shown before the thread starts because ImportImageTask hands
            // mProgressDialog to the import, and PicFragmentHandler dismisses it on message 0.
            showProcessDialog(getActivity().getString(R.string.importing, fileName));
            Thread thread = new Thread(new ImportImageTask(this, selectedPaths, targetPath));
            thread.start();
        }
    }

    private void initThumbnailLayout() {
        thumbnailLayout.removeAllViews();
        if (selectResourceInfos != null && selectResourceInfos.size() > 0) {
            int imageSize = getResources().getDimensionPixelSize(R.dimen.resource_thumbnail_margin);
            int width = getResources().getDimensionPixelSize(R.dimen.resource_thumbnail_size) - imageSize * 2;
            int height = width;
            for (ResourceInfo info : selectResourceInfos) {
                if (info != null) {
                    ImageView thumbnailImage = new ImageView(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    layoutParams.rightMargin = imageSize;
                    thumbnailImage.setLayoutParams(layoutParams);
                    thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoaderHelper.loadImage(info.getFilePath(), thumbnailImage, R.drawable.ic_launcher);
                    thumbnailLayout.addView(thumbnailImage);
                }
            }
        }
    }

    private void initViews() {
        // Every view is wired only when the arguments carry ImportResourceParams; its folder path
        // becomes savePath, the base for import targets.
        importResourceParams = (ImportResourceParams) getArguments().getSerializable(ImportResourceParams.class.getSimpleName());
        if (null != importResourceParams) {
            savePath = importResourceParams.getFolderPath();
            ToolbarTopView topBar = (ToolbarTopView)findViewById(R.id.toolbartopview);
            if (topBar != null) {
                topBar.getTitleView().setText(R.string.pictures);
                topBar.getCommitView().setVisibility(View.VISIBLE);
                topBar.getCommitView().setText(R.string.confirm);
                topBar.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
                // Back and commit taps both land in onClick, which tells them apart by view id.
                topBar.getBackView().setOnClickListener(this);
                topBar.getCommitView().setOnClickListener(this);
            }

            topLayout = findViewById(R.id.top_layout);
            checkBtn = (ImageView) findViewById(R.id.btn_check);
            // Tapping the top layout toggles select-all in onClick.
            topLayout.setOnClickListener(this);

            pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
            setPullToRefreshView(pullToRefreshView);
            // onTouch consumes touches on this view while its pull state is 0 or 1.
            pullToRefreshView.setOnTouchListener(this);

            GridView gridView = (GridView) findViewById(R.id.gridview);
            final int gridSize = getResources().getDimensionPixelSize(R.dimen.resource_grid_item_size);
            int gridviewPadding = getResources().getDimensionPixelOffset(R.dimen.resource_gridview_padding);
            if (gridView != null) {
                gridView.setBackgroundColor(Color.WHITE);
                // AUTO_FIT fits as many gridSize-wide columns as the width allows, and
                // ResourcePicAdapter sizes each image to the same gridSize.
                gridView.setNumColumns(GridView.AUTO_FIT);
                gridView.setColumnWidth(gridSize);
                gridView.setPadding(gridviewPadding, gridviewPadding, gridviewPadding, gridviewPadding);

                ResourcePicAdapter adapterViewHelper = new ResourcePicAdapter(this, getActivity(), gridView, R.layout.resource_pic_grid_item, gridSize);
                thumbnailGridViewTag = String.valueOf(gridView.getId());
                addAdapterViewHelper(thumbnailGridViewTag, adapterViewHelper);
            }
            thumbnailLayout = (LinearLayout) findViewById(R.id.thumbnail_layout);
        }
    }

    /**
     * Rebuilds selectResourceInfos from the items' selected flags, then sets the select-all icon:
     * on only when every item is selected. For example, 4 of 4 selected turns it on, and 3 of 4
     * turns it off. When resourceInfos is empty the old selection list is not cleared.
     */
    final void loadSelectPicInfos() {
        if (resourceInfos != null && resourceInfos.size() > 0) {
            selectResourceInfos.clear();
            for (ResourceInfo info : resourceInfos) {
                if (info != null && info.isSelected()) {
                    selectResourceInfos.add(info);
                }
            }
        }
        if (selectResourceInfos.size() > 0) {
            if (resourceInfos.size() == selectResourceInfos.size()) {
                updateCheckBoxState(true);
            } else {
                updateCheckBoxState(false);
            }
        } else {
            updateCheckBoxState(false);
        }
    }

    /**
     * Sets every item's flag, rebinds the whole grid, then rebuilds the selection so count and
     * icon follow.
     */
    private void selectAll(boolean isChecked) {
        if (resourceInfos != null && resourceInfos.size() > 0) {
            for (ResourceInfo info : resourceInfos) {
                if (info != null) {
                    info.setSelected(isChecked);
                }
            }
        }
        getAdapterViewHelper(thumbnailGridViewTag).setData(resourceInfos);
        loadSelectPicInfos();
    }

    /**
     * Keeps the isChecked field and the check icon in step; any code that changes one goes through
     * here.
     */
    private void updateCheckBoxState(boolean isChecked) {
        this.isChecked = isChecked;
        checkBtn.setImageResource(isChecked ? R.drawable.select : R.drawable.unselect);
    }

    /**
     * Reached from the name dialog's confirm button. An empty name is ignored, and only type 0,
     * the picture type, starts an import here.
     */
    @Override
    public void importResource(String filename, int importType) {
        if (!TextUtils.isEmpty(filename)) {
            if (importType == 0) {
                importLocalPicResources(filename);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Cleared before the scan starts, so no image it finds is dropped.
        resourceInfos.clear();
        // Scan results arrive through onSearched, this fragment being the listener.
        scanLocalMediaController = new ScanLocalMediaController(0,
                PickMediasFragment.getImageFormatList(), this);
        scanLocalMediaController.start("/mnt");
        scanLocalMediaController.setSkipKeysOfFolder(FileUrlUtils.getDefaultTags());

        // The loading dialog stays up until PicFragmentHandler receives MSG_SCAN_FINISH.
        showLoadingDialog();
        isChecked = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_top_back_btn) {
            popStack();
        } else if (v.getId() == R.id.toolbar_top_commit_btn) {
            // Commit needs at least one selected image. The name dialog is then opened with type
            // 0, the only type importResource handles in this fragment.
            if(selectResourceInfos.size() == 0) {
                ToastUtils.showShortToastRes(getActivity(), R.string.no_resource_select);
                return;
            }
            showImportResourceDialog(getString(R.string.pls_input_resource_name), "", 0);
        } else if(v.getId() == R.id.top_layout) {
            // Tapping the top bar toggles between selecting all images and clearing the selection,
            // based on the current icon state. Selecting more than MAX_FILE_NUM images is refused
            // with the same reminder as a single tap.
            if (!isChecked && resourceInfos.size() > MAX_FILE_NUM) {
                ((ResourcePicAdapter) getAdapterViewHelper(thumbnailGridViewTag)).showRemider();
                return;
            }
            selectAll(!isChecked);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_pic, null);
    }

    @Override
    public void onSearched(String fileName, int mediaType) {
        // A null file name marks the end of the scan
        if (fileName == null) {
            // Sorting is skipped for zero or one item; after it, the handler is told the scan is
            // done.
            if (resourceInfos != null && resourceInfos.size() > 1) {
                Collections.sort(resourceInfos, new LastModifiedComparator(this));
            }
            handler.sendEmptyMessage(MSG_SCAN_FINISH);
        } else {
            // Each non-empty path becomes a new, unselected ResourceInfo appended to the list.
            if (!TextUtils.isEmpty(fileName)) {
                ResourceInfo info = new ResourceInfo(fileName, false);
                resourceInfos.add(info);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, consuming the touch, only while the pull state is 0 or 1; other states let
        // the touch pass on.
        if (pullToRefreshView.getPullState() == 1 ||
                pullToRefreshView.getPullState() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
