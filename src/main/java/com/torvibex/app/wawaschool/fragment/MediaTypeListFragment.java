/*
 * Shows a list of resource media types with a count for each, in a personal mode or a cloud mode
 * chosen by the "is_cloud" argument. onActivityCreated reads the arguments and then builds the
 * toolbar and the list adapter. onResume calls loadViews, which either redraws the adapter's
 * existing rows or posts a count request for the current mode. loadTypeList and loadCloudTypeList
 * turn numHashMap or numCloudHashMap into MediaTypeItem rows, filtered by the optional
 * "show_media_types" list. The two modes use different integer keys for the same kinds of media,
 * so a type number means different things in each mode.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvibex.app.wawaschool.pojo.ResourceNumListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaTypeListFragment extends ContactsListFragment {
    public static final String TAG = MediaTypeListFragment.class.getSimpleName();

    /**
     * Set in initViews; selects the title, the count request, the type numbering and what the back
     * button does.
     */
    private boolean isCloud;
    /**
     * When null, isShowMediaType lets every type through.
     */
    private List<Integer> mShowMediaTypes;
    /**
     * Personal-mode counts, read by loadTypeList as 1 microcourse, 2 pictures, 3 audios, 4 videos,
     * 7 PPT and 8 PDF.
     */
    HashMap<Integer,Integer> numHashMap = new HashMap<>();
    /**
     * Cloud-mode counts, read by loadCloudTypeList as 5 pictures, 6 audios, 7 videos, 4 PDF and 3
     * PPT.
     */
    HashMap<Integer,Integer> numCloudHashMap = new HashMap<>();
    /**
     * Taken from the "bookId" argument and sent as OutlineId in the cloud count request.
     */
    private String outlineId;
    private String catlogId;
    /**
     * In personal mode, a true value hides the toolbar.
     */
    boolean isImport;

    public MediaTypeListFragment() {}

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_type_list,
                null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the fields keep their defaults: no type filter, null ids and no import
        // mode.
        if (getArguments() != null) {
            mShowMediaTypes = getArguments().getIntegerArrayList("show_media_types");
            outlineId = getArguments().getString("bookId");
            catlogId = getArguments().getString("catalogId");
            isImport = getArguments().getBoolean("is_import");
        }

        // Must run after isImport is read above, because initViews uses it to decide whether the
        // toolbar is visible.
        initViews();
    }

    private void initViews() {
        if (getArguments() != null) {
            isCloud = getArguments().getBoolean("is_cloud");
        }

        ToolbarTopView toolbarTopView = (ToolbarTopView)
                findViewById(R.id.toolbar_top_view);
        if (toolbarTopView != null) {
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            if (!isCloud) {
                toolbarTopView.getTitleView().setText(R.string.personal_resources);
            } else {
                toolbarTopView.getTitleView().setText(R.string.cloud_resources);
            }
            toolbarTopView.getBackView().setOnClickListener(this);
            // Only personal-mode imports hide the toolbar; cloud mode keeps it visible even when
            // importing.
            if (isImport && !isCloud) {
                toolbarTopView.setVisibility(View.GONE);
            } else {
                toolbarTopView.setVisibility(View.VISIBLE);
            }
        }

        ListView listView = (ListView) findViewById(R.id.listview);
        if (listView != null) {
            // Registers the adapter helper that loadViews and both type-list builders later fetch
            // through getCurrAdapterViewHelper.
            setCurrAdapterViewHelper(listView, new MediaTypeAdapterHelper(
                    MediaTypeListFragment.this, getActivity(), listView,
                    R.layout.media_type_list_item));
        }
    }

    private void loadViews() {
        // When rows already exist, for example on returning to this screen, they are redrawn
        // without a new request; counts are fetched only while the adapter is empty.
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            if (!isCloud) {
                loadReourcesNum();
            } else {
                loadCloudReourcesNum();
            }
        }
    }

    private void loadCloudReourcesNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("OutlineId", outlineId);
        params.put("CatlogId", catlogId);
        // The response is handled by CloudTypeNumListener, which is given this fragment.
        BaseFragment.DefaultDataResultListener<ResourceNumListResult> listener =
                new CloudTypeNumListener(this, this,
                        getActivity(), ResourceNumListResult.class);
        listener.setShowLoading(false);
        postRequest("http://api.example/api/amwawa/PlMaterial/PlMaterial/PlMaterialList/SearchMaterialNum",
                params, listener);
    }

    final void loadCloudTypeList() {
        int imgs = 0;
        int vidoes = 0;
        int music = 0;
        int pdf = 0;
        int ppt = 0;
        // Counts stay 0 while the map is empty; once it has any entry, all five cloud keys are
        // read from it.
        if (numCloudHashMap!= null && numCloudHashMap.size() > 0) {
            imgs = numCloudHashMap.get(5);
            music = numCloudHashMap.get(6);
            vidoes = numCloudHashMap.get(7);
            pdf = numCloudHashMap.get(4);
            ppt = numCloudHashMap.get(3);
        }

        // Each shown type gets a fresh item; the variable is only reused as a holder.
        MediaTypeItem item = null;
        List<MediaTypeItem> typeList = new ArrayList<>();
        //pic
        if (isShowMediaType(5)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_pic_ico;
            item.mediaType = 5;
            item.nameRes = R.string.pictures;
            item.count = imgs;
            typeList.add(item);
        }

        //audio
        if (isShowMediaType(6)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_audio_ico;
            item.mediaType = 6;
            item.nameRes = R.string.audios;
            item.count = music;
            typeList.add(item);
        }

        //video
        if (isShowMediaType(7)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_video_ico;
            item.mediaType = 7;
            item.nameRes = R.string.videos;
            item.count = vidoes;
            typeList.add(item);
        }

        //pdf
        if (isShowMediaType(4)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_pdf_ico;
            item.mediaType = 4;
            item.nameRes = R.string.pdf_file;
            item.count = pdf;
            typeList.add(item);
        }

        //ppt
        if (isShowMediaType(3)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_ppt_ico;
            item.mediaType = 3;
            item.nameRes = R.string.ppt_file;
            item.count = ppt;
            typeList.add(item);
        }
        // Replaces the adapter's rows; if the filter allows none of the five types, the list is
        // empty.
        getCurrAdapterViewHelper().setData(typeList);
    }

    /**
     * Builds the personal-mode rows in the order microcourse, pictures, audios, videos, PPT, PDF.
     * For example, a map of {1=3, 4=2} gives 3 microcourses, 2 videos and 0 for every other type.
     */
    final void loadTypeList() {
        int weike = 0;
        int imgs = 0;
        int vidoes = 0;
        int music = 0;
        int pdf = 0;
        int ppt = 0;
        if (numHashMap!= null&&numHashMap.size() > 0) {
            // Each key is checked for null, so a type missing from the response counts as 0.
            weike = numHashMap.get(1) != null ? numHashMap.get(1) : 0;
            imgs = numHashMap.get(2) != null ? numHashMap.get(2) : 0;
            vidoes = numHashMap.get(4) != null ? numHashMap.get(4) : 0;
            music = numHashMap.get(3) != null ? numHashMap.get(3) : 0;
            ppt = numHashMap.get(7) != null ? numHashMap.get(7) : 0;
            pdf = numHashMap.get(8) != null ? numHashMap.get(8) : 0;
        }

        MediaTypeItem item = null;
        List<MediaTypeItem> typeList = new ArrayList<>();
        //微课
        if (isShowMediaType(1)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_weike_ico;
            item.mediaType = 1;
            item.nameRes = R.string.microcourse;
            item.count = weike;
            typeList.add(item);
        }
        //pic
        if (isShowMediaType(2)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_pic_ico;
            item.mediaType = 2;
            item.nameRes = R.string.pictures;
            item.count = imgs;
            typeList.add(item);
        }
        //music
        if (isShowMediaType(3)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_audio_ico;
            item.mediaType = 3;
            item.nameRes = R.string.audios;
            item.count = music;
            typeList.add(item);
        }
        //video
        if (isShowMediaType(4)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_video_ico;
            item.mediaType = 4;
            item.nameRes = R.string.videos;
            item.count = vidoes;
            typeList.add(item);
        }
        //ppt
        if (isShowMediaType(7)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_ppt_ico;
            item.mediaType = 7;
            item.nameRes = R.string.ppt_file;
            item.count = ppt;
            typeList.add(item);
        }

        //pdf
        if (isShowMediaType(8)) {
            item = new MediaTypeItem(this);
            item.iconRes = R.drawable.resource_pdf_ico;
            item.mediaType = 8;
            item.nameRes = R.string.pdf_file;
            item.count = pdf;
            typeList.add(item);
        }
        getCurrAdapterViewHelper().setData(typeList);
    }

    /**
     * Example: with a filter of [2, 4], personal mode shows pictures and videos, while cloud mode
     * shows only PDF, because 2 is not a cloud key and 4 is PDF there.
     */
    private boolean isShowMediaType(int mediaType) {
        return (mShowMediaTypes == null ? true : mShowMediaTypes.contains(mediaType));
    }

    private void loadReourcesNum() {
        UserInfo userInfo = getUserInfo();
        // Without a logged-in member id, no request is made and the list stays empty.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getMemberId())) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("MemberId", userInfo.getMemberId());
        BaseFragment.DefaultDataResultListener<ResourceNumListResult> listener =
                new MediaTypeNumListener(this, this, getActivity(), ResourceNumListResult.class);
        // The count is fetched without a loading indicator; the response goes to
        // MediaTypeNumListener.
        listener.setShowLoading(false);
        postRequest("http://api.example/api/amwawa/PersonalSpace/PersonalMaterial/PersonalMaterialList/GetMaterialType",
                params, listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_top_back_btn) {
            // Personal mode closes the whole activity, while cloud mode returns to the previous
            // back-stack entry.
            if (!isCloud) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the data is reloaded or redrawn each time the fragment comes
        // back to the front.
        loadViews();
    }
}
