/*
 * Inserts one image page per picked media item, then moves to the first new page, refreshes the
 * new range and dismisses the loading dialog.
 */
package com.calnolix.apps.base;

import com.libs.yilib.pickimages.MediaInfo;
import com.osastudio.apps.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

class MediaImportTask implements Runnable {
    private final ArrayList mediaList;
    final SlideManager manager;

    MediaImportTask(SlideManager manager, ArrayList mediaList) {
        this.manager = manager;
        this.mediaList = mediaList;
    }

    @Override
    public void run() {
        // The range is fixed before inserting: with no pages and 3 items it is 0 to 2; with
        // current page 4 and 3 items it is 5 to 7.
        int fromIndex;
        int toIndex;
        if (this.manager.pages == null || this.manager.pages.size() == 0) {
            fromIndex = 0;
            toIndex = this.mediaList.size() - 1;
        } else {
            fromIndex = this.manager.currentPage + 1;
            toIndex = this.manager.currentPage + this.mediaList.size();
        }
        // Each item must be a MediaInfo and the activity a BaseActivity, or the casts throw
        // ClassCastException.
        Iterator it = this.mediaList.iterator();
        while (it.hasNext()) {
            this.manager.insertImagePage(((MediaInfo) it.next()).mPath);
        }
        this.manager.currentPage = fromIndex;
        this.manager.refreshPage(this.manager.currentPage, toIndex, false);
        ((BaseActivity) this.manager.activity).dismissLoadingDialog();
    }
}
