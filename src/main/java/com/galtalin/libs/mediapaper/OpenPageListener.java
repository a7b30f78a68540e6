/*
 * Path callback that ignores the selected path and title. If the paper has a resource open
 * handler, it opens the bound item with type code 2 and the item's own path, title, resource id
 * and extra.
 */
package com.galtalin.libs.mediapaper;

class OpenPageListener implements PathCallback {

    final PaperLayoutManager owner;
    private final PaperItem child;

    OpenPageListener(PaperLayoutManager you, PaperItem item) {
        owner = you;
        child = item;
    }

    @Override
    public void onFileSelected(String path, String title) {
        if (owner.mediaPaper.mResourceOpenHandler != null) {
            owner.mediaPaper.mResourceOpenHandler.openResource(2,
                    child.path, child.title, child.resourceId, child.extra);
        }
    }

}
