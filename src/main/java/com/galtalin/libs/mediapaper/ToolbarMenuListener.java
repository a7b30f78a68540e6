/*
 * Dispatches ray-menu item clicks by item id. Id 0 leaves delete mode and hides the keyboard. Ids
 * 4, 5, 1 and 2 each reset the insert position, refuse once the paper holds 20 frames and check
 * storage, then call myrecordView, cameraVideo, cameraImageView or showLocalImageDialog. Id 3
 * inserts at the insert position. Ids 7 and 6 bind or unbind the paper's handler on the cloud
 * resource handler. Any other id does nothing.
 */
package com.galtalin.libs.mediapaper;

import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.galtalin.apps.views.RayMenu;

class ToolbarMenuListener implements RayMenu.MenuItemClickListener {

    final MediaPaper paper;

    ToolbarMenuListener(MediaPaper owner) {
        paper = owner;
    }

    @Override
    public void onMenuItemClick(RayMenu.MenuItem menuItem) {
        // Every click is logged with its id under the TEST tag.
        Log.i("TEST", "onMenuItemClick " + menuItem.id);

        switch (menuItem.id) {
            case 0:
                // Delete mode is switched off outright rather than toggled, unlike
                // DeleteModeClickListener.
                paper.setDeleteMode(false);
                InputMethodManager imm = (InputMethodManager) paper.mContext.getSystemService(paper.getContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(paper.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case 4:
                paper.resetInertPos();
                // The frame cap is checked before storage, so a full paper shows reach_max even if
                // storage is unavailable: 20 frames blocks the action, 19 allows one more.
                if (paper.mPaperManger.getFrameCount() >= 20) {
                    ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.reach_max));
                } else {
                    // Storage state 0 lets the action proceed; a positive state shows sdcard_full
                    // and a negative one shows sdcard_mount.
                    int i = ImageUtils.checkSdcardState();
                    if (i == 0) {
                        // When the audio button is disabled, the click does nothing and no toast
                        // appears.
                        if (paper.mbAudioBtnEnable) {
                            paper.myrecordView();
                        }
                    } else if (i > 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_full));
                    } else if (i < 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_mount));
                    }
                }
                break;
            case 5:
                paper.resetInertPos();
                if (paper.mPaperManger.getFrameCount() >= 20) {
                    ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.reach_max));
                } else {
                    int i = ImageUtils.checkSdcardState();
                    if (i == 0) {
                        // When the video button is disabled, the click is ignored without a toast.
                        if (paper.mbVideoBtnEnable) {
                            // Any playing audio is stopped before cameraVideo is called.
                            paper.mPaperManger.stopAllAudio();
                            paper.cameraVideo();
                        }
                    } else if (i > 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_full));
                    } else if (i < 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_mount));
                    }
                }
                break;
            case 1:
                paper.resetInertPos();
                if (paper.mPaperManger.getFrameCount() >= 20) {
                    ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.reach_max));
                } else {
                    int i = ImageUtils.checkSdcardState();
                    // Unlike audio and video, this path checks no enable flag.
                    if (i == 0) {
                        paper.cameraImageView();
                    } else if (i > 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_full));
                    } else if (i < 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_mount));
                    }
                }
                break;
            case 2:
                paper.resetInertPos();
                if (paper.mPaperManger.getFrameCount() >= 20) {
                    ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.reach_max));
                } else {
                    int i = ImageUtils.checkSdcardState();
                    if (i == 0) {
                        // Image picking likewise has no enable flag, only the frame cap and the
                        // storage check.
                        paper.showLocalImageDialog();
                    } else if (i > 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_full));
                    } else if (i < 0) {
                        ImageUtils.showToast(paper.mContext, paper.mContext.getString(R.string.sdcard_mount));
                    }
                }
                break;
            case 3:
                paper.resetInertPos();
                // Inserting here skips both the 20-frame cap and the storage check.
                paper.mPaperManger.insertAt(paper.mInsertPos);
                break;
            case 7:
                paper.resetInertPos();
                // Without a cloud resource handler, ids 7 and 6 only reset the insert position.
                if (paper.mSelectCloudResourceHandler != null) {
                    paper.mSelectCloudResourceHandler.bindHandler(paper.mHandler);
                }
                break;
            case 6:
                paper.resetInertPos();
                if (paper.mSelectCloudResourceHandler != null) {
                    paper.mSelectCloudResourceHandler.unbindHandler(paper.mHandler);
                }
                break;
        }
    }

}
