package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

/**
 * Page list source for the editor. getPages also feeds the save dialog's folder list.
 */
public interface NormalPropertyProvider {
    public ArrayList<NormalProperty> getPages();

    boolean hasPage(String path);

    public boolean addPage(String path,
                           String previewName,
                           long currentTime,
                           long duration,
                           String mediaPath,
                           String mediaDuration);
}
