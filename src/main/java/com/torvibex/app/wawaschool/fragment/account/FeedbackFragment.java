/*
 * Screen for sending feedback text: onActivityCreated sets the toolbar title and sends both the
 * back view and the send button to onClick, which either sends or pops the back stack. send trims
 * the text, refuses an empty result with a toast, then posts the member id and text and shows a
 * loading dialog, while FeedbackSubmitListener handles the reply.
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

/** Sends the user's feedback text (from SettingFragment or AboutFragment); FeedbackSubmitListener answers. */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = FeedbackFragment.class.getSimpleName();
    /**
     * Endpoint that receives the MemberId and Content form fields.
     */
    public static final String FEEDBACK_URL = "http://hdapi.edu.example/api/mobile/Setting/Feedback/Feedback/Save";

    /**
     * Bound in onActivityCreated; send reads it, so send only works after that call.
     */
    private EditText contentTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarTopView toolbarTopView = (ToolbarTopView) findViewById(R.id.toolbartopview);
        toolbarTopView.getTitleView().setText(R.string.feedback);
        toolbarTopView.getBackView().setOnClickListener(this);
        contentTxt = (EditText) findViewById(R.id.feedback_content_edittext);
        findViewById(R.id.feedback_send_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, which here can only be the toolbar back view, pops the stack.
        if (v.getId() == R.id.feedback_send_btn) {
            send();
        } else {
            popStack();
        }
    }

    void send() {
        // Trimmed, so input made only of spaces counts as empty and is refused below.
        String content = contentTxt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastText(getActivity(), getString(R.string.pls_input_feedback));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", getMemeberId());
        params.put("Content", content);
        new PostByMapParamsModelRequest(FEEDBACK_URL, params, new FeedbackSubmitListener(this))
                .start(getActivity());
        // The dialog opens after the request starts, and this method never closes it.
        showLoadingDialog();
    }
}
