/*
 * Runs after the user confirms importing a course into the import fragment. If a file with the
 * same title already exists in the fragment's folder, it asks a second time. Otherwise it starts
 * the import at once.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * 课程导入的二级确认
 */
class ImportConfirmListener implements DialogClickCallback {
    final ImportFragment fragment;

    private final String title;
    private final String url;

    ImportConfirmListener(ImportFragment fragment, String title, String url) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        // 判断是否存在
        if (fragment.isExist(title)) {
            // 已经存在的文件信息
            String existInfo = FileUtils.getFileInfo(
                    title, fragment.folder, null);
            // The second prompt fills the import_exist1 format with the title and the existing
            // file's info from FileUtils. The second-confirm listener gets this listener plus the
            // title and URL so it can carry on with the import.
            String message = String.format(fragment.getActivity()
                            .getString(R.string.import_exist1),
                    title, existInfo);
            // 显示确认框
            FileUtils.showConfirmDialog(
                    fragment.getActivity(), message, new ImportSecondConfirmListener(this, title, url));
        }
        // 不存在，直接导入
        else {
            // With no existing file, the importing message is shown before importCourse starts on
            // the URL.
            fragment.showImporting(fragment.getActivity().getString(
                    R.string.importing, title));
            fragment.importCourse(url);
        }
    }
}
