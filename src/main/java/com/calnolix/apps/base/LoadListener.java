/*
 * Callback receiving the outcome, pages and recordings of a slide load.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.audioRecorder.RecordData;

import java.util.ArrayList;

public interface LoadListener {
    void onLoaded(boolean success, ArrayList<SlidePage> pages, ArrayList<RecordData> recorders);
}
