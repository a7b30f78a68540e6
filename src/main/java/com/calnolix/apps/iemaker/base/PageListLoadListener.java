/*
 * Handles a loaded page list. It first checks the course version string. Then, if a page
 * controller exists, it stores the pages on the activity, attaches resources, rewrites relative
 * media names into paths under the course folder, and lays out playback. With no page controller,
 * the list is dropped.
 */
package com.calnolix.apps.iemaker.base;

import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.media.xml.PageListListener;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;

import java.util.ArrayList;
import java.util.List;

class PageListLoadListener implements PageListListener {
    final PlaybackActivity activity;

    PageListLoadListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    /**
     * Rewrites paths in place and recurses into subPages: page paths get "/Pdf/", non-http video
     * names get "/Video/", and audio save paths get "/Audio/". With activity.path "/c", "p1.pdf"
     * becomes "/c/Pdf/p1.pdf". Already prefixed paths are not detected, so a list must pass
     * through here only once.
     */
    private void resolveMediaPaths(List<PageInfo> pageList) {
        if (pageList == null || pageList.size() <= 0) {
            return;
        }

        for (int i = 0; i < pageList.size(); i++) {
            PageInfo pageInfo = pageList.get(i);

            if (pageInfo.path != null) {
                pageInfo.path = activity.path + "/Pdf/" + pageInfo.path;
            }

            if (pageInfo.name != null && !pageInfo.name.startsWith("http")) {
                pageInfo.name = activity.path + "/Video/" + pageInfo.name;
            }

            if (pageInfo.audioInfo != null && pageInfo.audioInfo.getRecorderDatas() != null) {
                ArrayList<AudioRecorderData> dataList = pageInfo.audioInfo.getRecorderDatas();
                for (int j = 0; j < dataList.size(); j++) {
                    AudioRecorderData data = dataList.get(j);
                    if (data.mSavePath != null) {
                        data.mSavePath = activity.path + "/Audio/" + data.mSavePath;
                    }
                }
            }

            if (pageInfo.subPages != null) {
                resolveMediaPaths(pageInfo.subPages);
            }

        }
    }

    @Override
    public void onLoaded(boolean result, ArrayList<PageInfo> pageList, String versionCode) {
        String resPath = null;
        // Versions below 2.1 with playbackType 18 clear hasResourceFolder, e.g. "2.0" clears it
        // but "2.1" does not. A version that does not parse is ignored.
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                float version = Float.parseFloat(versionCode);
                if (version < 2.1F && activity.playbackType == 18) {
                    activity.hasResourceFolder = false;
                }
            } catch (NumberFormatException ex) {
            }
        }

        if (activity.pageController != null) {
            activity.pageInfos = pageList;
            // Resources are attached before path resolution, so attachPageResources still sees the
            // relative names.
            activity.attachPageResources(activity.pageInfos);
            resolveMediaPaths(activity.pageInfos);
            // resPath stays null when the course path is a URL, so only a local course passes a
            // resource folder to layoutPlayback.
            if (!activity.isUrl(activity.path)) {
                resPath = activity.path;
            }
            activity.layoutPlayback(activity.touchView, activity.pageInfos, resPath, activity.toolbarContainer, activity.thumbList, activity.thumbHorizontalList, activity.menuLayout, activity.stateButton);
        }
    }
}
