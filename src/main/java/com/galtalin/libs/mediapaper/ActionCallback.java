/*
 * Callback pair that reports a confirm result and a back action, each carrying one flag.
 */
package com.galtalin.libs.mediapaper;

public interface ActionCallback {
    void onConfirm(boolean ok);
    void back(boolean add);
}
