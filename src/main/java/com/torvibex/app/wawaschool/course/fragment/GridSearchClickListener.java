/*
 * Click handler that runs the grid fragment's onSearch, the same step the keyboard's search action
 * runs after hiding the keyboard.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class GridSearchClickListener implements View.OnClickListener {
    final WawatvGridFragment fragment;

    GridSearchClickListener(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 查找
        fragment.onSearch();
    }
}
