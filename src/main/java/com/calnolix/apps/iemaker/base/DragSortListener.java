/*
 * Keeps the editor's pageList, currentPageIndex and thumbnail adapter in step with drag
 * reordering. A drag start puts the adapter into delete status; a drop moves the page, corrects
 * the current index, leaves delete status and calls setRecording(true).
 */
package com.calnolix.apps.iemaker.base;

import com.galtalin.apps.views.DragSortHListView;

class DragSortListener implements DragSortHListView.DragSortHandler {
    final CourseEditor editor;

    DragSortListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void dragTo(int from, int to) {
        if (editor.pageList == null) {
            return;
        }
        boolean updated = false;
        // Moving right: the move happens only when the target index exists, e.g. 1 to 3 in a
        // 4-page list removes page 1, leaving 3 pages, and appends it at index 3.
        if (from < to) {
            if (to < editor.pageList.size()) {
                PageInfo editPage = editor.pageList.remove(from);
                editor.pageList.add(to, editPage);
                updated = true;
            }
        } else {
            // Moving left or to the same index: only the source is checked, since the smaller
            // target stays in range after the removal.
            if (from < editor.pageList.size()) {
                PageInfo editPage = editor.pageList.remove(from);
                editor.pageList.add(to, editPage);
                updated = true;
            }
        }
        // 移动之后，更新当前页面的位置
        if (updated) {
            // The moved page keeps its selection. If the current page lies between the two indices, its
            // index moves by one, e.g. moving 0 to 2 with current 2 gives current 1.
            if (from == editor.currentPageIndex) {
                editor.currentPageIndex = to;
            } else if (from > to && editor.currentPageIndex >= to && editor.currentPageIndex < from) {
                editor.currentPageIndex++;
            } else if (from < to && editor.currentPageIndex > from && editor.currentPageIndex <= to) {
                editor.currentPageIndex--;
            }
        }
        if (editor.thumbAdapter != null) {
            editor.thumbAdapter.setDeleteStatus(false);
            editor.thumbAdapter.notifyDataSetChanged();
        }
        // Runs after any drop with a non-null page list, including a rejected move.
        editor.setRecording(true);
    }

    @Override
    public void onItemDrag() {
        if (editor.thumbAdapter != null) {
            editor.thumbAdapter.setDeleteStatus(true);
            editor.thumbAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDragEnd(int from, int to) {
    }
}
