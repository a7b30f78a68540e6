/*
 * Collects where a recorded course should be uploaded and sends it, in one of three modes chosen
 * by the uploadCourseType of the LocalCourseInfo in the arguments. Mode 0 lists personal-space
 * types from a string array, mode 1 lists the user's schools, and mode 2 asks ConfigFetcher for
 * channel options, whose reply arrives in onWawatvConfigFinish. onActivityCreated fills the option
 * data first and then wires the views, and the list click sets selectedIndex. On commit,
 * createUploadParameter turns the mode and selectedIndex into an UploadParameter, which goes to
 * UploadHelper. In mode 1 with the course radio checked it goes to a SyllabusListFragment instead,
 * and in mode 2 the first commit on the first option may only load categories.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.course.helper.ConfigCallback;
import com.torvibex.app.wawaschool.course.helper.ConfigFetcher;
import com.torvibex.app.wawaschool.course.helper.UploadHelper;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.course.data.WawatvConfig;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.SyllabusListFragment;
import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategorySelectorView;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, list-item, radio and config-reply listener, so every UI event and fetch
 * result updates the fields below.
 */
public class UploadCourseConfigFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ConfigCallback {
    public static final String TAG = UploadCourseConfigFragment.class.getSimpleName();

    private ListView listView;
    private CategorySelectorView categorySelectorView;
    private LinearLayout radioGroupLayout;
    private RadioGroup radioGroup;

    private ConfigOptionAdapter adapter;
    /**
     * Option rows for the current mode; selectedIndex is a position in this list, and in mode 1
     * the same position is also read from schoolList.
     */
    List<ConfigOptionItem> configItems = new ArrayList<ConfigOptionItem>();

    private List<SchoolInfo> schoolList;
    /**
     * Categories from a positive-type config reply, built by toCategories with types 1..n in reply
     * order; buildWawatvConfig walks this list to build the columns string.
     */
    private List<Category> categories = new ArrayList<Category>();

    private ConfigFetcher courseConfigLoader;

    private UserInfo userInfo;
    private LocalCourseInfo localCourseInfo;
    /**
     * Set only by the mode 1 branch of createUploadParameter; mode 0 passes this field through as
     * it stands.
     */
    private UploadSchoolInfo uploadSchoolInfo;

    /**
     * Driven by the radio group: true only while radiobutton0 is checked, and it decides whether
     * mode 1 opens the syllabus list or uploads at once.
     */
    private boolean isCourse = false;
    /**
     * Kept across commits: the first mode 2 commit stores the first option's id here, and the
     * second commit reuses it once categories exist.
     */
    private int channelId;
    /**
     * Starts at 0, so the first option counts as selected before any tap.
     */
    int selectedIndex = 0;

    /**
     * Upload type codes for mode 0, indexed by selectedIndex: picking position 2, for example,
     * sends type 5.
     */
    private int[] uploadTypes = new int[] {1, 2, 5, 4};

    /**
     * Returns null for a negative mode, an unknown mode, or a mode 1 selection that has no
     * matching non-null school. Otherwise it delegates to buildUploadParameter with the extras
     * that mode needs.
     */
    private UploadParameter createUploadParameter(int type) {
        UploadParameter parameter = null;
        if (type >= 0) {
            switch (type) {
                case 0:
                    parameter = buildUploadParameter(
                                    userInfo, localCourseInfo, uploadSchoolInfo,
                                    null, uploadTypes[selectedIndex]);
                    break;
                case 1:
                    if (selectedIndex >= 0 && schoolList != null
                            && selectedIndex < schoolList.size()) {
                        SchoolInfo schoolInfo = schoolList.get(selectedIndex);
                        if (schoolInfo != null) {
                            // A new UploadSchoolInfo is made on each commit, so the radio state at
                            // commit time decides IsCourse ("1" when the course radio is checked).
                            uploadSchoolInfo = new UploadSchoolInfo();
                            uploadSchoolInfo.SchoolId = schoolInfo.getSchoolId();
                            uploadSchoolInfo.IsCourse = isCourse ? "1" : "0";
                            parameter = buildUploadParameter(
                                    userInfo, localCourseInfo, uploadSchoolInfo,
                                    null, -1);
                        }
                    }
                    break;
                case 2:
                    // Calling buildWawatvConfig here also refreshes channelId, which onClick's
                    // mode 2 branch then sends with requestConfigList.
                    parameter = buildUploadParameter(
                            userInfo, localCourseInfo, null,
                            buildWawatvConfig(), -1);
                    break;
                default:
                    break;
            }
        }

        return parameter;
    }

