/*
 * Shows the full comment thread for the item whose id arrives under EXTRA_ID, and lets the user
 * post a new message to it. onResume loads the thread through ContactsNetApi with method id 110
 * and this fragment as NetBackListener. onSuccess flattens the returned comments and their detail
 * lists into one adapter list. Sending uses method id 111, reports to
 * SchoolAdvisoryCommentsCallback, and adds a recipient and subject when selectedMsg is set.
 * Leaving by Back or by the header button sets a result Bundle that names how the screen was
 * closed, then pops the back stack.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolAdvisoryCommentsFragment extends ContactsListFragment
        implements View.OnClickListener, NetBackListener {

    public static final String TAG = SchoolAdvisoryCommentsFragment.class.getSimpleName();

    public interface Constants {
        public static final String EXTRA_ID = "id";
    }

    /**
     * Message input found in initViews; the send button and the editor's send action both lead to
     * commitMessage().
     */
    ClearEditText msgView;

    /**
     * When non-null, a posted message is sent as a reply, carrying this comment's creator as
     * RecipientId and its SubjectID.
     */
    SchoolAdvisoryComment selectedMsg;

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.contacts_header_title);
        if (textView != null) {
            textView.setText(R.string.all_comments);
        }

        ImageView imageView = (ImageView) findViewById(R.id.contacts_header_left_btn);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        setPullToRefreshView((PullToRefreshView) findViewById(R.id.contacts_pull_to_refresh));
        SlideListView listView = (SlideListView) findViewById(R.id.contacts_list_view);
        if (listView != null) {
            // SlideMode.NONE turns off the list's slide gesture, so rows only display comments.
            listView.setSlideMode(SlideMode.NONE);

            setCurrAdapterViewHelper(listView,
                    new SchoolAdvisoryCommentsAdapterHelper(
                            this, getActivity(), listView, R.layout.school_advisory_comment_list_item));
        }

        msgView = (ClearEditText) findViewById(R.id.edit_view);
        if (msgView != null) {
            msgView.setHint(R.string.ask_some_questions);
            // IME_ACTION_SEND shows a send key on the soft keyboard, which
            // SchoolAdvisoryCommentsEditorListener receives.
            msgView.setImeOptions(EditorInfo.IME_ACTION_SEND);
            msgView.setOnEditorActionListener(
                    new SchoolAdvisoryCommentsEditorListener(this));
            // Plain single-line text with keyboard suggestions turned off.
            msgView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        textView = (TextView) findViewById(R.id.action_btn);
        if (textView != null) {
            textView.setText(R.string.send);
            textView.setOnClickListener(
                    new SchoolAdvisoryCommentsSendClickListener(this));
        }
    }

    void commitMessage() {
        String text = msgView.getText().toString();
        // Empty input sends nothing and leaves the send button enabled.
        if (!TextUtils.isEmpty(text)) {
            // The send button is disabled before the request goes out, so a second tap cannot post
            // the same text twice while the first is pending.
            findViewById(R.id.action_btn).setEnabled(false);
            commitMessage(text, selectedMsg);
        }
    }

    void commitMessage(String text, SchoolAdvisoryComment object) {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 111;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mNeedShowWaitDialog = false;

        HashMap<String, Object> extraParam = new HashMap<String, Object>();
        param.mExtraParam = extraParam;
        // NewsId comes from the EXTRA_ID argument, the same value loadMessages uses, so the post
        // lands in the thread on screen.
        extraParam.put("NewsId", getArguments().getString(Constants.EXTRA_ID));
        // The sender is the signed-in user's member id from getUserInfo().
        extraParam.put("SenderId", getUserInfo().getMemberId());
        extraParam.put("Content", text);
        // Without a selected comment, only NewsId, SenderId and Content are sent.
        if (object != null) {
            extraParam.put("RecipientId", object.getCreatePerson());
            extraParam.put("SubjectID", object.getSubjectID());
        }

        // The post result goes to its own callback object rather than this fragment's onSuccess,
        // so it is not parsed as a thread list.
        param.mListener = new SchoolAdvisoryCommentsCallback(this);
        ContactsNetApi.request(param);
    }

    @Override
    public void finish() {
        // The base finish runs first, and then this fragment's back stack entry is popped.
        super.finish();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    void loadMessages() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 110;
        param.mActivity = getActivity();
        param.mFragment = this;
        // This fragment is the listener, so the thread arrives in onSuccess and failures arrive in
        // onError.
        param.mListener = this;
        param.mNeedShowWaitDialog = false;

        HashMap<String, Object> extraParam = new HashMap<String, Object>();
        param.mExtraParam = extraParam;
        extraParam.put("NewsId", getArguments().getString(Constants.EXTRA_ID));

        ContactsNetApi.request(param);
    }

    void loadViews() {
        loadMessages();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initViews runs before the base implementation, so the pull-to-refresh view and the
        // adapter helper are registered by the time the superclass continues.
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        Bundle arguments = new Bundle();
        // The result Bundle maps "onBackPressed" to this class's TAG; the header button uses
        // "onClick" instead, so a result listener can tell the two exits apart.
        arguments.putString("onBackPressed", TAG);
        setResult(arguments);
        finish();
        // Returning true reports Back as handled after this fragment has already popped itself.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            Bundle arguments = new Bundle();
            arguments.putString("onClick", TAG);
            setResult(arguments);
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.school_advisory_comments_list, null);
    }

    @Override
    public void onError(String description) {
        // getActivity() is null once the fragment is detached, and then no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), description, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadViews();
    }

    @Override
    public void onSuccess(Object result) {
        // A response arriving after detach is dropped, and the adapter is left untouched.
        if (getActivity() == null) {
            return;
        }

        List<SchoolAdvisoryComment> objs = (List<SchoolAdvisoryComment>) result;
        // A null or empty response keeps whatever the list already shows.
        if (objs != null && objs.size() > 0) {
            List<SchoolAdvisoryComment> advisorys = new ArrayList<SchoolAdvisoryComment>();
            // Walks the comments from last to first, putting each comment's details, also
            // reversed, ahead of the comment itself. Example: for [A, B] where B has details [b1,
            // b2], the list becomes [b2, b1, B, A].
            for (int i = objs.size() - 1; i >= 0; i--) {
                SchoolAdvisoryComment obj = objs.get(i);
                if (obj.getDetailedList() != null && obj.getDetailedList().size() > 0) {
                    for (int j = obj.getDetailedList().size() - 1;
                         j >= 0; j--) {
                        advisorys.add(obj.getDetailedList().get(j));
                    }
                }
                advisorys.add(obj);
            }

            getCurrAdapterViewHelper().setData(advisorys);
        }
    }
}
