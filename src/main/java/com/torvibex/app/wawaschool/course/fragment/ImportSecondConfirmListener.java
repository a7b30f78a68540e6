/*
 * Confirm callback made by an ImportConfirmListener for one file. It reaches the import fragment
 * through that owner. It keeps the file's display name and its full path apart: the name goes into
 * the message and the path goes to the import.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;
import com.galtalin.apps.weike.wawaweike.R;

class ImportSecondConfirmListener implements DialogClickCallback {
    final ImportConfirmListener owner;

    private final String fileName;
    private final String filePath;

    ImportSecondConfirmListener(ImportConfirmListener listener, String fileName, String filePath) {
        this.owner = listener;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    /**
     * The importing dialog, naming the file, is shown first, then importCourse starts with the full
     * path.
     */
    @Override
    public void onDialogClick(DialogInterface dialogInterface) {
        // 导入文件
        owner.fragment.showImporting(owner.fragment.getActivity().getString(R.string.importing,
                                                                      fileName));
        owner.fragment.importCourse(filePath);
    }
}
