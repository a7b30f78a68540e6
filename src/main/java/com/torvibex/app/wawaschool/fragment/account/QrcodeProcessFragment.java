/*
 * Drives the screen shown after a QR code is scanned, and picks one of four actions: join a class
 * as teacher, student or parent, join a school as a teacher, add a friend, or subscribe to a
 * school. The action comes from the scanned text or from a class or school object passed in the
 * arguments. It then shapes the form for that action and, when the add button is pressed, posts
 * the matching request through a Netroid queue. Setup follows lifecycle order: onAttach loads the
 * user and the titles, then onActivityCreated reads the arguments and builds the views.
 * qrcode_process_type and checkPosition are the shared state read by initLayout, by addTo and by
 * the button text. Replies go to listener objects that are handed this fragment.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeMemberInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeSchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.RelationPopupView;
import com.torvibex.app.wawaschool.views.RelationPopupView.OnRelationChangeListener;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click, radio-group and relation-popup callbacks itself, so one instance handles
 * back, add, relation picking and role changes.
 */
public class QrcodeProcessFragment extends BaseFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnRelationChangeListener {

    public static final String TAG = QrcodeProcessFragment.class.getSimpleName();

    /**
     * These values also index the qrcode_titles and qrcode_add_infos string arrays and are sent as
     * input_type to the scan lookup, so each array needs one entry per value in this order.
     */
    public interface QrcodeProcessType {
        public static final int TEACHER_ADDTO_CLASS = 0;
        public static final int TEACHER_ADDTO_SCHOOL = 1;
        public static final int FIND_MY_FRIEND = 2;
        public static final int ATTEND_SCHOOL = 3;
    }

    private View rootView;

    private ToolbarTopView toolbarTopView;

    ImageView thumbnail;
    TextView name, info;
    EditText verifyTxt;
    private TextView addBtn;

    private RadioGroup radioGroup;
    private RadioButton teacherRadioBtn, studentRadioBtn, parentRadioBtn;
    private String[] qrcodeAddInfos;
    private TextView classInfo;
    TextView classExtra;
    private EditText classVerifyTxt;
    private View classLayout;
    View classVerifyExtraLayout;
    private ImageView segline;

    private RelationPopupView relationPopupView;

    private String qrcodeStr;
    List<QrcodeSchoolInfo> qrcodeSchoolInfoList;
    QrcodeSchoolInfo qrcodeSchoolInfo;
    List<QrcodeClassInfo> qrcodeClassInfoList;
    QrcodeClassInfo qrcodeClassInfo;
    List<QrcodeMemberInfo> qrcodeMemberInfoList;
    /**
     * Role chosen in the class form: 0 teacher, 1 student, 2 parent. These are the same role codes
     * that addToClass sends. It is set by onCheckedChanged and reset to 0 in initViews.
     */
    private int checkPosition = 0;
    UserInfo userInfo;
    String userName;
    NetImageLoader imageLoader = new NetImageLoader();

    /**
     * Holds the dialog opened after a request is queued. It is package-private, so classes in this
     * package can reach it.
     */
    LoadingDialog loadingDialog;
    private String[] qrcode_titles;
    /**
     * Current action, one of the QrcodeProcessType values. It stays 0 until initViews or
     * getQrcodeInfo sets it.
     */
    private int qrcode_process_type;
    /**
     * Parsed from the scanned string by getQrcodeInfo.
     */
    private String id;
    /**
     * Parsed from the scanned string. It keeps its value of 0 when the second part is not made of
     * digits.
     */
    private int type;