    /**
     * Returns null unless both userInfo and localCourseInfo are present; the copies passed in
     * shadow the fields of the same names.
     */
    private UploadParameter buildUploadParameter(
            UserInfo userInfo, LocalCourseInfo localCourseInfo, UploadSchoolInfo uploadSchoolInfo, WawatvConfig wawatvConfig,
            int type) {
        UploadParameter parameter = null;

        if (userInfo != null && localCourseInfo != null) {
            String filePath = localCourseInfo.mPath;
            String fileName = null;
            String thumbPath = null;
            // Adds a trailing separator and writes it back into localCourseInfo.mPath, so the
            // caller's object changes too and later calls see the normalized path.
            if (filePath != null && !filePath.endsWith(File.separator)) {
                filePath += File.separator;
                localCourseInfo.mPath = filePath;
            }
            // File drops the trailing separator, so for "/sdcard/course/abc/" the name is "abc"
            // and the thumbnail is "/sdcard/course/abc/head.jpg". A null path leaves both null.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                fileName = file.getName();
                thumbPath = filePath + "head.jpg";
            }

            parameter = new UploadParameter();

            parameter.setMemberId(userInfo.getMemberId());
            parameter.setCreateName(userInfo.getRealName());
            parameter.setAccount(userInfo.getNickName());
            parameter.setFilePath(localCourseInfo.mPath);
            parameter.setThumbPath(thumbPath);
            parameter.setFileName(fileName);
            parameter.setTotalTime(localCourseInfo.mDuration);
            parameter.setKnowledge(localCourseInfo.mPoints);
            parameter.setDescription(localCourseInfo.mDescription);

            // School ids are set only when school info is given, and channel and columns only when
            // a WawatvConfig is given, so each mode fills just its own fields.
            parameter.setUploadSchoolInfo(uploadSchoolInfo);
            if (wawatvConfig != null) {
                parameter.setChannelId(wawatvConfig.getChannelId());
                parameter.setColumns(wawatvConfig.getColumns());
            }
            if (uploadSchoolInfo != null) {
                parameter.setSchoolIds(uploadSchoolInfo.SchoolId);
            }
            // Modes 1 and 2 pass -1 here; only mode 0 passes a code from uploadTypes.
            parameter.setType(type);
        }

