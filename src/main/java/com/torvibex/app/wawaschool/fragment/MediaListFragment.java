/*
 * Shows media items as a grid, or as a single-column list for some types, and lets the user pick,
 * delete or import them. Items come either from a paged server request for the personal or cloud
 * catalog, or from the split pages of a NewResourceInfoTag passed in the arguments. initViews
 * reads the arguments and installs the adapter helper in onActivityCreated; onResume then loads
 * the data or refreshes it. Selection lives as flags on the MediaInfo items held by the adapter
 * helper. On confirm, the flagged items become ResourceInfo objects, which are either returned as
 * the activity result or kept in selectedResources for the import dialog and importResource.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.resource.ImportResourceParams;
import com.torvibex.app.wawaschool.fragment.resource.ResourceBaseFragment;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTagListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;
import com.galtalin.client.pojo.ResourceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses inherited members it does not declare, such as the adapter helper, page helper,
 * postRequest, the dialogs and savePath.
 */
public class MediaListFragment extends ResourceBaseFragment {

    public static final String TAG = MediaListFragment.class.getSimpleName();

    /**
     * Argument keys read in initViews; arguments must be set before onActivityCreated to take
     * effect.
     */
    public static final String EXTRA_IS_PICK = "is_pick";
    public static final String EXTRA_IS_CLOUD = "is_cloud";
    public static final String EXTRA_MEDIA_TYPE = "media_type";
    public static final String EXTRA_MEDIA_NAME = "media_name";
    public static final String EXTRA_IS_SPLIT = "is_split";
    public static final String EXTRA_IS_IMPORT = "is_import";

    public static final String EXTRA_SHOW_MEDIA_TYPES = "show_media_types";
    public static final String EXTRA_RES_ID = "res_id";

    private ToolbarTopView toolbarTopView;

    private View topLayout;//选择全部层
    private View bottomLayout;// 上传、删除
    private View segLine;// 分隔线
    private ImageView checkBtn;//全选按钮
    private TextView leftBtn;// 上传
    private TextView rightBtn;// 删除

    //查看类型
    public interface ViewMode {
        //普通模式
        int NORMAL = 0;
        // 编辑模式
        int EDIT = 1;
    }

    //编辑类型
    public interface EditMode {
        //上传模式
        int UPLOAD = 0;
        //删除模式
        int DELETE = 1;
    }

    /**
     * 查看类型，默认普通模式
     */
    int viewMode = ViewMode.NORMAL;
    /**
     * 编辑类型，默认上传模式
     */
    int editMode = EditMode.UPLOAD;

    /**
     * Catalog type code from the arguments; the same number means different things depending on
     * isCloud (3 gives the single-column list locally, while the cloud uses 6).
     */
    int mediaType;

    private String mediaName;

    /**
     * When true, the toolbar confirm button is shown, the view starts in EDIT mode, the bottom bar
     * is hidden and maxCount becomes 6 (or 1 for a whole unsplit document).
     */
    boolean isPick;

    boolean isCloud;

    /**
     * Flipped on each tap of the top layout and pushed to every item; isSelectAll() instead
     * derives the answer from the item flags.
     */
    boolean isSelectAll = false;// 是否已经选择全部

    // 获取选中的数据
    private List<ResourceInfo> selectedResources = new ArrayList<ResourceInfo>();

    /**
     * Chooses between returning the selection as an activity result and opening the naming dialog
     * to import it into the folder from params.
     */
    boolean isImport;
    private ImportResourceParams params;

    /**
     * Item layout handed to the adapter helper; it switches to the audio layout in the
     * single-column case.
     */
    int layoutId;

    /**
     * Set at the end of initViews, e.g. non-pick type 1 gives 1, other non-pick types give 3, pick
     * mode gives 6, and a pick of an unsplit document type gives 1.
     */
    int maxCount;

    /**
     * When true, items are built from the split page list of newResourceInfoTag and no server
     * request is made.
     */
    boolean isSplit;


