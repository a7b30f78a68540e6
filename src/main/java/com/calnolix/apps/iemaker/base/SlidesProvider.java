/*
 * Answers the picker's slide queries from the editor's slideHost: the folder list, and the pages
 * of a folder given by its path. Both return null while no slideHost is set; the editor is reached
 * through the owning PdfClickHandler.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.mediapicker.LocalImported;

import java.util.ArrayList;

class SlidesProvider implements LocalImported.SlidesHandler {
    final PdfClickHandler handler;

    SlidesProvider(PdfClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public ArrayList<NormalProperty> getSlidesFolderList() {
        return handler.editor.slideHost != null ? handler.editor.slideHost.getFolderList() : null;
    }

    @Override
    public ArrayList<NormalProperty> getSlidesListByFolderPath(String path) {
        return handler.editor.slideHost != null ? handler.editor.slideHost.getFolderPages(path) : null;
    }
}
