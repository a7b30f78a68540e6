/*
 * Handles a file chosen in the import dialog by asking the user to confirm recording with it as
 * background music; only the confirm button goes on to start recording.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.widget.ImportDialog;

class BgMusicFileSelectHandler implements ImportDialog.FileSelectHandler {
    final CourseEditor editor;

    BgMusicFileSelectHandler(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onFileSelect(String filePath) {
        String fileName = BaseUtils.getFileName(filePath);
        // The prompt shows only the file's name, filled into the string resource's format
        // argument, not the full path.
        String prompt = editor.activity.getString(R.string.playback_bgmusic_record_msg, fileName);
        BaseUtils.showMessageDialog(editor.activity, prompt, R.string.confirm,
                new BgMusicRecordListener(this, filePath), R.string.cancel);
    }
}
