/*
 * Path callback that ignores its arguments. When a resource open handler exists, it asks it to
 * open the bound item under type code 2, passing the item's path, title, resource id and extra.
 */
package com.galtalin.libs.mediapaper;

class OpenResourceListener implements PathCallback {

    final PaperLayoutManager owner;
    private final PaperItem child;

    OpenResourceListener(PaperLayoutManager you, PaperItem item) {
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
