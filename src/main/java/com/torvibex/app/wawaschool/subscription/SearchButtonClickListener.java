/*
 * Search-button handler for the school list. When the search bar holds text, it hides the
 * keyboard, stores the text in the fragment's mKey and sends the name search. An empty bar does
 * nothing.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;
import android.view.View;

/**
 * 搜索按钮点击监听器
 *
 */
class SearchButtonClickListener implements View.OnClickListener {

  final SubscriptionSchoolListFragment fragment;

  SearchButtonClickListener(SubscriptionSchoolListFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
      // TextUtils.isEmpty only rejects zero-length text, so text made only of spaces still starts
      // a search.
      if (!TextUtils
              .isEmpty(fragment.searchBar.getText().toString())) {
          fragment.hideSoftKeyboard(fragment.getActivity());
          fragment.mKey = fragment.searchBar.getText().toString();
          fragment.search(fragment.mKey);
      }
  }

}
