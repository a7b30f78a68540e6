/*
 * Handles the buttons of WawaCourseNewFragment's warning dialog for one resource. Cancel only
 * dismisses mWarningDialog, while confirm dismisses it and then calls delete with the stored
 * NewResourceInfo. Clicks from views with any other id are ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.galtalin.apps.weike.wawaweike.R;

class WarningDialogClickListener implements View.OnClickListener {
    final WawaCourseNewFragment outerFragment;
    private final NewResourceInfo resourceInfo;

    WarningDialogClickListener(WawaCourseNewFragment outerFragment, NewResourceInfo resourceInfo) {
        this.outerFragment = outerFragment;
        this.resourceInfo = resourceInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            outerFragment.mWarningDialog.dismiss();
        } else if (v.getId() == R.id.confirm) {
            outerFragment.mWarningDialog.dismiss();
            outerFragment.delete(resourceInfo);
        }
    }
}
