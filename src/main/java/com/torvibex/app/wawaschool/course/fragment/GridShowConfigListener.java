/*
 * Click handler that shows the grid fragment's category selector layout. It is the counterpart of
 * the listener that sets that layout to GONE.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class GridShowConfigListener implements View.OnClickListener {
    final WawatvGridFragment fragment;

    GridShowConfigListener(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.categorySelectorLayout.setVisibility(View.VISIBLE);
    }
}