    /**
     * Index of the parent relation picked in RelationPopupView; -1 means none is picked, which
     * addParentToClass rejects. It is reset to -1 each time the parent layout is applied.
     */
    private int relationIndex = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initViews, because initViews branches on the class and school
        // info and reads qrcodeAddInfos, and initData fills both.
        initData();
        initViews();
        // Falls back to the format with an empty name when no user is logged in.
        userName = getString(R.string.who_am_i, "");
        if (userInfo != null) {
            userName = getString(R.string.who_am_i, userInfo.getRealName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // userInfo may be null here; later code checks for null before each use.
        userInfo = ((MyApplication) activity.getApplication()).getUserInfo();
        qrcode_titles = getResources().getStringArray(R.array.qrcode_titles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode_process, container,
                false);
    }

    @Override
    public void onFragmentResult(Bundle data) {
        super.onFragmentResult(data);
        // The user is read again from the application because the name or email may have changed
        // while another fragment was open. The form is then rebuilt for the current action; for
        // the class action, initLayout clears the typed text for the teacher and parent roles and
        // resets the relation.
        userInfo = ((MyApplication) getActivity().getApplication()).getUserInfo();
        userName = getString(R.string.who_am_i, "");
        if (userInfo != null) {
            userName = getString(R.string.who_am_i, userInfo.getRealName());
        }
        initLayout(qrcode_process_type);
    }

    /**
     * Dispatches the add button by action. For the class action, the role in checkPosition picks
     * one of three checks, each of which ends in addToClass with role code 0, 1 or 2.
     */
    private void addTo(int type) {
        switch (type) {
            case QrcodeProcessType.TEACHER_ADDTO_CLASS:
                if (checkPosition >= 0) {
                    switch (checkPosition) {
                        case 0:
                            addTeacherToClass();
                            break;

                        case 1:
                            addStudentToClass();
                            break;

                        case 2:
                            addParentToClass();
                            break;

                        default:
                            break;
                    }
                }
                break;

            case QrcodeProcessType.TEACHER_ADDTO_SCHOOL:
                addTeacherToSchool();
                break;

            case QrcodeProcessType.FIND_MY_FRIEND:
                findFriend();
                break;

            case QrcodeProcessType.ATTEND_SCHOOL:
                attendSchool();
                break;

            default:
                break;
        }
    }

    /**
     * Teacher role: the field holds the subject. If it is empty after trimming, a prompt is shown
     * and nothing is sent.
     */
    private void addTeacherToClass() {
        String verifyText = classVerifyTxt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyText)) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_input_subject));
        } else {
            addToClass(0, verifyText);
        }
    }

    /**
     * Student role: the field holds the student's name, which the student layout pre-fills with
     * the user's real name.
     */
    private void addStudentToClass() {
        String verifyText = classVerifyTxt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyText)) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_input_name));
        } else {
            addToClass(1, verifyText);
        }
    }

    /**
     * Parent role: it needs both a typed student name and a picked relation. The message sent is
     * the whose_parent format filled with the typed name and the relation label, and it goes out
     * with role 2.
     */
    private void addParentToClass() {
        String verifyText = classVerifyTxt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyText)) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_input_student_name));
        } else if (relationIndex < 0) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_select_relation));
        } else {
            // classExtra holds the relation label set by onRelationChange, since relationIndex is
            // at least 0 in this branch.
            verifyText = getString(R.string.whose_parent,
                    verifyText, classExtra.getText().toString().trim());
            addToClass(2, verifyText);
        }
    }

    /**
     * No request and no message when the school info or the user is missing. A missing real name
     * or email shows a prompt instead. Otherwise it posts the member id, school id and school
     * name, then opens the loading dialog.
     */
    private void addTeacherToSchool() {
        if (qrcodeSchoolInfo == null) {

        } else if (userInfo == null) {

        } else if (TextUtils.isEmpty(userInfo.getRealName())) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_input_realname2));
        } else if (TextUtils.isEmpty(userInfo.getEmail())) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_input_mailbox));
        } else {
            String url = "http://api.school.example/api/mobile/Setting/SchoolApply/TeacherApply/Save";
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("MemberId", userInfo.getMemberId());
                params.put("SchoolId", qrcodeSchoolInfo.getId());
                params.put("SchoolName", qrcodeSchoolInfo.getSname());

                PostByMapParamsModelRequest request =
                        new PostByMapParamsModelRequest(url, params,
                                new ApplyListener(this));
                request.addHeader("Accept-Encoding", "*");
                // The request is queued before the loading dialog opens, and the dialog is kept in
                // loadingDialog.
                Netroid.newRequestQueue(getActivity()).add(request);
                loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
            }
        }
    }

    /**
     * role is the code taken from checkPosition. Each failed check ends without a request: a
     * missing class or user returns silently, and a missing real name or email shows a prompt.
     */
    private void addToClass(int role, String verifyText) {
        if (qrcodeClassInfo == null) {
            return;
        } else if (userInfo == null) {
            return;
        } else if (TextUtils.isEmpty(userInfo.getRealName())) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_input_realname2));
            return;
        } else if (TextUtils.isEmpty(userInfo.getEmail())) {
            ToastUtils.showToastText(getActivity(),
                    getString(R.string.pls_input_mailbox));
        } else {
            String url = "http://api.school.example/api/mobile/WaWatong/ApplyJoinClass/ApplyJoinClassDetaile/SaveApplyJoinClass";
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("MemberId", userInfo.getMemberId());
                params.put("ClassId", qrcodeClassInfo.getClassId());
                // The role is sent as decimal text, so the parent role becomes "2".
                params.put("role", String.valueOf(role));
                // The validation message is added only when it is non-empty.
                if (!TextUtils.isEmpty(verifyText)) {
                    params.put("ValidationMessage", verifyText);
                }

                PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
                        url, params, new ApplyRetryListener(this));
                request.addHeader("Accept-Encoding", "*");
                Netroid.newRequestQueue(getActivity()).add(request);
                loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
            }
        }
    }

    /**
     * Uses only the first entry of qrcodeMemberInfoList, a package-private list that the methods
     * here do not assign. A null or empty list, a null entry or a missing user returns silently.
     * Email is not checked here, but onClick already requires it before calling addTo.
     */
    private void findFriend() {
        if (qrcodeMemberInfoList == null
                || qrcodeMemberInfoList.size() == 0) {
            return;
        } else {
            QrcodeMemberInfo qrcodeMemberInfo = qrcodeMemberInfoList.get(0);
            if (qrcodeMemberInfo == null) {
                return;
            } else if (userInfo == null) {
                return;
            } else if (TextUtils.isEmpty(userInfo.getRealName())) {
                ToastUtils.showToastText(getActivity(),
                        getString(R.string.pls_input_realname2));
                return;
            } else {
                // The verify text is optional; an empty field leaves ValidationMessage out of the
                // parameters.
                String verifyText = verifyTxt.getText().toString().trim();
                String url = "http://api.school.example/api/mobile/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/SaveApplyNewFriends";
                if (!TextUtils.isEmpty(url)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("MemberId", userInfo.getMemberId());
                    params.put("NewFriendId", qrcodeMemberInfo.getId());
                    if (!TextUtils.isEmpty(verifyText)) {
                        params.put("ValidationMessage", verifyText);
                    }

                    PostByMapParamsModelRequest request =
                            new PostByMapParamsModelRequest(url, params,
                                    new ApplyResultListener(this));
                    request.addHeader("Accept-Encoding", "*");
                    Netroid.newRequestQueue(getActivity()).add(request);
                    loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
                }
            }
        }
    }

    /**
     * Subscribing needs only the member id and school id, with no name or email check here. A
     * missing school or user sends nothing.
     */
    private void attendSchool() {
        if (qrcodeSchoolInfo == null) {

        } else if (userInfo == null) {

        } else {
            String url = "http://api.school.example/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/SaveSubscribeNo";
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("MemberId", userInfo.getMemberId());
                params.put("SchoolId", qrcodeSchoolInfo.getId());

                PostByMapParamsModelRequest request =
                    new PostByMapParamsModelRequest(url, params,
                            new AttendListener(this));
                request.addHeader("Accept-Encoding", "*");
                Netroid.newRequestQueue(getActivity()).add(request);
                loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
            }
        }
    }

    /**
     * Looks up the views, then takes one of two paths. If no class or school object was passed, it
     * starts a lookup from the scanned string; otherwise it fills the header from the passed
     * object. Nothing runs when the fragment has no view yet.
     */
    private void initViews() {
        if (getView() != null) {
            rootView = getView().findViewById(R.id.qrcode_process_root_layout);
            toolbarTopView = (ToolbarTopView) getView().findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getBackView().setOnClickListener(this);

            thumbnail = (ImageView) getView().findViewById(
                    R.id.qrcode_thumbnail);
            name = (TextView) getView().findViewById(R.id.qrcode_name);
            info = (TextView) getView().findViewById(R.id.qrcode_info);
            verifyTxt = (EditText) getView().findViewById(
                    R.id.qrcode_verify_edittext);
            addBtn = (TextView) getView().findViewById(R.id.qrcode_add_btn);

            radioGroup = (RadioGroup) getView().findViewById(
                    R.id.qrcode_radio_group);
            teacherRadioBtn = (RadioButton) getView().findViewById(
                    R.id.qrcode_radio_btn_teacher);
            studentRadioBtn = (RadioButton) getView().findViewById(
                    R.id.qrcode_radio_btn_student);
            parentRadioBtn = (RadioButton) getView().findViewById(
                    R.id.qrcode_radio_btn_parent);
            classInfo = (TextView) getView().findViewById(
                    R.id.qrcode_class_verify_info);
            classExtra = (TextView) getView().findViewById(
                    R.id.qrcode_class_verify_extra);
            classVerifyTxt = (EditText) getView().findViewById(
                    R.id.qrcode_class_verify_edittext);
            classLayout = getView()
                    .findViewById(R.id.qrcode_class_layout);
            classVerifyExtraLayout = getView().findViewById(
                    R.id.qrcode_class_verify_extra_layout);
            segline = (ImageView) getView().findViewById(
                    R.id.qrcode_class_seg_line);

            addBtn.setOnClickListener(this);
            // The teacher button is checked before the change listener is attached, so
            // onCheckedChanged does not run for this first state. The initLayout call below
            // applies the teacher layout instead, with checkPosition 0.
            teacherRadioBtn.setChecked(true);
            classExtra.setOnClickListener(this);
            radioGroup.setOnCheckedChangeListener(this);

            // When both class and school info are passed, the school branch runs second, so its
            // title and TEACHER_ADDTO_SCHOOL type win.
            if (qrcodeClassInfo == null && qrcodeSchoolInfo == null) {
                getQrcodeInfo();
            } else {
                if (qrcodeClassInfo != null) {
                    toolbarTopView.getTitleView().setText(R.string.find_class);
                    qrcode_process_type = QrcodeProcessType.TEACHER_ADDTO_CLASS;

                    if (qrcodeClassInfo != null) {
                        this.name.setText(qrcodeClassInfo.getCname());
                        this.info.setText(qrcodeClassInfo.getSname());
                        // The launcher icon is set first, so the thumbnail is not blank while the
                        // remote image loads.
                        this.thumbnail
                                .setImageResource(R.drawable.ic_launcher);
                        imageLoader
                                .display(FileUrlUtils.toFileUrl(qrcodeClassInfo
                                                .getHeadPicUrl()),
                                        null, thumbnail);
                        classVerifyExtraLayout.setVisibility(View.VISIBLE);

                        // For the teacher role, the extra field shows the user's name, has no
                        // drop-down arrow and is disabled.
                        if (userInfo != null) {
                            classExtra.setText(userInfo.getRealName());
                            classExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            classExtra.setEnabled(false);
                        }
                    }
                }

                if (qrcodeSchoolInfo != null) {
                    toolbarTopView.getTitleView().setText(R.string.join_school);

                    qrcode_process_type = QrcodeProcessType.TEACHER_ADDTO_SCHOOL;

                    name.setText(qrcodeSchoolInfo.getSname());
                    thumbnail.setImageResource(R.drawable.ic_launcher);
                    imageLoader.display(
                            FileUrlUtils.toFileUrl(qrcodeSchoolInfo
                                            .getLogoUrl()), null,
                            thumbnail);
                }
            }

            // qrcodeAddInfos is indexed by the action, so each QrcodeProcessType value needs an
            // entry. After getQrcodeInfo the action is already one of 0 to 3; with no scanned
            // string it keeps its earlier value, which starts at 0.
            checkPosition = 0;
            initLayout(qrcode_process_type);
            addBtn.setText(qrcodeAddInfos[qrcode_process_type]);
        }
    }

    /**
     * Reads the scanned text and the optional serialized class or school objects from the
     * arguments. With no arguments all three stay null, and only the button labels load.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            qrcodeStr = args.getString("qrcode_string");
            qrcodeSchoolInfo = (QrcodeSchoolInfo) args.getSerializable("qrcode_school_info");
            qrcodeClassInfo = (QrcodeClassInfo) args.getSerializable("qrcode_class_info");
        }

        qrcodeAddInfos = getResources().getStringArray(R.array.qrcode_add_infos);
    }

    /**
     * Mirrors the TEACHER_ADDTO_CLASS cases of initLayout and also stores checkPosition. A change
     * to one role's layout needs the same change in both places.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.qrcode_radio_btn_teacher:
                classInfo.setText(R.string.i_am);
                classVerifyTxt.setHint(R.string.qrcode_subject_hint);
                // Switching to teacher clears the field, so a name typed for another role is not
                // sent as a subject.
                classVerifyTxt.setText("");
                segline.setVisibility(View.VISIBLE);
                classVerifyExtraLayout.setVisibility(View.VISIBLE);
                classExtra.setEnabled(false);
                if (userInfo != null) {
                    classExtra.setText(userInfo.getRealName());
                    classExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                checkPosition = 0;
                break;

            case R.id.qrcode_radio_btn_student:
                classInfo.setText(R.string.i_am);
                segline.setVisibility(View.GONE);
                classVerifyTxt.setHint(R.string.qrcode_verify_hint);
                classExtra.setEnabled(false);
                if (userInfo != null) {
                    // The student field is pre-filled with the user's real name; the extra row is
                    // hidden because a student needs no relation.
                    classVerifyTxt.setText(userInfo.getRealName());
                }
                classVerifyExtraLayout.setVisibility(View.GONE);
                checkPosition = 1;
                break;

            case R.id.qrcode_radio_btn_parent:
                classInfo.setText(R.string.stu_name);
                segline.setVisibility(View.VISIBLE);
                classVerifyExtraLayout.setVisibility(View.VISIBLE);
                classVerifyTxt.setHint(R.string.qrcode_verify_hint);
                classVerifyTxt.setText("");
                classExtra.setText(R.string.relation);
                // Choosing parent drops any earlier relation, so a fresh pick is needed before
                // submitting.
                relationIndex = -1;
                classExtra.setEnabled(true);

                Drawable right = getResources().getDrawable(
                        R.drawable.arrow_down_ico);
                classExtra.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, right, null);
                classExtra.setCompoundDrawablePadding(10);
                checkPosition = 2;
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_top_back_btn:
                // Back pops the fragment back stack when a manager is attached.
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }
                break;

            case R.id.qrcode_class_verify_extra:
                // The keyboard is hidden before the popup opens, so it does not cover it. The
                // popup starts on the current relationIndex and reports the pick through
                // onRelationChange.
                ActivityHelper.hideInput(getActivity());
                relationPopupView = new RelationPopupView(getActivity(),
                        relationIndex, this);
                relationPopupView.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.qrcode_add_btn:
                // The add button first needs a logged-in user with both a real name and an email.
                // Without them, a dialog offers to fill them in and addTo is not called.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getRealName())
                        || TextUtils.isEmpty(userInfo.getEmail())) {
                    showUserInfoDialog();
                } else {
                    addTo(qrcode_process_type);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRelationChange(int index, String relation) {
        // Stores the picked index and label; addParentToClass later puts the label into the
        // message.
        relationIndex = index;
        classExtra.setText(relation);
    }

    /**
     * Values outside 0 to 3 are ignored and leave the views as they are. For the class action the
     * layout follows checkPosition, as in onCheckedChanged.
     */
    private void initLayout(int type) {
        if (type < QrcodeProcessType.TEACHER_ADDTO_CLASS
                || type > QrcodeProcessType.ATTEND_SCHOOL) {
            return;
        }

        switch (type) {
            case QrcodeProcessType.TEACHER_ADDTO_CLASS:
                switch (checkPosition) {
                    case 0:
                        classInfo.setText(R.string.i_am);
                        classVerifyTxt.setHint(R.string.qrcode_subject_hint);
                        classVerifyTxt.setText("");
                        segline.setVisibility(View.VISIBLE);
                        classVerifyExtraLayout.setVisibility(View.VISIBLE);
                        classExtra.setEnabled(false);
                        if (userInfo != null) {
                            classExtra.setText(userInfo.getRealName());
                            classExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        break;

                    case 1:
                        classInfo.setText(R.string.i_am);
                        segline.setVisibility(View.GONE);
                        classVerifyTxt.setHint(R.string.qrcode_verify_hint);
                        classExtra.setEnabled(false);
                        if (userInfo != null) {
                            classVerifyTxt.setText(userInfo.getRealName());
                        }
                        classVerifyExtraLayout.setVisibility(View.GONE);
                        break;

                    case 2:
                        classInfo.setText(R.string.stu_name);
                        segline.setVisibility(View.VISIBLE);
                        classVerifyExtraLayout.setVisibility(View.VISIBLE);
                        classVerifyTxt.setHint(R.string.qrcode_verify_hint);
                        classVerifyTxt.setText("");
                        classExtra.setText(R.string.relation);
                        relationIndex = -1;
                        classExtra.setEnabled(true);

                        Drawable right = getResources().getDrawable(
                                R.drawable.arrow_down_ico);
                        classExtra.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, right, null);
                        classExtra.setCompoundDrawablePadding(10);
                        break;

                    default:
                        break;
                }
                break;

            case QrcodeProcessType.TEACHER_ADDTO_SCHOOL:
            case QrcodeProcessType.ATTEND_SCHOOL:
                // Joining a school and subscribing share a layout: the verify field, the class
                // form and the info line are hidden, leaving the name, thumbnail and button.
                verifyTxt.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);
                info.setVisibility(View.GONE);
                break;

            case QrcodeProcessType.FIND_MY_FRIEND:
                // The friend search shows only the free-text verify field, which findFriend sends
                // as the validation message.
                verifyTxt.setVisibility(View.VISIBLE);
                verifyTxt.setHint(R.string.qrcode_verify_hint);
                classLayout.setVisibility(View.GONE);
                info.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Example: "a=42&b=2" splits into "a=42" and "b=2", which gives id "42", position "2" and type
     * 2, which is FIND_MY_FRIEND. A part without '=' keeps its whole text, since indexOf returns
     * -1 and substring then starts at 0. A string that does not split into exactly two parts
     * leaves id and type unchanged.
     */
    private void getQrcodeInfo() {
        if (!TextUtils.isEmpty(qrcodeStr)) {
            // The scanned string holds two "key=value" pairs joined by '&': the id, then the type
            String[] params = qrcodeStr.split("&");
            if (params != null && params.length == 2) {
                if (!TextUtils.isEmpty(params[0])) {
                    id = params[0].substring(params[0].indexOf("=") + 1, params[0].length());
                }
                if (!TextUtils.isEmpty(params[1])) {
                    String position = params[1].substring(params[1].indexOf("=") + 1, params[1].length());
                    if (position != null && TextUtils.isDigitsOnly(position)) {
                        type = Integer.parseInt(position);
                    }
                }
            }

            qrcode_process_type = 0;
            // A lookup is only started with an id and a QrcodeProcessType value. Otherwise the
            // type stays 0 and the title uses the first entry.
            if (!TextUtils.isEmpty(id) && type >= QrcodeProcessType.TEACHER_ADDTO_CLASS
                    && type <= QrcodeProcessType.ATTEND_SCHOOL) {
                // The lookup runs asynchronously and its reply goes to QrcodeInfoListener, which
                // holds this fragment. The type is set at once, so initViews applies the matching
                // layout and button text before the reply arrives.
                getQrcodeInfo(id, type);
                qrcode_process_type = type;
            }

            // The title array is indexed by the same action value, which is 0 when the code could
            // not be used.
            toolbarTopView.getTitleView().setText(qrcode_titles[qrcode_process_type]);
        }
    }

    /**
     * Posts the id and the action type to the scan lookup. Unlike the add requests, this one opens
     * no loading dialog.
     */
    private void getQrcodeInfo(String id, int input_type) {
        String url = "http://api.school.example/api/mobile/Scan/Scan/Scan/Scanning";
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", id);
            params.put("input_type", String.valueOf(input_type));

            PostByMapParamsModelRequest request =
                    new PostByMapParamsModelRequest(url, params,
                            new QrcodeInfoListener(this));
            request.addHeader("Accept-Encoding", "*");
            Netroid.newRequestQueue(getActivity()).add(request);
        }
    }

    /**
     * Opens BasicInfoFragment over root_content, passing it the user and this class's simple name
     * as the origin, with this fragment as its result listener. onFragmentResult is where that
     * result is handled, reloading the user. The transaction goes on the back stack, so back
     * returns here.
     */
    final void showBasicInfoFrame() {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        BasicInfoFragment fragment = new BasicInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("userInfo", userInfo);
        args.putString("origin",
                QrcodeProcessFragment.class.getSimpleName());
        fragment.setArguments(args);
        fragment.setResultListener(this);

        transaction.add(R.id.root_content, fragment, BasicInfoFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Asks the user to enter a name and email. The dialog has a "no" button and an input-info
     * button, and each has a listener that holds this fragment.
     */
    private void showUserInfoDialog() {
        ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(), null,
                getString(R.string.pls_input_name_email), getString(R.string.no),
                new DismissClickListener(this), getString(R.string.input_user_info),
                new BasicInfoClickListener(this));
        dialog.show();
    }

}
