/*
 * Packs the slide under the activity's root path into a result and saves it as a draft off the
 * main thread, showing a save progress dialog meanwhile. onPreExecute stops the slide manager
 * before packing begins. On the UI thread, onSaveResult then routes the result: back to the caller
 * as a serialized extra, on to the publish screen with the draft's title and content, or through
 * the activity's own finish handler.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torvibex.app.wawaschool.PublishResourceActivity;
import com.torvibex.app.wawaschool.db.DraftData;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.base.SlideUtils;

class SlideSaveTask extends AsyncTask<Void, Void, SlideEditResult> {

    final SlideActivity activity;
    String              title      = null;
    private ProgressDialog progressDialog = null;
    /**
     * Written by doSave on the background thread and read by onSaveResult on the UI thread;
     * AsyncTask runs these in that order.
     */
    private DraftData draftData = null;

    public SlideSaveTask(SlideActivity activity, String title) {
        super();
        this.activity = activity;
        this.title = title;
    }

    protected SlideEditResult doSave(Void... param) {
        SlideEditResult result = activity.packChw(title, activity.rootPath);
        draftData = activity.saveDraft(result);
        return result;
    }

    protected void onSaveResult(SlideEditResult result) {
        super.onPostExecute(result);
        // The reference is cleared after dismissal so a later call does not dismiss the same
        // dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Slide types 8 and 9 return the result to the calling activity under the key edit_result.
        // Type 5 with uploadOnFinish set goes to the publish screen instead. Every other case
        // finishes through the activity's handler.
        if (activity.slideType == 8
                || activity.slideType == 9) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("edit_result", result);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.slideType == 5
                   && activity.uploadOnFinish) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("draftData", draftData);
            bundle.putInt("SourceType", 6);
            bundle.putString("dataTitle", draftData.getTitle());
            bundle.putString("dataDesc", draftData.getContent());
            bundle.putInt("from", 1);
            bundle.putBoolean("modified", true);
            Intent intent = new Intent(activity, PublishResourceActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.finishWithResult(result);
        }
    }

    @Override
    protected SlideEditResult doInBackground(Void... param) {
        return doSave(param);
    }

    @Override
    protected void onPostExecute(SlideEditResult result) {
        onSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String message = activity.getString(R.string.save);
        progressDialog = SlideUtils.showProgressDialog(activity, message);
        activity.stopSlideManager();
    }
}
