/*
 * A subscription list fragment that only swaps in the wide-divider list layout;
 * SubsSchoolHomeSchoolFragment uses it for its consultation page.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtalin.apps.weike.wawaweike.R;

public class SubscriptionMessageListFragment extends SubscriptionListFragment {
    public static final String TAG = SubscriptionMessageListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_listview_wide_divider, null);
    }

}
