/*
 * Runs a course search in the list fragment when the keyboard's search action fires.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ListEditorActionListener implements TextView.OnEditorActionListener {
    final WawatvListFragment fragment;

    ListEditorActionListener(WawatvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // 搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is trimmed so surrounding spaces do not reach searchCourses. The action
            // is reported as handled with true, and any other action returns false.
            String str = fragment.keywordEditText.getText().toString().trim();
            WawatvListFragment.searchCourses(fragment, str);
            result = true;
        }
        return result;
    }
}
