/*
 * Wraps another confirm callback. Before it runs, the wrapper clears the helper's reference to the
 * single-choice dialog, so the helper treats the dialog as closed once a choice is confirmed.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;

class ChainedConfirmCallback implements ConfirmCallback {
    private final ConfirmCallback callback;
    final EditTemplatesHelper helper;

    ChainedConfirmCallback(EditTemplatesHelper editTemplatesHelper, ConfirmCallback confirmCallback) {
        this.helper = editTemplatesHelper;
        this.callback = confirmCallback;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
        // Cleared before delegating. If the wrapped callback opens and stores a new choice dialog,
        // that new reference is not overwritten with null afterwards.
        this.helper.mSingleChoiceDialog = null;
        this.callback.onConfirm(dialog, which, data);
    }
}
