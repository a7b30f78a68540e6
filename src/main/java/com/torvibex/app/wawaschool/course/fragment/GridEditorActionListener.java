/*
 * Starts a search in the grid fragment when the keyboard's search action fires.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GridEditorActionListener implements TextView.OnEditorActionListener {
    final WawatvGridFragment fragment;

    GridEditorActionListener(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // 搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard is hidden before onSearch runs. Returning true marks the action as
            // handled, and any other action returns false so the default handling still applies.
            WawatvGridFragment.hideSoftKeyboard(fragment.getActivity());
            fragment.onSearch();
            result = true;
        }
        return result;
    }
}
