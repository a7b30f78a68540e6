/*
 * Source of course folders and their pages, plus a resource picker, handed to the editor's
 * constructor.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

public interface PageDataSource {
    public ArrayList<NormalProperty> getFolderList();

    public void pickResource(int source);

    public boolean addCourse(String path);

    public ArrayList<NormalProperty> getFolderPages(String folder);
}
