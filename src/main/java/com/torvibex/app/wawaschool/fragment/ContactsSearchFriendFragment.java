/*
 * Searches for members by a typed keyword and lists what comes back. Setup wires three ways into
 * the search: the keyboard's search action, the clear button of the keyword box and the search
 * button. It also installs the list helper that draws the results. The search button hides the
 * keyboard and passes the box text to searchKeyword. That method sends request 208 with this
 * fragment as listener. onSuccess fills the list, and enterPersonInfo opens the member details
 * screen for one result.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsMemberDetailsActivity;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.PersonalContactsSearchFriendData;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.List;

/**
 * Finds members by a keyword of their name (SearchNewFriendList, 208); a member found opens his
 * person info, from where he can be asked to become a friend.
 */
public class ContactsSearchFriendFragment extends ContactsListFragment {
    public static final String TAG = ContactsSearchFriendFragment.class.getSimpleName();

    ClearEditText keywordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_search_friend, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.find_friend);
        keywordView = (ClearEditText) findViewById(R.id.search_keyword);
        keywordView.setHint(R.string.search_account);
        // The search action gives the keyboard a search key. The editor action listener set below
        // receives that action.
        keywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Suggestions are turned off, so the keyboard offers no corrections for the typed text.
        keywordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        keywordView.setOnEditorActionListener(new SearchFriendEditorActionListener(this));
        keywordView.setOnClearClickListener(new SearchFriendClearClickListener(this));
        // The fragment itself handles this button in onClick.
        findViewById(R.id.search_btn).setOnClickListener(this);
        AdapterView listView = (AdapterView) findViewById(R.id.contacts_list_view);
        setCurrAdapterViewHelper(listView, new SearchFriendAdapter(this, getActivity(), listView,
                R.layout.contacts_search_list_item));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.search_btn) {
            hideSoftKeyboard(getActivity());
            searchKeyword(keywordView.getText().toString());
        }
    }

    /** An empty keyword sends nothing. */
    void searchKeyword(String keyword) {
        // TextUtils.isEmpty is true for null and for "". A keyword made only of spaces is not
        // empty, so it is still sent.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 208;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mNeedShowWaitDialog = true;
        param.mExtraParam = new HashMap<String, Object>();
        // The server reads the keyword under "Key".
        param.mExtraParam.put("Key", keyword);
        param.mListener = this;
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        // The response can arrive after the fragment has left its activity. A toast needs a
        // context, so the result is dropped then.
        if (getActivity() == null) {
            return;
        }
        List list = (List) result;
        // The list is replaced before the empty check. A search with no hits clears the results of
        // the previous search.
        getCurrAdapterViewHelper().setData(list);
        if (list == null || list.isEmpty()) {
            Toast.makeText(getActivity(), R.string.no_result_found, Toast.LENGTH_SHORT).show();
        }
    }

    void enterPersonInfo(PersonalContactsSearchFriendData data) {
        Intent intent = new Intent(getActivity(), ContactsMemberDetailsActivity.class);
        // Type 2 marks a search result. The group list opens the same activity with type 1.
        intent.putExtra("type", 2);
        intent.putExtra("id", data.getNewFriendId());
        intent.putExtra("name", data.getNewFriendName());
        intent.putExtra("nickname", data.getNewFriendNickName());
        intent.putExtra("headPicUrl", data.getHeadPicUrl());
        startActivity(intent);
    }
}
