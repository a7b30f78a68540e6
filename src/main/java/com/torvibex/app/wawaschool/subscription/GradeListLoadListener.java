/*
 * Applies a successful grade-list reply to SubscriptionGradeListFragment once DefaultListener has
 * parsed it. It builds the list header from the model's teacher book, gives the grade list to the
 * current list helper, and expands the first group. Nothing changes if the fragment has no
 * activity or the result is missing or unsuccessful.
 */
package com.torvibex.app.wawaschool.subscription;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeListResult;

class GradeListLoadListener extends BaseFragment.DefaultListener<SubscribeGradeListResult> {
    final SubscriptionGradeListFragment fragment;
    GradeListLoadListener(SubscriptionGradeListFragment fragment, BaseFragment fragment1,
                          Class<SubscribeGradeListResult> resultClass) {
        super(fragment1, resultClass);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String data) {
        if (fragment.getActivity() != null) {
            super.onSuccess(data);
            SubscribeGradeListResult result = getResult();
            if (result != null && result.isSuccess()) {
                // The header is built before the data is set, so the header and the grades come
                // from the same reply.
                fragment.initListHeader(fragment.getCurrListView(),
                        result.getModel().getTeacherBook());
                fragment.getCurrListViewHelper().setData(
                        result.getModel().getLevelGList());
                fragment.getCurrListView().expandGroup(0);
            }
        }
    }
}
