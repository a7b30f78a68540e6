/*
 * Shows courses in a three-column grid that can be filled in one of two ways. In the first, a
 * course-list web service is queried with a keyword and a category filter. In the second, a
 * teacher's course list is loaded from a host taken from the arguments or a system property.
 * initViews reads the fragment arguments and wires the views, and onResume then calls refreshData,
 * which fetches only when the adapter holds no data. loadCourseResponse parses a JSON reply and
 * appends one page of courses. A category choice rebuilds the column filter, clears the grid and
 * reloads, while onShare turns the current courseInfo into share data or a contacts-picker entry.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.course.helper.ConfigFetcher;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategorySelectorView;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.TeacherInfo;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMVideo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the page helper and adapter-view helper inherited from ContactsListFragment for paging
 * and grid data, and receives category picks and share-target choices through the two listener
 * interfaces.
 */
public class WawatvGridFragment extends ContactsListFragment implements 
        CategorySelectorView.OnCategorySelectListener, ShareCallback {
    public static final String TAG = WawatvGridFragment.class.getSimpleName();

    boolean clicking = false;

    /**
     * 0 selects the filterable course list with its toolbar and 2 selects the teacher list;
     * refreshData fetches nothing for any other value, and the toolbar is hidden for every value
     * but 0.
     */
    int gridType;
    private boolean haveItem;
    /**
     * Set by onSearch and sent as nickName; onSearch still stores an empty string when the box is
     * blank, so later loads then drop the nickName field.
     */
    String keyword;
    /**
     * Semicolon-joined value ids from buildCategoryFilter, or null; loadWawaTvCourses leaves the
     * columns field out when this is null or empty.
     */
    private String columns;
    /**
     * Read with getInt, so it is 0 when the argument is absent; 0 is still sent as courseType, but
     * configs are fetched only for values above 0.
     */
    private int channelId;
    /**
     * The course that onShare works on; a null value or a negative id makes onShare do nothing.
     */
    CourseInfo courseInfo;

    private View toolbar;
    private View filterButton;
    LinearLayout categorySelectorLayout;
    CategorySelectorView categorySelectorView;
    /**
     * buildCategoryFilter reads this list by position, so its order must match the order in which
     * the categories were built.
     */
    List<Category> categories;

    private ConfigFetcher configFetcher;
    PullToRefreshView pullToRefreshView;
    ClearEditText searchEditText;

    /**
     * Taken lazily from the hosting RootActivity the first time sendSharePlay runs, and kept after
     * that.
     */
    private ShareManager shareManager = null;
    ShareController shareController;

    /**
     * Turns each top-level config into a Category whose type is its 1-based position and whose
     * values are its sub-items, keyed by id. For example, a second config with items 7 and 9
     * becomes type 2 with the value ids "7" and "9". A null or empty input gives an empty list,
     * never null.
     */
    List<Category> buildCategories(List<CourseConfig> configs) {
        List<Category> categories = new ArrayList<Category>();
        if (configs != null && configs.size() > 0) {
            Category category = null;
            CategoryValue value = null;
            for(int i = 0, len = configs.size(); i < len; i++) {
                CourseConfig config = configs.get(i);
                category = new Category();
                category.setType(i + 1);
                category.setName(config.getConfigvalue());
                category.setAllValues(new ArrayList<CategoryValue>());
                if (config.getItemList() != null && config.getItemList().size() > 0) {
                    for(CourseConfig item : config.getItemList()) {
                        value = new CategoryValue();
                        value.setId(String.valueOf(item.getId()));
                        value.setValue(item.getConfigvalue());

                        category.getAllValues().add(value);
                    }
                }
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Type 1 is played directly; type 2 shows a loading dialog and starts a download; any other
     * type is ignored.
     */
    void openCourseInfo(CourseInfo info) {
        if (info.getResourceType() == 1) {
            IntentHelper.playCourseWithCallback(getActivity(), info, null);
        } else if (info.getResourceType() == 2) {
            showLoadingDialog();
            DownloadRequest request = new DownloadRequest(getActivity(),
                    info.getMicroId(), info.getResourceurl(), null,
                    false, new GridLoadingCallback(this));
            request.extras = null;
            SlideLauncher.prepareDownload(request);
        }
    }

    /**
     * Acts only on a reply whose code is 0, and updates the total count before reading the data.
     * Only a non-empty page moves the current page index to the index being fetched, so an empty
     * page leaves paging where it was. The new courses are added to existing grid data or become
     * the data, and text that is not JSON is only logged.
     */
    void loadCourseResponse(String response) {
        if (response != null) {
            try {
                JSONObject subJsonObj = new JSONObject(response);
                if (subJsonObj != null && subJsonObj.optInt("code") == 0) {
                    getPageHelper().updateTotalCountByJsonString(response);
                    JSONArray array = subJsonObj.optJSONArray("data");
                    if (array != null) {
                        List<CourseInfo> courses = JSON.parseArray(
                                array.toString(), CourseInfo.class);
                        if (courses != null && courses.size() > 0) {
                            getPageHelper().setCurrPageIndex(
                                    getPageHelper().getFetchingPageIndex());
                            if (getCurrAdapterViewHelper().hasData()) {
                               getCurrAdapterViewHelper().getData().addAll(courses);
                               getCurrAdapterViewHelper().update();
                            } else {
                                getCurrAdapterViewHelper().setData(courses);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no manager can be obtained, for example when the host activity is not a
     * RootActivity. Without an active share box peer it only shows a toast.
     */
    final void sendSharePlay(String playerUrl, String outerUrl) {
        if (shareManager == null && (getActivity() instanceof RootActivity)) {
            shareManager = ((RootActivity) getActivity()).getShareManager();
        }
        if (shareManager != null) {
            if (shareManager.getActiveShareBoxPeer() != null) {
                shareManager.sendWebPlay(playerUrl);
                ((RootActivity) getActivity()).showSharePlayDialog(outerUrl);
            } else {
                Toast.makeText(getActivity(),
                        R.string.no_share_play, Toast.LENGTH_SHORT).show();
            }
        }
    }

    CourseInfo selectedCourse = null;

    /**
     * Builds one entry for each known category after the first: the id of that category's current
     * value when its type is among the selected types, otherwise "0". With categories of types 1,
     * 2 and 3 and type 3 selected at value id 12, the result is "0;12". A null or empty list gives
     * null, and fewer than two known categories give an empty string.
     */
    private String buildCategoryFilter(List<Category> list) {
        if (list != null && list.size() > 0) {
            HashMap<Integer, Category> map = new HashMap<Integer, Category>();
            for (Category item : list) {
                map.put(item.getType(), item);
            }
            StringBuilder builder = new StringBuilder();
            if (map.size() > 0 && categories != null && categories.size() > 0) {
                Category category = null;
                // the first category is skipped
                for (int i = 1, len = categories.size(); i < len; i++) {
                    category = categories.get(i);
                    // Only the type is matched here; the id comes from the known category's own
                    // current value, not from the selected object.
                    if (map.containsKey(category.getType())) {
                        builder.append(category.getCurrValue().getId() + ";");
                    } else {
                        builder.append("0;");
                    }
                }
            }
            String result = builder.toString();
            // Removes the trailing separator that the loop always leaves behind.
            if (!TextUtils.isEmpty(result)) {
                result = result.substring(0, result.lastIndexOf(";"));
            }
            return result;
        }
        return null;
    }

    /**
     * Sends no request unless a teacherInfo argument is present. Otherwise it sends the member,
     * the account and paging information as URL-encoded JSON in the j query parameter.
     */
    private void loadTeacherCourseList() {
        JSONObject input = new JSONObject();
        TeacherInfo info = (TeacherInfo) getArguments().getSerializable("teacherInfo");
        if (info != null) {
            String ipAddress = getArguments().getString("ipAddress");

            try {
                input.put("downMemberId", info.getMemberId());
                input.put("downAccout", info.getAccount());
                input.put("pageIndex", String.valueOf(getPageHelper().getFetchingPageIndex()));
                input.put("pageSize", String.valueOf(getPageHelper().getPageSize()));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            StringBuilder builder = new StringBuilder();
            try {
                builder.append("?j=" + URLEncoder.encode(input.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The teachers' course host is a setting (system property "wawatv.teacher.host").
            String url = "http://" + System.getProperty("wawatv.teacher.host", "192.168.1.103")
                    + ":8080/weiCourse/course/getWeiCourseList" + builder.toString();
            // An ipAddress argument, when given, overrides the host from the system property.
            if (!TextUtils.isEmpty(ipAddress)) {
                url = "http://" + ipAddress + ":8080/weiCourse/course/getWeiCourseList" + builder.toString();
            }
            ThisStringRequest request = new ThisStringRequest(0, url,
                    new GridRequestListener(this));
            request.addHeader("Accept-Encoding", "*");
            request.start(getActivity());
        }
    }

    /**
     * Needs the inflated view, which is why it runs from onActivityCreated; absent arguments read
     * as 0 or false.
     */
    void initViews() {
        gridType = getArguments().getInt("gridType");
        channelId = getArguments().getInt("channelId");
        haveItem = getArguments().getBoolean("haveItem");

        pullToRefreshView = (PullToRefreshView)findViewById(R.id.pull_to_refresh);
        setPullToRefreshView(pullToRefreshView);
        pullToRefreshView.setOnTouchListener(new GridTouchListener(this));
        GridView gridView = (GridView)findViewById(R.id.gridview);
        gridView.setNumColumns(3);
        if (gridView != null) {
            setCurrAdapterViewHelper(gridView, new GridItemAdapterHelper(this, getActivity(), gridView,
                    R.layout.wawatv_grid_item));
            // Seeds the grid from the arguments; when this leaves the adapter with data, the first
            // refreshData only updates the grid and fetches nothing.
            ArrayList<CourseInfo> courseInfos = getArguments().getParcelableArrayList("courseInfos");
            //initialize the grid data.
            getCurrAdapterViewHelper().setData(courseInfos);
            categorySelectorLayout = (LinearLayout) findViewById(R.id.category_selector_layout);
            categorySelectorView = (CategorySelectorView) findViewById(R.id.category_selector_view);
            if (categorySelectorView != null) {
                categorySelectorView.setOnCategorySelectListener(this);
            }
            findViewById(R.id.category_filter_layout).setOnClickListener(new GridHideConfigListener(this));
            toolbar = findViewById(R.id.wawatv_course_list_toolbar);
            filterButton = findViewById(R.id.wawatv_course_list_filter_btn);
            filterButton.setOnClickListener(new GridShowConfigListener(this));
            // The filter button needs both the list grid type and the haveItem flag.
            if (gridType == 0) {
                toolbar.setVisibility(View.VISIBLE);
                if (haveItem) {
                    filterButton.setVisibility(View.VISIBLE);
                } else {
                    filterButton.setVisibility(View.GONE);
                }
            } else {
                toolbar.setVisibility(View.GONE);
            }

            // Requests the category configs only for a positive channel that has items.
            if (haveItem && channelId > 0) {
                configFetcher = new ConfigFetcher(getActivity(), new GridConfigCallback(this));
                configFetcher.requestConfigList(channelId);
            }

            searchEditText = (ClearEditText)findViewById(R.id.search_keyword);
            View view = findViewById(R.id.search_btn);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new GridSearchClickListener(this));

            // Makes the keyboard's action key a search key, which the editor-action listener
            // handles.
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchEditText.setOnEditorActionListener(new GridEditorActionListener(this));
            searchEditText.setOnClearClickListener(new GridClearClickListener(this));
        }
    }

    /**
     * A blank keyword is ignored apart from being stored. The grid is cleared first so that
     * loadCourseResponse, which appends to existing data, does not mix in results from before.
     */
    void onSearch() {
        keyword = searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            ActivityHelper.hideKeyboard(getActivity());

            getCurrAdapterViewHelper().clearData();
            reloadCourses();
        }
    }

    boolean skipNextRefresh = false;

    /**
     * Reuses data already in the adapter; only an empty grid triggers a fetch, with the refresh
     * indicator shown first.
     */
    void refreshData() {
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            if (gridType == 0) {
                pullToRefreshView.showRefresh();
                loadWawaTvCourses();
            } else if (gridType == 2) {
                pullToRefreshView.showRefresh();
                loadTeacherCourseList();
            }
        }
    }

    /**
     * Only the list grid type can reload, so a search or category pick in any other grid clears it
     * without fetching again.
     */
    void reloadCourses() {
        if (gridType == 0) {
            loadWawaTvCourses();
        }
    }

    /**
     * Each filter field is optional, while paging and the isVerifyed flag are always sent. The
     * whole object is passed URL-encoded as the j parameter.
     */
    void loadWawaTvCourses() {
        JSONObject input = new JSONObject();
        try {
            if (channelId >= 0) {
                input.put("courseType", channelId);
            }
            if (!TextUtils.isEmpty(keyword)) {
                input.put("nickName", keyword);
            }
            if (!TextUtils.isEmpty(columns)) {
                input.put("columns", columns);
            }
            input.put("pageIndex", String.valueOf(getPageHelper().getFetchingPageIndex()));
            input.put("pageSize", String.valueOf(getPageHelper().getPageSize()));
            input.put("isVerifyed", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        try {
            builder.append("?j=" + URLEncoder.encode(input.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ThisStringRequest request = new ThisStringRequest(0,
                "http://courses.example:8080/kukewebservice/wawatv/getWawaTVListNew"
                        + builder.toString(),
                new GridListRequestListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Closing means leaving this fragment through the back stack, not finishing the activity.
     */
    @Override
    public void finish() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initViews must run before the share controller is built and before onResume calls
        // refreshData, which uses the grid helper and the pull-to-refresh view.
        super.onActivityCreated(savedInstanceState);

        initViews();
        shareController = new ShareController(getActivity(), this);
    }

    @Override
    public boolean onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onCategorySelect(List<Category> selectedList) {
        categorySelectorLayout.setVisibility(View.GONE);

        columns = buildCategoryFilter(selectedList);

        getCurrAdapterViewHelper().clearData();
        reloadCourses();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wawatv_course_list, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
        skipNextRefresh = false;
    }

    @Override
    public void onShare(int i) {
        if (courseInfo != null && courseInfo.getId() >= 0) {
            if (i < 4) {
                ShareData data = new ShareData();
                data.setTitle(courseInfo.getNickname());
                data.setContent(courseInfo.getCreatename());

                String outerUrl = "http://courses.example:8080/weike/play?vId=" + courseInfo.getId();
                UMVideo video = new UMVideo(outerUrl);
                video.setThumb(courseInfo.getImgurl());
                data.setMedia(video);

                shareController.share(i, data);
            } else {
                SharedResource resource = courseInfo.getSharedResource();
                PublishResourceFragment.enterContactsPicker(getActivity(), resource);
            }
        }
    }
}