    /**
     * Keyed by item id; cleared before every server load and looked up by getMultiSelectData to
     * find the split pages of the chosen document.
     */
    HashMap<String, NewResourceInfoTag> resourceInfoTagHashMap = new HashMap<>();

    /**
     * Supplies the split pages in split mode; it may be null, in which case the list is empty.
     */
    private NewResourceInfoTag newResourceInfoTag;

    public Handler mHandler = new ImportFinishHandler(MediaListFragment.this);

    public MediaListFragment() {
        // Required empty public constructor
    }

    /**
     * Inflated with a null parent; all views are looked up later through findViewById in
     * initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_media_list, null);
    }

    /**
     * Runs on every resume, so returning to the fragment refreshes the existing items instead of
     * fetching them again.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs before onResume, so the adapter helper exists before loadViews
        // uses it.
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    private void initViews() {

        // Without arguments, all flags stay false, mediaType stays 0 and the title stays null.
        if (getArguments() != null) {
            isPick = getArguments().getBoolean(EXTRA_IS_PICK);
            isCloud = getArguments().getBoolean(EXTRA_IS_CLOUD);
            mediaType = getArguments().getInt(EXTRA_MEDIA_TYPE);
            mediaName = getArguments().getString(EXTRA_MEDIA_NAME);
            isSplit = getArguments().getBoolean(EXTRA_IS_SPLIT);
            isImport = getArguments().getBoolean(EXTRA_IS_IMPORT);
            // params may be null; processSelectData checks it before reading the folder path.
            params = (ImportResourceParams) getArguments().getSerializable(ImportResourceParams.class.getSimpleName());
            newResourceInfoTag = getArguments().getParcelable(NewResourceInfoTag.class.getSimpleName());
        }

        toolbarTopView = (ToolbarTopView) findViewById(R.id.toolbar_top_view);
        if (toolbarTopView != null) {
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getTitleView().setText(mediaName);
            toolbarTopView.getCommitView().setVisibility(isPick ? View.VISIBLE : View.INVISIBLE);
            toolbarTopView.getCommitView().setText(R.string.confirm);
            toolbarTopView.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
            toolbarTopView.getBackView().setOnClickListener(this);
            toolbarTopView.getCommitView().setOnClickListener(this);
        }

        GridView gridView = (GridView) findViewById(R.id.grid_view);
        if (gridView != null) {
            int horizonSpacing = getResources().getDimensionPixelSize(R.dimen.min_padding);
            layoutId = R.layout.local_media_video_grid_item;
            int column_width = getResources().getDimensionPixelSize(R.dimen.grid_item_size);
            // AUTO_FIT with a fixed column width lets the number of columns follow the available
            // width.
            gridView.setNumColumns(GridView.AUTO_FIT);
            gridView.setColumnWidth(column_width);
            gridView.setBackgroundColor(Color.WHITE);
            gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gridview_spacing));
            gridView.setPadding(horizonSpacing, horizonSpacing, horizonSpacing, horizonSpacing);

            // 音频资源以单列列表显示
            if ((!isCloud && mediaType == 3)
                    || (isCloud && mediaType == 6)) {
                gridView.setNumColumns(1);
                layoutId = R.layout.local_media_audio_grid_item;
                int item_spacing = getResources().getDimensionPixelSize(R.dimen.listview_divider_height);
                gridView.setBackgroundColor(Color.parseColor("#ebebeb"));
                gridView.setVerticalSpacing(item_spacing);
                gridView.setPadding(0, 0, 0, 0);
            }
            // The helper gets this fragment, the chosen item layout and the column width; it must
            // be installed before loadViews calls getCurrAdapterViewHelper.
            setCurrAdapterViewHelper(gridView,
                    new MediaListAdapterHelper(MediaListFragment.this, getActivity()
                            , gridView, layoutId, column_width));
        }
        // Pick mode starts in EDIT so items can be selected at once.
        viewMode = isPick ? ViewMode.EDIT : ViewMode.NORMAL;
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        segLine = findViewById(R.id.seg_line);
        checkBtn = (ImageView) findViewById(R.id.btn_check);
        // Both branches hide the select-all layer at start, because non-pick mode always begins in
        // NORMAL.
        if (!isPick) {
            topLayout.setVisibility(viewMode == ViewMode.NORMAL ? View.GONE : View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(!isPick ? View.VISIBLE : View.GONE);
        leftBtn = (TextView) findViewById(R.id.btn_bottom_left);
        rightBtn = (TextView) findViewById(R.id.btn_bottom_right);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        initBottomLayout(viewMode);
        // The same top_layout view; tapping it toggles select-all in onClick.
        findViewById(R.id.top_layout).setOnClickListener(this);

        // Example: a non-pick list of type 1 allows 1 item, type 3 allows 3, and a pick of a local
        // type 7 with isSplit false allows 1.
        if (!isPick) {
            maxCount = mediaType == 1 ? 1 : 3;
        } else {
            maxCount = 6;
            if (!isSplit && isPdfPpt(isCloud, mediaType)) {
                maxCount = 1;
            }
        }
    }

    /**
     * Normal mode shows only the delete button and hides the left button and separator; edit mode
     * turns the pair into cancel and confirm and makes all three visible.
     */
    private void initBottomLayout(int viewMode) {
        if (viewMode == ViewMode.NORMAL) {
            leftBtn.setText(R.string.upload_to_personal_resources);
            leftBtn.setTextColor(Color.parseColor("#009039"));
            rightBtn.setText(R.string.delete);
            //两个按钮之间的隔断线
            segLine.setVisibility(View.GONE);
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setText(R.string.cancel);
            leftBtn.setTextColor(Color.parseColor("#595959"));
            rightBtn.setText(R.string.confirm);
            leftBtn.setVisibility(View.VISIBLE);
            segLine.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches only when the helper has no data yet; otherwise it just redraws, keeping the
     * selection flags.
     */
    private void loadViews() {
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadData();
        }
    }

    void loadData() {
        // Unsplit mode clears the id map so stale entries from an earlier load cannot be matched,
        // then requests the list from the server.
        if (!isSplit) {
            resourceInfoTagHashMap.clear();
            loadMediaList(mediaType, isCloud);
        } else {
            // Split mode builds items locally, using the page's resource URL as both the path and
            // the thumbnail and the fragment's mediaType for every page.
            List<MediaInfo> resourceInfoList = new ArrayList<>();
            if (newResourceInfoTag != null && newResourceInfoTag.getSplitInfoList() != null) {
                List<NewResourceInfo> newResourceInfos = newResourceInfoTag.getSplitInfoList();
                int size = newResourceInfos.size();
                for (int i = 0; i < size; i++) {
                    NewResourceInfo newResourceInfo = newResourceInfos.get(i);
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setPath(newResourceInfo.getResourceUrl());
                    mediaInfo.setMediaType(mediaType);
                    mediaInfo.setId(newResourceInfo.getId());
                    mediaInfo.setTitle(newResourceInfo.getTitle());
                    mediaInfo.setThumbnail(newResourceInfo.getResourceUrl());
                    mediaInfo.setShareAddress(newResourceInfo.getShareAddress());
                    mediaInfo.setResourceType(newResourceInfo.getResourceType());
                    resourceInfoList.add(mediaInfo);
                }
            }

            getCurrAdapterViewHelper().setData(resourceInfoList);
        }

    }

    /**
     * Builds the request parameters for the local or the cloud catalog, adds the pager arguments
     * for the current page and posts the request; the result goes to a TagListResultListener that
     * receives the type and catalog flag.
     */
    private void loadMediaList(int catalogType, boolean isCloud) {
        Map<String, Object> params = new HashMap<>();
        String loadFileListUrl;
        if (!isCloud) {
            UserInfo userInfo = getUserInfo();
            // Without a logged-in member id, the method returns silently and no request is sent.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getMemberId())) {
                return;
            }
            params.put("MemberId", userInfo.getMemberId());
            params.put("MType", String.valueOf(catalogType));
        } else {
            // The cloud branch reads catalogId straight from getArguments, so arguments must be
            // present in cloud mode.
            params.put("SectionId", getArguments().getString("catalogId"));
            params.put("TypeCode", String.valueOf(catalogType));
        }
        loadFileListUrl = !isCloud
                ? "http://hdapi.school.example/api/amapp/PersonalSpace/PersonalMaterial/PersonalMaterialList/GetMaterialList"
                : "http://hdapi.school.example/api/amapp/PlMaterial/PlMaterial/PlMaterialList/GetPMaterialList";
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        postRequest(loadFileListUrl, params, new TagListResultListener(this, this, getActivity()
                , NewResourceInfoTagListResult.class, catalogType, isCloud));
    }

