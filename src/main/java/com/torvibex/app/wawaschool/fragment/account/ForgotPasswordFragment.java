/*
 * Lets a user ask for a password reset by email. Once the activity exists, the toolbar and email
 * field are wired up and the keyboard is shown. Either the send button or the keyboard's done
 * action runs the same check, which rejects an empty or badly formed address with a toast. A valid
 * address hides the keyboard and is posted as the "EMail" form field, with a loading dialog shown
 * while the request runs; the reply goes to a ForgotPasswordListener built with this fragment. The
 * toolbar back button pops the fragment back stack.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener,
        TextView.OnEditorActionListener {

    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    private ToolbarTopView toolbarTopView;

    private EditText emailTxt;
    private TextView sendBtn;

    /**
     * Kept in a field rather than a local, so the dialog is still reachable from outside
     * getBackPassword(String) after the request starts.
     */
    DialogHelper.LoadingDialog loadingDialog;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView because initViews finds them
        // through getView(), which only returns the layout after onCreateView has returned it.
        initViews();

        // Pan mode shifts the window instead of resizing it, so the focused email field stays
        // visible above the keyboard opened in initViews.
        if(getActivity() != null)
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_top_back_btn: {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    // Pops the transaction that showed this screen; when the fragment has no
                    // manager, the click does nothing.
                    fragmentManager.popBackStack();
                }
                break;
            }
            case R.id.forget_password_send_btn: {
                getBackPassword();
                break;
            }
        }
    }

    //点击键盘的完成键时找回密码
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                getBackPassword();
                break;
        }
        // Returns true for every action id, so the event is reported as handled even when it was
        // not the done action.
        return true;
    }

    private void initViews() {
        View fragmentView = getView();
        if (null != fragmentView) {
            toolbarTopView = (ToolbarTopView) fragmentView.findViewById(R.id.toolbartopview);
            emailTxt = (EditText) fragmentView.findViewById(R.id.forget_password_email_edittext);

            sendBtn = (TextView) fragmentView.findViewById(R.id.forget_password_send_btn);

            toolbarTopView.getBackView().setOnClickListener(this);
            toolbarTopView.getTitleView().setText(R.string.forgot_password);

            sendBtn.setOnClickListener(this);
            emailTxt.setOnEditorActionListener(this);

            // Focus is requested before the keyboard is shown, so typing goes straight into the
            // email field.
            emailTxt.requestFocus();
            ActivityHelper.showSoftKeyboard(getActivity());
        }
    }

    private void getBackPassword() {
        // Trimmed so surrounding spaces are neither validated nor sent; a field holding only
        // spaces counts as empty.
        String email = emailTxt.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {

            ToastUtils.showToastText(getActivity(), getString(R.string.pls_input_email));
        } else {
            if (FileUtils.isValidEmail(email)) {

                ActivityHelper.hideSoftKeyboard(getActivity());

                // The one-argument overload does the network work; this overload only validates
                // and reports input errors.
                getBackPassword(email);
            } else {
                ToastUtils.showToastText(getActivity(), getString(R.string.wrong_email_format));
            }
        }
    }

    private void getBackPassword(String email) {
        String url = "http://hdapi.edu.example/api/mobile/Setting/Password/Password/Find";

        if (!TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<>();
            params.put("EMail", email);
            PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params,
                    new ForgotPasswordListener(this));

            request.addHeader("Accept-Encoding", "*");

            // The request is started with the hosting activity as its context, and the loading
            // dialog is shown right after.
            request.start(getActivity());
            loadingDialog = DialogHelper.getInstance(getActivity())
                    .showLoadingDialog(0);
        }
    }

}
