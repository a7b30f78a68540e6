/*
 * Shows the user's personal contacts as a letter-sorted list with a side index, a fixed "new
 * friends" header row with a count indicator, and keyword search. initViews builds the header, the
 * sort adapter helper and the search bar once the activity exists. onResume calls loadViews, which
 * redraws cached rows or requests the contact list, and always refreshes the new-friends count.
 * Contact results arrive in onSuccess, are wrapped as SortModel rows by updateViews and kept in
 * data. Friend detail screens report edits through onFriendDetailsChanged, either as a registered
 * listener or via onActivityResult, and the matching row is patched or removed before the list is
 * redrawn.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.pojo.PersonalContactsListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.torvibex.app.wawaschool.views.sortlistview.SideBar;
import com.torvibex.app.wawaschool.views.sortlistview.SortListViewHelper;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalContactsListFragment extends ContactsListFragment
        implements FriendDetailsFragment.OnFriendDetailsChangedListener {
    public static final String TAG = PersonalContactsListFragment.class.getSimpleName();

    /**
     * Its text is read when the search button is clicked.
     */
    ClearEditText searchBar;
    /**
     * Holds the rows built from the most recent onSuccess result; it is null when that result was
     * empty.
     */
    List<SortModel> data;
    /**
     * The count view on the header row; loadContacts posts to it, so initViews must have set it
     * first.
     */
    TextView indicatorView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_sortlist,
                null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    void initViews() {
        View view = getView();
        if (view != null) {
            PullToRefreshView pullToRefreshView = (PullToRefreshView)
                    view.findViewById(R.id.contacts_pull_to_refresh);
            setPullToRefreshView(pullToRefreshView);
            SlideListView listView = (SlideListView)
                    view.findViewById(R.id.contacts_list_view);
            if (listView != null) {
                listView.setSlideMode(SlideListView.SlideMode.NONE);
                // Adds the header only if the list has none, so running initViews again does not
                // stack a second "new friends" row.
                if (listView.getHeaderViewsCount() <= 0) {
                    View headerView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.contacts_list_item_with_indicator, null);
                    ((ImageView)headerView.findViewById(R.id.contacts_item_icon)).setImageResource(
                            R.drawable.new_friends);
                    ((TextView)headerView.findViewById(R.id.contacts_item_title)).setText(
                            R.string.new_friends);
                    indicatorView = (TextView)headerView.findViewById(R.id.contacts_item_indicator);
                    listView.addHeaderView(headerView);
                    // A click on the header opens the new-friends screen through
                    // NewFriendsClickListener.
                    headerView.setOnClickListener(new NewFriendsClickListener(this));
                }
                SideBar sideBar = (SideBar) view.findViewById(R.id.contacts_sort_sidebar);
                TextView textView = (TextView) view.findViewById(R.id.contacts_sort_tips);
                // Items are grouped under catalog headers, and the side bar together with the tips
                // view lets the user jump by letter.
                SortListViewHelper viewHelper = new ContactsAdapterHelper(
                        PersonalContactsListFragment.this, getActivity(), listView,
                        R.layout.contacts_sortlist_item,
                        R.id.contacts_item_catalog, sideBar, textView);
                searchBar = (ClearEditText) view.findViewById(R.id.search_keyword);
                searchBar.setHint(R.string.keyword_search);
                searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                searchBar.setOnEditorActionListener(new SearchEditorActionListener(this));
                searchBar.setOnClearClickListener(new ContactsClearListener(this));
                searchBar.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // The search bar's layout is hidden, and searching is started from the separate
                // search button shown below.
                findViewById(R.id.contacts_search_bar_layout).setVisibility(View.GONE);
                View searchBtn = view.findViewById(R.id.search_btn);
                if (searchBtn != null) {
                    searchBtn.setOnClickListener(this);
                    searchBtn.setVisibility(View.VISIBLE);
                }
                viewHelper.setSearchBar(searchBar, false);
                viewHelper.showSideBar(true);
                // The helper starts with no rows until the first contact result arrives.
                viewHelper.setData(null);
                setCurrAdapterViewHelper(listView, viewHelper);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_btn) {
            // searchContacts ignores an empty keyword, so clicking with a blank field does
            // nothing.
            searchContacts(searchBar.getText().toString());
        } else {
            // Every other click, such as the back button, is handled by ContactsListFragment.
            super.onClick(v);
        }
    }

    @Override
    public void onFriendDetailsChanged(Intent data) {
        // Does nothing unless the Intent carries "changed" as true; the friend is then found by
        // its "id" extra.
        if (data.getBooleanExtra("changed", false)) {
            String id = data.getStringExtra("id");
            List models = getCurrAdapterViewHelper().getData();
            // Find the list entry of the changed friend
            SortModel model = null;
            int size = models.size();
            for (int i = 0; i < size; i++) {
                SortModel candidate = (SortModel) models.get(i);
                // Compares against the contact id stored on each row in updateViews, and stops at
                // the first match.
                if (id.equals(((PersonalContacts) candidate.getData()).getId())) {
                    model = candidate;
                    break;
                }
            }
            if (model == null) {
                // A friend that is not in the current list is ignored.
                return;
            }
            if (data.getBooleanExtra("deleted", false)) {
                // Removes the row from the helper's own list in place; loadViews then redraws, or
                // reloads if the helper reports no data.
                getCurrAdapterViewHelper().getData().remove(model);
                loadViews();
            } else if (data.getBooleanExtra("remarkChanged", false)) {
                ((PersonalContacts) model.getData()).setNoteName(
                        data.getStringExtra("remark"));
                loadViews();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            List<SortModel> models = updateViews((List<PersonalContacts>) result);
            data = models;
        }
    }

    void loadViews() {
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadContacts();
        }
        // Runs on both branches, so the new-friends count is refreshed on every call.
        loadNewFriendsCount();
    }

    void loadContacts() {
        // Without a member id, neither the contact request nor the count task below is started.
        if (!((MyApplication) getActivity().getApplication()).hasMemberId()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("MemberId", getUserInfo().getMemberId());

        DefaultPullToRefreshListener<PersonalContactsListResult> listener =
                new PersonalContactsRefreshListener(
                        this, this, PersonalContactsListResult.class);
        listener.setShowLoading(false);
        listener.setShowErrorTips(false);
        // The response goes to PersonalContactsRefreshListener, without a loading indicator or
        // error tips but with the pull-to-refresh state shown.
        listener.setShowPullToRefresh(true);
        postRequest("http://api.example/api/mobile/WaWatong/PersonalMailList/PersonalMailList/InitPersonalMailList",
                params, listener, true);
        // Queues LoadNewFriendsCountTask to run on the UI thread after the current work.
        indicatorView.post(new LoadNewFriendsCountTask(this));
    }

    List<SortModel> updateViews(List<PersonalContacts> contacts) {
        // An empty or null result returns null without touching the adapter, so any rows already
        // shown stay in place.
        if (contacts == null || contacts.size() <= 0) {
            return null;
        }
        List<SortModel> models = new ArrayList<>();
        for (PersonalContacts contact : contacts) {
            SortModel model = new SortModel();
            // Rows are shown by note name and sorted by the contact's first letter; the contact
            // itself is kept as the row data, which onFriendDetailsChanged casts back to
            // PersonalContacts.
            model.setName(contact.getNoteName());
            model.setSortLetters(contact.getFirstLetter());
            model.setData(contact);
            models.add(model);
        }
        getCurrAdapterViewHelper().setData(models);
        return models;
    }

    void searchContacts(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        NetApiParam apiParam = new NetApiParam();
        apiParam.mApiMethodId = 109;
        apiParam.mActivity = getActivity();
        apiParam.mFragment = this;
        apiParam.mExtraParam = new HashMap<>();
        apiParam.mExtraParam.put("Key", keyword);
        // This request shows a wait dialog and reports back through ContactsNetBackListener, while
        // the count request below runs silently.
        apiParam.mNeedShowWaitDialog = true;
        apiParam.mListener = new ContactsNetBackListener(this);
        ContactsNetApi.request(apiParam);
    }

    void loadNewFriendsCount() {
        if (!((MyApplication) getActivity().getApplication()).hasMemberId()) {
            return;
        }

        NetApiParam apiParam = new NetApiParam();
        apiParam.mApiMethodId = 201;
        apiParam.mActivity = getActivity();
        apiParam.mFragment = this;
        apiParam.mNeedShowWaitDialog = false;
        // The unread count is delivered to ContactsUnreadCountListener.
        apiParam.mListener = new ContactsUnreadCountListener(this);
        ContactsNetApi.request(apiParam);
    }

    void enterNewFriends() {
        ContactsNewFriendsFragment fragment = new ContactsNewFriendsFragment();
        FragmentActivity fragmentActivity = getActivity();
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The screen is added on top of root_content rather than replacing it, and it goes on the
        // back stack, so Back returns to this list.
        fragmentTransaction.add(R.id.root_content, fragment, ContactsNewFriendsFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    void enterFriendDetails(PersonalContacts data) {
        FriendDetailsFragment fragment = new FriendDetailsFragment();
        Bundle args = new Bundle();
        args.putString("id", data.getId());
        fragment.setArguments(args);
        // Registering this fragment lets the details screen report changes straight to
        // onFriendDetailsChanged.
        fragment.setFriendDetailsChangedListener(this);

        FragmentActivity fragmentActivity = getActivity();
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.root_content, fragment, FriendDetailsFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 6102 is handled, and its Intent goes through the
        // same path as a direct listener call.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 6102) {
            onFriendDetailsChanged(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads or redraws the list and refreshes the new-friends count each time the fragment
        // resumes.
        loadViews();
    }
}
