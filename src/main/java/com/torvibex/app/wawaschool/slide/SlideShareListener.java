/*
 * Carries out the share channel chosen for a slide. Channel indexes below 4 build a ShareData from
 * the activity's shareParams and send it through shareHelper with that index. Any other index
 * opens the contacts picker with the shared resource. Nothing happens until shareParams has been
 * set.
 */
package com.torvibex.app.wawaschool.slide;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareData;
import com.umeng.socialize.media.UMImage;

class SlideShareListener implements ShareCallback {

    final SlideActivity activity;

    SlideShareListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(int which) {
        if (activity.shareParams != null) {
            if (which < 4) {
                ShareData shareData = new ShareData();
                shareData.setTitle(activity.shareParams.getTitle());
                // A share with empty content repeats the title as its body text.
                if (!TextUtils.isEmpty(activity.shareParams.getContent())) {
                    shareData.setContent(activity.shareParams.getContent());
                }
                else {
                    shareData.setContent(activity.shareParams.getTitle());
                }
                // The target link is the shareParams video URL, not the share address.
                shareData.setTargetUrl(activity.shareParams.getmUMVideoUrl());
                // A non-empty thumbnail URL is converted with FileUrlUtils.toFileUrl before it is
                // used as the preview image. Without one, the app launcher icon is used.
                if (!TextUtils.isEmpty(activity.shareParams.getmThumbnailUrl())) {
                    shareData.setMedia(new UMImage(activity, FileUrlUtils.toFileUrl(activity.shareParams.getmThumbnailUrl())));
                }
                else {
                    shareData.setMedia(new UMImage(activity,
                            R.drawable.ic_launcher));
                }
                activity.shareHelper.share(which, shareData);
            } else {
                PublishResourceFragment.enterContactsPickerActivity(activity,
                        activity.shareParams.getmSharedResource());
            }
        }
    }
}
