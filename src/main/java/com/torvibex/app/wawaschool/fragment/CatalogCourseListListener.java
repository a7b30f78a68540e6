/*
 * Parses a paged course-list reply for the catalog course list fragment and merges it into the
 * fragment's current adapter helper. Replies whose pager differs from the page being fetched are
 * ignored. A non-empty page advances the current page index, and the courses are then appended to
 * the existing data or become the first data.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.pojo.CatalogCourseListResult;

import java.util.List;

class CatalogCourseListListener extends BaseFragment.DefaultListener<CatalogCourseListResult> {
    final CatalogCourseListFragment fragment;

    CatalogCourseListListener(CatalogCourseListFragment catalogCourseListFragment, BaseFragment baseFragment, Class clz) {
        super(baseFragment, clz);
        this.fragment = catalogCourseListFragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        CatalogCourseListResult courseListResult = getResult();
        // The pager check drops stale replies, for example a late reply for page 1 that arrives
        // while page 2 is being fetched.
        if ((courseListResult != null) && (courseListResult.isSuccess()) && (this.fragment.getPageHelper().isFetchingPageIndex(courseListResult.getModel().getPager()))) {
            List<CatalogCourseInfo> courses = courseListResult.getModel().getSpaceDetialList();
            if ((courses != null) && (courses.size() > 0)) {
                this.fragment.getPageHelper().setCurrPageIndex(this.fragment.getPageHelper().getFetchingPageIndex());
            }
            if (this.fragment.getCurrAdapterViewHelper().hasData()) {
                int i = this.fragment.getCurrAdapterViewHelper().getData().size();
                // Selection moves to the last old row: with 20 rows loaded, j is 19, so the list
                // stays at the seam instead of jumping; with 0 rows, j stays 0.
                int j = i > 0 ? i - 1 : i;
                if (courses != null) {
                    this.fragment.getCurrAdapterViewHelper().getData().addAll(courses);
                }
                this.fragment.getCurrAdapterView().setSelection(j);
            } else {
                this.fragment.getCurrAdapterViewHelper().setData(courses);
            }
        }
    }
}
