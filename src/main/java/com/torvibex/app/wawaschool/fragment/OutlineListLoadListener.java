/*
 * Handles one page of syllabus outlines for SyllabusListFragment. super.onSuccess must run first
 * so that getResult holds the parsed reply. A successful result either appends its outlines to the
 * rows already shown or replaces an empty list. It also calls loadCategories while allCategories
 * is still unset.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.NewOutlineListResult;
import com.torvibex.app.wawaschool.pojo.Outline;

import java.util.List;

class OutlineListLoadListener extends BaseFragment.DefaultDataListener<NewOutlineListResult> {
    final SyllabusListFragment outerFragment;

    OutlineListLoadListener(SyllabusListFragment outerFragment, BaseFragment fragment, Class<?> clazz) {
        super(fragment, clazz);
        this.outerFragment = outerFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        NewOutlineListResult result = getResult();
        if (result != null && result.isSuccess()) {
            List<Outline> outlines = result.getModel().getData();
            if (outlines != null && outlines.size() > 0) {
                // The page index advances only when the page brought outlines, so an empty page
                // leaves the current index unchanged.
                outerFragment.getPageHelper().setCurrPageIndex(
                        outerFragment.getPageHelper().getFetchingPageIndex());
            }
            if (outerFragment.getCurrAdapterViewHelper().hasData()) {
                int position = outerFragment.getCurrAdapterViewHelper().getData().size();
                // Selection moves to the last old row: with 10 rows shown, position 9 is selected
                // after the append.
                position = (position > 0 ? (position - 1) : position);
                if (outlines != null) {
                    outerFragment.getCurrAdapterViewHelper().getData().addAll(outlines);
                }
                outerFragment.getCurrAdapterView().setSelection(position);
            } else {
                // With no data shown yet, the list is replaced, with null if the server sent no
                // outlines.
                outerFragment.getCurrAdapterViewHelper().setData(outlines);
            }
            if (outerFragment.allCategories == null) {
                outerFragment.loadCategories();
            }
        }
    }
}
