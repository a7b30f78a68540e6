/*
 * Returns the activity's NormalProperty under the "courseProperty" extra with result code 10, then
 * finishes the activity.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;
import android.content.Intent;

// 退出确认回调实现类
class ExitConfirmListener implements DialogCallback {
    final PlaybackActivity activity;

    ExitConfirmListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog)
    {
        Intent intent = new Intent();
        intent.putExtra("courseProperty", activity.normalProperty);
        // Code 10 differs from the RESULT_OK that PlaybackCompleteListener sets on normal
        // completion.
        activity.setResult(10, intent);
        activity.finish();
    }
}
