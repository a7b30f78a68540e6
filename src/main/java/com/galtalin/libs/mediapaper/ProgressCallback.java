/*
 * Pair of callbacks that show and hide a progress indicator.
 */
package com.galtalin.libs.mediapaper;

public interface ProgressCallback {
    void onShow();
    void onHide();
}
