/*
 * Log-in form. onActivityCreated binds the two text fields, makes both the keyboard Done action on
 * the password field and the log-in button call login, and wires the register and forgot-password
 * buttons to open those screens in place of this one. login checks both fields, hides the
 * keyboard, posts the credentials with a LoginListener built on this fragment, and keeps the
 * loading dialog in loadingDialog.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.net.UserListener;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Log-in screen of AccountActivity: user name and password are sent to the server, and
 * LoginListener keeps the returned user. Register and forgot password open their screens.
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
        TextView.OnEditorActionListener {

    public static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Endpoint receiving the UserName and Password form fields.
     */
    public static final String LOGIN_URL = "http://api.example/api/mobile/Setting/Login/Login/Login";

    /**
     * Taken from the activity's application in onActivityCreated, and null before that call.
     */
    MyApplication myApp;
    /**
     * Set by the host through setUserLoginListener; this class only stores it.
     */
    UserListener.OnUserLoginListener listener;
    /**
     * Holds the dialog opened by login so other code can close it; each login call replaces it.
     */
    DialogHelper.LoadingDialog loadingDialog;

    private EditText userNameTxt;
    private EditText passwordTxt;

    public void setUserLoginListener(UserListener.OnUserLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myApp = (MyApplication) getActivity().getApplication();
        View view = getView();
        userNameTxt = (EditText) view.findViewById(R.id.login_user_name_edittext);
        passwordTxt = (EditText) view.findViewById(R.id.login_password_edittext);
        // Only the password field reacts to editor actions, so Done on the user-name field does
        // not log in.
        passwordTxt.setOnEditorActionListener(this);
        view.findViewById(R.id.login_btn).setOnClickListener(this);
        view.findViewById(R.id.login_register_btn).setOnClickListener(this);
        view.findViewById(R.id.login_forgot_password_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.login_register_btn:
                show(new RegisterFragment(), RegisterFragment.TAG);
                break;
            case R.id.login_forgot_password_btn:
                show(new ForgotPasswordFragment(), ForgotPasswordFragment.TAG);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions other than Done do nothing, yet true is still returned, so every editor action
        // counts as handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            login();
        }
        return true;
    }

    private void show(Fragment fragment, String tag) {
        // replace takes this screen out of the container, and addToBackStack lets Back bring the
        // log-in screen back.
        getFragmentManager().beginTransaction().replace(R.id.account_container, fragment, tag)
                .addToBackStack(null).commit();
    }

    void login() {
        // The user name is trimmed but the password is not, so a password made only of spaces
        // passes the empty check and is sent as typed.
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
        // Reached only when both fields are non-empty.
        ActivityHelper.hideSoftKeyboard(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", userName);
        params.put("Password", password);
        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(LOGIN_URL, params,
                new LoginListener(this));
        request.start(getActivity());
        loadingDialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
    }
}