    /**
     * Needs at least one flagged item, otherwise it shows a toast; it leaves edit mode before
     * posting the delete request for the flagged items.
     */
    private void delete(int mediaType) {
        List<MediaInfo> selectedData = getSelectedData();
        if (selectedData == null || selectedData.size() == 0) {
            ToastUtils.showShortToastRes(getActivity(), R.string.pls_select_files);
            return;
        }
        exitEditMode();
        deleteMedias(selectedData);
    }

    private void enterEditMode() {
        // The select-all layer appears only when editing for delete; upload editing keeps it
        // hidden.
        topLayout.setVisibility(editMode == EditMode.UPLOAD ? View.GONE : View.VISIBLE);
        toolbarTopView.getCommitView().setVisibility(View.INVISIBLE);
        viewMode = ViewMode.EDIT;
        initBottomLayout(viewMode);
        getCurrAdapterViewHelper().update();
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        topLayout.setVisibility(View.GONE);
        toolbarTopView.getCommitView().setVisibility(isPick ? View.VISIBLE : View.INVISIBLE);
        viewMode = ViewMode.NORMAL;
        initBottomLayout(viewMode);
        getCurrAdapterViewHelper().update();
    }

    /**
     * 全选按钮
     *
     * @param checked
     */
    final void checkState(boolean checked) {
        // Only changes the icon; isSelectAll and the item flags are set elsewhere.
        int drawableId = checked ? R.drawable.select : R.drawable.unselect;
        checkBtn.setImageResource(drawableId);
    }

