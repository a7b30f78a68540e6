/*
 * Shares the school shown in SubscriptionSchoolInfoFragment to the target at the tapped position
 * of the share popup, then closes the popup.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;
import android.widget.AdapterView;

class SchoolShareItemClickListener implements AdapterView.OnItemClickListener {
    final SubscriptionSchoolInfoFragment fragment;
    SchoolShareItemClickListener(SubscriptionSchoolInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.shareTo(position);
        fragment.sharePopupView.dismiss();
    }
}
