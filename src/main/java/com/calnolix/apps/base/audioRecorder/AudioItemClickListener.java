/*
 * Handles a pick from the audio picker dialog by closing the dialog and, if the chosen path names
 * an existing file, starting an AudioFileCopyTask that copies it into the recorder's record.
 */
package com.calnolix.apps.base.audioRecorder;

import android.app.Dialog;

import com.calnolix.apps.base.widgets.mediapicker.AudioPickDialog;

import java.io.File;

class AudioItemClickListener implements AudioPickDialog.AudioItemClickCallback {
    final AudioRecorder recorder;

    AudioItemClickListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }
    

    @Override
    public void onClick(Dialog dialog, String filepath, int position) {
        do {
            if (dialog != null) {
                dialog.dismiss();
            }
            
            // The dialog is dismissed before this check, so a missing file closes the picker
            // without copying anything.
            File file = new File(filepath);
            if (!file.exists()) {
                break;
            }
            
            new AudioFileCopyTask(recorder).execute(filepath);

        } while (false);

    }

}
