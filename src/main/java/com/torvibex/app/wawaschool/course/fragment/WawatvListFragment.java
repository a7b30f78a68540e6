/*
 * Shows a paged, searchable list of courses for one channel, or a help list with no
 * pull-to-refresh, loaded as JSON from a web service. Arguments set the mode. initViews wires the
 * toolbar, search box, category filter and pull-to-refresh, and onActivityCreated starts either a
 * category config request or the first course page. Each reload follows the same steps: clear
 * courseList, reset pageIndex, build the query with buildRequestParams and call loadCourseList.
 * Its CourseRequestListener appends the parsed page and judges from the page size whether another
 * page may exist.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.adapter.CourseActionListener;
import com.torvibex.app.wawaschool.adapter.CourseAdapter;
import com.torvibex.app.wawaschool.common.AADeviceUtils;
import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategorySelectorView;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.db.CourseDao;
import com.torvibex.app.wawaschool.db.dto.CourseDTO;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.net.VolleyListenerAdapter;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMVideo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WawatvListFragment extends BaseFragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        CourseActionListener,
        CategorySelectorView.OnCategorySelectListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener,
        ShareCallback {

    public static final String TAG = WawatvListFragment.class.getSimpleName();

    private ToolbarTopView toolbar;
    /**
     * Shared with the adapter. Loaders append to this same list, and the adapter is handed it
     * again before each redraw.
     */
    List<CourseInfo> courseList = new ArrayList<CourseInfo>();
    CourseAdapter adapter;
    ClearEditText keywordEditText;
    View categoryFilterLayout;
    CategorySelectorView categorySelectorView;
    List<Category> categories;
    private ShareController shareHelper;
    private CourseInfo selectedCourse;

    int totalCount;
    /**
     * Highest pageIndex known to be requestable. It is set to pageIndex + 1 only when a response
     * fills a whole page, and reset to 0 whenever page 0 is requested.
     */
    int pageCount;
    /**
     * Zero-based page sent in the query. Every fresh listing sets it back to 0 before loading.
     */
    int pageIndex = 0;
    /**
     * Sent to the server, and also used to judge whether a returned page was full.
     */
    int pageSize = 12;
    /**
     * Search text sent as nickName; null outside search mode.
     */
    String keyword;
    private View rootView;

    /**
     * Set on the first item tap to block repeat taps, and cleared only in onResume.
     */
    private boolean clickLocked = false;
    private MyApplication app;
    PullToRefreshView refreshView;
    private ListView listView;
    /**
     * Semicolon-joined category value ids from buildColumns, sent as columns. Null when no
     * category filter applies.
     */
    private String columns;
    /**
     * Channel id from the arguments. It is 0 when absent and is still sent, since
     * buildRequestParams includes any value of 0 or more.
     */
    private int courseType;
    /**
     * Help mode: no search, no back button, no pull-to-refresh, and the help list request carries
     * no parameters.
     */
    boolean isHelp = false;
    HashMap<Integer, String> titleMap = new HashMap<Integer, String>();
    /**
     * Decides whether the filter bar shows, and whether the first request fetches categories
     * instead of courses.
     */
    boolean hasItem=false;
    private String channelTitle;

    public WawatvListFragment(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wawatv_list, container, false);
    }

    /**
     * Must run before initViews, which reads isHelp, hasItem and channelTitle. Without arguments
     * every field keeps its default.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHelp = bundle.getBoolean("isHelp");
            courseType = bundle.getInt("channelId");
            hasItem=bundle.getBoolean("haveItem");
            channelTitle=bundle.getString("channelTitle");
        }
    }

    private void initViews() {

        // getView is only non-null after onCreateView returns, which is why this runs from
        // onActivityCreated.
        rootView = getView();
        if (rootView != null) {
            toolbar = (ToolbarTopView) rootView.findViewById(R.id.toolbartopview);
            toolbar.getBackView().setVisibility(View.VISIBLE);
            toolbar.getBackView().setOnClickListener(this);
            if (!isHelp) {
                toolbar.getCommitView().setBackgroundResource(R.drawable.btn_search);
                toolbar.getCommitView().setVisibility(View.VISIBLE);
                toolbar.getTitleView().setText(channelTitle);
                toolbar.getCommitView().setOnClickListener(this);
            } else {
                toolbar.getTitleView().setText(R.string.wawahelp);
                toolbar.getCommitView().setVisibility(View.GONE);
                toolbar.getBackView().setVisibility(View.GONE);
            }
            keywordEditText = (ClearEditText) rootView.findViewById(R.id.search_keyword);
            categoryFilterLayout = rootView.findViewById(R.id.category_filter_layout);
            categoryFilterLayout.setOnClickListener(this);
            categorySelectorView=(CategorySelectorView)rootView.findViewById(R.id.category_selector_view);
            if(categorySelectorView!=null){
                categorySelectorView.setOnCategorySelectListener(this);
            }
            refreshView = (PullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);
            listView = (ListView)rootView.findViewById(R.id.listView);
            if (!isHelp) {
                refreshView.setLastUpdated(new Date().toLocaleString());
                refreshView.setOnFooterRefreshListener(this);
                refreshView.setOnHeaderRefreshListener(this);
            }
            else {
                // Consuming every touch on the refresh view keeps pull gestures from starting in
                // help mode.
                refreshView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }

            if (hasItem) {
                categoryFilterLayout.setVisibility(View.VISIBLE);
            } else {
                categoryFilterLayout.setVisibility(View.GONE);
            }
            // The adapter gets the shared courseList, so later appends show after
            // notifyDataSetChanged.
            adapter = new CourseAdapter(getActivity(), courseList);
            adapter.setCourseListener(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            keywordEditText.setHint(R.string.keyword_search);
            keywordEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            keywordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is consumed; other editor actions fall through to
                    // default handling.
                    boolean consumed = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String keyword = keywordEditText.getText().toString().trim();
                        searchCourses(keyword);
                        consumed = true;
                    }
                    return consumed;
                }
            });
            keywordEditText.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
                @Override
                public void onClearClick() {
                    // Leaves search mode the same way the back button does, reloading the first
                    // page with no keyword.
                    AADeviceUtils.hideSoftKeyboard(getActivity());
                    toolbar.getCommitView().setVisibility(View.VISIBLE);
                    keywordEditText.setVisibility(View.GONE);
                    if(hasItem){
                        categoryFilterLayout.setVisibility(View.VISIBLE);
                    }
                    courseList.clear();
                    pageIndex = 0;
                    keyword = null;
                    loadCourseList(isHelp, buildRequestParams(), pageSize);
                }
            });
            keywordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // The search box stays hidden until the toolbar search button is tapped.
            keywordEditText.setVisibility(View.GONE);
        }
    }

    private void searchCourses(String keyword) {
        // An empty keyword, including one that was only spaces before trim, does nothing and keeps
        // the current list.
        if (!TextUtils.isEmpty(keyword)) {
            AADeviceUtils.hideSoftKeyboard(getActivity());
            showLoadingDialog();
            courseList.clear();
            pageIndex = 0;
            // A search drops any category filter, so results match the keyword alone.
            columns = null;
            this.keyword = keyword;
            showLoadingDialog();
            loadCourseList(isHelp, buildRequestParams(), pageSize);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArguments();
        initViews();
        app = (MyApplication)getActivity().getApplication();
        shareHelper = new ShareController(getActivity(), this);
        // With hasItem, only categories are requested here. The course list is first fetched after
        // a category pick, a pull-down or a search.
        if (hasItem) {
            loadConfigList(courseType);
        } else {
            courseList.clear();
            pageIndex = 0;
            keyword = null;
            loadCourseList(isHelp, buildRequestParams(), pageSize);
        }
    }

    /**
     * Null courses and negative ids are ignored. microId is filled from the id and resource type
     * is set to 1 before the course goes to CourseActionHelper.
     */
    private void startCourseDetail(final CourseInfo info) {
        if (info != null && info.getId() >= 0) {
            info.setMicroId(String.valueOf(info.getId()));
            info.setResourceType(1);
            new CourseActionHelper(getActivity()).collect(info);
        }
    }

    /**
     * Always returns true, so the host never handles back itself. In help mode, or outside search
     * mode, it pops this fragment. In search mode it only leaves search and reloads page 0 with no
     * keyword.
     */
    @Override
    public boolean onBackPressed() {
        if (isHelp) {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
        }
        else {
            // The commit view is made INVISIBLE, not GONE, on entering search, so anything other
            // than VISIBLE means search mode.
            if (toolbar.getCommitView().getVisibility() == View.VISIBLE) {
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }
            } else {
                AADeviceUtils.hideSoftKeyboard(getActivity());
                toolbar.getCommitView().setVisibility(View.VISIBLE);
                keywordEditText.setVisibility(View.GONE);
                if(hasItem){
                    categoryFilterLayout.setVisibility(View.VISIBLE);
                }
                courseList.clear();
                pageIndex = 0;
                keyword = null;
                loadCourseList(isHelp, buildRequestParams(), pageSize);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same branching as onBackPressed.
            case R.id.toolbar_top_back_btn:
                if (isHelp) {
                    FragmentManager manager = getFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }
                }
                else {
                    if (toolbar.getCommitView().getVisibility() == View.VISIBLE) {
                        FragmentManager manager = getFragmentManager();
                        if (manager != null) {
                            manager.popBackStack();
                        }
                    } else {
                        AADeviceUtils.hideSoftKeyboard(getActivity());
                        toolbar.getCommitView().setVisibility(View.VISIBLE);
                        keywordEditText.setVisibility(View.GONE);
                        if(hasItem){
                            categoryFilterLayout.setVisibility(View.VISIBLE);
                        }
                        courseList.clear();
                        pageIndex = 0;
                        keyword = null;
                        loadCourseList(isHelp, buildRequestParams(), pageSize);
                    }
                }
                break;
            // Enters search mode: empties the list at once, hides the filter bar and its panel,
            // and shows a blank search box.
            case R.id.toolbar_top_commit_btn:
                courseList.clear();
                adapter.setCourses(courseList);
                adapter.notifyDataSetChanged();
                toolbar.getCommitView().setVisibility(View.INVISIBLE);
                keywordEditText.setVisibility(View.VISIBLE);
                categorySelectorView.setVisibility(View.GONE);
                categoryFilterLayout.setVisibility(View.GONE);
                categoryFilterLayout.setSelected(false);
                ImageView indicator = (ImageView) rootView
                        .findViewById(R.id.category_filter_indicator);
                if (indicator != null) {
                    indicator.setImageResource(!v.isSelected() ? R.drawable.arrow_down_ico
                            : R.drawable.arrow_up_ico);
                }
                keywordEditText.setText("");
                break;
            case R.id.category_filter_layout:
                // Toggles the panel. The selected state drives both the arrow and the panel's
                // visibility.
                v.setSelected(!v.isSelected());
                indicator = (ImageView) rootView
                        .findViewById(R.id.category_filter_indicator);
                if (indicator != null) {
                    indicator.setImageResource(!v.isSelected() ? R.drawable.arrow_down_ico
                            : R.drawable.arrow_up_ico);
                }
                // If categories are not loaded yet, this click only starts the request. The loaded
                // categories are then handed to the selector without making it visible.
                if (categories == null) {
                    loadConfigList(courseType);
                }
                else {
                    categorySelectorView.setAllCategories(categories);
                    categorySelectorView.setVisibility(!v.isSelected() ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCategorySelect(List<Category> list) {
        // Deselecting before choosing the image means the indicator always ends as the down arrow.
        categoryFilterLayout.setSelected(false);
        ImageView indicator = (ImageView) rootView
                .findViewById(R.id.category_filter_indicator);
        if (indicator != null) {
            indicator.setImageResource(categoryFilterLayout.isSelected() ? R.drawable.arrow_up_ico
                    : R.drawable.arrow_down_ico);
        }
        categorySelectorView.setVisibility(View.GONE);
        // Built before reloading because buildRequestParams reads it. The keyword is dropped, so a
        // category pick replaces any search.
        columns = buildColumns(list);
        courseList.clear();
        pageIndex = 0;
        keyword = null;
        loadCourseList(isHelp, buildRequestParams(), pageSize);
    }

    private void openCourseAt(int position) {
        // Positions at or past the end of courseList are ignored.
        if (courseList != null
                && courseList.size() > 0
                && position < courseList.size()) {
            CourseInfo item = courseList.get(position);
            if (item != null) {
                // Marks the course as read in the local database before playback starts.
                CourseDTO dto = item.toCourseDTO();
                dto.setIsRead(true);
                new CourseDao(getActivity()).addOrUpdateCourseDTO(dto);
                IntentHelper.playCourseWithCallback(getActivity(), item, null);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If openCourseAt opens nothing, the lock stays set until the next onResume.
        if (!clickLocked) {
            clickLocked = true;
            openCourseAt(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this fragment re-enables item taps.
        clickLocked = false;
    }

    @Override
    public void onShareClick(CourseInfo courseInfo) {
        // Remembered for onShare, which the share popup calls back later.
        selectedCourse = courseInfo;
        shareHelper.showPopup(getView());
    }

    @Override
    public void onCollectClick(CourseInfo courseInfo) {
        startCourseDetail(courseInfo);
    }

    @Override
    public void onShare(int messageType) {
        // Does nothing unless a course with a non-negative id was chosen through onShareClick.
        if (selectedCourse != null && selectedCourse.getId() >= 0) {
            // Types below 4 go to the share controller as a video link built from the course id.
            // Types 4 and above open the contacts picker with the course's shared resource.
            if (messageType < 4) {
                ShareData data = new ShareData();
                data.setTitle(selectedCourse.getNickname());
                data.setContent(selectedCourse.getCreatename());
                String realUrl = "http://api.example:8080/weike/play"
                        + "?vId=" + selectedCourse.getId();
                UMVideo media = new UMVideo(realUrl);
                media.setThumb(selectedCourse.getImgurl());
                data.setMedia(media);
                shareHelper.share(messageType, data);
            }
            else {
                SharedResource sharedResource = selectedCourse.getSharedResource();
                PublishResourceFragment.enterContactsPicker(getActivity(),
                        sharedResource);
            }
        }
    }

    /**
     * Response listener for one course page. It keeps the page size of its own request, so
     * fullness is judged against what was asked for.
     */
    class CourseRequestListener implements Response.Listener<String> {

        private int pageSize;

        public CourseRequestListener(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public void onResponse(String response) {
            // The loading dialog and both refresh indicators end on every response, even an empty
            // or unparsable one.
            dismissLoadingDialog();
            refreshView.onFooterRefreshComplete();
            refreshView.onHeaderRefreshComplete();
            // An empty body changes nothing and skips the redraw.
            if (response != null && response.length() > 0) {
                // On a JSON error the list stays null, so nothing is added and pageCount is
                // unchanged; the adapter is still redrawn.
                List<CourseInfo> list = null;
                try {
                    list = new Gson().fromJson(response, new TypeToken<List<CourseInfo>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        courseList.addAll(list);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // pageIndex is read when the response arrives. Example: with pageSize 12, page 0
                // returns 12 items, so pageCount becomes 1 and one footer pull may load page 1. If
                // that returns 5, pageCount stays 1 and further pulls load nothing.
                if (list != null && list.size() == pageSize) {
                    // a full page means there may be a next one
                    pageCount = pageIndex + 1;
                }
                adapter.setCourses(courseList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The isHelp parameter, not the field, picks the endpoint. For channel lists, j is URL-encoded
     * as UTF-8 into the j query parameter. The help list URL has no query, so j is ignored there.
     */
    final void loadCourseList(boolean isHelp, String j, int pageSize) {
        StringBuilder urlBuilder = new StringBuilder();
        String url = null;
        // A request for page 0 starts a new listing, so no further page is known yet.
        if (pageIndex == 0) {
            pageCount = 0;
        }
        if (!isHelp) {
            try {
                urlBuilder.append("?j=" + URLEncoder.encode(j, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = "http://api.example:8080/kukewebservice/wawatv/getWawaTVListNew" + urlBuilder.toString();
        }
        else {
            url = "http://api.example:8080/kukewebservice/wawatv/getHelpListNew";
        }
        ThisStringRequest request = new ThisStringRequest(
                Request.Method.GET,
                url,
                new VolleyListenerAdapter<String>(new CourseRequestListener(pageSize), String.class));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Fills categories from the config response. An empty or unparsable list leaves categories
     * null, so the next filter tap requests it again.
     */
    class ConfigListRequestListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            dismissLoadingDialog();
            refreshView.onFooterRefreshComplete();
            refreshView.onHeaderRefreshComplete();
            if (response != null && response.length() > 0) {
                List<CourseConfig> list = null;
                try {
                    list = new Gson().fromJson(response, new TypeToken<List<CourseConfig>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        categories = buildCategories(list);
                        categorySelectorView.setOnCategorySelectListener(WawatvListFragment.this);
                        categorySelectorView.setAllCategories(categories);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps each top-level config to a Category whose type is its index plus 1, with its item list
     * as values (the id as a string, configvalue as text). Example: three configs give types 1, 2
     * and 3. Null or empty input yields an empty list.
     */
    List<Category> buildCategories(List<CourseConfig> list) {
        List<Category> categories = new ArrayList<Category>();
        if (list != null && list.size() > 0) {
            for (int i = 0, len = list.size(); i < len; i++) {
                CourseConfig itemInfo = list.get(i);
                Category category = new Category();
                category.setType(i + 1);
                category.setName(itemInfo.getConfigvalue());
                category.setAllValues(new ArrayList<CategoryValue>());
                if (itemInfo.getItemList() != null && itemInfo.getItemList().size() > 0) {
                    for (CourseConfig conInfo : itemInfo.getItemList()) {
                        CategoryValue value = new CategoryValue();
                        value.setId(String.valueOf(conInfo.getId()));
                        value.setValue(conInfo.getConfigvalue());
                        category.getAllValues().add(value);
                    }
                }
                categories.add(category);
            }
        }
        return categories;
    }

    // Joins the current value ids of all categories after the first with ';', "0" where unselected.
    private String buildColumns(List<Category> list) {
        // A null or empty selection returns null, which buildRequestParams omits. Example: with
        // categories of types 1, 2 and 3, and types 2 and 3 selected at ids 7 and 9, the result is
        // "7;9". With only type 3 selected it is "0;9". Each selected category needs a current
        // value.
        if (list != null && list.size() > 0) {
            HashMap<Integer, Category> map = new HashMap<Integer, Category>();
            for (Category category : list) {
                // A later entry with the same type replaces an earlier one.
                map.put(category.getType(), category);
            }
            StringBuilder builder = new StringBuilder();
            if (map.size() > 0 && categories != null && categories.size() > 0) {
                for (int i = 1, size = categories.size(); i < size; i++) {
                    Category category = categories.get(i);
                    if (map.containsKey(category.getType())) {
                        builder.append(String.valueOf(category.getCurrValue().getId()) + ";");
                    } else {
                        builder.append("0;");
                    }
                }
            }
            String result = builder.toString();
            // Drops only the trailing separator. With a single category the result stays empty,
            // and columns is not sent.
            if (result.length() > 0) {
                result = result.substring(0, result.lastIndexOf(";"));
            }
            return result;
        }
        return null;
    }

    /**
     * Requests the category configs for one channel id. Unlike loadCourseList, the JSON is
     * appended to the URL without URL encoding.
     */
    private void loadConfigList(int titleId) {
        JSONObject object = new JSONObject();
        try {
            object.put("titleId", titleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("?j=" + object.toString());
        String url = "http://api.example:8080/kukewebservice/wawatv/getConfigList" + urlBuilder.toString();
        ThisStringRequest request = new ThisStringRequest(
                Request.Method.GET,
                url,
                new VolleyListenerAdapter<String>(new ConfigListRequestListener(), String.class));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The indicator closes on its own after one second, since this pull may make no request.
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }
        }, 1000);
        // Loads the next page only when the last response was full. pageIndex grows by one per
        // pull.
        if (pageIndex < pageCount) {
            pageIndex++;
            loadCourseList(isHelp, buildRequestParams(), pageSize);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        }, 1000);
        // Keyword and columns are kept, so a pull-down reloads the current search or filter from
        // page 0.
        courseList.clear();
        pageIndex = 0;
        loadCourseList(isHelp, buildRequestParams(), pageSize);
    }

    /**
     * Builds the j query from the current field state, so callers set pageIndex, keyword and
     * columns first. Example: courseType 3 with no keyword or columns on page 0 gives courseType
     * 3, pageIndex 0, pageSize 12 and isVerifyed true.
     */
    final String buildRequestParams() {
        JSONObject object = new JSONObject();
        try {
            if (courseType >= 0) {
                object.put("courseType", courseType);
            }
            if (!TextUtils.isEmpty(keyword)) {
                object.put("nickName", keyword);
            }
            if (!TextUtils.isEmpty(columns)) {
                object.put("columns", columns);
            }
            object.put("pageIndex", pageIndex);
            object.put("pageSize", pageSize);
            object.put("isVerifyed", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