    //已选择的数据
    private List<MediaInfo> getSelectedData() {
        // Never returns null; it returns an empty list when there is no data, and null entries are
        // skipped.
        List<MediaInfo> selectedData = new ArrayList<>();
        List<MediaInfo> data = getCurrAdapterViewHelper().getData();
        if (data == null || data.size() <= 0) {
            return selectedData;
        }
        for (MediaInfo mediaInfo : data) {
            if (mediaInfo != null && mediaInfo.isSelect()) {
                selectedData.add(mediaInfo);
            }
        }
        return selectedData;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_top_back_btn) {
            //返回
            if (!isPick) {
                // Outside pick mode, back in edit mode only leaves edit mode; in NORMAL mode it
                // pops the back stack.
                if (viewMode == ViewMode.NORMAL) {
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    exitEditMode();
                }
            } else {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        } else if (v.getId() == R.id.toolbar_top_commit_btn) {
            //确认按钮
            if (!isSplit && isPdfPpt(isCloud, mediaType)) {
                getMultiSelectData();
            } else {
            getSelectData();
            }
        } else if (v.getId() == R.id.btn_bottom_left) {
            //左边按钮：上传模式，返回
            if (viewMode == ViewMode.NORMAL) {
                //上传
                editMode = EditMode.UPLOAD;
                enterEditMode();
            } else {
                exitEditMode();
            }
        } else if (v.getId() == R.id.btn_bottom_right) {
            //右边按钮：删除模式，确认删除
            if (viewMode == ViewMode.NORMAL) {
                //delete
                editMode = EditMode.DELETE;
                enterEditMode();
            } else {
                // In upload edit mode the right button does nothing here; only delete mode acts on
                // it.
                if (editMode != EditMode.UPLOAD) {
                    delete(mediaType);
                }
            }
        } else if (v.getId() == R.id.top_layout) {
            //选择全部
            isSelectAll = !isSelectAll;
            checkState(isSelectAll);
            checkData(isSelectAll);
        }
    }

