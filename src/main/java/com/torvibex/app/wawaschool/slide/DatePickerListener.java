/*
 * Turns the two buttons of an upload dialog into date pickers: the cancel button edits the
 * activity's start date and the confirm button edits its end date. Both open DatePickerActivity
 * with request code 10. The dateType extra is the only thing that tells the two launches apart.
 */
package com.torvibex.app.wawaschool.slide;

import android.content.Intent;

import com.torvibex.app.wawaschool.DatePickerActivity;

class DatePickerListener implements UploadDialogListener {
    final SlideActivity activity;

    DatePickerListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent();
        intent.setClass(activity, DatePickerActivity.class);
        intent.putExtra("dateStr", activity.startDate);
        intent.putExtra("dateType", "startDate");
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setClass(activity, DatePickerActivity.class);
        intent.putExtra("dateStr", activity.endDate);
        intent.putExtra("dateType", "endDate");
        activity.startActivityForResult(intent, 10);
    }
}
