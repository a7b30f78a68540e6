package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.SyllabusListActivity;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.common.SharePopupManager;
import com.torvibex.app.wawaschool.course.fragment.PublishCourseFragment;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.share.SharePopupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课中，课件相关界面
 */
public class WawaCourseNewFragment extends ContactsListFragment {

    /**
     * Tag used when this fragment is added to or looked up in the fragment manager.
     */
    public final static String TAG = WawaCourseNewFragment.class.getSimpleName();

    NetImageLoader loader;
    protected DialogHelper.WarningDialog mWarningDialog;

    private ShareManager mShareManager = null;

    /**
     * Asks the server to delete one material by its id. The item is handed to the listener so the
     * response can be matched to it.
     */
    final void delete(NewResourceInfo item) {
        final NewResourceInfo oldItemInfo = item;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MaterialId", item.getId());
        String modelUrl = "/PersonalSpace/PersonalMaterial/PersonalMaterial/PModelDelete";
        String url = "http://hdapi.example/api/amwawa" + modelUrl;
        postRequest(url, params, new ResourceDeleteListener(this,this, DataModelResult.class,oldItemInfo));
    }

    /**
     * Type 18 opens in the document viewer and types 16 and 19 open as a course. Any other type is
     * ignored.
     */
    private void open(NewResourceInfo info) {
        if (info.getResourceType() == 18) {
            openDoc(info);
        } else if (info.getResourceType() == 16 || info.getResourceType() == 19) {
            open(info.getCourseInfo());
        }
    }

    /**
     * The loading dialog is shown before the download starts. LoadingResultCallback is handed to
     * the request to receive its result.
     */
    private void openDoc(NewResourceInfo mResourceInfo) {
        showLoadingDialog(getString(R.string.cs_loading_wait), true);

        DownloadRequest request = new DownloadRequest(getActivity(), mResourceInfo.getId(),
                mResourceInfo.getResourceUrl(),
                mResourceInfo.getShareParams(getActivity()), false,
                new LoadingResultCallback(this));
        request.collectParams = mResourceInfo.getCollectParams();
        SlideLauncher.prepareDownload(request);
    }

    private void open(CourseInfo courseInfo) {
        IntentHelper.playCourseWithCallback(getActivity(),courseInfo,null);
    }