        return parameter;
    }
    /**
     * Each top-level config becomes a Category typed by its 1-based position, and its child items
     * become values whose ids are the child ids as strings. A null or empty input gives an empty
     * list.
     */
    private List<Category> toCategories(List<CourseConfig> configs) {
        List<Category> categories = new ArrayList<Category>();
        if (configs != null && configs.size() > 0) {
            for (int i = 0, size = configs.size(); i < size; i++) {
                CourseConfig courseConfig = configs.get(i);
                Category category = new Category();
                category.setName(courseConfig.getConfigvalue());
                category.setType(i + 1);
                category.setAllValues(new ArrayList<CategoryValue>());
                if (courseConfig.getItemList() != null && courseConfig.getItemList().size() > 0) {
                    for (CourseConfig course : courseConfig.getItemList()) {
                        CategoryValue value = new CategoryValue();
                        value.setId(String.valueOf(course.getId()));
                        value.setValue(course.getConfigvalue());
                        category.getAllValues().add(value);
                    }
                }

                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Reads the user from the application and the course from the "localCourseInfo" argument,
     * which getArguments must supply. The fetcher is created before the switch because mode 2 uses
     * it right away.
     */
    private void initData() {
        MyApplication application = (MyApplication) getActivity().getApplication();
        userInfo = application.getUserInfo();

        Bundle bundle = getArguments();
        localCourseInfo = (LocalCourseInfo)bundle.getSerializable("localCourseInfo");

        courseConfigLoader = new ConfigFetcher(getActivity(), this);
        if (localCourseInfo != null) {
            switch (localCourseInfo.uploadCourseType) {
                case 0:
                    loadPersonalSpaceTypes();
                    break;
                case 1:
                    loadSchoolItems();
                    break;
                case 2:
                    requestConfigIfEmpty();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing when the mode is negative or the parameter is null, which covers every case
     * where createUploadParameter gave up.
     */
    private void uploadCourse(UploadParameter uploadParameter, int uploadCourseType) {
        if (uploadCourseType >= 0) {
            if (uploadParameter != null) {
                if (uploadParameter != null) {
                    UploadHelper uploadHelper = new UploadHelper(getActivity());
                    uploadHelper.upload2(uploadParameter, uploadCourseType);
                }
            }
        }
    }

    /**
     * Turns a non-positive config reply into list options that keep each config id, so a later
     * selection can supply channelId. Null entries are skipped.
     */
    private List<ConfigOptionItem> toConfigItems(List<CourseConfig> configs) {
        List<ConfigOptionItem> itemList = new ArrayList<ConfigOptionItem>();
        if (configs != null && configs.size() > 0) {
            for (CourseConfig config : configs) {
                if (config != null) {
                    ConfigOptionItem item = new ConfigOptionItem();
                    item.name = config.getConfigvalue();
                    item.id = config.getId();
                    itemList.add(item);
                }
            }
        }
        return itemList;
    }

    /**
     * Rows here carry no id; mode 0 relies only on their position, through uploadTypes.
     */
    private void loadPersonalSpaceTypes() {
        String[] types = getResources().getStringArray(R.array.personal_space_upload_type);
        for (int i = 0; i < types.length; i++) {
            ConfigOptionItem item = new ConfigOptionItem();
            item.name = types[i];
            configItems.add(item);
        }
    }

    /**
     * Keeps the full schoolList for later lookup by position, while null schools get no row.
     */
    private void loadSchoolItems() {
        schoolList = MyApplication.getSchoolList(getActivity());
        if (schoolList != null && schoolList.size() > 0) {
            for (SchoolInfo schoolInfo : schoolList) {
                if (schoolInfo != null) {
                    ConfigOptionItem item = new ConfigOptionItem();
                    item.name = schoolInfo.getSchoolName();
                    configItems.add(item);
                }
            }
        }
    }

    /**
     * Asks with -1 only when no options are loaded yet; the reply comes back through
     * onWawatvConfigFinish.
     */
    private void requestConfigIfEmpty() {
        if (configItems == null || configItems.size() == 0) {
            courseConfigLoader.requestConfigList(-1);
        }
    }

    /**
     * Needs initData to have run first, since the radio row's visibility depends on
     * localCourseInfo; the adapter is also created here, after the options are filled.
     */
    private void initViews() {
        View view = getView();
        if (view != null) {
            ToolbarTopView toolbarTopView = (ToolbarTopView)view.findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getCommitView().setVisibility(View.VISIBLE);
            toolbarTopView.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
            toolbarTopView.getCommitView().setText(R.string.confirm);
            toolbarTopView.getTitleView().setText(R.string.upload_course);

            toolbarTopView.getBackView().setOnClickListener(this);
            toolbarTopView.getCommitView().setOnClickListener(this);

            categorySelectorView = (CategorySelectorView)view.findViewById(R.id.category_selector_view);

            listView = (ListView)view.findViewById(R.id.listview);

            radioGroup = (RadioGroup)view.findViewById(R.id.radiogroup);
            radioGroupLayout = (LinearLayout)view.findViewById(R.id.radiogroup_layout);

            adapter = new ConfigOptionAdapter(this);
            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);

            radioGroup.setOnCheckedChangeListener(this);

            // The course/not-course choice only matters in mode 1, so the radio row is hidden in
            // the other modes.
            if (localCourseInfo != null) {
                if (localCourseInfo.uploadCourseType == 1)
                    radioGroupLayout.setVisibility(View.VISIBLE);
                else
                    radioGroupLayout.setVisibility(View.GONE);
            }

            // The selector's own confirm button is hidden because the toolbar commit reads its
            // selection instead.
            categorySelectorView.getConfirmButton().setVisibility(View.GONE);
            categorySelectorView.setFillDefaultCategory(false);

            // Clearing first makes the following check fire onCheckedChanged, so isCourse matches
            // the radio shown on screen.
            radioGroup.clearCheck();
            // Check the second radio button by default.
            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
        }
    }

    /**
     * Only pops the back stack; it does nothing if the fragment is no longer attached to a
     * manager.
     */
    private void closeFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Builds the channel and column settings for mode 2. For example, with categories of types 1,
     * 2 and 3 and types 1 and 3 selected with current value ids 7 and 9, the columns string is
     * "7;0;9".
     */
    private WawatvConfig buildWawatvConfig() {
        // Without categories, or for any option but the first, the channel comes from the
        // selected option.
        if (categories == null || categories.size() == 0 || selectedIndex != 0) {
            if (configItems != null && configItems.size() > 0) {
                ConfigOptionItem item = configItems.get(selectedIndex);
                if (item != null) {
                    channelId = item.id;
                }
            }
        }

        // Columns are built only when the first option is chosen and the selector reports at least
        // one selection; otherwise only the channel id is set.
        List<Category> selectedCategories = categorySelectorView.getSelectedCategories();
        WawatvConfig wawatvConfig = new WawatvConfig();
        wawatvConfig.setChannelId(channelId);

        if (selectedIndex == 0 && selectedCategories != null && selectedCategories.size() > 0) {
            Map<Integer, Category> selectedMap = new HashMap<Integer, Category>();
            for (Category category : selectedCategories) {
                selectedMap.put(category.getType(), category);
            }
            String columns = null;
            if (selectedMap.size() > 0 && categories.size() > 0) {
                StringBuilder builder = new StringBuilder();
                // Walks every known category in order, so each one holds a fixed slot, and
                // unselected categories write "0".
                for (Category category : categories) {
                    if (selectedMap.containsKey(category.getType())) {
                        Category mCategory = category;
                        builder.append(mCategory.getCurrValue().getId() + ";");
                    } else {
                        builder.append("0;");
                    }
                }
                columns = builder.toString();
                // Cuts everything from the last ';' on, removing the trailing separator left by
                // the loop.
                if (!TextUtils.isEmpty(columns)) {
                    columns = columns.substring(0, columns.lastIndexOf(";"));
                }
            }
            wawatvConfig.setColumns(columns);
        }

        return wawatvConfig;
    }

    /**
     * Data comes before views because initViews reads localCourseInfo and builds the adapter over
     * the loaded options.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radiobutton0) {
            isCourse = true;
        } else {
            isCourse = false;
        }
    }

    /**
     * Back just closes this fragment. Commit builds the parameter first and then acts on the mode,
     * so mode 2's channelId is already updated when it is used below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_top_back_btn:
                closeFragment();
                break;
            case R.id.toolbar_top_commit_btn:
                if (localCourseInfo != null) {
                    int uploadCourseType = localCourseInfo.uploadCourseType;
                    UploadParameter parameter = createUploadParameter(uploadCourseType);
                    switch (uploadCourseType) {
                        case 0:
                            uploadCourse(parameter, localCourseInfo.uploadCourseType);
                            closeFragment();
                            break;
                        case 1:
                            // With the course radio checked, the upload is handed to a syllabus
                            // list for the selected school instead of being sent now.
                            if (isCourse) {
                                if (selectedIndex >= 0 && schoolList != null
                                        && selectedIndex < schoolList.size()) {
                                    SchoolInfo schoolInfo = schoolList.get(selectedIndex);
                                    if (schoolInfo != null) {
                                        FragmentManager fragmentManager = getFragmentManager();
                                        // The syllabus fragment is added on the same manager with
                                        // its own back-stack entry, so going back from it does not
                                        // return here.
                                        fragmentManager.popBackStack();//Pops this config fragment.
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("uploaParameter", parameter);
                                        bundle.putInt("uploadCourseType", uploadCourseType);
                                        bundle.putString("schoolId", schoolInfo.getSchoolId());
                                        bundle.putInt("mode", 1);
                                        Fragment fragment = new SyllabusListFragment();
                                        fragment.setArguments(bundle);
                                        FragmentTransaction ft = fragmentManager
                                                .beginTransaction();
                                        ft.add(R.id.root_content, fragment,
                                                SyllabusListFragment.TAG);
                                        ft.addToBackStack(null);
                                        ft.commit();
                                    }
                                }
                            } else {
                                // Upload course to school directly.
                                uploadCourse(parameter, localCourseInfo.uploadCourseType);
                                closeFragment();
                            }
                            break;
                        case 2:
                            // With the selector still hidden and the first option chosen, this
                            // commit only loads that channel's categories and shows the selector;
                            // the next commit uploads with the chosen columns.
                            if (categorySelectorView.getVisibility() == View.GONE) {
                                if (selectedIndex == 0) {
                                    courseConfigLoader.requestConfigList(channelId);
                                    categorySelectorView.setVisibility(View.VISIBLE);
                                } else {
                                    uploadCourse(parameter, localCourseInfo.uploadCourseType);
                                    closeFragment();
                                }
                            }  else {
                                uploadCourse(parameter, localCourseInfo.uploadCourseType);
                                closeFragment();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_course_config, container, false);
    }

    /**
     * Stores the tapped position and refreshes the adapter, which was given this fragment, so the
     * rows can redraw for the new selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * A positive configType means a category reply for the category selector; any other value adds
     * channel options to the list.
     */
    @Override
    public void onWawatvConfigFinish(int configType, List<CourseConfig> configs) {
        List<ConfigOptionItem> itemList = null;
        List<Category> categories = null;
        if (configType > 0) {
            categories = toCategories(configs);
        } else {
            itemList = toConfigItems(configs);
        }
        if (itemList != null) {
            configItems.addAll(itemList);
            adapter.notifyDataSetChanged();
        }
        if (categories != null) {
            // New categories are appended to the field, but the selector is given only this
            // reply's categories.
            this.categories.addAll(categories);
            categorySelectorView.setAllCategories(categories);
        }
    }
}
