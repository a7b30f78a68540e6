/*
 * Deletes a draft in two steps: first the database row by id, and only if that succeeds, the whole
 * directory that holds the draft's chw file, so the files remain when the row cannot be removed.
 * The returned flag reflects only the database step.
 */
package com.torvibex.app.wawaschool.draft;

import android.content.Context;

import com.torvibex.app.wawaschool.db.DraftData;
import com.calnolix.apps.base.SlideUtils;

import java.io.File;

public class DraftDeleter {

    public static boolean delete(Context context, DraftData data) {
        boolean result = DraftData.deleteDraftById(context, data.getId());
        if (result) {
            File chwFile = new File(data.getChw());
            File draftDir = chwFile.getParentFile();
            if (draftDir.exists()) {
                SlideUtils.deleteDirectory(draftDir.getPath());
            }
        }
        return result;
    }
}
