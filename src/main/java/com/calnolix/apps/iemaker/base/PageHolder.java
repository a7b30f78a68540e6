/*
 * Holds one page's path, thumbnail, index, scale and type for a CourseEditor; a new holder starts
 * empty with scale 0 and type PDF_IMAGE.
 */
package com.calnolix.apps.iemaker.base;

import android.graphics.Bitmap;

class PageHolder {
    final CourseEditor editor;

    String path;
    Bitmap thumbnail;
    int index;
    float scale;
    PageInfo.PAGE_TYPE type;

    PageHolder(CourseEditor editor) {
        this.editor = editor;

        path = null;
        thumbnail = null;
        scale = 0;
        type = PageInfo.PAGE_TYPE.PDF_IMAGE;
    }
}
