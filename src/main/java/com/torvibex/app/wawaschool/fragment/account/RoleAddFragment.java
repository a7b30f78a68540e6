/*
 * Form for applying for a school role, or for viewing one. If a non-empty roleId argument is
 * given, it only shows the role name for roleType and loads the detail by that Id. Otherwise it
 * shows the confirm action, makes the role, school, grade and class texts clickable, and fetches
 * the member's schools. Choices are made in SingleChoiceDialog pickers: grade and class lists are
 * fetched again on each tap, and gradeItemDataList and classItemDataList feed showGradeListDialog
 * and showClassListDialog. The selected items, positions and roleType are held in package fields,
 * and save reads them.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.RoleDetail;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a role (teacher, or student of a grade and class) in a school, or shows an existing one
 * (arguments roleId and roleType, from RoleBindFragment).
 */
public class RoleAddFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = RoleAddFragment.class.getSimpleName();
    /**
     * Common prefix joined with paths such as School/Search, Grade/Search, Class/Search and
     * SchoolApply/Save.
     */
    static final String URL_BASE = "http://api.example/api/mobile/Setting/SchoolApply/";

    /**
     * Replaced on each send call; the School/Search request in onActivityCreated opens no dialog.
     */
    DialogHelper.LoadingDialog loadingDialog;
    RoleDetail roleDetail;
    /**
     * Stays -1 until it is set; save sends it as RoleType, and only the value 1 requires a grade
     * and class.
     */
    int roleType = -1;
    TextView roleTxt, schoolTxt, gradeTxt, classTxt;
    private TextView stateTxt;
    View subLayout1;

    SingleChoiceDialog roleListDialog, schoolListDialog, gradeListDialog, classListDialog;
    SingleChoiceDialog.ChoiceItemData roleItemData, schoolItemData, gradeItemData, classItemData;
    /**
     * Passed as the starting position to each picker; all of them start at 0.
     */
    int roleSelectPosition, schoolSelectPosition, gradeSelectPosition, classSelectPosition;
    /**
     * These lists start empty; this class only reads them and hands them to the pickers.
     */
    List<SingleChoiceDialog.ChoiceItemData> schoolItemDataList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
    List<SingleChoiceDialog.ChoiceItemData> gradeItemDataList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
    List<SingleChoiceDialog.ChoiceItemData> classItemDataList = new ArrayList<SingleChoiceDialog.ChoiceItemData>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_role_add, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarTopView toolbarTopView = (ToolbarTopView) findViewById(R.id.toolbartopview);
        toolbarTopView.getTitleView().setText(R.string.add_role);
        toolbarTopView.getBackView().setOnClickListener(this);
        roleTxt = (TextView) findViewById(R.id.role_add_role_txt);
        schoolTxt = (TextView) findViewById(R.id.role_add_school_txt);
        gradeTxt = (TextView) findViewById(R.id.role_add_grade_txt);
        classTxt = (TextView) findViewById(R.id.role_add_class_txt);
        stateTxt = (TextView) findViewById(R.id.role_add_state_txt);
        subLayout1 = findViewById(R.id.role_add_sub_layout);

        Bundle args = getArguments();
        // Missing arguments or a missing roleId mean add mode.
        String roleId = args != null ? args.getString("roleId") : null;
        if (!TextUtils.isEmpty(roleId)) {
            // an existing role is only shown
            roleType = args.getInt("roleType");
            String[] roles = getResources().getStringArray(R.array.role_add_types);
            // The bounds check keeps a bad index from throwing: with a two-entry array, roleType 1
            // shows roles[1], while 5 or -1 shows empty text.
            roleTxt.setText(roleType >= 0 && roleType < roles.length ? roles[roleType] : "");
            Map<String, String> params = new HashMap<String, String>();
            params.put("Id", roleId);
            send("SchoolApply/Load", params, new RoleDetailListener(this));
            // View mode stops here, so the commit view is never made visible and no field gets a
            // click listener.
            return;
        }
        TextView commitView = toolbarTopView.getCommitView();
        commitView.setVisibility(View.VISIBLE);
        commitView.setText(R.string.confirm);
        commitView.setOnClickListener(this);
        roleTxt.setOnClickListener(this);
        schoolTxt.setOnClickListener(this);
        gradeTxt.setOnClickListener(this);
        classTxt.setOnClickListener(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", getMemeberId());
        // Unlike send, this request opens no loading dialog.
        new PostByMapParamsModelRequest(URL_BASE + "School/Search", params, new SchoolListListener(this))
                .start(getActivity());
    }

    private void send(String path, Map<String, String> params, Listener listener) {
        new PostByMapParamsModelRequest(URL_BASE + path, params, listener).start(getActivity());
        // Each call overwrites loadingDialog, so only the latest dialog is still referenced.
        loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_top_back_btn) {
            popStack();
        } else if (id == R.id.toolbar_top_commit_btn) {
            save();
        } else if (id == R.id.role_add_role_txt) {
            List<SingleChoiceDialog.ChoiceItemData> roles = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
            String[] names = getResources().getStringArray(R.array.role_add_types);
            // Item ids are the array indexes as strings, for example "0" and "1", so a chosen id
            // maps back to a role index.
            for (int i = 0; i < names.length; i++) {
                SingleChoiceDialog.ChoiceItemData item = new SingleChoiceDialog.ChoiceItemData();
                item.setId(String.valueOf(i));
                item.setmText(names[i]);
                roles.add(item);
            }
            roleListDialog = showChoices(R.string.role, roles, roleSelectPosition, new RoleConfirmCallback(this));
        } else if (id == R.id.role_add_school_txt) {
            schoolListDialog = showChoices(R.string.school, schoolItemDataList, schoolSelectPosition,
                    new SchoolConfirmCallback(this));
        } else if (id == R.id.role_add_grade_txt) {
            // Grades depend on the school, so no request is sent until a school has been chosen.
            if (schoolItemData == null) {
                ToastUtils.showToastText(getActivity(), getString(R.string.pls_select_school));
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("SchoolId", schoolItemData.getId());
            // The listener is given the school id this request was made for.
            send("Grade/Search", params, new GradeListListener(this, schoolItemData.getId()));
        } else if (id == R.id.role_add_class_txt) {
            // Classes need both a school and a grade; if either is missing, the class hint is
            // shown.
            if (schoolItemData == null || gradeItemData == null) {
                ToastUtils.showToastText(getActivity(), getString(R.string.pls_select_class));
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("SchoolId", schoolItemData.getId());
            params.put("GradeId", gradeItemData.getId());
            send("Class/Search", params,
                    new ClassListListener(this, schoolItemData.getId(), gradeItemData.getId()));
        }
    }

    private SingleChoiceDialog showChoices(int title, List<SingleChoiceDialog.ChoiceItemData> items,
            int position, SingleChoiceDialog.ConfirmCallback callback) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), getString(title), items,
                position, callback, null);
        dialog.show();
        // Returned so that each caller can keep the open dialog in its matching field.
        return dialog;
    }

    final void showGradeListDialog() {
        gradeListDialog = showChoices(R.string.grade, gradeItemDataList, gradeSelectPosition,
                new GradeSelectCallback(this));
    }

    final void showClassListDialog() {
        classListDialog = showChoices(R.string.class_name, classItemDataList, classSelectPosition,
                new ClassSelectCallback(this));
    }

    /** Shows the school and check state of the loaded role. */
    final void updateRoleInfo() {
        // roleDetail must be set before this runs, because it is read without a null check.
        schoolTxt.setText(roleDetail.getSchoolName());
        String[] states = getResources().getStringArray(R.array.role_check_state);
        int state = roleDetail.getCheckState();
        // An out-of-range state, such as -1, shows empty text instead of throwing.
        stateTxt.setText(state >= 0 && state < states.length ? states[state] : "");
    }

    void save() {
        // Role and school are required for every role type; the school hint is shown even when
        // only the role is missing.
        if (roleItemData == null || schoolItemData == null) {
            ToastUtils.showToastText(getActivity(), getString(R.string.pls_select_school));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", getMemeberId());
        // Sent as it stands, so -1 is sent if roleType was never set.
        params.put("RoleType", String.valueOf(roleType));
        params.put("SchoolId", schoolItemData.getId());
        params.put("SchoolName", schoolItemData.getmText());
        // Only roleType 1 requires and sends a grade and class; other types skip both checks and
        // fields.
        if (roleType == 1) {
            if (gradeItemData == null || classItemData == null) {
                ToastUtils.showToastText(getActivity(), getString(R.string.pls_select_class));
                return;
            }
            params.put("GradeId", gradeItemData.getId());
            params.put("ClassId", classItemData.getId());
        }
        // A failed class check above returns before any request or dialog.
        send("SchoolApply/Save", params, new RoleAddSuccessListener(this));
    }
}