    /**
     * Converts each flagged item into a ResourceInfo, turns paths into file URLs and maps the type
     * code, then hands the list over with an empty default name.
     */
    private void getSelectData() {
        List<MediaInfo> selectedData = getSelectedData();
        if (selectedData == null || selectedData.size() == 0) {
            ToastUtils.showShortToastRes(getActivity(), R.string.pls_select_files);
            return;
        }
        ArrayList<ResourceInfo> resourceInfos = new ArrayList<>();

        for (MediaInfo mediaInfo : selectedData) {
            if (mediaInfo == null) {
                continue;
            }

            ResourceInfo resourceInfo = new ResourceInfo();
            resourceInfo.setTitle(mediaInfo.getTitle());
            resourceInfo.setThumbnailUrl(FileUrlUtils.toFileUrl(mediaInfo.getThumbnail()));
            resourceInfo.setResourcePath(FileUrlUtils.toFileUrl(mediaInfo.getPath()));
            // Example: a cloud item of type 4 becomes 2, a local item of type 8 becomes 2, and a
            // local item of type 3 stays 3.
            int mediaType = !isCloud ? transferMediaType(
                    mediaInfo.getMediaType()) : transferCloudMediaType(mediaInfo.getMediaType());
            // A cloud code with no mapping yields -1, and the ResourceInfo is then left without a
            // media type.
            if (mediaType >= 0) {
                resourceInfo.setMediaType(mediaType);
            }
            resourceInfo.setShareAddress(mediaInfo.getShareAddress());
            resourceInfo.setResourceType(mediaInfo.getResourceType());
            resourceInfos.add(resourceInfo);
        }

        processSelectData(resourceInfos, "");
    }

    // 以整体选择pdf、ppt资源时，取出其全部拆分页
    private void getMultiSelectData() {
        List<MediaInfo> selectedData = getSelectedData();
        if (selectedData == null || selectedData.size() == 0) {
            ToastUtils.showShortToastRes(getActivity(), R.string.pls_select_files);
            return;
        }

        ArrayList<ResourceInfo> resourceInfos = new ArrayList<>();


        String id = selectedData.get(0).getId();
        // With an empty id, an empty map or no entry for the id, nothing happens and no toast is
        // shown.
        if (!TextUtils.isEmpty(id) && resourceInfoTagHashMap.size() > 0) {
            NewResourceInfoTag newResourceInfoTag = resourceInfoTagHashMap.get(id);
            if (newResourceInfoTag != null) {
                List<NewResourceInfo> newResourceInfos = newResourceInfoTag.getSplitInfoList();
                if (newResourceInfos != null && newResourceInfos.size() > 0) {
                    for (NewResourceInfo newResourceInfo : newResourceInfos) {
                        if (newResourceInfo == null) {
                            continue;
                        }
                        ResourceInfo resourceInfo = new ResourceInfo();
                        resourceInfo.setTitle(newResourceInfo.getTitle());
                        resourceInfo.setThumbnailUrl(FileUrlUtils.toFileUrl(newResourceInfo.getResourceUrl()));
                        resourceInfo.setResourcePath(FileUrlUtils.toFileUrl(newResourceInfo.getResourceUrl()));
                        // The type comes from the fragment's mediaType, not from the page, so
                        // every page gets the same mapped code.
                        int mediaType = !isCloud ? transferMediaType(
                                this.mediaType) : transferCloudMediaType(this.mediaType);
                        if (mediaType >= 0) {
                            resourceInfo.setMediaType(mediaType);
                        }
                        resourceInfo.setShareAddress(newResourceInfo.getShareAddress());
                        resourceInfo.setResourceType(newResourceInfo.getResourceType());
                        resourceInfos.add(resourceInfo);
                    }
                }
                // The document title, formatted by FileUtils, becomes the default import name; if
                // the split list is empty, an empty list is still passed on.
                processSelectData(resourceInfos, newResourceInfoTag != null && !TextUtils.isEmpty(newResourceInfoTag.getTitle()) ? FileUtils.formatFileName(newResourceInfoTag.getTitle()) : "");
            }
        }
    }

