/*
 * Entry in the import file list: a name plus a flag marking it as a folder, tied to its
 * ImportFragment.
 */
package com.torvibex.app.wawaschool.course.fragment;

class FileItem {
    final ImportFragment fragment;

    String name;
    boolean isFolder = false;

    FileItem(ImportFragment importFragment, String name, boolean isFolder) {
        fragment = importFragment;
        this.name = name;
        this.isFolder = isFolder;
    }
}
