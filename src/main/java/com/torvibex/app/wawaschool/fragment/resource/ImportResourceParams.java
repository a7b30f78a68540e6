package com.torvibex.app.wawaschool.fragment.resource;

import java.io.Serializable;

/**
 * Handed to the import screens as an argument under this class's simple name: the folder that
 * the imported course goes to.
 */
public class ImportResourceParams implements Serializable {
    private String folderPath;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
