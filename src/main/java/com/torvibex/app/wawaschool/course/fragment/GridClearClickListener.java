/*
 * Resets the grid fragment's search when the clear button of its search field is pressed.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class GridClearClickListener implements ClearEditText.OnClearClickListener {
    final WawatvGridFragment fragment;

    GridClearClickListener(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearClick() {
        // The field and the keyword are both cleared and the current data is dropped before
        // reloadCourses, so the reload starts with a null keyword and no rows.
        fragment.searchEditText.setText("");
        fragment.keyword = null;
        ActivityHelper.hideSoftKeyboard(fragment.getActivity());
        fragment.getCurrAdapterViewHelper().clearData();
        fragment.reloadCourses();
    }
}
