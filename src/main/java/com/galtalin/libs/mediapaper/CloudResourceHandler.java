/*
 * Attaches and detaches an Android Handler; ToolbarMenuListener calls these with the paper's
 * handler.
 */
package com.galtalin.libs.mediapaper;

import android.os.Handler;

public interface CloudResourceHandler {
    void bindHandler(Handler h);
    void unbindHandler(Handler h);
}
