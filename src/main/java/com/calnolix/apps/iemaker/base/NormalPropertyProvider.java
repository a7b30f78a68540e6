package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

/**
 * Course folders and course records for the editor. getFolderList also feeds the save dialog.
 */
public interface NormalPropertyProvider {
    public ArrayList<NormalProperty> getFolderList();

    boolean deleteCourse(String path);

    public boolean addPage(String path,
                           String previewName,
                           long currentTime,
                           long duration,
                           String mediaPath,
                           String mediaDuration);
}
