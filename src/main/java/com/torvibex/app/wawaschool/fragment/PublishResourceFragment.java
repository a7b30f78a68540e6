/*
 * Builds the publish screen from three grids, each driven by an adapter helper registered under a
 * tag made from its view id: publish types, schools and WawaTV channels. onActivityCreated reads
 * the draft or creation-space entry and the modified flag, registers the helpers and starts their
 * loading; loadTypes, loadSchools and loadWawatvTypeList put the rows into them. Choosing a target
 * goes through an input dialog for the title and then to one path: uploading the draft to the
 * personal space, copying the course to a WawaTV channel, picking a school syllabus, or opening
 * the contacts picker. The modified flag decides whether keeping locally is offered and whether
 * leaving asks to discard the draft.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnolix.apps.answercard.MyGridView;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.duowan.mobile.netroid.Listener;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.fragment.library.AdapterFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.slide.SlideAttachmentUploader;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a resource: a draft made in the slide editor ("draftData", "from" 1) or an entry of
 * the creation space (CSEntry, "from" 0). It is kept locally, put in the personal space, sent to
 * contacts and classes, to a school's space, or to a WawaTV channel; it also shares to WeChat/QQ.
 */
public class PublishResourceFragment extends AdapterFragment
        implements WawaTvCategorySelectorFragment.OnUploadFinishListener {

    public static final String TAG = PublishResourceFragment.class.getSimpleName();

    /**
     * Keys of the argument bundle that this screen reads or passes on.
     */
    public interface Constants {
        String EXTRA_DRAFT_DATA = "draftData";
        String EXTRA_SOURCE_TYPE = "SourceType";
        String EXTRA_DATA_TITLE = "dataTitle";
        String EXTRA_DATA_DESCRIPTION = "dataDesc";
        String EXTRA_FROM = "from";
        String EXTRA_MODIFIED = "modified";
        String EXTRA_SCHOOL_OPTION = "schoolOption";
    }

    /** A publish target in the type list: its type, title string and icon drawable. */
    public static class TypeItem {
        /**
         * Publish target from loadTypes (0, 2, 4 to 8); for a WawaTV channel it is only the row
         * index.
         */
        public int type;
        /**
         * String resource id of the label, not the text itself.
         */
        public int title;
        public int icon;
        /** For a WawaTV channel: its id, name, icon address and whether it has categories. */
        public int id;
        public String typeName;
        public String imgUrl;
        public boolean isHaveItem;
    }

    String dataTitle;
    String dataDesc;
    DraftData draftData;
    CSEntry csEntry;
    boolean modified;
    /**
     * Raw list taken from MyApplication; its elements are read as SchoolInfo by the school
     * dialogs.
     */
    List schoolList;
    /** The WawaTV channel chosen last, set by WawatvTypeAdapterHelper. */
    int channelId;
    boolean isHaveItem;
    final NetImageLoader imageLoader = new NetImageLoader();
    /**
     * Each grid's helper is registered and fetched back under one of these tags, so both sides
     * must use the same one.
     */
    final String typeListViewTag = String.valueOf(R.id.publish_type_list);
    final String schoolListViewTag = String.valueOf(R.id.publish_school_list);
    final String wawatvTypeListViewTag = String.valueOf(R.id.publish_wawatv_type_list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publish_resource, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        dataTitle = args.getString(Constants.EXTRA_DATA_TITLE);
        dataDesc = args.getString(Constants.EXTRA_DATA_DESCRIPTION);
        draftData = (DraftData) args.getSerializable(Constants.EXTRA_DRAFT_DATA);
        csEntry = (CSEntry) args.getSerializable(CSEntry.class.getSimpleName());
        modified = args.getBoolean(Constants.EXTRA_MODIFIED);

        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.publish);
        findViewById(R.id.contacts_header_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first lets onBackPressed show the discard dialog; the screen closes only
                // when it declines.
                if (!onBackPressed()) {
                    finish();
                }
            }
        });
        MyGridView gridView = (MyGridView) findViewById(R.id.publish_type_list);
        addAdapterViewHelper(typeListViewTag, new PublishTypeAdapterHelper(this, getActivity(), gridView,
                R.layout.publish_resource_type_list_item));
        gridView = (MyGridView) findViewById(R.id.publish_school_list);
        addAdapterViewHelper(schoolListViewTag, new SchoolAdapterHelper(this, getActivity(), gridView,
                R.layout.publish_resource_school_list_item));
        gridView = (MyGridView) findViewById(R.id.publish_wawatv_type_list);
        addAdapterViewHelper(wawatvTypeListViewTag, new WawatvTypeAdapterHelper(this, getActivity(), gridView,
                R.layout.publish_resource_type_list_item));

        getAdapterViewHelper(typeListViewTag).loadData();
        // A collected entry goes to the school only when "schoolOption" allows it.
        if (args.getBoolean(Constants.EXTRA_SCHOOL_OPTION, true)) {
            getAdapterViewHelper(schoolListViewTag).loadData();
        } else {
            findViewById(R.id.publish_school_layout).setVisibility(View.GONE);
        }
        // Only a course of the creation space can be copied to a WawaTV channel.
        if (csEntry != null) {
            getAdapterViewHelper(wawatvTypeListViewTag).loadData();
        } else {
            findViewById(R.id.publish_wawatv_type_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Keeping locally (0) is offered for a changed draft; personal space (2) for a draft; contacts
     * as homework, courseware, notice, comment or chat (4 to 8) always.
     */
    void loadTypes() {
        List<TypeItem> types = new ArrayList<TypeItem>();
        // Worked counts: a changed draft gets 7 rows (0, 2, 4 to 8), an unchanged draft 6, and a
        // creation-space entry only the 5 contact targets.
        if (draftData != null && modified) {
            types.add(typeItem(0, R.string.local_storage, R.drawable.resource_local_storage_ico));
        }
        if (draftData != null) {
            types.add(typeItem(2, R.string.personal_resource, R.drawable.resource_weike_ico));
        }
        types.add(typeItem(4, R.string.pub_homework, R.drawable.pub_homework_ico));
        types.add(typeItem(5, R.string.pub_course, R.drawable.pub_course_ico));
        types.add(typeItem(6, R.string.pub_notice, R.drawable.pub_notice_ico));
        types.add(typeItem(7, R.string.pub_comment, R.drawable.pub_comment_ico));
        types.add(typeItem(8, R.string.pub_wawachat, R.drawable.pub_wawachat_ico));
        getAdapterViewHelper(typeListViewTag).setData(types);
    }

    private static TypeItem typeItem(int type, int title, int icon) {
        TypeItem item = new TypeItem();
        item.type = type;
        item.title = title;
        item.icon = icon;
        return item;
    }

    void loadSchools() {
        schoolList = MyApplication.getSchoolList(getActivity());
        // No schools, or a null list, hides the whole school section instead of showing an empty
        // grid.
        if (schoolList == null || schoolList.isEmpty()) {
            findViewById(R.id.publish_school_layout).setVisibility(View.GONE);
        } else {
            getAdapterViewHelper(schoolListViewTag).setData(schoolList);
        }
    }

    /** The WawaTV channels of the course service. */
    void loadWawatvTypeList() {
        ThisStringRequest request = new ThisStringRequest(0,
                "http://api.example:8080/kukewebservice/wawatv/getConfigList", new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // A reply after detach or an empty body is ignored.
                if (getActivity() == null || TextUtils.isEmpty(response)) {
                    return;
                }
                com.alibaba.fastjson.JSONObject reply = JSON.parseObject(response);
                // A non-zero "code" or a missing "data" array leaves the channel grid empty
                // without any message.
                if (reply.getIntValue("code") != 0 || reply.getJSONArray("data") == null) {
                    return;
                }
                List<TypeItem> types = new ArrayList<TypeItem>();
                List<CourseConfig> configs = reply.getJSONArray("data").toJavaList(CourseConfig.class);
                for (int i = 0; i < configs.size(); i++) {
                    TypeItem item = new TypeItem();
                    // Rows are numbered by position, while the channel id from the config is what
                    // later goes into channelId; e.g. the third config gets type 2 and keeps its
                    // own id.
                    item.type = i;
                    item.id = configs.get(i).getId();
                    item.typeName = configs.get(i).getConfigvalue();
                    item.imgUrl = configs.get(i).getValueurl();
                    item.isHaveItem = configs.get(i).isHaveItem();
                    types.add(item);
                }
                getAdapterViewHelper(wawatvTypeListViewTag).setData(types);
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Every input dialog uses the same hint and button labels; only the heading, prefilled text
     * and the two listeners differ.
     */
    ContactsInputBoxDialog showInputDialog(String title, String text, android.content.DialogInterface.OnClickListener
            cancelListener, android.content.DialogInterface.OnClickListener confirmListener) {
        ContactsInputBoxDialog dialog = new ContactsInputBoxDialog(getActivity(), title, text,
                getString(R.string.pls_enter_title), getString(R.string.cancel), cancelListener,
                getString(R.string.confirm), confirmListener);
        dialog.show();
        return dialog;
    }

    /**
     * Personal and contacts dialogs cancel through CloseDialogListener, while school and WawaTV
     * ones use PublishResourceDismissListener, which only dismisses.
     */
    void showPublishToPersonalDialog(String confirmText, String title, int type) {
        showInputDialog(confirmText, title, new CloseDialogListener(this),
                new PublishToPersonalClickListener(this, title, type));
    }

    void showPublishToContactsDialog(String confirmText, String title, String desc, int type) {
        showInputDialog(confirmText, title, new CloseDialogListener(this),
                new PublishToContactsClickListener(this, title, type));
    }

    void showPublishToSchoolDialog(String confirmText, String title, String desc, SchoolInfo schoolInfo) {
        showInputDialog(confirmText, title, new PublishResourceDismissListener(this),
                new PublishToSchoolClickListener(this, title, schoolInfo));
    }

    void showPublishToWawatvDialog(String confirmText, String title, int type) {
        // There is no break, so if two channels share an id the last one's name wins; with no
        // match typeName stays null and is passed on as null.
        String typeName = null;
        for (Object item : getAdapterViewHelper(wawatvTypeListViewTag).getData()) {
            if (((TypeItem) item).id == channelId) {
                typeName = ((TypeItem) item).typeName;
            }
        }
        showInputDialog(confirmText, title, new PublishResourceDismissListener(this),
                new PublishToWawatvClickListener(this, title, type, typeName));
    }

    /** The draft stays as it was saved; the screen closes once the dialog is gone. */
    void saveLocal() {
        // Clearing modified first means a later back press no longer offers to discard the draft.
        modified = false;
        showLoadingDialog();
        // Posting runs the dismiss-and-finish after the current message, so the loading dialog is
        // put up first.
        getView().post(new DismissAndFinishRunnable(this));
    }

    /** A changed draft that is not published is given up: its saved copy goes. */
    void discardChanges() {
        if (draftData != null) {
            DraftData.deleteDraftById(getActivity(), draftData.getId());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only a changed draft asks before leaving; returning true consumes the back press.
        if (draftData != null && modified) {
            new ContactsMessageDialog(getActivity(), null, getString(R.string.discard_changes),
                    getString(R.string.cancel), new DiscardChangesCancelListener(this),
                    getString(R.string.discard), new DiscardChangesClickListener(this)).show();
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // Popping the back stack closes a picker or syllabus screen added on top before this
        // screen itself closes.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.finish();
        }
    }

    /** Uploads the draft and puts it in the personal space of that type (2, the album); a share popup follows. */
    void publishToPersonal(String title, int type) {
        // Only a draft can go to the personal space; a creation-space entry returns here without a
        // loading dialog.
        if (draftData == null) {
            return;
        }
        showLoadingDialog();
        SlideAttachmentUploader.uploadAttachment(getActivity(), draftResult(),
                new PublishUploadCallback(this, title, draftData, type, new ShareEntryCallback(this)));
    }

    private SlideEditResult draftResult() {
        SlideEditResult result = new SlideEditResult();
        // The upload takes the draft's chw path as the attachment and its thumbnail as the head
        // image.
        result.setmAttachmentFilePath(draftData.getChw());
        result.setmHeadImgPath(draftData.thumbnail);
        return result;
    }

    /** Copies the creation-space course to the chosen WawaTV channel under the given title. */
    void publishToWawatv(String title, int type) {
        // The request parameters travel as one JSON object, URL-encoded as UTF-8 into the "j"
        // query value; if building it fails, nothing is sent and no loading dialog appears.
        JSONObject j = new JSONObject();
        String param;
        try {
            j.put("nickName", title);
            // csEntry must be set; the WawaTV grid is only loaded when it is, so this path is
            // reached only then.
            j.put("courseId", csEntry.getMicroID());
            // The channel id chosen in the grid is sent as the course type; the type parameter is
            // not used in the request.
            j.put("courseType", channelId);
            j.put("memberId", getUserInfo().getMemberId());
            param = URLEncoder.encode(j.toString(), "UTF-8");
        } catch (JSONException e) {
            return;
        } catch (UnsupportedEncodingException e) {
            return;
        }
        showLoadingDialog();
        ThisStringRequest request = new ThisStringRequest(0,
                "http://api.example:8080/kukewebservice/wawatv/copyToTVNew?j=" + param, new PublishResourceListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /** Picks the school's syllabus and catalog, where the resource is then uploaded. */
    void enterSyllabusSelection(SchoolInfo schoolInfo, String title, String path) {
        // Writes into this fragment's own argument bundle, not a copy, so these keys stay on this
        // fragment as well as the syllabus one.
        Bundle bundle = getArguments();
        bundle.putString("schoolId", schoolInfo.getSchoolId());
        bundle.putString("Title", title);
        bundle.putString("Content", dataDesc);
        bundle.putInt("mode", 1);
        bundle.putInt("scope", 2);
        SyllabusListFragment fragment = new SyllabusListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root_content, fragment, SyllabusListFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Opens the picker for publish types 4 to 8 (homework, courseware, notice, comment, chat): the
     * homework and courseware go to class members or friends, a notice to class members, a
     * comment to class members or the member's children, a chat message to classes or friends.
     */
    void enterContactsPicker(String title, SharedResource resource, int publishType) {
        // Worked mapping: type 7 gives target 3, contacts type 10, member type 1 and multi pick;
        // type 8 gives target 4, contacts type 5, member type 3, single pick and the chat flag;
        // types 4 and 5 give contacts type 6; type 6 gives 2.
        int targetType = publishType - 4;
        // Unlike the syllabus path, the arguments are copied here, so the picker's extra keys do
        // not leak back into this fragment.
        Bundle bundle = new Bundle(getArguments());
        bundle.putString(ContactsPickerEntryFragment.Constants.EXTRA_TITLE, title);
        bundle.putString(ContactsPickerEntryFragment.Constants.EXTRA_CONTENT, dataDesc);
        bundle.putInt(ContactsPickerEntryFragment.Constants.EXTRA_TARGET_TYPE, targetType);
        bundle.putBoolean(ContactsPickerEntryFragment.Constants.EXTRA_USE_EXTENDED, true);
        bundle.putInt(ContactsPickerEntryFragment.Constants.EXTRA_CONTACTS_TYPE,
                targetType == 0 || targetType == 1 ? 6 : targetType == 3 ? 10 : targetType == 4 ? 5 : 2);
        bundle.putInt(ContactsPickerEntryFragment.Constants.EXTRA_MEMBER_TYPE, targetType == 3 ? 1 : 3);
        bundle.putInt(ContactsPickerEntryFragment.Constants.EXTRA_PICKER_MODE, targetType == 4 ? 0 : 1);
        bundle.putInt(ContactsPickerEntryFragment.Constants.EXTRA_GROUP_TYPE, 0);
        bundle.putBoolean(targetType == 4 ? ContactsPickerEntryFragment.Constants.EXTRA_PUBLISH_CHAT_RESOURCE
                : ContactsPickerEntryFragment.Constants.EXTRA_PUBLISH_RESOURCE, true);
        // Without a shared resource the picker receives only the title and content.
        if (resource != null) {
            bundle.putParcelable(ContactsPickerEntryFragment.Constants.EXTRA_SHARED_RESOURCE, resource);
        }
        bundle.putString(ContactsPickerEntryFragment.Constants.EXTRA_CONFIRM_BUTTON_TEXT, getString(R.string.send));
        bundle.putBoolean(ContactsPickerEntryFragment.Constants.EXTRA_SUPER_USER, true);
        ContactsExtendedPickerEntryFragment fragment = new ContactsExtendedPickerEntryFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root_content, fragment, ContactsExtendedPickerEntryFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onUploadFinish() {
        // Closing after a WawaTV upload follows the same rule as finish(): pop an added screen
        // first.
        finish();
    }

    /** Opens the contacts picker to send the resource to contacts or classes. */
    public static void enterContactsPicker(Context context, SharedResource resource) {
        // A null context or resource starts nothing.
        if (context == null || resource == null) {
            return;
        }
        Intent intent = new Intent(context, ContactsPickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putInt("mode", 0);
        bundle.putInt("groupType", 0);
        bundle.putString("confirmButtonText", context.getString(R.string.send));
        bundle.putParcelable("sharedResource", resource);
        intent.putExtras(bundle);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The upload type of a publish catalog, in the order of the publish type list (as
     * PublishCourseFragment maps its rows): 0 gives 2, 1 gives 1, 2 to 4 give 3 to 5, others -1.
     */
    public static int transType(int catalogCode) {
        // Worked example: catalog 3 gives 4; catalog 5 or -1 gives -1.
        switch (catalogCode) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
                return catalogCode + 1;
            default:
                return -1;
        }
    }

    public static void enterContactsPickerActivity(Activity activity, SharedResource resource) {
        enterContactsPicker(activity, resource);
    }

    /** Targets 0 to 3 share through the share SDK; any other target sends to contacts. */
    public static void shareTo(Activity activity, ShareController shareController, int target,
            ShareParams shareParams) {
        if (activity == null || shareParams == null) {
            return;
        }
        // Content falls back to the title when empty, and the image to the launcher icon when no
        // thumbnail is given.
        if (target >= 0 && target <= 3) {
            ShareData shareData = new ShareData();
            shareData.setTitle(shareParams.getTitle());
            shareData.setContent(!TextUtils.isEmpty(shareParams.getContent())
                    ? shareParams.getContent() : shareParams.getTitle());
            shareData.setTargetUrl(shareParams.getmUMVideoUrl());
            if (!TextUtils.isEmpty(shareParams.getmThumbnailUrl())) {
                shareData.setMedia(new UMImage(activity, FileUrlUtils.toFileUrl(shareParams.getmThumbnailUrl())));
            } else {
                shareData.setMedia(new UMImage(activity, R.drawable.ic_launcher));
            }
            shareController.share(target, shareData);
        } else {
            // For any other target the shared resource goes to the contacts picker; a null
            // resource there starts nothing.
            enterContactsPickerActivity(activity, shareParams.getmSharedResource());
        }
    }
}
