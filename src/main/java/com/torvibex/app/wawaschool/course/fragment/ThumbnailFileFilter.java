package com.torvibex.app.wawaschool.course.fragment;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Picks the picture files of a course folder, one of which stands for the course when it has no
 * thumbnail of its own.
 */
class ThumbnailFileFilter implements FileFilter {
    final LocalCourseFragment fragment;

    ThumbnailFileFilter(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                || name.endsWith(".png"));
    }
}
