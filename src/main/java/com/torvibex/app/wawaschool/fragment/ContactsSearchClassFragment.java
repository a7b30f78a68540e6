/*
 * Searches schools and classes by a keyword and shows them in an expandable list, schools as
 * groups and their classes as children. searchKeyword posts the keyword with paging arguments;
 * SearchSchoolListListener receives the result, and sortData orders the schools. Tapping a row's
 * status button calls enterGroupInfo, which either opens a class's join page or asks whether to
 * apply as the school's teacher; confirming calls joinSchool. enterGroupMembers opens a class in
 * ContactsActivity using the extras it expects.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsActivity;
import com.torvibex.app.wawaschool.QrcodeProcessActivity;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.SearchClassInfo;
import com.torvibex.app.wawaschool.pojo.SearchSchoolInfo;
import com.torvibex.app.wawaschool.pojo.SearchSchoolListResult;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds classes and schools by a keyword of their name (School/SearchList, 209), page by page:
 * schools are groups, their classes children, the schools one belongs to first. A class one
 * belongs to opens its members; another class opens the application to join it; a school asks
 * to apply as its teacher.
 */
public class ContactsSearchClassFragment extends ContactsExpandListFragment {
    public static final String TAG = ContactsSearchClassFragment.class.getSimpleName();

    String keyword;
    ClearEditText keywordView;

    public static void hideSoftKeyboard(Activity activity) {
        ContactsListFragment.hideSoftKeyboard(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_search_class, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.find_class);
        // The keyboard's action key is shown as "search", and SearchClassEditorActionListener
        // handles it; the clear button has its own listener.
        keywordView = (ClearEditText) findViewById(R.id.search_keyword);
        keywordView.setHint(R.string.school_name);
        keywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        keywordView.setOnEditorActionListener(new SearchClassEditorActionListener(this));
        keywordView.setOnClearClickListener(new SearchClassClearClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.contacts_pull_to_refresh));
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.contacts_list_view);
        listView.setGroupIndicator(null);
        // The adapter starts with no data; rows arrive from search results.
        SearchClassExpandAdapter adapter = new SearchClassExpandAdapter(this, getActivity(), null,
                R.layout.contacts_search_expand_list_item, R.layout.contacts_search_expand_list_child_item);
        setCurrListViewHelper(listView, new SearchClassExpandHelper(this, getActivity(), listView, adapter));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn) {
            hideSoftKeyboard(getActivity());
            // Hides the keyboard first so that the results are not covered by it.
            searchKeyword(keywordView.getText().toString());
        } else if (v.getId() == R.id.contacts_item_status) {
            // The button carries its row's holder as its tag: the group position finds the school,
            // and the holder's data is the class row.
            SearchClassViewHolder holder = (SearchClassViewHolder) v.getTag();
            enterGroupInfo((SearchSchoolInfo) getCurrListViewHelper().getDataAdapter()
                    .getGroup(holder.groupPosition), holder.data);
        } else {
            super.onClick(v);
        }
    }

    /** A new keyword starts again from the first page; an empty one sends nothing. */
    void searchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Only a different keyword resets the pager and the list. Searching the same keyword again
        // keeps the pager state and asks for whatever page the helper is now fetching.
        if (!keyword.equals(this.keyword)) {
            this.keyword = keyword;
            getPageHelper().clear();
            getCurrListViewHelper().clearData();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        params.put("Key", keyword);
        // The pager arguments come from the page helper, which was cleared above when the keyword
        // changed.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        postRequest("http://api.example/api/mobile/School/School/School/SearchList", params,
                new SearchSchoolListListener(this, this, SearchSchoolListResult.class));
    }

    /** The schools one belongs to come first; the first school of each part shows its header. */
    List<SearchSchoolInfo> sortData(List<SearchSchoolInfo> schools) {
        // Two passes keep the server's order within each part. For [A not joined, B joined, C not
        // joined], the result is [B, A, C].
        List<SearchSchoolInfo> sorted = new ArrayList<SearchSchoolInfo>();
        for (SearchSchoolInfo school : schools) {
            if (school.hasJoined()) {
                sorted.add(school);
            }
        }
        for (SearchSchoolInfo school : schools) {
            if (!school.hasJoined()) {
                sorted.add(school);
            }
        }
        for (int i = 0; i < sorted.size(); i++) {
            // A school is marked first at index 0 or where the joined flag changes; in [B, A, C]
            // that is B and A, but not C. An empty input gives an empty list.
            sorted.get(i).setFirst(i == 0 || sorted.get(i).hasJoined() != sorted.get(i - 1).hasJoined());
        }
        return sorted;
    }

    /** A class opens the application to join it; a school asks to apply as its teacher. */
    void enterGroupInfo(SearchSchoolInfo school, SearchClassInfo info) {
        if (info.isClass()) {
            // Copies the class and its school into a QrcodeClassInfo, so the join page opens as if
            // reached from a QR code.
            QrcodeClassInfo classInfo = new QrcodeClassInfo();
            classInfo.setClassId(info.getClassId());
            classInfo.setCname(info.getClassName());
            classInfo.setHeadPicUrl(info.getHeadPicUrl());
            classInfo.setSchoolId(school.getSchoolId());
            classInfo.setSname(school.getSchoolName());
            Intent intent = new Intent(getActivity(), QrcodeProcessActivity.class);
            intent.putExtra("qrcode_class_info", classInfo);
            startActivity(intent);
        } else {
            // Cancel only closes the dialog; confirm hands the school to JoinSchoolDialogListener.
            new ContactsMessageDialog(getActivity(), null, getString(R.string.join_as_school_teacher),
                    getString(R.string.cancel), new ContactsSearchClassDismissListener(this),
                    getString(R.string.confirm), new JoinSchoolDialogListener(this, school)).show();
        }
    }

    /**
     * Sends the member id and the school's id and name; ApplicationCommitListener receives the
     * result.
     */
    void joinSchool(SearchSchoolInfo school) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        params.put("SchoolId", school.getSchoolId());
        params.put("SchoolName", school.getSchoolName());
        postRequest("http://api.school.example/api/mobile/Setting/SchoolApply/TeacherApply/Save", params,
                new ApplicationCommitListener(this, this, ModelResult.class));
    }

    void enterGroupMembers(SearchSchoolInfo school, SearchClassInfo info) {
        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        // ContactsActivity receives type 0 together with the class's ids, names and chat group id.
        intent.putExtra("type", 0);
        intent.putExtra("id", info.getId());
        intent.putExtra("name", info.getClassName());
        intent.putExtra("schoolId", school.getSchoolId());
        intent.putExtra("schoolName", school.getSchoolName());
        intent.putExtra("classId", info.getClassId());
        intent.putExtra("hxGroupId", info.getGroupId());
        startActivity(intent);
    }
}
