package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.slide_audio.AudioSettingHandler;
import com.calnolix.apps.iemaker.base.slide_audio.CurrentUserProvider;
import com.calnolix.apps.iemaker.base.slide_audio.PointTransformer;
import com.galtalin.client.pojo.ResourceInfo;

/**
 * What the course editor (CourseEditor) and the player's page editor (playback.SlideEditor)
 * share: the page view, the share-play manager, the audio notes of the pages and the edit state.
 */
public abstract class SlideEditorBase extends DrawMenuController {

	public ShareManager shareHandler = null;
	/** folder of the audio notes recorded on the pages */
	public String mediaPath = null;
	/** maps audio note positions between the page and the page view */
	public PointTransformer recorderListener = new PageTransformAdapter(this);
	/** 0 reading, 1 editing: the kind of audio note made on a page */
	public int recorderMode = 0;
	public boolean editing = false;
	public boolean newRecording = false;
	public boolean recording = false;
	/** an edit waits for the pages being loaded */
	public boolean pendingEdit = false;

	public abstract PageInfo getCurrentPage();

	public abstract User getCurrentUser();

	/** Command 0 shows the next page. */
	protected abstract void onPageChanged(int command, int val);

	protected abstract void onResourcePicked(ResourceInfo info, int type);

	/** Leaves the edit state and redraws the current page. */
	public abstract void refreshPage();

	public boolean isRecording() {
		return recording;
	}

	public void onPenMode() {
	}

	public void onLaserMode() {
	}

	public void onEraserMode() {
	}

	/** Gives the audio notes the member who records them. */
	public CurrentUserProvider getRecorderCallback() {
		return new UserInfoProvider(this);
	}

	/** Told by the audio notes when their playback stopped and the background volume. */
	public AudioSettingHandler getAudioCallback() {
		return new PlaybackAudioListener(this);
	}

	/** Closes the audio note settings shown in the overlay. */
	protected void closeRecorderSettings() {
		if (overlayContainer != null) {
			overlayContainer.removeAllViews();
		}
	}

	/** Takes the audio note views of the current page off the page view. */
	protected void removeRecorderViews() {
		if (drawView != null) {
			for (int i = drawView.getChildCount() - 1; i >= 0; i--) {
				if (drawView.getChildAt(i) instanceof com.calnolix.apps.iemaker.base.slide_audio.AudioRecorder) {
					drawView.removeViewAt(i);
				}
			}
		}
	}
}
