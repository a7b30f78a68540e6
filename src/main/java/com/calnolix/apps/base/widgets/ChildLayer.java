package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnolix.apps.base.audioRecorder.AudioRecorder;

/**
 * The layer of a page that holds its text and image boxes. It also removes recorder views from
 * the recorder layer lying over it.
 */
public class ChildLayer extends RelativeLayout {
	ViewGroup recorderLayer;

	public ChildLayer(Context context) {
		super(context);
	}

	/**
	 * Removes the recorder views whose record has this timestamp.
	 */
	public void removeAudioRecorder(long timestamp) {
		if (recorderLayer == null) {
			return;
		}
		for (int i = recorderLayer.getChildCount() - 1; i >= 0; i--) {
			View child = recorderLayer.getChildAt(i);
			if (child instanceof AudioRecorder
					&& ((AudioRecorder) child).getData() != null
					&& ((AudioRecorder) child).getData().timestamp == timestamp) {
				recorderLayer.removeViewAt(i);
			}
		}
	}
}
