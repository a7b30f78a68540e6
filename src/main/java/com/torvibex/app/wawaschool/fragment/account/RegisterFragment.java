/*
 * Registration form. onActivityCreated binds the two fields and the register button, and every
 * click reaching this listener runs register. register checks the trimmed user name and the raw
 * password, hides the keyboard, posts them with a RegisterListener built on this fragment, and
 * keeps the loading dialog so other code can close it.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a new account; RegisterListener keeps the returned user and marks it as just
 * registered, so the main screen asks for the basic info next.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Endpoint receiving the UserName and Password form fields.
     */
    public static final String REGISTER_URL = "http://api.example/api/mobile/Setting/Register/Register/Register";

    /**
     * Holds the dialog opened by register; each register call replaces it, and this class never
     * closes it.
     */
    DialogHelper.LoadingDialog loadingDialog;

    private EditText userNameTxt;
    private EditText passwordTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        userNameTxt = (EditText) view.findViewById(R.id.register_user_name_edittext);
        passwordTxt = (EditText) view.findViewById(R.id.register_password_edittext);
        view.findViewById(R.id.register_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No id check is done: the register button is the only view given this listener, so any
        // click means register.
        register();
    }

    void register() {
        // The user name is trimmed and the password is kept as typed, so a password made only of
        // spaces passes the empty check.
        String userName = userNameTxt.getText().toString().trim();
        String password = passwordTxt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToastText(getActivity(), getString(R.string.pls_input_user_name));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastText(getActivity(), getString(R.string.pls_input_password));
            return;
        }
        // Reached only after both checks pass; a failed check leaves the keyboard as it is.
        ActivityHelper.hideSoftKeyboard(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", userName);
        params.put("Password", password);
        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(REGISTER_URL, params,
                new RegisterListener(this));
        request.start(getActivity());
        // Opens after the request starts.
        loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
    }
}
