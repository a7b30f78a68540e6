/*
 * Holder for one preview page: type, thumbnail path, resource path, extra, title, an int filePath
 * and position. The constructor resets every field except position, which keeps Java's default of
 * zero.
 */
package com.galtalin.libs.mediapaper;

public class PreviewItem {

    final PaperLayoutManager owner;

    public PreviewItem(PaperLayoutManager you) {
        owner = you;
        type = null;
        thumbPath = null;
        resourcePath = null;
        extra = null;
        title = null;
        filePath = 0;
    }

    String type;
    String thumbPath;
    String resourcePath;
    String extra;
    int filePath;
    String title;
    int position;

}
