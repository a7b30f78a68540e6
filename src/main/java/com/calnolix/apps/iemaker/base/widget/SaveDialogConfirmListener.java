/*
 * Validates the typed course name, joins it onto the chosen folder's path and hands that target,
 * with the description, knowledge text and orientation, to the dialog's save handler before
 * closing.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.ViewIds;

import java.io.File;

class SaveDialogConfirmListener implements View.OnClickListener {
    final SaveDialog dialog;

    SaveDialogConfirmListener(SaveDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        String fileName = dialog.mTitleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(fileName)) {
            BaseUtils.showConfirmDialogIfActive(dialog.mContext, dialog.mContext
                    .getString(StringResources.name_empty_msg), null);
            // An empty or blank name keeps the dialog open so the user can correct it.
            return;
        }
        if (BaseUtils.hasInvalidFileNameChars(dialog.mContext, fileName)) {
            return;
        }

        String destStoreDir = dialog.mDestFolder.mPath;
        // Adds a separator only when missing: folder /a/b or /a/b/ with name x both give /a/b/x.
        if (!destStoreDir.endsWith(File.separator)) {
            destStoreDir = destStoreDir + File.separator;
        }
        destStoreDir += fileName;

        EditText desc_edit = (EditText) dialog.findViewById(ViewIds.dscp_edit);
        EditText knowledge_edit = (EditText) dialog.findViewById(ViewIds.knowledge_edit);
        if (dialog.mSaveHandler != null) {
            // A missing edit field passes null; the knowledge text goes before the description.
            dialog.mSaveHandler.saveCourse(dialog.mCoursePath, destStoreDir, knowledge_edit == null ? null
                    : knowledge_edit.getEditableText().toString(), desc_edit == null ? null : desc_edit
                    .getEditableText().toString(), dialog.mOrientation);
        }
        dialog.dismiss();
    }
}
