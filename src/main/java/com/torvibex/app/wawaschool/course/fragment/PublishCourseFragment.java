/*
 * Builds the screen for sending a locally recorded course. It has four grids: resource kinds, a
 * personal cloud entry, live-channel categories and schools. Each grid's adapter helper is
 * registered under the string form of the grid's view id and is refilled on every resume. Live
 * categories come from a JSON copy cached in preferences, or from a remote fetch whose callback
 * rewrites that cache and fills the grid. Package-level methods build an UploadParameter, upload
 * it or save it quietly, or swap this screen for a syllabus or contacts picker, and each of these
 * pops this fragment off the back stack. A share popup is driven by ShareParams stored in
 * shareCourse and turned into ShareData in onShare.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.course.helper.ConfigCallback;
import com.torvibex.app.wawaschool.course.helper.ConfigFetcher;
import com.torvibex.app.wawaschool.course.helper.UploadHelper;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.course.data.WawatvConfig;
import com.torvibex.app.wawaschool.fragment.ContactsExtendedPickerEntryFragment;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.ContactsPickerEntryFragment;
import com.torvibex.app.wawaschool.fragment.SyllabusListFragment;
import com.torvibex.app.wawaschool.fragment.WawaTvCategorySelectorFragment;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.calnolix.apps.answercard.MyGridView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareParams;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited helper registry: each grid's adapter helper is stored with
 * addAdapterViewHelper and later looked up with getAdapterViewHelper, keyed by the grid's view id
 * as a string. It also receives config-fetch, upload-finish and share callbacks through the
 * interfaces listed here.
 */
