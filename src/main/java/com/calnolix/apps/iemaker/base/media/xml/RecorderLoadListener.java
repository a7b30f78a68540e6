/*
 * Callback that receives the finished loader, the path it read and whether loading succeeded.
 */
package com.calnolix.apps.iemaker.base.media.xml;

public interface RecorderLoadListener {
    void onLoaded(RecorderDataLoader loader, String path, boolean result);
}
