package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.recorder.RecorderEventListener;

/**
 * Shows the recording time in the editor's duration text.
 */
class CallbackBridge implements RecorderEventListener {
	final CourseEditor editor;

	CallbackBridge(CourseEditor editor) {
		this.editor = editor;
	}

	@Override
	public void updateMedia(long current, long total) {
		// the editor has no time ruler; the whole time comes through updateTotalTime
	}

	@Override
	public void updateTotalTime(long total) {
		if (editor.durationText != null) {
			long seconds = total / 1000;
			editor.durationText.setText(String.format(java.util.Locale.US, "%02d:%02d",
					seconds / 60, seconds % 60));
		}
	}
}
