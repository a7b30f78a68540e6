package com.calnolix.apps.base.widgets;

import com.calnolix.apps.base.SlideFileItem;

/**
 * Called with the new item once an import has finished.
 */
public interface ImportDialog$OnImportFinishedListener {
        public void onImportFinished(SlideFileItem paper);
}