public class PublishCourseFragment extends ContactsListFragment
        implements View.OnClickListener,ConfigCallback,
        WawaTvCategorySelectorFragment.OnUploadFinishListener ,ShareCallback{

    public static final String TAG = PublishCourseFragment.class.getSimpleName();

    UserInfo userInfo;

    /**
     * Course read from the serialized "localCourseInfo" argument; buildUploadParameter takes its
     * path, duration, points, description and orientation.
     */
    LocalCourseInfo localCourseInfo;

    /**
     * Read from the "is_local" argument; only when true does the cloud list get its
     * personal-resource entry.
     */
    private boolean isLocal;

    NewResourceInfo newResourceInfo;

    private String dataTitle;
    String dataDesc;

    private MyGridView resourceTypeGrid;
    private MyGridView cloudTypeGrid;
    private MyGridView wawatvTypeGrid;
    private MyGridView schoolGrid;
    /**
     * Registry keys for the four grids, each the string of the grid's view id; a key stays null
     * when its grid is absent from the layout.
     */
    private String resourceTypeAdapterId;
    private String cloudTypeAdapterId;
    String wawatvTypeAdapterId;
    private String schoolAdapterId;

    /**
     * Selection lists are built once and reused on later resumes; each is rebuilt only while it is
     * null or empty.
     */
    private List<CourseSelectionInfo> resourceTypes;
    private List<CourseSelectionInfo> cloudTypes;
    private List<CourseSelectionInfo> wawatvTypes;
    List<SchoolInfo> schools;
    CourseInfo mResInfo;
    String publishMode;
    int selectedPosition;
    boolean selectedEnabled;

    private int[] typeCodes = {1, 5, 4, 2};

    /**
     * Parameter shared by the save, upload, syllabus and contacts paths; a non-empty title typed
     * by the user replaces its file name before it is used.
     */
    UploadParameter uploadParameter;
    private ShareController shareHelper;
    NetImageLoader imageLoader;
    boolean isShared;
    int scopeType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has inflated the layout, so the header views and grids it looks
        // up can be found; a non-null arguments bundle is expected here and below.
        initViews2();

        // The controller is given this fragment as its ShareCallback, so a platform chosen in its
        // popup comes back through onShare.
        shareHelper = new ShareController(getActivity(), this);
        imageLoader = new NetImageLoader();
        userInfo = ((MyApplication) getActivity().getApplication()).getUserInfo();
        localCourseInfo = (LocalCourseInfo) getArguments().getSerializable("localCourseInfo");
        isLocal = getArguments().getBoolean("is_local");
        newResourceInfo = (NewResourceInfo) getArguments()
                .getParcelable(NewResourceInfo.class.getSimpleName());
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * The title view also uses this listener but matches neither id, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Pops this fragment off the back stack rather than closing the activity.
            finish();
        }
        else if (v.getId() == R.id.contacts_header_right_btn) {
            shareCourse();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment system attaches the view to the container
        // itself.
        View contentView = inflater.inflate(R.layout.fragment_publish_course,
                null);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the grids current after a dialog or picker returns, and
        // the cached lists make repeat calls cheap.
        refreshAll();
    }

    void initViews2() {
        dataTitle = getArguments().getString("dataTitle");
        dataDesc = getArguments().getString("dataDesc");

        TextView titleButton = (TextView) findViewById(R.id.contacts_header_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(this);
            titleButton.setText(R.string.send);
        }

        ImageView leftButton = (ImageView) findViewById(
                R.id.contacts_header_left_btn);
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }

        TextView rightButton = (TextView) findViewById(R.id.contacts_header_right_btn);
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
            rightButton.setText(R.string.share);
            rightButton.setBackgroundResource(R.drawable.sel_nav_button_bg);
            // Kept invisible, so it takes no taps even though the click listener is attached;
            // shareCourse runs only after something makes the button visible.
            rightButton.setVisibility(View.INVISIBLE);
        }

        /**
         * START 初始化发布资源类型（作业、课件、通告等）
         */
        MyGridView gridView = (MyGridView) findViewById(R.id.publish_type_list);
        // Each block is skipped silently when its grid is not in the layout, which leaves that
        // grid's field and registry key null.
        if (gridView != null) {
            PublishFolderAdapterHelper adapterHelper =
                    new PublishFolderAdapterHelper(PublishCourseFragment.this,
                            getActivity(),gridView, R.layout.publish_resource_type_list_item);
            resourceTypeGrid = gridView;
            // The grid's own view id, turned into a string, is the key used for every later helper
            // lookup for this grid.
            resourceTypeAdapterId = String.valueOf(gridView.getId());
            addAdapterViewHelper(resourceTypeAdapterId, adapterHelper);
        }

        /**
         * END 初始化发布资源类型（作业、课件、通告等）
         */

        /**
         * START 初始化“我的云课程”列表
         */
        gridView = (MyGridView) findViewById(R.id.publish_cloud_type_list);
        if (gridView != null) {
            PublishCourseOnlineAdapterHelper adapterHelper =
                    new PublishCourseOnlineAdapterHelper(
                            PublishCourseFragment.this,
                            getActivity(), gridView, R.layout.publish_resource_type_list_item);
            cloudTypeGrid = gridView;
            cloudTypeAdapterId = String.valueOf(gridView.getId());
            addAdapterViewHelper(cloudTypeAdapterId, adapterHelper);
        }
        /**
         * END 初始化“我的云课程”列表
         */

        /**
         * START 初始化“我的直播”列表
         */
        gridView = (MyGridView) findViewById(R.id.publish_wawatv_type_list);
        if (gridView != null) {
            PublishCourseSchoolAdapterHelper adapterHelper =
                    new PublishCourseSchoolAdapterHelper(PublishCourseFragment.this,
                            getActivity(), gridView, R.layout.publish_resource_type_list_item);
            wawatvTypeGrid = gridView;
            wawatvTypeAdapterId = String.valueOf(gridView.getId());
            addAdapterViewHelper(wawatvTypeAdapterId, adapterHelper);
        }
        /**
         * END 初始化“我的直播”列表
         */

        /**
         * START 初始化“学校列表”
         */
        gridView = (MyGridView) findViewById(R.id.publish_school_list);
        if (gridView != null) {
            // The school grid uses its own item layout, unlike the three type grids above, which
            // share one.
            PublishCourseInstitutionAdapterHelper adapterHelper =
                    new PublishCourseInstitutionAdapterHelper(
                            PublishCourseFragment.this,
                            getActivity(),gridView, R.layout.publish_resource_school_list_item);
            schoolGrid = gridView;
            schoolAdapterId = String.valueOf(gridView.getId());
            addAdapterViewHelper(schoolAdapterId, adapterHelper);
        }

        /**
         * END 初始化学校列表
         */

    }

    /**
     * The cloud and school grids are filled directly with data held here, while the resource-type
     * and live grids are asked to load through their own helpers.
     */
    void refreshAll() {
        refreshCloudTypes();
        loadSchools();
        getAdapterViewHelper(resourceTypeAdapterId).loadData();
        getAdapterViewHelper(wawatvTypeAdapterId).loadData();
    }

    /**
     * 刷新 我的云课程
     */
    final void refreshCloudTypes() {
        if (cloudTypes == null || cloudTypes.isEmpty()) {
            cloudTypes = new ArrayList<CourseSelectionInfo>();
            if (isLocal) {
                CourseSelectionInfo info = new CourseSelectionInfo();
                info.type = 8;
                info.status = R.drawable.resource_weike_ico;
                info.count = R.string.personal_resource;
                cloudTypes.add(info);
            }
        }
        // Hiding the enclosing layout, and not just the grid, also removes the section's header
        // from view when there is nothing to pick.
        if (cloudTypes == null || cloudTypes.isEmpty()) {
            findViewById(R.id.publish_cloud_type_layout).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.publish_cloud_type_layout).setVisibility(View.VISIBLE);
            getAdapterViewHelper(cloudTypeAdapterId).setData(cloudTypes);
        }
    }

    /** 显示我的直播分类列表 */
    final void loadWawatvConfig() {
        List<CourseConfig> list = loadCachedConfigs();
        if(list != null && list.size() > 0){
            setWawatvTypes(this.convertCourseConfigs(list));
        }else {
            ConfigFetcher fetcher = new ConfigFetcher(getActivity(),
                    PublishCourseFragment.this);
            fetcher.setEnabled(true);
            fetcher.requestConfigList(-1);
        }
    }

    /**
     * A null or empty input leaves the grid unchanged. The list is built only while wawatvTypes is
     * empty, so later calls re-set the first list and ignore new content. Each entry's type is its
     * index, so three configs give types 0, 1 and 2; getUploadTarget relies on this when it reads
     * an entry by position.
     */
    void setWawatvTypes(List<UploadFileInfo> fileInfoList){
        if (fileInfoList != null && !fileInfoList.isEmpty()) {
            if (wawatvTypes == null || wawatvTypes.isEmpty()) {
                wawatvTypes = new ArrayList<CourseSelectionInfo>();
                int size = fileInfoList.size();

                for(int i = 0;i< size ;i++){
                    UploadFileInfo uploadFileInfo = fileInfoList.get(i);
                    CourseSelectionInfo courseSelectionInfo = new CourseSelectionInfo();
                    courseSelectionInfo.type = i;
                    courseSelectionInfo.configId = uploadFileInfo.id;
                    courseSelectionInfo.title = uploadFileInfo.configValue;
                    courseSelectionInfo.description = uploadFileInfo.valueUrl;
                    courseSelectionInfo.haveItem = uploadFileInfo.haveItem;
                    wawatvTypes.add(courseSelectionInfo);
                }
            }
            // Hands the same list instance to the adapter helper each time, so the grid shows
            // whatever wawatvTypes holds.
            getAdapterViewHelper(wawatvTypeAdapterId).setData(wawatvTypes);
        }
    }

    /**
     * Copies id, value, URL and the have-item flag from each config and drops null entries. It
     * never returns null: null or empty input gives an empty list. Example: [a, null, b] gives two
     * infos, so later positions no longer match the source list.
     */
    private List<UploadFileInfo> convertCourseConfigs(List<CourseConfig> list){
        List<UploadFileInfo> fileInfos = new ArrayList<UploadFileInfo>();
        if(list != null && list.size() > 0){
            for(CourseConfig config : list){
                if(config != null){
                    UploadFileInfo info = new UploadFileInfo();
                    info.configValue = config.getConfigvalue();
                    info.id = config.getId();
                    info.valueUrl = config.getValueurl();
                    info.haveItem = config.isHaveItem();
                    fileInfos.add(info);
                }
            }
            return fileInfos;
        }
        return fileInfos;
    }

    /**
     * Reads the JSON stored under "wawaConfigListData", the same key onWawatvConfigFinish writes.
     * It returns null when nothing is stored, and that makes loadWawatvConfig fetch from the
     * network.
     */
    private List<CourseConfig> loadCachedConfigs() {
        String responseString = PreferenceUtils.getString2(getActivity(), "wawaConfigListData");
        if (!TextUtils.isEmpty(responseString)) {
            return JSON.parseArray(responseString, CourseConfig.class);
        }
        return null;
    }

    /**
     * 加载学校列表
     */
    void loadSchools() {
        if (schools == null || schools.isEmpty()) {
            MyApplication demoApplication = (MyApplication) getActivity().getApplication();
            schools = MyApplication.getSchoolList(getActivity());
        }
        getAdapterViewHelper(schoolAdapterId).setData(schools);
    }

    /**
     * Shows the dialog before returning it. The cancel button gets a dismiss listener bound to
     * this fragment, and the confirm button passes its input to the given listener.
     */
    ContactsInputBoxDialog showInputDialog(String title, String defaultName,
                                                   final DialogInterface.OnClickListener listener) {
        int cancelBid = R.string.cancel;
        final String okString = getString(R.string.confirm);

        String hint = getString(R.string.pls_enter_title);
        ContactsInputBoxDialog dialog = new ContactsInputBoxDialog(getActivity(), title,
                defaultName, hint, getString(cancelBid),
                new PublishCourseDialogDismissListener(this), okString, listener);
        dialog.show();
        return dialog;
    }

    /**
     * The three wrappers that follow each pair the shared input dialog with a different listener
     * that is handed this fragment, the default name and the context it needs: grade type and
     * title, upload file type, or school.
     */
    void showTypeDialog(String title, String defaultName, int gradeType) {
        showInputDialog(title, defaultName, new PublishNameInputListener(
                this, defaultName, gradeType, title)).show();
    }

    void showTypedInputDialog(String title, String defaultName, String hint, int uploadFileType) {
        showInputDialog(title, defaultName, new PublishFileNameListener(
                this, defaultName, uploadFileType)).show();
    }

    void showSchoolInputDialog(String title, String defaultName, String hint, SchoolInfo schoolInfo) {
        showInputDialog(title, defaultName, new PublishSchoolNameListener(
                this, defaultName, schoolInfo)).show();
    }

    void showRenameDialog(String title, String defaultName, int folderType) {
        showInputDialog(title, defaultName, new PublishCourseInputDialogListener(
                this, defaultName, folderType)).show();
    }

    /**
     * Saves silently with action type 0 and pops this screen; a null uploadParameter skips the
     * save but still pops.
     */
    void saveLocalAndFinish(String title, int type) {
        if (uploadParameter != null && !TextUtils.isEmpty(title)) {
            uploadParameter.setFileName(title);
        }
        publishResource(uploadParameter, 0);
        finish();
    }

    /**
     * Uploads through upload2 with action type 2, the path that shows progress to the user, and
     * then pops this screen.
     */
    void uploadAndFinish(String title, int type) {
        if (uploadParameter != null && !TextUtils.isEmpty(title)) {
            uploadParameter.setFileName(title);
        }
        uploadResource(uploadParameter, 2);
        finish();
    }

    /**
     * Reuses this fragment's own arguments bundle, so the syllabus list sees the original keys
     * plus these. A course target sends uploadCourseType 0 and scope 1, while a school target
     * sends 1 and 2 plus the schoolId. A non-empty title needs uploadParameter to be non-null.
     */
    void openSyllabusForCourse(String title, String path) {
        Bundle bundle = getArguments();
        if (!TextUtils.isEmpty(title)) {
            uploadParameter.setFileName(title);
        }
        bundle.putSerializable("uploaParameter", uploadParameter);
        bundle.putInt("uploadCourseType", 0);
        bundle.putInt("mode", 1);
        bundle.putInt("scope", 1);
        // The pop is queued first, then the syllabus list is added to the root container with its
        // own back-stack entry, so going back from it does not return to this screen.
        getActivity().getSupportFragmentManager().popBackStack();
        String tag = SyllabusListFragment.TAG;
        Fragment fragment = new SyllabusListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root_content, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The same steps as openSyllabusForCourse, but scoped to one school; schoolInfo must be
     * non-null because its id is read.
     */
    void openSyllabusForSchool(SchoolInfo schoolInfo, String title, String path) {
        Bundle bundle = getArguments();
        if (!TextUtils.isEmpty(title)) {
            uploadParameter.setFileName(title);
        }
        bundle.putSerializable("uploaParameter", uploadParameter);
        bundle.putInt("uploadCourseType", 1);
        bundle.putString("schoolId", schoolInfo.getSchoolId());
        bundle.putInt("mode", 1);
        bundle.putInt("scope", 2);
        getActivity().getSupportFragmentManager().popBackStack();
        String tag = SyllabusListFragment.TAG;
        Fragment fragment = new SyllabusListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root_content, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Maps the upload target to picker settings. Example: uploadType 4 sets type 5,
     * publishChatResource true, memberType 3 and mode 0; uploadType 3 sets type 10, memberType 1
     * and mode 1; uploadType 0 or 1 sets type 6; any other value sets type 2.
     */
    void openContactsPicker(String title, String content, int uploadType) {
        Bundle bundle = getArguments();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putInt("TargetType", uploadType);
        bundle.putSerializable("uploadParameter", uploadParameter);
        bundle.putInt("uploadType", 3);
        if (uploadType == 1 || uploadType == 0) {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 6);
            bundle.putBoolean("publishResource", false);
        } else if (uploadType == 3) {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 10);
            bundle.putBoolean("publishResource", false);
        }else if (uploadType == 4) {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 5);
            bundle.putBoolean("publishChatResource", true);
        } else {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 2);
            bundle.putBoolean("publishResource", false);
        }
        bundle.putInt("groupType", 0);
        if (uploadType == 3) {
            bundle.putInt("memberType", 1);
        }
        else {
            bundle.putInt("memberType", 3);
        }
        if (uploadType == 4) {
            bundle.putInt("mode", 0);
        }else {
            bundle.putInt("mode", 1);
        }
        bundle.putString("confirmButtonText", getActivity().getString(R.string.send));
        bundle.putBoolean("superUser", true);
        // Written after the branches, so publishResource ends up false for every upload type.
        bundle.putBoolean("publishResource", false);
        getActivity().getSupportFragmentManager().popBackStack();
        String tag = ContactsPickerEntryFragment.TAG;
        Fragment fragment = null;
        // Every branch above puts useExtended into the bundle, so the extended picker and its tag
        // are chosen here.
        if (bundle.containsKey("useExtended")) {
            tag = ContactsExtendedPickerEntryFragment.TAG;
            fragment = new ContactsExtendedPickerEntryFragment();
        } else {
            fragment = new ContactsPickerEntryFragment();
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root_content, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void finish() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    // 初始化资源类型列表（作业、课件、通知等）
    void initResourceTypes() {
        if (resourceTypes == null || resourceTypes.isEmpty()) {
            resourceTypes = new ArrayList<CourseSelectionInfo>();
            CourseSelectionInfo info =new CourseSelectionInfo();
            {// 作业
                info.type = 0;
                info.status = R.drawable.pub_homework_ico;
                info.count = R.string.pub_homework;
                resourceTypes.add(info);
            }
            {// 课件
                info = new CourseSelectionInfo();
                info.type = 1;
                info.status = R.drawable.pub_course_ico;
                info.count = R.string.pub_course;
                resourceTypes.add(info);
            }
            {// 通知
                info = new CourseSelectionInfo();
                info.type = 2;
                info.status = R.drawable.pub_notice_ico;
                info.count = R.string.pub_notice;
                resourceTypes.add(info);
            }
            {// 评论
                info = new CourseSelectionInfo();
                info.type = 3;
                info.status = R.drawable.pub_comment_ico;
                info.count = R.string.pub_comment;
                resourceTypes.add(info);
            }
            {// 发表WAWA
                info = new CourseSelectionInfo();
                info.type = 4;
                info.status = R.drawable.pub_wawachat_ico;
                info.count = R.string.pub_wawachat;
                resourceTypes.add(info);
            }
        }
        getAdapterViewHelper(resourceTypeAdapterId).setData(resourceTypes);
    }

    /**
     * Turns a resource-type position into an upload code: 0→2, 1→1, 2→3, 3→4, 4→5, and -1 for
     * anything else. Example: the notice entry, type 2, gives 3.
     */
    int getUploadType(int type) {
        int typeCode = -1;
        switch (type) {
            case 0:
                typeCode = 2;
                break;
            case 1:
                typeCode = 1;
                break;
            case 2:
                typeCode = 3;
                break;
            case 3:
                typeCode = 4;
                break;
            case 4:
                typeCode = 5;
                break;
            default:
                break;
        }
        return typeCode;
    }

    /**
     * Returns null unless both userInfo and localCourseInfo are non-null. The passed course info
     * is changed in place: its path gets a trailing separator.
     */
    final UploadParameter buildUploadParameter(UserInfo userInfo,
                                               LocalCourseInfo localCourseInfo, UploadSchoolInfo uploadSchoolInfo,
                                               WawatvConfig wawatvConfig,int type) {
        UploadParameter parameter = null;
        String filename = null;
        String thumbPath = null;
        if (userInfo != null && localCourseInfo != null) {
            if (localCourseInfo.mPath != null) {
                // With the separator ensured, appending "head.jpg" below yields a path inside the
                // course folder.
                if (!localCourseInfo.mPath.endsWith(File.separator)) {
                    localCourseInfo.mPath = localCourseInfo.mPath + File.separator;
                }
            }
            if (!TextUtils.isEmpty(localCourseInfo.mPath)) {
                // File drops the trailing separator, so the name is the folder's last segment.
                // Example: "/sd/course/" gives file name "course" and thumbnail
                // "/sd/course/head.jpg". An empty or null path leaves both null.
                File file = new File(localCourseInfo.mPath);
                filename = file.getName();
                thumbPath = localCourseInfo.mPath + "head.jpg";
            }
            parameter = new UploadParameter();
            parameter.setMemberId(userInfo.getMemberId());
            parameter.setCreateName(userInfo.getRealName());
            parameter.setAccount(userInfo.getNickName());
            parameter.setFilePath(localCourseInfo.mPath);
            parameter.setThumbPath(thumbPath);
            parameter.setFileName(filename);
            parameter.setTotalTime(localCourseInfo.mDuration);
            parameter.setKnowledge(localCourseInfo.mPoints);
            parameter.setDescription(localCourseInfo.mDescription);
            // Resource type 19 marks a course whose folder has a playback index, and 16 marks one
            // that does not.
            if (PlaybackActivity.hasPlaybackIndex(localCourseInfo.mPath)) {
                parameter.setResType(19);
            } else {
                parameter.setResType(16);
            }
            parameter.setColType(1);
            parameter.setScreenType(localCourseInfo.mOrientation);
            parameter.setUploadSchoolInfo(uploadSchoolInfo);
            if(wawatvConfig != null){
                parameter.setChannelId(wawatvConfig.getChannelId());
                parameter.setColumns(wawatvConfig.getColumns());
            }
            if(uploadSchoolInfo != null){
                parameter.setSchoolIds(uploadSchoolInfo.SchoolId);
            }
            parameter.setType(type);
            String uploadUrl = String.format("%s/uploadservice/resource/uploadAndCreate", "http://files.example");
            // The default upload host is used unless the school supplies a non-empty ResDomain,
            // and then the same service path is built on that domain.
            if(uploadSchoolInfo != null && !TextUtils.isEmpty(uploadSchoolInfo.ResDomain)){
                uploadUrl = String.format("%s/uploadservice/resource/uploadAndCreate", uploadSchoolInfo.ResDomain);
            }
            parameter.setUploadUrl(uploadUrl);
        }
        return parameter;
    }

    /**
     * Negative action types and a null parameter are ignored, so nothing is uploaded.
     */
    private void uploadResource(UploadParameter parameter, int actionType) {
        if (actionType >= 0 && parameter != null && parameter != null) {
            new UploadHelper(getActivity()).upload2(
                    parameter, actionType);
        }
    }

    /**
     * Uses uploadSilently, unlike uploadResource, and applies no check on the action type.
     */
    private void publishResource(UploadParameter parameter,int actionType){
        if (parameter != null && parameter != null) {
            new UploadHelper(getActivity()).uploadSilently(parameter, actionType);
        }
    }

    /**
     * position indexes the live grid's current data, whose entries were built with type equal to
     * index. It must be within range when the list is non-empty. Only the channel id is set, so
     * the columns stay unset.
     */
    WawatvConfig getUploadTarget(int position){
        List<CourseSelectionInfo> courseSelectionInfos =
                (List<CourseSelectionInfo>) getAdapterViewHelper(wawatvTypeAdapterId).getData();
        if(courseSelectionInfos != null && courseSelectionInfos.size() > 0){
            CourseSelectionInfo info = courseSelectionInfos.get(position);
            if(info != null){
                WawatvConfig wawatvConfig = new WawatvConfig();
                wawatvConfig.setChannelId(info.configId);
                return wawatvConfig;
            }
        }
        return null;
    }

    private void shareCourse() {

        // Sharing needs a CSEntry in the arguments; without one, or when it is null, tapping share
        // does nothing.
        if (getArguments().containsKey(CSEntry.class.getSimpleName())) {
            CSEntry csEntry = (CSEntry) getArguments()
                    .getSerializable(CSEntry.class.getSimpleName());
            if (csEntry != null) {
                // Stored before the popup opens because the platform choice arrives later, through
                // onShare.
                shareParams = csEntry.getShareParams(getActivity());
                shareHelper.showPopup(getView());
            }
        }
    }

    /**
     * Null until shareCourse succeeds; while it is null, onShare ignores the chosen platform.
     */
    private ShareParams shareParams;
    @Override
    public void onShare(int platform) {
        if (shareParams != null) {
            ShareData shareData = new ShareData();
            shareData.setTitle(shareParams.getTitle());
            shareData.setContent(shareParams.getContent());
            shareData.setTargetUrl(shareParams.getmUMVideoUrl());

            UMImage launcherImage = new UMImage(getActivity(), R.drawable.ic_launcher);
            // Falls back to the app's launcher icon when no thumbnail URL is given.
            shareData.setMedia(TextUtils.isEmpty(shareParams.getmThumbnailUrl())
                    ? launcherImage : new UMImage(getActivity(), shareParams.getmThumbnailUrl()));
            shareHelper.share(platform, shareData);
        }
    }

    /**
     * Called when an upload started from the category selector finishes; this screen is popped.
     */
    @Override
    public void onUploadFinish() {
        finish();
    }

    /**
     * 获取微课直播分类
     */
    @Override
    public void onWawatvConfigFinish(int statusCode, List<CourseConfig> configList) {
        PreferenceUtils.putString(getActivity(), "wawaConfigListData", JSON.toJSONString(configList));
        setWawatvTypes(convertCourseConfigs(configList));
    }
}
