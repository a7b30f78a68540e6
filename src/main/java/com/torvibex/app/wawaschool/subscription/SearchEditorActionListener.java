/*
 * Reacts to the keyboard search action on a text field. When the field holds text, it hides the
 * soft keyboard, stores the text in the fragment's key field and runs the fragment's search with
 * it. Any other editor action is left to the default handling.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索当前订阅列表监听
 *
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SubscriptionSchoolListFragment fragment;

    SearchEditorActionListener(SubscriptionSchoolListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(view.getText().toString())) {
                fragment.hideSoftKeyboard(fragment.getActivity());
                fragment.mKey = view.getText().toString();
                fragment.search(fragment.mKey);
            }
            // The search action counts as consumed even when the field is empty, so an empty
            // search does nothing.
            handled = true;
        }
        return handled;
    }
}
