/*
 * Dialog-style activity that shows an available app update and offers download and cancel buttons.
 * onCreate reads an UpdateResponse and an isForceUpdate flag from the intent extras. It builds a
 * message from the version, the formatted download size and the update log. It then wires the
 * buttons to UpdateDownloadClickListener and UpdateDialogCloseListener. For a forced update the
 * cancel button is hidden, and back finishes the activity with RESULT_OK only while no download is
 * running.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UpdateResponse;

public class UpdateDialogActivity extends Activity{
    boolean downloading;
    Button okButton;
    LinearLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * The listener is created with the activity reference while fields are initialized, before
     * onCreate runs.
     */
    UmengDownloadListener umengDownloadListener = new UpdateDownloadListener(this);

    UpdateResponse updateResponse;
    boolean isForceUpdate;
    @Override
    public void onBackPressed() {
        // When the update is forced, back is ignored while downloading is true and otherwise
        // finishes with RESULT_OK. When it is not forced, the default back handling applies.
        if (isForceUpdate) {
            if(!downloading){
                setResult(RESULT_OK);
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_activity);
        Bundle extras = getIntent().getExtras();
        // With no extras, updateResponse stays null and isForceUpdate stays false, so the message
        // is empty and the cancel button stays visible.
        if(extras != null){
            updateResponse = (UpdateResponse) extras.getSerializable(UpdateResponse.class.getSimpleName());
            isForceUpdate = extras.getBoolean("isForceUpdate");
        }
        StringBuilder updateMsg = new StringBuilder();
        if(updateResponse != null){
            updateMsg.append(getString(R.string.UMNewVersion));
            if(isForceUpdate) {
                // Forced updates show the version without its last character, so "1.2.3a" shows as
                // "1.2.3". An empty version throws StringIndexOutOfBoundsException here.
                updateMsg.append(updateResponse.version.substring(0, updateResponse.version.length() - 1));
            } else{
                updateMsg.append(updateResponse.version);
            }
            updateMsg.append("\n");
            updateMsg.append(getString(R.string.UMTargetSize));
            // target_size must be a decimal long string, or parseLong throws
            // NumberFormatException. The value is widened to float for formatSize.
            updateMsg.append(FileUtils.formatSize((float) Long.parseLong(updateResponse.target_size)));
            updateMsg.append("\n\n");
            updateMsg.append(getString(R.string.UMUpdateContent));
            updateMsg.append("\n");
            updateMsg.append(updateResponse.updateLog);
        }
        ((TextView) findViewById(R.id.update_content)).setText(updateMsg.toString());
        okButton = (Button) findViewById(R.id.update_ok_btn);
        okButton.setOnClickListener(new UpdateDownloadClickListener(this));
        Button cancelButton = (Button) findViewById(R.id.update_cancel_btn);
        // On a forced update, hiding cancel leaves the download button as the only action.
        cancelButton.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new UpdateDialogCloseListener(this));

        progressLayout = (LinearLayout) findViewById(R.id.progressbar_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressText = (TextView) findViewById(R.id.progress_txt);
    }
}
