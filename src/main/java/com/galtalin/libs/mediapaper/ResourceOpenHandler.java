/*
 * Receives a type code plus an item's path, title, int resource id and extra, so it can open that
 * item.
 */
package com.galtalin.libs.mediapaper;

public interface ResourceOpenHandler {

    void openResource(int type, String itemId, String title, int filePath, String extra);

}
