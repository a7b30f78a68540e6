package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

public interface PageDataSource {
    public ArrayList<NormalProperty> getPageList();

    public void removePage(int index);

    public boolean containsPage(String path);

    public ArrayList<NormalProperty> getFolderPages(String folder);
}
