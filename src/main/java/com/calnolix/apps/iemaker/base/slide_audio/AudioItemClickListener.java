package com.calnolix.apps.iemaker.base.slide_audio;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog;

import java.io.File;

/**
 * An audio file picked for a note: the picker closes and the file is copied onto the note.
 */
class AudioItemClickListener implements AudioPickDialog.AudioItemClickCallback {
    final AudioRecorder recorder;

    AudioItemClickListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(Dialog dialog, String filepath, int position) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (new File(filepath).exists()) {
            new ImportAudioTask(recorder).execute(filepath);
        }
    }
}
