/*
 * Drives a paged, searchable list of create-space entries on top of BaseListHelper. Subclasses
 * supply the list type, URL and JSON body; loadData posts them, LoadDataListener hands the
 * response to parseResult, and parseResult merges the page and redraws. Search mode is the shared
 * searching flag, set and read by the separate listener classes. Entering search empties the list,
 * and leaving it restores the snapshot that backupData took after the last non-search load. Each
 * row's buttons carry their CSEntry as a tag and route through onClick to delete (after a confirm
 * dialog), publish, open, share or screen-share.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.WarningDialog;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.share.SharePopupHelper;
import com.torvibex.app.wawaschool.common.component.listfragment.BaseListHelper;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.CSUploadCommonTypeParam;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateSpaceListBase extends BaseListHelper implements View.OnClickListener {
    protected ClearEditText searchEdit;
    protected View searchBtn;
    /**
     * Last searched text; subclasses add it to the request only while searching is true.
     */
    protected String keyword;
    /**
     * True from enterSearchMode or search until exitSearchMode. It decides whether results are
     * snapshotted, whether the first-page load runs and whether LoadDataListener dismisses the
     * loading dialog.
     */
    protected boolean searching;
    /**
     * Copy of the non-search list, rebuilt after each successful non-search parse and put back by
     * restoreData.
     */
    protected List savedDatas;
    protected int savedPageIndex;
    /**
     * The confirm dialog currently shown; DeleteConfirmListener dismisses it through this field,
     * so a newer dialog replaces the reference.
     */
    protected WarningDialog warningDialog;

    /**
     * Fetched lazily from RootActivity on the first screen-share; stays null when the hosting
     * activity is not a RootActivity.
     */
    private ShareManager shareManager = null;

    public CreateSpaceListBase(Activity context) {
        super(context);
        savedPageIndex = 0;
    }

    @Override
    public void doSelfFeature() {
        super.doSelfFeature();

        if (mFragment != null) {
            searchEdit = (ClearEditText)mFragment.getView().findViewById(R.id.search_keyword);
            searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
            searchEdit.addTextChangedListener(new SearchTextWatcher(this));
            searchEdit.setOnKeyListener(new SearchKeyListener(this));
            // Focus is cleared before the focus listener is attached, so this initial focus change
            // cannot enter search mode.
            searchEdit.clearFocus();
            searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

            searchBtn = mFragment.getView().findViewById(R.id.search_btn);
            searchBtn.setVisibility(View.VISIBLE);
            if (searchBtn != null) {
                searchBtn.setOnClickListener(new SearchClickListener(this));
            }
        }
    }

    /**
     * Default list type, overridden by subclasses. Type 3 switches getView to the layout with an
     * author area and stops publishEntry from offering the school option.
     */
    protected int getListType() {
        return 1;
    }

    /**
     * Snapshots the page index and items so restoreData can bring them back after a search. An
     * existing snapshot list is cleared and reused rather than reallocated.
     */
    protected void backupData() {
        savedPageIndex = mPageIndex;

        if (savedDatas == null) {
            savedDatas = new ArrayList();
        } else {
            savedDatas.clear();
        }
        savedDatas.addAll(mDatas);
    }

    /**
     * Rolls the page index back first, then rebuilds mDatas from the snapshot; if no snapshot was
     * ever taken, nothing is added after clearData.
     */
    protected void restoreData() {
        mPageIndex = savedPageIndex;
        clearData();

        if (mDatas == null) {
            mDatas = new ArrayList();
        }
        if (savedDatas != null) {
            mDatas.addAll(savedDatas);
        }

        updateView();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        CreateSpaceViewHolder viewHolder = null;
        if (convertView == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            if (getListType() == 3) {
                convertView = mInflater.inflate(R.layout.cs_collect_listview_item, parent, false);
            }
            else {
                convertView = mInflater.inflate(R.layout.cs_common_listview_item, parent, false);
            }
            viewHolder = new CreateSpaceViewHolder();
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.item_title);
            viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.item_subtitle);
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.item_icon);
            viewHolder.alarmView = convertView.findViewById(R.id.item_alarm);
            viewHolder.authorView = (TextView)convertView.findViewById(R.id.item_author);
            viewHolder.userIconView = (CircleImageView) convertView.findViewById(R.id.user_icon);
            viewHolder.chmMarkView = (ImageView) convertView.findViewById(R.id.chm_mark);
            viewHolder.videoMarkView = (ImageView) convertView.findViewById(R.id.video_mark);
            viewHolder.shareScreenLineView = (ImageView) convertView.findViewById(R.id.operations_sharescreen_line);
            viewHolder.shareScreenLayout = (RelativeLayout) convertView.findViewById(R.id.operations_sharescreen_layout);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (CreateSpaceViewHolder) convertView.getTag();
        }

        // Each action button found in the layout gets this entry as its tag and this helper as its
        // click listener, and onClick reads the tag back. Buttons missing from a layout are
        // skipped by the null checks.
        final CSEntry item = (CSEntry) mDatas.get(position);

        View operateView = convertView.findViewById(R.id.cs_delete);
        if (operateView != null) {
            operateView.setOnClickListener(this);
            operateView.setTag(item);
        }

        View operateView_upload =  convertView.findViewById(R.id.operations_upload);
        if(operateView_upload != null) {
            operateView_upload.setOnClickListener(this);
            operateView_upload.setTag(item);
        }
        View operateView_publish =  convertView.findViewById(R.id.operations_publish);
        if(operateView_publish != null) {
            operateView_publish.setOnClickListener(this);
            operateView_publish.setTag(item);
        }

        View operations_sharescreen = convertView.findViewById(R.id.operations_sharescreen);
        if(operations_sharescreen != null) {
            operations_sharescreen.setOnClickListener(this);
            operations_sharescreen.setTag(item);
        }

        View operateView_share =  convertView.findViewById(R.id.operations_share);
        if(operateView_share != null) {
            operateView_share.setOnClickListener(this);
            operateView_share.setTag(item);
        }

        View view = convertView.findViewById(R.id.cs_body);
        if (view != null) {
            view.setOnClickListener(this);
            view.setTag(item);
        }
        if (viewHolder.titleView != null) {
            viewHolder.titleView.setText(item.Title);
        }

        // The subtitle is the formatted DateTime, or empty when DateTime is empty or doesn't parse
        // as "yyyy-MM-dd HH:mm:ss". Setting the empty text also clears text left from a recycled
        // row.
        String subtitle = "";
        if (viewHolder.subtitleView != null) {
            if (item.DateTime != null && !TextUtils.isEmpty(item.DateTime)) {
                Date date = DateUtils.parseDate(item.DateTime, "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    subtitle += DateUtils.formatDateTime(date);
                }
            }
        }
        viewHolder.subtitleView.setText(subtitle);


        if (!TextUtils.isEmpty(item.Thumbnail)) {
            mImageLoader.loadImage(item.Thumbnail, mAdapter, viewHolder.iconView);
        }

        // Only list type 3 shows the author container, filled from the entry's author picture and
        // name.
        if (getListType() == 3) {
            View authorContainer = convertView.findViewById(R.id.author_container);
            authorContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getAuthorPic())) {
                mImageLoader.loadImage(item.getAuthorPic(), mAdapter, viewHolder.userIconView);
            }
            viewHolder.authorView.setText(item.getAuthorName());
        }

        // ResourceType 1 shows the video mark and the screen-share controls. Any other type shows
        // the other mark and hides screen-share completely (GONE), matching onClick, which
        // screen-shares only type 1.
        if(item.ResourceType == 1){
            viewHolder.chmMarkView.setVisibility(View.INVISIBLE);
            viewHolder.videoMarkView.setVisibility(View.VISIBLE);

            viewHolder.shareScreenLineView.setVisibility(View.VISIBLE);
            viewHolder.shareScreenLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.chmMarkView.setVisibility(View.VISIBLE);
            viewHolder.videoMarkView.setVisibility(View.INVISIBLE);

            viewHolder.shareScreenLineView.setVisibility(View.GONE);
            viewHolder.shareScreenLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        super.loadData(pageIndex, pageSize);

        String requestUrl = getRequestUrl();
        String requestParams = getRequestParams(pageIndex, pageSize);
        if (requestUrl != null) {
            PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(requestUrl,
                    requestParams, new LoadDataListener(this));
            request.addHeader("Accept-Encoding", "*");
            request.start(mContext);
        }
    }

    @Override
    public void loadFirstPageOncreate() {
        if (!searching) {
            super.loadFirstPageOncreate();
        }
        else {
            hideRefresh();
        }
    }

    /**
     * Hook for subclasses; null here means loadData sends nothing.
     */
    protected String getRequestUrl() {
        return null;
    }

    /**
     * Hook for subclasses building the JSON body for a page, with pageIndex counted from 0 as
     * search() shows.
     */
    protected String getRequestParams(int pageIndex, int pageSize) {
        return null;
    }

    /**
     * Returns true only when the outer envelope has no error and Model's own ErrorMessage is null.
     * In that case the VideoSpaceList items are parsed as CSEntry and merged using the pager. Any
     * exception, such as a missing Model or list, yields false and leaves the view unchanged.
     */
    protected boolean parseResult(String response) {
        boolean ret = false;

        try {
            LogUtils.d("", "network back result: \n" + response);

            JSONObject obj = JSON.parseObject(response);
            NetResult result = JSON.parseObject(response, NetResult.class);
            if (result == null || result.getHasError()) {
                return ret;
            }

            JSONObject modelObject = obj.getJSONObject("Model");
            PagerArgs pager = getPager(modelObject);

            JSONArray dataArray = modelObject.getJSONArray("VideoSpaceList");

            // Model is parsed a second time as NetResult to read its own error message, separate
            // from the outer envelope checked above.
            NetResult realResult =  JSON.parseObject(modelObject.toString(), NetResult.class);
            if(realResult.getErrorMessage() == null) {
                updatePageAndData(pager, JSON.parseArray(dataArray.toJSONString(), CSEntry.class));
                // Only non-search results are snapshotted, so the snapshot always holds the normal
                // list to return to.
                if (!searching) {
                    backupData();
                }
                updateView();
                ret = true;
            }
        }
        catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cs_delete) {
            showDeleteConfirm(v.getTag(), null);
        }
        else if(v.getId() == R.id.operations_upload) {
            // upload has no action here
        }
        else if(v.getId() == R.id.operations_publish) {
            publishEntry((CSEntry) v.getTag());
        }
        else if (v.getId() == R.id.cs_body) {
            openEntry((CSEntry) v.getTag());
        }
        else if(v.getId() == R.id.operations_share) {
            shareEntry((CSEntry) v.getTag());
        }else if(v.getId() == R.id.operations_sharescreen) {
            CSEntry csEntry = (CSEntry) v.getTag();

            if(csEntry.ResourceType == 1) {//课件
                CourseInfo courseInfo = csEntry.getCourseInfo();
                if(courseInfo != null){
                    String videoPath = courseInfo.getResourceurl();

                    // A ".zip" suffix is cut at the last dot, for example "a/b/course.zip" becomes
                    // "a/b/course", before the path is sent to the share peer.
                    if(videoPath.endsWith(".zip")) {
                        videoPath = videoPath.substring(0,videoPath.lastIndexOf("."));
                    }

                    shareResource(videoPath,courseInfo.getNickname());
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Sets the flag directly without clearing or restoring data, unlike enterSearchMode and
     * exitSearchMode.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    /**
     * Empties the shown list and disables pull-to-refresh; the normal list stays recoverable
     * through the snapshot from the last non-search load.
     */
    protected void enterSearchMode() {
        searching = true;

        clearData();
        updateView();

        if (mPullToRefreshView != null) {
            mPullToRefreshView.setRefreshEnable(false);
        }
    }

    /**
     * Clears the box, restores the snapshot and only then drops the flag and re-enables
     * pull-to-refresh.
     */
    protected void exitSearchMode() {
        searchEdit.clearFocus();
        searchEdit.getText().clear();
        restoreData();

        searching = false;
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setRefreshEnable(true);
        }
    }

    /**
     * Posts the entry's Id and Type as JSON to the delete endpoint and shows a loading dialog.
     * DeleteListener removes the item on a non-empty response and dismisses the dialog on finish.
     * A null item does nothing.
     */
    final void delete(Object item) {
        if (item != null) {
            CSEntry entry = (CSEntry)item;
            Map recourseEntry = new HashMap();
            recourseEntry.put("Id", entry.Id);
            recourseEntry.put("Type", entry.Type);
            String resourcejson = JSON.toJSONString(recourseEntry);

            if (mFragment != null) {
                mFragment.showLoadingDialog();
            }

            PostByJsonStringParamsRequest checkRequest =
                    new PostByJsonStringParamsRequest("http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/DeleteCreateSpace",
                            resourcejson, new DeleteListener(this, item));
            checkRequest.addHeader("Accept-Encoding", "*");
            checkRequest.start(mContext);
        }
    }

    /**
     * Stores the dialog in warningDialog so DeleteConfirmListener can dismiss it; confirming leads
     * to delete(item).
     */
    protected void showDeleteConfirm(Object item, String tips) {
        warningDialog = DialogHelper.getInstance(mContext).showWarningDialog();
        warningDialog.setContent(tips);
        warningDialog.setOnClickListener(new DeleteConfirmListener(this, item));
    }

    protected void search(String keyword) {
        // Hiding the keyboard may throw, for example when no view has focus; that exception is
        // swallowed so the search still runs.
        try {
            InputMethodManager imm = (InputMethodManager) mFragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFragment.getActivity()
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        // Pull-to-refresh, turned off by enterSearchMode, is turned back on once a keyword is
        // actually searched.
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setRefreshEnable(true);
        }
        // The keyword and flag are set before loading page 0, so the subclass body includes the
        // keyword and LoadDataListener later dismisses the loading dialog shown here.
        this.keyword = keyword;
        mFragment.showLoadingDialog();
        searching = true;
        loadData(0, mPageSize);
    }

    /**
     * Type 2 entries are downloaded through SlideLauncher behind a loading dialog, which
     * OpenResultCallback dismisses. Type 1 entries are played as a course. Other types, or a
     * missing fragment, do nothing.
     */
    protected void openEntry(CSEntry entry) {
        if (mFragment != null) {
            if (entry.ResourceType == 2) {
                mFragment.showLoadingDialog(
                        mContext.getString(R.string.cs_loading_wait), true);
                DownloadRequest req = new DownloadRequest(mContext,
                        entry.Id, entry.Resourceurl, entry.getShareParams(mContext),
                        false, new OpenResultCallback(this));
                req.collectParams = entry.getCollectParams();
                SlideLauncher.prepareDownload(req);
            }
            else if (entry.ResourceType == 1) {
                CourseInfo courseInfo = entry.getCourseInfo();
                IntentHelper.playCourseWithCallback(mContext, courseInfo, null);
            }
        }
    }

    protected void shareEntry(CSEntry entry) {
        // The share popup is anchored to the fragment's root view, so nothing is shown without a
        // fragment.
        if (mFragment != null) {
            SharePopupHelper helper = new SharePopupHelper(mContext);
            helper.showSharePopup(mFragment.getView(), entry);
        }
    }

    /**
     * Builds the publish arguments and adds PublishResourceFragment over root_content on the back
     * stack, so pressing back returns to this list. mContext must be a FragmentActivity, or the
     * cast fails.
     */
    void publishEntry(CSEntry entry) {
        CSUploadCommonTypeParam params = new CSUploadCommonTypeParam();
        params.AuditingSpaceId = entry.Id;
        params.MicroID = entry.MicroID;
        params.setIsCourse(1);

        Bundle extras = new Bundle();
        extras.putSerializable(CSEntry.class.getSimpleName(), entry);
        extras.putSerializable("params", params);
        extras.putString("SourceId", entry.getId());

        extras.putString("dataTitle", entry.getTitle());
        extras.putString("dataDesc", entry.getDescription());
        extras.putInt("from", 0);
        if(getListType() == 3) {//收藏只能发布到校内
            extras.putBoolean("schoolOption", false);
        }
        PublishResourceFragment publishResourceFragment = new PublishResourceFragment();
        publishResourceFragment.setArguments(extras);
        FragmentManager fm = ((FragmentActivity) mContext)
                .getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.root_content, publishResourceFragment,PublishResourceFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void setPullToRefreshView(PullToRefreshView refreshView) {
        super.setPullToRefreshView(refreshView, !searching);
        if (searching) {
            refreshView.setRefreshEnable(false);
        }
    }

    @Override
    public boolean processBackPressed() {
        boolean ret = false;
        if (searching) {
            exitSearchMode();
            ret = true;
        }

        return ret;
    }

    /**
     * 执行分享资源
     * @param resourceUrl 资源的url
     * @param param name shown in the share-play dialog
     */
    private void shareResource(String resourceUrl,String param) {

        // Sends the URL only when a share peer is active and then opens the play dialog with the
        // given name; without a peer it shows the no_share_play toast. If no ShareManager can be
        // obtained, nothing happens.
        if (shareManager == null) {
            if(mFragment.getActivity() instanceof RootActivity) {
                shareManager = ((RootActivity)mFragment.getActivity()).getShareManager();
            }
        }

        if(shareManager != null) {
            if (shareManager.getActiveShareBoxPeer() != null) {
                shareManager.sendWebPlay(resourceUrl);
                ((RootActivity) mFragment.getActivity()).showSharePlayDialog(param);
            }else {
                Toast.makeText(mFragment.getActivity(), R.string.no_share_play, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
