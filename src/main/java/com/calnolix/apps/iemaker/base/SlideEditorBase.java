package com.calnolix.apps.iemaker.base;

import android.content.Intent;

import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.slide_audio.AudioSettingHandler;
import com.calnolix.apps.iemaker.base.slide_audio.CurrentUserProvider;
import com.calnolix.apps.iemaker.base.slide_audio.PointTransformer;
import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.resources2.StringResources;
import com.galtalin.client.pojo.ResourceInfo;
import com.libs.yilib.pickimages.PickMediasActivity;
import com.libs.yilib.pickimages.PickMediasParam;

/**
 * What the course editor (CourseEditor) and the player's page editor (playback.SlideEditor)
 * share: the page view, the share-play manager, the audio notes of the pages and the edit state.
 */
public abstract class SlideEditorBase extends DrawMenuController {

	public ShareManager shareManager = null;
	/** folder of the audio notes recorded on the pages */
	public String mediaPath = null;
	/** maps audio note positions between the page and the page view */
	public PointTransformer pointTransformer = new PageTransformAdapter(this);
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

	/** A picture, video or audio file was taken in; 0 means the pages went in. */
	protected void onInsertFinished(int result, int pageIndex) {
	}

	protected void onBoardButtonClick() {
	}

	public void resetDrawState() {
	}

	/** Menu items 1, 8 and 9: pictures, videos or audio from the device. */
	@Override
	protected void startPick(int type) {
		startPickActivity(type, type == 0 ? 14 : type == 1 ? 16 : 15);
	}

	/** Menu item 3: a whiteboard page. */
	@Override
	protected void addBoardPage() {
		onBoardButtonClick();
	}

	/**
	 * Menu items 12 and 13. Drawing stops so that the tap reaches the page; the audio notes are
	 * kept in mediaPath, so without it (a course only read) none is placed.
	 */
	@Override
	protected boolean startRecording(boolean record) {
		if (mediaPath == null || getCurrentPage() == null) {
			return false;
		}
		switchMode(BasePaintView.MODE_NONE);
		editing = record;
		newRecording = !record;
		return true;
	}

	/** Opens the media picker (0 pictures, 1 videos, 2 audio); the result comes to requestCode. */
	protected void startPickActivity(int mediaType, int requestCode) {
		PickMediasParam param = new PickMediasParam();
		param.mMediaType = mediaType;
		param.mColumns = 4;
		param.mConfirmBtnName = activity.getString(StringResources.confirm);
		param.mIsActivityCalled = true;
		param.mPickLimitCount = mediaType == 0 ? 9 : 1;
		param.mTitle = activity.getString(StringResources.media_please_select);
		param.mSearchPath = "/mnt";
		Intent intent = new Intent(activity, PickMediasActivity.class);
		intent.putExtra("pic_img_param", param);
		activity.startActivityForResult(intent, requestCode);
	}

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
