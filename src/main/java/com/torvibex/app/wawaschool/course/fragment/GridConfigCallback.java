/*
 * Receives the configuration list for the grid fragment, turns it into categories through the
 * fragment's buildCategories, stores them and hands them to the category selector view.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.helper.ConfigCallback;
import com.torvibex.app.wawaschool.pojo.CourseConfig;

import java.util.List;

class GridConfigCallback implements ConfigCallback {
    final WawatvGridFragment fragment;

    GridConfigCallback(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWawatvConfigFinish(int type, List<CourseConfig> configs) {
        // The type argument is not read, so every result replaces the stored categories.
        fragment.categories = fragment.buildCategories(configs);
        fragment.categorySelectorView.setAllCategories(fragment.categories);
    }
}
