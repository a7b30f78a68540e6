/*
 * Shows a web page together with a short preview of its comment thread and an input box for
 * posting a message. initViews attaches AdvisoryWebViewClient and sets up the preview list, the
 * message box and a "more" link that opens SchoolAdvisoryCommentsFragment for the same EXTRA_ID.
 * Loading and posting use method ids 110 and 111 with the same parameters as the full comment
 * screen. onSuccess stops adding to the preview once it holds five or more entries, and shows the
 * "more" row when the counted total goes over five. The message area is hidden on error and shown
 * after a non-empty load.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolAdvisoryFragment extends FileFragment
        implements NetBackListener {

    public static final String TAG = SchoolAdvisoryFragment.class.getSimpleName();

    /**
     * Container for the preview list and input; shown after a non-empty load, hidden when loading
     * fails.
     */
    View msgLayout;
    ClearEditText msgView;

    /**
     * When non-null, a posted message also carries this comment's creator as RecipientId and its
     * SubjectID.
     */
    SchoolAdvisoryComment selectedMsg;

    private void initViews() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        if (webView != null) {
            webView.setWebViewClient(new AdvisoryWebViewClient(this));
        }

        msgLayout = findViewById(R.id.list_layout);
        ListView listView = (ListView) findViewById(R.id.list_view);
        if (listView != null) {
            setCurrAdapterViewHelper(listView,
                    new SchoolAdvisoryAdapterHelper(
                            this, getActivity(), listView, R.layout.school_advisory_comment_list_item));
        }

        msgView = (ClearEditText) findViewById(R.id.edit_view);
        if (msgView != null) {
            msgView.setHint(R.string.ask_some_questions);
            msgView.setImeOptions(EditorInfo.IME_ACTION_SEND);
            msgView.setOnEditorActionListener(new SchoolAdvisoryEditorListener(this));
            msgView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        TextView textView = (TextView) findViewById(R.id.action_btn);
        if (textView != null) {
            textView.setText(R.string.send);
            textView.setOnClickListener(new SchoolAdvisorySendClickListener(this));
        }

        textView = (TextView) findViewById(R.id.more_view);
        if (textView != null) {
            textView.setOnClickListener(new SchoolAdvisoryAllMessagesClickListener(this));
        }
    }

    void commitMessage() {
        String text = msgView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // The send button is disabled before posting, so a repeated tap cannot send the same
            // text twice while a request is pending; empty text skips all of this.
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
        // The item id is read with the comments fragment's EXTRA_ID key, the same key
        // enterAllMessages forwards.
        extraParam.put("NewsId", getArguments().getString(SchoolAdvisoryCommentsFragment.Constants.EXTRA_ID));
        extraParam.put("SenderId", getUserInfo().getMemberId());
        extraParam.put("Content", text);
        if (object != null) {
            extraParam.put("RecipientId", object.getCreatePerson());
            extraParam.put("SubjectID", object.getSubjectID());
        }

        // Post results go to SchoolAdvisoryCallback, separate from the onSuccess that fills the
        // preview.
        param.mListener = new SchoolAdvisoryCallback(this);
        ContactsNetApi.request(param);
    }

    void enterAllMessages() {
        BaseFragment fragment = new SchoolAdvisoryCommentsFragment();
        Bundle args = new Bundle();
        // Only the item id is passed on; the comments screen gets a fresh Bundle, not this
        // fragment's other arguments.
        args.putString(SchoolAdvisoryCommentsFragment.Constants.EXTRA_ID,
                getArguments().getString(SchoolAdvisoryCommentsFragment.Constants.EXTRA_ID));
        fragment.setArguments(args);
        // Registered as result listener, so the Bundle the comments screen sets when it closes is
        // delivered to onFragmentResult.
        fragment.setResultListener(this);
        // Nothing is popped, so this screen stays beneath the full comment list on the back stack.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(
                R.id.root_content, fragment, SchoolAdvisoryCommentsFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    void loadMessages() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 110;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = this;
        param.mNeedShowWaitDialog = false;

        HashMap<String, Object> extraParam = new HashMap<String, Object>();
        param.mExtraParam = extraParam;
        extraParam.put("NewsId",
                getArguments().getString(SchoolAdvisoryCommentsFragment.Constants.EXTRA_ID));

        ContactsNetApi.request(param);
    }

    void loadViews() {
        loadMessages();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views and the adapter helper are registered before the base implementation runs.
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is chosen by putting its id under "layoutId" in the arguments, and that
        // happens before the super call so the value is present when FileFragment's onCreateView
        // runs.
        getArguments().putInt("layoutId", R.layout.activity_file_with_list);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onError(String description) {
        if (getActivity() != null) {
            if (msgLayout != null) {
                // A failed load hides the whole message area, list and input together, before the
                // error toast.
                msgLayout.setVisibility(View.GONE);
            }

            Toast.makeText(getActivity(), description, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFragmentResult(Bundle result) {
        // Results from the comments screen are passed to the base handling unchanged.
        super.onFragmentResult(result);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview is requested again on every resume, including the return from the full
        // comment list.
        loadViews();
    }

    @Override
    public void onSuccess(Object result) {
        if (getActivity() == null) {
            return;
        }

        List<SchoolAdvisoryComment> objs = (List<SchoolAdvisoryComment>) result;
        if (objs != null && objs.size() > 0) {
            // count begins as the number of top-level comments and grows by the size of each
            // detail list the loop reaches before it stops.
            int count = objs.size();
            List<SchoolAdvisoryComment> advisorys = new ArrayList<SchoolAdvisoryComment>();
            for (int i = objs.size() - 1; i >= 0; i--) {
                // The loop stops once the preview holds five or more entries. Example: three
                // comments A, B and C, each with two details. C adds c2, c1, C (3 entries, count
                // 5); B adds b2, b1 and then B (6 entries, count 7); the loop then stops before
                // reaching A.
                if (advisorys.size() >= 5) {
                    break;
                }

                SchoolAdvisoryComment obj = objs.get(i);
                if (obj.getDetailedList() != null && obj.getDetailedList().size() > 0) {
                    count += obj.getDetailedList().size();

                    for (int j = obj.getDetailedList().size() - 1;
                         j >= 0; j--) {
                        // Details are added only while fewer than five entries are held, but the
                        // parent comment on the next step is added regardless of that limit.
                        if (advisorys.size() < 5) {
                            advisorys.add(obj.getDetailedList().get(j));
                        }
                    }
                }
                advisorys.add(obj);
            }

            // The "more" row shows when count exceeds five; with three comments and no details,
            // count is 3 and the row stays hidden.
            findViewById(R.id.more_layout).setVisibility(count > 5 ? View.VISIBLE : View.GONE);
            getCurrAdapterViewHelper().setData(advisorys);
            if (msgLayout != null) {
                msgLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
