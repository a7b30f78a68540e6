/*
 * Click handler that hides the grid fragment's category selector layout by setting it to GONE, so
 * it also stops taking space.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class GridHideConfigListener implements View.OnClickListener {
    final WawatvGridFragment fragment;

    GridHideConfigListener(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.categorySelectorLayout.setVisibility(View.GONE);
    }
}
