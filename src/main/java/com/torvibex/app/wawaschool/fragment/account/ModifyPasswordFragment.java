/*
 * Password change form. onActivityCreated sets the toolbar title, points the back view and the
 * change button at onClick, and binds both password fields. modifyPassword requires both fields to
 * be non-empty, then posts the member id with the old and new passwords and shows a loading
 * dialog, while ModifyPasswordListener handles the reply.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

/** Changes the logged-in user's password (from SettingFragment); ModifyPasswordListener answers. */
public class ModifyPasswordFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = ModifyPasswordFragment.class.getSimpleName();
    /**
     * Endpoint receiving the MemberId, OldPassword and NewPassword form fields.
     */
    public static final String MODIFY_URL = "http://hdapi.edu.example/api/mobile/Setting/Password/Password/Modify";

    /**
     * Both fields are bound in onActivityCreated, and modifyPassword reads them, so it needs that
     * call first.
     */
    private EditText oldPasswordTxt;
    private EditText newPasswordTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_password, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarTopView toolbarTopView = (ToolbarTopView) findViewById(R.id.toolbartopview);
        toolbarTopView.getTitleView().setText(R.string.modify_password);
        toolbarTopView.getBackView().setOnClickListener(this);
        oldPasswordTxt = (EditText) findViewById(R.id.modify_password_old_edittext);
        newPasswordTxt = (EditText) findViewById(R.id.modify_password_new_edittext);
        findViewById(R.id.modify_password_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, which here is the toolbar back view, pops the back stack.
        if (v.getId() == R.id.modify_password_btn) {
            modifyPassword();
        } else {
            popStack();
        }
    }

    void modifyPassword() {
        // Neither password is trimmed, so spaces count as characters and a value made only of
        // spaces passes the check.
        String oldPassword = oldPasswordTxt.getText().toString();
        String newPassword = newPasswordTxt.getText().toString();
        // A single toast covers both fields, so the user is not told which one is empty.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToastText(getActivity(), getString(R.string.pls_input_password));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The member id comes from the base fragment, so the change applies to the logged-in
        // member.
        params.put("MemberId", getMemeberId());
        params.put("OldPassword", oldPassword);
        params.put("NewPassword", newPassword);
        new PostByMapParamsModelRequest(MODIFY_URL, params, new ModifyPasswordListener(this))
                .start(getActivity());
        // The dialog opens after the request starts, and this method never closes it.
        showLoadingDialog();
    }
}
