package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.edit_templates.MessageTemplatesHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;
import com.torvibex.app.wawaschool.pojo.CSUploadCommonTypeParam;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.EnjoyMindDetials;
import com.torvibex.app.wawaschool.pojo.HomeworkDetail;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.pojo.KaoPingDetail;
import com.torvibex.app.wawaschool.pojo.MessageDetail;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.torvibex.app.wawaschool.pojo.UploadSchoolSpaceParam;

import java.util.ArrayList;

public class SlideUploadHelper {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int TYPE_FIVE = 5;

    /**
     * Static, so one dialog reference is shared by every caller, across activities.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Returns null when the application object is null; otherwise it returns getMemberId2's value.
     * Callers treat an empty value as no signed-in member.
     */
    public static String getMemberId(Activity activity) {
        String memberId = null;
        MyApplication myApplication = (MyApplication) activity.getApplication();
        if (myApplication != null) {
            memberId = myApplication.getMemberId2();
        }
        return memberId;
    }

    /**
     * Returns null for a null upload result, which leaves DocContentList null in the request that
     * calls it. Otherwise the list holds one entry: sequence number 1, type TYPE_FIVE, the
     * result's picture, zip and XML URLs, an empty id and text, and IsRes false.
     */
    public static ArrayList<DocContentClass> toDocContentList(
            UploadCHWResult uploadResult) {
        ArrayList<DocContentClass> docContentList = null;
        if (uploadResult != null) {
            docContentList = new ArrayList<DocContentClass>();
            DocContentClass docContentClass = new DocContentClass();
            docContentClass.Id = "";
            docContentClass.CNo = 1;
            docContentClass.CType = TYPE_FIVE;
            docContentClass.CPicUrl = uploadResult.picUrl;
            docContentClass.CUrl = uploadResult.zipUrl;
            docContentClass.XmlUrl = uploadResult.xmlUrl;
            docContentClass.CText = "";
            docContentClass.IsRes = false;
            docContentList.add(docContentClass);
        }
        return docContentList;
    }

