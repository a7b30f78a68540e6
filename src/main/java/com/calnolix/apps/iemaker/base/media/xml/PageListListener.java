/*
 * Callback interface that receives a page-list load result, the parsed pages and the version
 * string.
 */
package com.calnolix.apps.iemaker.base.media.xml;

import com.calnolix.apps.iemaker.base.PageInfo;

import java.util.ArrayList;

public interface PageListListener {
    void onLoaded(boolean result, ArrayList<PageInfo> pages, String version);
}
