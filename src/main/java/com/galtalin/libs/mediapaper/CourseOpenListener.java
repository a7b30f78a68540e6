/*
 * Path callback that ignores the selected path and title. When the paper has a resource open
 * handler, it opens the bound item using the item's own path, title, resource id and extra.
 */
package com.galtalin.libs.mediapaper;

class CourseOpenListener implements PathCallback {

    final PaperLayoutManager owner;
    private final PaperItem child;

    CourseOpenListener(PaperLayoutManager you, PaperItem item) {
        owner = you;
        child = item;
    }

    @Override
    public void onFileSelected(String path, String title) {
        // Type code is 3 by default and 5 for items whose type is courseview2.
        int resourceType = 3;
        if (child.type.equals("courseview2")) {
            resourceType = 5;
        }
        // With no handler registered, the selection is dropped silently.
        if (owner.mediaPaper.mResourceOpenHandler != null) {
            owner.mediaPaper.mResourceOpenHandler.openResource(resourceType,
                    child.path, child.title, child.resourceId, child.extra);
        }
    }

}