    /**
     * Publishing goes on top of root_content and onto the back stack, so Back returns here.
     * is_local=false marks the item as a server resource.
     */
    private void publish(NewResourceInfo info) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        PublishCourseFragment fragment = new PublishCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(NewResourceInfo.class.getSimpleName(), info);
        bundle.putBoolean("is_local", false);
        fragment.setArguments(bundle);
        transaction.add(R.id.root_content, fragment, PublishCourseFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Offers four share targets, with ids 0 to 3, for this resource.
     */
    private void share(NewResourceInfo info) {
        SharePopupManager shareManager = new SharePopupManager(
                getActivity());

        List<SharePopupItem> itemList = new ArrayList<SharePopupItem>();
        itemList.add(new SharePopupItem(R.string.wechat_friends,
                R.drawable.umeng_share_wechat_btn, 0));
        itemList.add(new SharePopupItem(R.string.wxcircle,
                R.drawable.umeng_share_wxcircle_btn, 1));
        itemList.add(new SharePopupItem(R.string.qq_friends,
                R.drawable.umeng_share_qq_btn, 2));
        itemList.add(new SharePopupItem(R.string.qzone,
                R.drawable.umeng_share_qzone_btn, 3));

        shareManager.setShareItems(itemList);

        shareManager.show(getView(), info.getShareInfo(getActivity()));
    }

    /**
     * Only course types 16 and 19 with course info can be played on a share box. A trailing ".zip"
     * is removed from the URL, e.g. "x/lesson.zip" becomes "x/lesson".
     */
    private void shareScreen(NewResourceInfo info) {
        if (info.getResourceType() == 16 || info.getResourceType() == 19) {
            CourseInfo mInfo = info.getCourseInfo();
            if (mInfo != null) {
                String resUrl = mInfo.getResourceurl();
                if (resUrl.endsWith(".zip")) {
                    resUrl = resUrl.substring(0, resUrl.lastIndexOf("."));
                }
                shareWebPlayToSharebox(resUrl, mInfo.getNickname());
            }
        }
    }

    /**
     * The share manager is taken from a RootActivity host once and cached. Without such a host
     * nothing happens. Without an active peer only a toast is shown.
     */
    private void shareWebPlayToSharebox(String webPlayUrl, String name) {
        if (mShareManager == null && getActivity() instanceof RootActivity) {
            mShareManager = ((RootActivity) getActivity()).getShareManager();
        }

        if (mShareManager != null) {
            if (mShareManager.getActiveShareBoxPeer() != null) {
                mShareManager.sendWebPlay(webPlayUrl);
                ((RootActivity) getActivity()).showSharePlayDialog(name);
            } else {
                Toast.makeText(getActivity(), R.string.no_share_play, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void test() {
        enterSyllabusSelection();
    }

    /**
     * The dialog is kept in a field. The delete happens only from its click listener, which keeps
     * the item.
     */
    protected void deleteQueryDialog(NewResourceInfo info, String message) {
        final NewResourceInfo oldInfo = info;
        mWarningDialog = DialogHelper.getInstance(getActivity()).showWarningDialog();
        mWarningDialog.setContent(message);
        mWarningDialog.setOnClickListener(new WarningDialogClickListener(this, oldInfo));
    }

    /**
     * Request code 0. onActivityResult does not branch on it.
     */
    void enterSyllabusSelection() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SyllabusListActivity.class);
        intent.putExtra("orientation", 0);
        intent.putExtra("is_pick", true);
        intent.putExtra("mode", 2);
        intent.putExtra("scope", 1);
        startActivityForResult(intent, 0);
    }

    void initViews() {
        ToolbarTopView topView = (ToolbarTopView) findViewById(R.id.toolbar_top_view);
        if (topView != null) {
            topView.getBackView().setVisibility(View.GONE);
            topView.getTitleView().setText(R.string.cs_cloud_space);

            // INVISIBLE keeps the commit button's space in the toolbar. It is still wired to
            // onClick.
            topView.getCommitView().setVisibility(View.INVISIBLE);
            topView.getCommitView().setText(R.string.confirm);
            topView.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
            topView.getCommitView().setOnClickListener(this);
        }

        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));

        GridView gridView = (GridView)findViewById(R.id.gridview);
        if (gridView != null) {
            WawaCourseResourceAdapterHelper adapterHelper = new WawaCourseResourceAdapterHelper(this, getActivity(), gridView, R.layout.cs_common_listview_item);
            setCurrAdapterViewHelper(gridView, adapterHelper);
        }
    }
    /**
     * getUserInfo() must not be null here. The pager arguments come from the page helper so that
     * paging continues from the current page.
     */
    void loadCourses() {
        UserInfo mUserInfo = getUserInfo();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", mUserInfo.getMemberId());
        params.put("MType", String.valueOf(1));
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        String modelUrl = "/PersonalSpace/PersonalMaterial/PersonalMaterialList/GetMaterialList";
        String url = "http://hdapi.example/api/amwawa" + modelUrl;
        postRequest(url, params, new ResourceListLoadListener(this,this, NewResourceInfoListResult.class));
    }

    /**
     * When the adapter already has data it is refreshed in place; the server is asked only when
     * the list is empty.
     */
    void loadViews() {
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadCourses();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views exist only after onCreateView, so they are looked up here.
        initViews();
        loader = new NetImageLoader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            data.getParcelableArrayListExtra("resourseInfoList");
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cs_delete) {
            NewResourceInfo itemInfo = (NewResourceInfo) v.getTag();
            if (itemInfo != null) {
                deleteQueryDialog(itemInfo, getString(R.string.delete_msg, itemInfo.getTitle()));
            }
        } else if (v.getId() == R.id.cs_body) {
            open((NewResourceInfo) v.getTag());
        } else if (v.getId() == R.id.operations_publish) {
            publish((NewResourceInfo) v.getTag());
        } else if (v.getId() == R.id.operations_sharescreen) {
            shareScreen((NewResourceInfo) v.getTag());
        } else if (v.getId() == R.id.operations_share) {
            share((NewResourceInfo) v.getTag());
        } else if (v.getId() == R.id.toolbar_top_commit_btn) {
            test();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wawacourse_new, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadViews();
    }
}
