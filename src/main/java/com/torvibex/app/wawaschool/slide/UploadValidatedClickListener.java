/*
 * Confirm handler for UploadDialog. For long homework it first checks the start and end dates; it
 * then passes the entered title and content to the handler's onConfirm and dismisses the dialog.
 * Each failed check shows a toast and returns with the dialog still open.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class UploadValidatedClickListener implements View.OnClickListener {

    final UploadDialog dialog;

    UploadValidatedClickListener(UploadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.mIsLongHomework){
            if (dialog.startDateStr==null) {
                ToastUtils.showToastText(dialog.mContext, dialog.mContext
                        .getString(R.string.pls_select_starttime));
                return;
            }
            if (dialog.endDateStr==null) {
                ToastUtils.showToastText(dialog.mContext, dialog.mContext
                        .getString(R.string.pls_select_endtime));
                return;
            }
            // Equal date strings are refused before any parsing, so a range that starts and ends
            // on the same day is never accepted.
            if (dialog.startDateStr.equals(dialog.endDateStr)) {
                ToastUtils.showToastText(dialog.mContext, dialog.mContext
                        .getString(R.string.starttime_same));
                return;
            }
            // Dates are parsed at day precision, so a start later than the end by any number of
            // days is refused.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = dateFormat.parse(dialog.startDateStr);
                date2 = dateFormat.parse(dialog.endDateStr);
                if (date1.getTime() > date2.getTime()) {
                    ToastUtils.showToastText(dialog.mContext, dialog.mContext
                            .getString(R.string.starttime_large));
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (dialog.mDialogHandler != null) {
            dialog.mDialogHandler.onConfirm(dialog.mTitleEdit.getEditableText().toString(),
                    dialog.mContentEdit.getEditableText().toString());
        }
        dialog.dismiss();
    }
}
