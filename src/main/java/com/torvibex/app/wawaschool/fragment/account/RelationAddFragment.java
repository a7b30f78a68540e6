/*
 * A screen where the signed-in child account binds a parent account by entering the parent's
 * account and name. onAttach keeps the application, onActivityCreated wires the toolbar and the
 * two text fields and then reads the current user from that application, so onAttach must run
 * first. Tapping bind checks both fields and, if a current user with a member id exists, posts the
 * data and shows a loading dialog. Tapping back pops the fragment back stack.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

public class RelationAddFragment extends BaseFragment
        implements View.OnClickListener{

    public static final String TAG = RelationAddFragment.class.getSimpleName();

    private MyApplication myApp;
    private UserInfo userInfo;

    private ToolbarTopView toolbarTopView;

    private EditText accountTxt;
    private EditText nameTxt;
    /**
     * Holds the loading dialog opened once the save request is queued, so it can still be reached
     * after saveParentInfo returns.
     */
    DialogHelper.LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relation_add, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        myApp = (MyApplication) activity.getApplication();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();

        // May be null; the bind button then passes validation but sends nothing.
        userInfo = myApp.getUserInfo();
    }

    private void initViews() {
        View view = getView();
        // The lookups and listeners are set only when the fragment has a view, which it does after
        // onCreateView returns the inflated layout.
        if (view != null) {
            toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getCommitView().setVisibility(View.VISIBLE);
            toolbarTopView.getCommitView().setText(R.string.bind);
            toolbarTopView.getTitleView().setText(R.string.bind_parent);
            toolbarTopView.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
            toolbarTopView.getBackView().setOnClickListener(this);
            toolbarTopView.getCommitView().setOnClickListener(this);

            accountTxt = (EditText) view.findViewById(R.id.parent_account_edittext);
            nameTxt = (EditText) view.findViewById(R.id.parent_name_edittext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_top_back_btn:
                FragmentManager fm = getFragmentManager();
                // getFragmentManager can return null when the fragment is no longer attached, so
                // the pop is skipped then.
                if (fm != null) {
                    fm.popBackStack();
                }
                break;
            case R.id.toolbar_top_commit_btn:
                saveParentInfo();
                break;
            default:
                break;
        }
    }

    private void saveParentInfo() {
        // Trimming makes input of only spaces count as empty, so "  " fails the check below and
        // shows the prompt.
        String parentAccount = accountTxt.getText().toString().trim();
        String parentName = nameTxt.getText().toString().trim();

        // The account field is checked first, so when both fields are blank only the account
        // prompt appears.
        if (TextUtils.isEmpty(parentAccount)) {
            ToastUtils.showToastText(getActivity(), getString(R.string.pls_input_parent_account));
        } else if (TextUtils.isEmpty(parentName)) {
            ToastUtils.showToastText(getActivity(), getString(R.string.pls_input_parent_name));
        } else {
            if (userInfo != null) {
                saveParentInfo(userInfo.getMemberId(), parentAccount, parentName);
            }
        }

    }

    /**
     * The first argument is the child's member id. The account field's text arrives as
     * parentNickName and the name field's text as parentRealName.
     */
    private void saveParentInfo(String childId, String parentNickName, String parentRealName){
        String url = "http://api.example/api/mobile/Setting/Relation/Relation/Save";

        // A blank member id means no request is made and no dialog is shown.
        if (!TextUtils.isEmpty(childId) 
                && !TextUtils.isEmpty(url)) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("MemberId", childId);
            params.put("ParentNickName", parentNickName);
            params.put("ParentRealName", parentRealName);
            // The child's member id is sent twice, under both MemberId and ChildId.
            params.put("ChildId", childId);
            PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
                    url, params, new RelationAddListener(this));
            request.addHeader("Accept-Encoding", "*");
            Netroid.newRequestQueue(getActivity()).add(request);
            // The dialog is opened only after the request has been queued, so failed validation
            // never leaves a dialog on screen.
            loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
        }
    }
    
}
