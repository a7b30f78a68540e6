/*
 * Handles the two buttons of the fragment's warning dialog. Cancel only closes the dialog; confirm
 * closes it and then sends an unfollow request through Attention(false). Clicks on views with any
 * other id do nothing.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;

import com.galtalin.apps.weike.wawaweike.R;

class SchoolInfoClickListener implements View.OnClickListener {
    final SubscriptionSchoolInfoFragment fragment;
    SchoolInfoClickListener(SubscriptionSchoolInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            fragment.mWarningDialog.dismiss();
        } else if (v.getId() == R.id.confirm) {
            fragment.mWarningDialog.dismiss();
            fragment.Attention(false);
        }
    }
}
