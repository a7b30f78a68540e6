/*
 * Tapping an item in the attached adapter view switches the editor to the page whose index equals
 * the tapped position.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CourseEditor editor;

    ItemClickListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editor.switchToPage(position);
    }
}