    /**
     * True only when every entry in the data list is flagged; a null entry counts in the total but
     * never as checked, so it makes the result false.
     */
    final boolean isSelectAll() {
        List<MediaInfo> checkedItems = new ArrayList<>();
        List<MediaInfo> allItems = getCurrAdapterViewHelper().getData();

        if (allItems == null || allItems.size() <= 0) {
            return false;
        }
        for (MediaInfo mediaInfo : allItems) {
            if (mediaInfo != null && mediaInfo.isSelect()) {
                checkedItems.add(mediaInfo);
            }
        }

        return (checkedItems.size() > 0 && allItems.size() > 0
                && checkedItems.size() == allItems.size());
    }

    /**
     * Counts by rebuilding the selected list on each call.
     */
    final int getSelectedDataCount() {
        List<MediaInfo> selectedData = getSelectedData();
        return selectedData == null ? 0 : selectedData.size();
    }

    /**
     * Maps cloud codes to resource media types, e.g. 5 becomes 2, 6 becomes 3, 7 becomes 4, and
     * any other code such as 1 becomes -1.
     */
    private int transferCloudMediaType(int mediaType) {
        int resMediaType = -1;
        switch (mediaType) {
            case 3:
            case 4:
            case 5:
                resMediaType = 2;
                break;
            case 6:
                resMediaType = 3;
                break;
            case 7:
                resMediaType = 4;
                break;
            default:
                break;
        }
        return resMediaType;
    }

    /**
     * Only codes 7 and 8 are folded into 2; every other local code passes through unchanged.
     */
    private int transferMediaType(int mediaType) {
        switch (mediaType) {
            case 7:
            case 8:
                mediaType = 2;
                break;
            default:
                break;
        }
        return mediaType;
    }

    /**
     * 返回选中的资源，导入模式下弹出资源命名对话框
     *
     * @param selectdList
     * @param fileUri     默认资源名称
     */
    private void processSelectData(ArrayList<ResourceInfo> selectdList, String fileUri) {
        if (!isImport) {

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("resourseInfoList", selectdList);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            selectedResources.clear();
            selectedResources.addAll(selectdList);
            if (params != null) {
                savePath = params.getFolderPath();
            }
            showImportResourceDialog(getString(R.string.pls_input_resource_name), fileUri, 0);
        }
    }

    /**
     * Local codes 7 and 8 and cloud codes 3 and 4 count as whole documents; this decides both
     * maxCount and which confirm path runs.
     */
    final boolean isPdfPpt(boolean isCloud, int mediaType) {
        boolean isPdfPpt = false;
        if (!isCloud) {
            if (mediaType == 7 || mediaType == 8) {
                isPdfPpt = true;
            }
        } else if (mediaType == 3 || mediaType == 4) {
            isPdfPpt = true;
        }
        return isPdfPpt;
    }

    /**
     * Resource type 18 opens as a slide, and 16 or 19 plays as a course only when a tag is
     * attached; any other type is ignored.
     */
    final void openCourse(MediaInfo data) {
        if (data.getResourceType() == 18) {
            openSlide(data);
        }
        else if ((data.getResourceType() == 16 ||
                data.getResourceType() == 19) &&
                data.getNewResourceInfoTag() != null) {
            IntentHelper.playCourseWithCallback(getActivity(),
                    data.getNewResourceInfoTag().getCourseInfo(), null);
        }
    }