    protected static void showLoading(Activity activity) {
        // A new dialog is created only when there is none or the last one is no longer showing, so
        // repeated calls while one shows do not stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogHelper.getInstance(activity).showLoadingDialog(0);
        }
    }

    protected static void dismissLoading() {
        // The reference is kept after dismissal; showLoading replaces it on its next call because
        // isShowing is then false.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected static void showToast(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The result code is set before finish so that the calling activity receives it.
     */
    static void finishWithResult(Activity activity, int resultCode) {
        activity.setResult(resultCode);
        activity.finish();
    }

    static void finishCanceled(Activity activity) {
        finishWithResult(activity, Activity.RESULT_CANCELED);
    }

    static void finishWithOk(Activity activity) {
        finishWithResult(activity, Activity.RESULT_OK);
    }

    public static void uploadSchoolSpace(final Activity activity, UploadSchoolSpaceParam params) {
        uploadSchoolSpace(activity, params, null);
    }

    public static void uploadSchoolSpace(Activity activity, UploadSchoolSpaceParam params,
            Listener<String> listener) {
        // A null activity or params, or a missing member id, returns without a request and without
        // calling the listener.
        if (activity == null || params == null || TextUtils.isEmpty(getMemberId(activity))) {
            return ;
        }
        String url = "http://api.edu-platform.example/api/mobile/WeikeSection/SpaceCheck/CheckAdd/UploadSchoolSpace";
        // The params object is sent as it stands; nothing here fills or checks its fields.
        String json = JSON.toJSONString(params);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                url, json, new ActivityFallbackListener(listener, activity));
        // Every request in this class sets this header before start, so the header goes out with
        // the request.
        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }

    /**
     * This overload and the other listener-less ones pass a null listener to the full form.
     */
    public static void uploadPersonalSpace(final Activity activity, String title,
            final UploadCHWResult uploadResult, int type) {
        uploadPersonalSpace(activity, title, uploadResult, type, null);
    }

    public static void uploadPersonalSpace(final Activity activity, String title,
            final UploadCHWResult uploadResult, int type, Listener<String> listener) {
        // A null upload result or a missing member id ends the call silently, and the listener
        // gets no error from here.
        if (uploadResult == null) {
            return ;
        }
        String memberId = getMemberId(activity);
        if (TextUtils.isEmpty(memberId)) {
            return ;
        }
        CSMyShareUploadEntry entry = new CSMyShareUploadEntry();
        // A null title is sent as an empty string rather than left out; the save methods below
        // follow the same rule.
        if (title == null) {
            title = "";
        }
        entry.Title = title;
        entry.MemberId = memberId;
        // type is passed through unchecked from the caller, e.g. the value that
        // SlideUploadCallback stores.
        entry.Type = type;
        entry.DocContentList = toDocContentList(uploadResult);
        String url = "http://api.edu-platform.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/UploadPersonalSpace";
        String json = JSON.toJSONString(entry);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                url, json, new ActivityDelegateListener(listener, activity));
        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }

    public static void saveEnjoyMind(Activity activity, String title,
            UploadCHWResult uploadResult, String courseId, NetBackListener listener) {
        String memberId = getMemberId(activity);
        if (TextUtils.isEmpty(memberId)) {
            return ;
        }

        // The item goes from the member to courseId with Type 0, and the member id fills both
        // FromId and MemberId.
        EnjoyMindDetials enjoymind = new EnjoyMindDetials();
        if (title == null) {
            title = "";
        }
        enjoymind.Title = title;
        enjoymind.Item = new ShareItem();
        enjoymind.Item.FromId = memberId;
        enjoymind.Item.ToId = courseId;
        enjoymind.Item.Type = 0;
        enjoymind.Item.MemberId = memberId;
        enjoymind.Item.DocContentList = toDocContentList(uploadResult);

        String url = "http://api.edu-platform.example/api/mobile/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Save";
        String json = JSON.toJSONString(enjoymind);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                url, json, new NoteUploadListener(activity, listener));
        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }

    public static void saveMessage(Activity activity, String title,
            UploadCHWResult uploadResult, String schoolId, String memberId) {
        saveMessage(activity, title, uploadResult, schoolId, memberId, null);
    }

    /**
     * @param memberId      父母\老师id
     */
    public static void saveMessage(Activity activity, String title,
                                UploadCHWResult uploadResult, String schoolId, String memberId, NetBackListener listener) {
        // ownerId is the signed-in member and becomes Item.MemberId; the memberId argument is
        // stored in a role-dependent field.
        String ownerId = getMemberId(activity);
        if (TextUtils.isEmpty(ownerId)) {
            return ;
        }
        MessageDetail detail = new MessageDetail();
        detail.SchoolId = schoolId;
        detail.Item = new ItemClass();
        detail.Item.MemberId = ownerId;
        // A teacher sender stores memberId as ParentId with the teacher message type; any other
        // sender stores it as TeacherId with the parent message type.
        if (isTeacherRole(activity)) {
            detail.Item.ParentId = memberId;
            detail.Item.Type = MessageTemplatesHelper.MESSAGE_BY_TEACHER;
        } else {
            detail.Item.TeacherId = memberId;
            detail.Item.Type = MessageTemplatesHelper.MESSAGE_BY_PARENT;
        }
        if (title == null) {
            title = "";
        }
        // The title is sent as the message content; no separate title field is set.
        detail.Item.Content = title;
        detail.Item.DocContentList = toDocContentList(uploadResult);

        String url = "http://api.edu-platform.example/api/mobile/JiaXiaoTong/Message/Message/SaveMessage";
        String json = JSON.toJSONString(detail);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                url, json, new MessageUploadListener(activity, listener));
        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }

    /**
     * Defaults to teacher when the application has no user info. With user info, it is teacher
     * only when the roles string contains the teacher role code written as text.
     */
    private static boolean isTeacherRole(Activity activity) {
        MyApplication myApplication = (MyApplication) (activity.getApplication());
        boolean isTeacher = true;
        if (myApplication.getUserInfo() != null) {
            String roles = ((MyApplication) (activity.getApplication()))
                    .getUserInfo().getRoles();
            if (roles != null && roles.contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER))) {
                isTeacher = true;
            } else {
                isTeacher = false;
            }
        }
        return isTeacher;
    }

    public static void saveHomework(Activity activity, String title,
            UploadCHWResult uploadResult, String schoolId, String classId, String memberIdsStr,
                                    NetBackListener listener) {
        String memberId = getMemberId(activity);
        if (TextUtils.isEmpty(memberId)) {
            return ;
        }
        HomeworkDetail detail = new HomeworkDetail();
        detail.MemberId = memberId;
        detail.SchoolId = schoolId;
        detail.ClassId = classId;
        // Plain homework is sent with Type 1, DocType 3 and empty content; saveTimedHomework
        // differs by using DocType 7 and adding start and end times.
        detail.Type = 1;
        detail.DocType = 3;
        // memberIdsStr is passed through unchanged as the student id string.
        detail.StudentMemberIdStr = memberIdsStr;
        if (title == null) {
            title = "";
        }
        detail.Title = title;
        String content = "";
        detail.Content = content;
        detail.DocContentList = toDocContentList(uploadResult);

        String url = "http://api.edu-platform.example/api/mobile/School/Task/Task/SaveTask";
        String json = JSON.toJSONString(detail);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                url, json, new HomeworkUploadListener(activity, listener));
        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }

    public static void saveTimedHomework(Activity activity, final String title,
            UploadCHWResult uploadResult, String schoolId, String classId,
            String memberIdsStr, String startTime, String endTime, NetBackListener listener) {
        String memberId = getMemberId(activity);
        if (TextUtils.isEmpty(memberId)) {
            return ;
        }
        HomeworkDetail detail = new HomeworkDetail();
        detail.MemberId = memberId;
        detail.SchoolId = schoolId;
        detail.ClassId = classId;
        detail.Type = 1;
        detail.DocType = 7;
        detail.StudentMemberIdStr = memberIdsStr;
        // A null title, start time or end time becomes an empty string before serialization.
        String htitle = (title == null ? "" : title);
        detail.Title = htitle;
        String hcontent = "";
        detail.Content = hcontent;
        if (startTime == null) {
            startTime = "";
        }
        detail.StartTime = startTime;
        if (endTime == null) {
            endTime = "";
        }
        detail.EndTime = endTime;
        detail.DocContentList = toDocContentList(uploadResult);

        String url = "http://api.edu-platform.example/api/mobile/School/Task/Task/SaveTask";
        String json = JSON.toJSONString(detail);
        // Posts to the same task endpoint as saveHomework, but with a HomeworkRetryUploadListener
        // instead.
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                url, json, new HomeworkRetryUploadListener(activity, listener));
        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }

    public static void saveDayReview(Activity activity, String title,
            String content, UploadCHWResult uploadResult, String schoolId,
            String classId, String receivedInput) {
        saveDayReview(activity, title, content, uploadResult, schoolId, classId, receivedInput, null);
    }

    public static void saveDayReview(Activity activity, String title,
                                     String content, UploadCHWResult uploadResult, String schoolId,
                                     String classId, String receivedInput, NetBackListener listener) {
        String memberId = getMemberId(activity);
        if (TextUtils.isEmpty(memberId)) {
            return ;
        }
        KaoPingDetail detail = new KaoPingDetail();
        // A null title or content becomes an empty string, and FromID repeats the member id. Roles
        // is read from the user info without a null check, so callers need user info to be set.
        detail.Title = title == null ? "" : title;
        detail.Content = content == null ? "" : content;
        detail.MemberId = memberId;
        detail.SchoolId = schoolId;
        detail.ClassId = classId;
        detail.FromID = memberId;
        detail.Received_Input = receivedInput;
        detail.Roles = ((MyApplication) activity.getApplication()).getUserInfo().getRoles();
        detail.DocContentList = toDocContentList(uploadResult);
        String url = "http://api.edu-platform.example/api/mobile/JiaXiaoTong/DayReview/DayReview/Save";
        String json = JSON.toJSONString(detail);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                url, json, new CommentUploadListener(activity, listener));
        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }

    public static void uploadCommonType(BaseFragment fragment,
            CSUploadCommonTypeParam params) {
        uploadCommonType(fragment, params, null);
    }

    public static void uploadCommonType(BaseFragment fragment,
            CSUploadCommonTypeParam params, Listener<String> listener) {
        // The fragment must still be attached, because its activity supplies the member id and
        // starts the request; a detached fragment returns silently.
        if (fragment == null || fragment.getActivity() == null || params == null) {
            return ;
        }
        if (TextUtils.isEmpty(getMemberId(fragment.getActivity()))) {
            return ;
        }
        String json = JSON.toJSONString(params);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
                "http://api.edu-platform.example/api/mobile/WeikeSection/SpaceCheck/CheckAdd/Save", json,
                new FragmentUploadListener(listener, fragment));
        request.addHeader("Accept-Encoding", "*");
        request.start(fragment.getActivity());
    }
}
