/*
 * Notified with the paper path and the title text after a dirty paper has been saved.
 */
package com.galtalin.libs.mediapaper;

public interface PaperSaveListener {

    void onPaperSaved(String paperPath, String title);
}
