/*
 * Removes the given view through the owning layout manager with the drag action, then sets the
 * manager's dirty flag.
 */
package com.galtalin.libs.mediapaper;

class ItemDeleteListener implements ItemDeleteCallback {

    final PaperLayoutManager owner;

    ItemDeleteListener(PaperLayoutManager you) {
        owner = you;
    }

    @Override
    public void delete(BaseChild view) {
        owner.removeItem(view, ImageUtils.ACTION_DRAG, false);
        owner.dirty = true;
    }
}