    /**
     * Shows a loading dialog, then starts a slide download keyed and named by the item id, with
     * LoadCallback receiving the outcome.
     */
    private void openSlide(MediaInfo data) {
        showLoadingDialog(getActivity().getString(R.string.cs_loading_wait), true);
        DownloadRequest request = new DownloadRequest(getActivity(), data.getId(),
                data.getPath(), null, false, new LoadCallback(MediaListFragment.this));
        request.name = data.getId();
        SlideLauncher.prepareDownload(request);
    }

    final void playVideo(MediaInfo data) {
    }

    private void playAudio(MediaInfo data) {
    }

    /**
     * Sets the flag on every non-null item, then redraws so the grid shows the new state.
     */
    private void checkData(boolean checked) {
        List<MediaInfo> data = getCurrAdapterViewHelper().getData();
        if (data != null && data.size() > 0) {
            for (MediaInfo mediaInfo : data) {
                if (mediaInfo != null) {
                    mediaInfo.setIsSelect(checked);
                }
            }
        }
        getCurrAdapterViewHelper().update();
    }

    /**
     * 删除多媒体文件
     *
     * @param data
     */
    private void deleteMedias(List<MediaInfo> data) {
        StringBuilder builder = new StringBuilder();

        // An empty list returns before any request is made.
        if (data.size() == 0) {
            return;
        }
        int size = data.size();
        for (int i = 0; i < size - 1; i++) {
            MediaInfo mediaInfo = data.get(i);
            if (mediaInfo != null) {
                builder.append(mediaInfo.getId() + ",");
            }
        }

        // The last id is appended without a trailing comma, which is why the loop above stops one
        // item early.
        builder.append(data.get(size - 1).getId());

        Map<String, Object> params = new HashMap<>();
        params.put("MaterialId", builder.toString());
        String deleteUrl = "http://hdapi.school.example/api/amapp/PersonalSpace/PersonalMaterial/PersonalMaterial/PModelDelete";
        postRequest(deleteUrl, params, new DeleteResultListener(this,
                MediaListFragment.this, DataModelResult.class, data));
    }

    /**
     * Needs a non-empty name and a non-empty selection from processSelectData, otherwise it does
     * nothing; the download task then works on selectedResources.
     */
    @Override
    public void importResource(String inputName, int fileType) {
        if (TextUtils.isEmpty(inputName) || selectedResources == null || selectedResources.size() <= 0) {
            return;
        }
        new ResourceDownloadTask(MediaListFragment.this, selectedResources, inputName).execute();
    }

    /**
     * Builds the target folder as savePath, a separator and the folder name, e.g. "/x/res" and
     * "Pics" give "/x/res/Pics/"; savePath must have been set first, or the call returns.
     */
    final void importLocalPicResources(List<String> paths, String folderName) {
        if (paths == null || paths.size() == 0 || savePath == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(savePath);
        if (!savePath.endsWith(File.separator)) {
            builder.append(File.separator);
        }
        String path = builder.append(folderName).append(File.separator).toString();
        // If the folder already exists, the user confirms the import with a suggested free folder
        // name; otherwise the images are imported on a background thread behind a progress dialog.
        if (checkFileExist(path)) {
            // Adds a trailing separator to savePath so getAvailableFileName receives a directory
            // path.
            if (!savePath.endsWith(File.separator)) {
                savePath = savePath + File.separator;
            }
            String defaultFolderName = FileUtils.getAvailableFileName(folderName, savePath, null);
            String message = String.format(getActivity().getString(R.string.import_exist1),
                    folderName, defaultFolderName);
            FileUtils.showConfirmDialog(getActivity(), message,
                    new ImportConfirmListener(this, folderName, paths, path));
        } else {
            showProcessDialog(getActivity().getString(R.string.importing, folderName));
            new Thread(new ImportImageRunnable(this, paths, path)).start();
        }
    }
}
