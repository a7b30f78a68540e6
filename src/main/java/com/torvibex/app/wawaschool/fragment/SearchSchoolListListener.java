/*
 * Handles one page of school search results for the class search screen. A reply is used only when
 * it succeeds and its pager matches the page index being fetched. A non-empty page becomes the
 * current page and is appended to the shown list and re-sorted, or shown alone with the first
 * school expanded. An empty page at index 0 shows a no-result toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.pojo.SearchSchoolInfo;
import com.torvibex.app.wawaschool.pojo.SearchSchoolListResult;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class SearchSchoolListListener extends BaseFragment.DefaultListener<SearchSchoolListResult> {

    final ContactsSearchClassFragment fragment;

    SearchSchoolListListener(ContactsSearchClassFragment fragment, BaseFragment fragment2, Class cls) {
        super(fragment2, cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        if (fragment.getActivity() == null) {
            return;
        }

        super.onSuccess(result);

        SearchSchoolListResult schoolListResult = getResult();
        if (schoolListResult != null && schoolListResult.isSuccess()) {
            if (fragment.getPageHelper().isFetchingPageIndex(schoolListResult.getModel().getPager())) {
                List<SearchSchoolInfo> schoolInfoList =
                        schoolListResult.getModel().getSchoolList();
                if (schoolInfoList != null && schoolInfoList.size() > 0) {
                    fragment.getPageHelper().setCurrPageIndex(fragment.getPageHelper().getFetchingPageIndex());
                    if (fragment.getCurrListViewHelper().hasData()) {
                        // Keeps the last old row: with 10 schools shown, position becomes 9 and is
                        // selected after the merge.
                        int position = fragment.getCurrListViewHelper().getData().size();
                        if (position > 0) {
                            position--;
                        }
                        List<SearchSchoolInfo> schoolInfoList1 = fragment.getCurrListViewHelper().getData();
                        // New schools are appended to the helper's list and the whole list is
                        // re-sorted, so new entries can land between old ones.
                        schoolInfoList1.addAll(schoolInfoList);
                        schoolInfoList1 = fragment.sortData(schoolInfoList1);
                        fragment.getCurrListViewHelper().setData(schoolInfoList1);
                        fragment.getCurrListView().setSelection(position);
                    } else {
                        fragment.getCurrListViewHelper().setData(fragment.sortData(schoolInfoList));
                        // Only the first group is expanded on a fresh list.
                        fragment.getCurrListView().expandGroup(0);
                    }
                } else if (fragment.getPageHelper().getFetchingPageIndex() == 0) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_result_found),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
