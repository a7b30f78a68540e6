/*
 * Handler for a CourseEditor that acts on message codes after normal dispatch. Code 500 hides the
 * pause button and finishes or saves the slide. Codes 507 and 508 forward an added page or a
 * deleted course to the record callback. Code 510 queues the current page for the recorder and
 * asks whether to keep or delete the background music recording. Other codes are ignored.
 */
package com.calnolix.apps.iemaker.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.resources2.StringResources;

class PlaybackHandler extends Handler {
    PlaybackHandler(CourseEditor bgListener) {
        this.owner = bgListener;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so any Message callback or handleMessage work happens before the
        // switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 500:
                owner.pauseButton.setVisibility(View.GONE);
                owner.finishOrSaveSlide();
                break;

            case 507: {
                // msg.obj must be a NormalProperty; a null obj or a missing recordCallback skips
                // the add.
                if (msg.obj != null) {
                    NormalProperty property = (NormalProperty) msg.obj;
                    if (owner.recordCallback != null) {
                        owner.recordCallback.addPage(property.mPath, property.mTitle, property.mCount, System.currentTimeMillis(), owner.saveTitle, owner.saveSubtitle);
                    }
                }
            }
                break;

            case 508: {
                // msg.obj carries the course path as a String.
                if (msg.obj != null) {
                    String path = (String) msg.obj;
                    if (owner.recordCallback != null) {
                        owner.recordCallback.deleteCourse(path);
                    }
                }
            }
                break;

            case 510:
                String fileTitle = null;
                if (msg.obj != null) {
                    // The file name taken from msg.obj fills the dialog message; with no obj the
                    // title argument is null.
                    fileTitle = BaseUtils.getFileName((String) msg.obj);
                }
                if (owner.recorderController != null) {
                    // A clone of the current page gets the save path, so the page held in pageList
                    // keeps its own path.
                    PageInfo pageInfo = (PageInfo) owner.pageList.get(owner.currentPageIndex).clone();
                    pageInfo.path = owner.getPagePathForSave(owner.currentPageIndex);
                    owner.recorderController.addPage(pageInfo);
                }
                // Confirm runs BgMusicConfirmListener, which shows the save dialog. Delete runs
                // BgMusicDeleteListener, which stops with save and resets the duration.
                BaseUtils.showChoiceDialog(owner.activity,
                        owner.activity.getString(StringResources.playback_bgmusic_complete_msg, fileTitle), 
                        StringResources.confirm, 
                        new BgMusicConfirmListener(PlaybackHandler.this), 
                        StringResources.delete, 
                        new BgMusicDeleteListener(PlaybackHandler.this));
                break;
        }
    }

    final CourseEditor owner;
}
