/*
 * A long press puts the thumbnail adapter into delete status and redraws it, then, when the editor
 * has a thumbnail list view, starts a drag of the pressed view; it returns true, consuming the
 * press.
 */
package com.calnolix.apps.iemaker.base;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;


class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CourseEditor editor;

    ItemLongClickListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        View.DragShadowBuilder shadow = null;
        editor.thumbAdapter.setDeleteStatus(true);
        editor.thumbAdapter.notifyDataSetChanged();
        if (editor.thumbListView != null) {
            shadow = new View.DragShadowBuilder(view);
            final ClipData dragData = ClipData.newPlainText("", "");
            // The pressed view goes in as local state, so drag listeners can read it back from the
            // drag event.
            view.startDrag(dragData, shadow, view, 0);
        }
        return true;
    }
}
