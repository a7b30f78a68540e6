/*
 * Path callback that ignores the selected path and title. When a resource open handler is set, it
 * opens the bound item with type code 4 and the item's own path, title, resource id and extra.
 */
package com.galtalin.libs.mediapaper;

class HomeworkOpenListener implements PathCallback {

    final PaperLayoutManager owner;
    private final PaperItem child;

    HomeworkOpenListener(PaperLayoutManager you, PaperItem item) {
        owner = you;
        child = item;
    }

    @Override
    public void onFileSelected(String path, String title) {
        if (owner.mediaPaper.mResourceOpenHandler != null) {
            owner.mediaPaper.mResourceOpenHandler.openResource(4,
                    child.path, child.title, child.resourceId, child.extra);
        }
    }

}
