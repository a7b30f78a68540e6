/*
 * One row of the ImportDialog's file list: a path plus a flag that tells folders from files, used
 * for sorting and display.
 */
package com.calnolix.apps.iemaker.base.widget;

class FileEntry {

    final ImportDialog owner;

    String path;
    boolean isFolder;

    FileEntry(ImportDialog owner, String path, boolean isFolder) {
        this.owner = owner;

        this.path = path;
        this.isFolder = isFolder;
    }

}
