/*
 * Builds the screen for sending a new message, either from a parent to a class teacher or from a
 * teacher to a student. It sits on top of the school, class and student selection state of
 * BaseSelectTemplatesHelper. initViews checks the role once: teachers only get a commit button
 * wired to commitMessageByTeacher, while other users also get class and teacher pickers and
 * commitMessageByParent. Class choices are loaded per school through a server search, and
 * setupClassListByClassInfoList turns such a list into dialog items. loadTeachersByClassId later
 * reads teachers from that same stored list, so class data must be set before teachers can be
 * listed. Both commit paths check the selections, take the text from the activity's upload title
 * and post a MessageDetail as JSON.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.pojo.MessageDetail;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTemplatesHelper extends BaseSelectTemplatesHelper {
    /**
     * Class and teacher data from the last setupClassListByClassInfoList call. It is the single
     * source for both the class choices and the teacher choices.
     */
    protected List<ClassTeacherInfo> mClassInfoList = null;

    /**
     * Values for ItemClass.Type, also used by MessageReplayTemplatesHelper.
     */
    public static final int MESSAGE_BY_TEACHER = 0;
    public static final int MESSAGE_BY_PARENT = 1;

    public MessageTemplatesHelper(SendActivity act, LinearLayout container) {
        super(act, container);
    }

    /**
     * Checks run in order: school, class, teacher, upload state, then member id. The first failure
     * shows its toast, except a missing member id, which returns silently.
     */
    final void commitMessageByParent() {
        if (mSchool == null) {
            showToast(R.string.no_school);
            return;
        }
        if (mClass == null) {
            showToast(R.string.no_class);
            return;
        }
        if (mTeacher == null) {
            showToast(R.string.no_teacher);
            return;
        }
        if (mActivity.isUploading()) {
            showToast(R.string.attachment_uploading);
            return;
        }
        String memberId = mActivity.getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        MessageDetail message = new MessageDetail();
        message.SchoolId = mSchool.getId();
        ItemClass item = new ItemClass();
        // The chosen teacher is the recipient; the sender is the logged-in member.
        item.TeacherId = mTeacher.getId();
        item.MemberId = memberId;
        item.Type=MESSAGE_BY_PARENT;
        // The text comes from the activity's upload title, not from a content box. It is also
        // stored in mContentText.
        mContentText =  mActivity.getUploadTitle();
        item.Content = (mContentText == null) ? "" : mContentText;
        item.DocContentList = getUploadDocContentList();
        message.Item = item;
        String params = JSON.toJSONString(message);
        // The parent path uses MessageHomeworkUploadCallback as its response handler, while the
        // teacher path uses MessageHomeworkUploadListener.
        PostByJsonStringParamsModelRequest request =
                new PostByJsonStringParamsModelRequest(
                        "http://api.school.example/api/mobile/JiaXiaoTong/Message/Message/SaveMessage",params, new MessageHomeworkUploadCallback(
                        this));
        request.addHeader("Accept-Encoding", "*");
        request.start(mActivity);
    }

    /**
     * Same as the parent path, except that a student must be selected instead of a teacher.
     */
    final void commitMessageByTeacher() {
        if (mSchool == null) {
            showToast(R.string.no_school);
            return;
        }
        if (mClass == null) {
            showToast(R.string.no_class);
            return;
        }
        if (mStudent == null) {
            showToast(R.string.no_student);
            return;
        }
        if (mActivity.isUploading()) {
            showToast(R.string.attachment_uploading);
            return;
        }
        String memberId = mActivity.getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        MessageDetail message = new MessageDetail();
        message.SchoolId = mSchool.getId();
        ItemClass item = new ItemClass();
        // The selected student's id is sent in the ParentId field.
        item.ParentId = mStudent.getId();
        item.MemberId = memberId;
        item.Type=MESSAGE_BY_TEACHER;
        mContentText = mActivity.getUploadTitle();
        item.Content = (mContentText == null) ? "" : mContentText;
        item.DocContentList = getUploadDocContentList();
        message.Item = item;
        String params = JSON.toJSONString(message);
        PostByJsonStringParamsModelRequest request =
                new PostByJsonStringParamsModelRequest(
                        "http://api.school.example/api/mobile/JiaXiaoTong/Message/Message/SaveMessage",params, new MessageHomeworkUploadListener(
                        this));
        request.addHeader("Accept-Encoding", "*");
        request.start(mActivity);
    }


    /**
     * Returns true when no user info is loaded, so the teacher layout is the default. Otherwise it
     * returns true only when the roles string is non-null and contains the teacher role value.
     */
    private boolean isTeacher(){
        boolean isTeacher=true;
        if (((MyApplication)mActivity.getApplication()).getUserInfo() == null){
                isTeacher = true;
        }else {
            String roles= ((MyApplication)mActivity.getApplication()).getUserInfo().getRoles();
            if (roles != null && roles.contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER))) {
                isTeacher = true;
            }else {
                isTeacher = false;
            }
        }
        return isTeacher;
    }

    /**
     * Posts SchoolId and MemberId as form fields to the class-teacher search. This method fills no
     * lists itself; the response goes to ClassTeacherLoadListener.
     */
    private void loadClassesTeachersBySchoolId(String schoolId) {
        String memberId = mActivity.getMemberId();
        Map<String,String> paramsMap = new HashMap<String, String>();
        paramsMap.put("SchoolId",schoolId);
        paramsMap.put("MemberId",memberId);
        PostByMapParamsModelRequest request =
                new PostByMapParamsModelRequest("http://api.school.example/api/mobile/School/ClassTeacher/ClassTeacher/Search", paramsMap, new ClassTeacherLoadListener(
                        this));
        request.addHeader("Accept-Encoding", "*");
        request.start(mActivity);
    }

    private void loadTeachersByClassId(String classId) {
        // The list object is reused and cleared, so teachers of a previously chosen class do not
        // remain.
        if (mTeacherList == null) {
            mTeacherList = new ArrayList<ChoiceItemData>();
        } else {
            mTeacherList.clear();
        }
        if (mClassInfoList != null) {
            List<TeacherClass> teacherClassList;
            for (ClassTeacherInfo classInfo : mClassInfoList) {
                // Only the first class with a matching id is used. The break stops the scan there
                // even when that class has no teachers.
                if (classInfo != null && classInfo.ClassId.equals(classId)) {
                    teacherClassList = classInfo.TeacherList;
                    if (teacherClassList != null && teacherClassList.size() > 0) {
                        for (TeacherClass teacherClass : teacherClassList) {
                            if (teacherClass != null) {
                                ChoiceItemData item = new ChoiceItemData();
                                item.setId(teacherClass.TeacherId);
                                // Teacher choices carry no logo, only id and name.
                                item.setmLogoUrl(null);
                                item.setmText(teacherClass.TeacherName);
                                mTeacherList.add(item);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The raw list is stored even when it is null or empty, but mClassList is then left untouched.
     * For example, an empty list arriving after one with 3 classes leaves the 3 old class choices
     * in place.
     */
    final void setupClassListByClassInfoList(List<ClassTeacherInfo> classList) {
        mClassInfoList = classList;
        if (mClassInfoList == null || mClassInfoList.size() <= 0) {
            return;
        }
        if (mClassList == null) {
            mClassList = new ArrayList<ChoiceItemData>();
        } else {
            mClassList.clear();
        }
        for (ClassTeacherInfo classInfo : mClassInfoList) {
            if (classInfo != null) {
                ChoiceItemData item = new ChoiceItemData();
                item.setId(classInfo.ClassId);
                item.setmText(classInfo.ClassName);
                mClassList.add(item);
            }
        }
    }

    final void showTeacherChoice() {
        // A school must be selected, both by index and by object.
        if (mCurSchoolIndex < 0 || mSchool == null) {
            showAlartToast(R.string.no_school);
            return;
        }
        if (mCurClassIndex < 0 || mClass == null) {
            showAlartToast(R.string.no_class);
            return;
        }
        // When no teacher choices exist yet, they are built from the stored class data before the
        // dialog opens. A class without teachers still opens the dialog with an empty list.
        if (mTeacherList == null || mTeacherList.size() <= 0) {
            loadTeachersByClassId(mClass.getId());
            showChoiceDialog(mActivity.getString(R.string.teacher), mTeacherList,
                    (mCurTeacherIndex < 0) ? 0 : mCurTeacherIndex,
                    TeacherSelectCallback);
            return;
        }
        showChoiceDialog(mActivity.getString(R.string.teacher), mTeacherList,
                (mCurTeacherIndex < 0) ? 0 : mCurTeacherIndex,
                TeacherSelectCallback);
    }

    /**
     * Created once per helper and reused by each class dialog.
     */
    private ConfirmCallback ClassSelectCallback = new MessageClassConfirmCallback(this);

    /**
     * When no class choices exist, this only starts loading them and returns without a dialog. A
     * later tap shows the dialog once the class list has been filled.
     */
    protected void showClassesTeacherChoice() {
        if (mCurSchoolIndex < 0 || mSchool == null) {
            showAlartToast(R.string.no_school);
            return;
        }
        if (mClassList == null || mClassList.size() <= 0) {
            loadClassesTeachersBySchoolId(mSchool.getId());
            return;
        }
        showChoiceDialog(mActivity.getString(R.string.classes), mClassList,
                (mCurClassIndex < 0) ? 0 : mCurClassIndex,
                ClassSelectCallback);
    }

    private ConfirmCallback TeacherSelectCallback = new MessageTeacherConfirmCallback(this);

    @Override
    protected void initViews() {
        // The base setup runs first; the id lookups below come after it.
        super.initViews();
        // hide the items with view ids 50 and 53
        View v = mActivity.findViewById(50);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        v = mActivity.findViewById(53);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        TextView tv = (TextView) mActivity.findViewById(R.id.top_title);
        if (tv != null) {
            tv.setText(R.string.message_top_title);
        }
        TextView btn = (TextView) mActivity.findViewById(R.id.commit_btn);
        btn.setText(R.string.message_commit);
        // Teachers return here, so rows 52 and 51 get no click handlers and the commit goes to
        // commitMessageByTeacher.
        if(isTeacher()){
            btn.setOnClickListener(new CommitByTeacherClickListener(this));
            return;
        }
        // Row 52 opens the class picker through MessageClassClickListener.
        mContainer.findViewById(
                52).setOnClickListener(
                new MessageClassClickListener(this));
        // Row 51 is relabelled as the teacher picker, and its text view is kept in mTeacherEdit.
        View item = mContainer.findViewById(
                51);
        if (item != null) {
            tv = (TextView) item.findViewById(R.id.title);
            if (tv != null) {
                tv.setText(R.string.teacher);
            }
            mTeacherEdit = (TextView) item.findViewById(R.id.text);
            if (mTeacherEdit != null) {
                mTeacherEdit.setHint(R.string.teacher_hint);
            }
            item.setOnClickListener(new MessageTeacherClickListener(this));
        }

        btn.setOnClickListener(new CommitByParentClickListener(this));

    }

    /**
     * Public-field containers for the class-teacher data. ClassTeacherInfo entries are what
     * setupClassListByClassInfoList and loadTeachersByClassId read.
     */
    public static class ClassTeacher {
        public String MemberId;
        public String SchoolId;
        public List<String> StuIds;
        public List<ClassTeacherInfo> ClassInfoList;
    }

    /**
     * One class with its id, display name and teachers. ClassId is compared against the selected
     * class id.
     */
    public static class ClassTeacherInfo {
        public String ClassId;
        public String ClassName;
        public List<TeacherClass> TeacherList;
    }

    /**
     * One teacher, turned into a ChoiceItemData with TeacherId as its id and TeacherName as its
     * text.
     */
    public static class TeacherClass {
        public String TeacherId;
        public String TeacherName;
    }
}
