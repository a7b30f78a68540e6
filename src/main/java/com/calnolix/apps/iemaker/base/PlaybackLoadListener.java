/*
 * Progress callback that drives page loading for PlaybackActivity. The first progress report
 * creates the SlideEditor page controller, rewrites relative audio paths of pages and subpages
 * under the course Audio folder, and lays out playback with the page list. Later reports that
 * match the last record and track indexes hide the progress bar, refresh the page and clear those
 * indexes. A successful download starts async parsing of the page list into sectionLoadListener. A
 * failure shows the reason and finishes the activity after 500 ms.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.playback.ProgressCallback;
import com.calnolix.apps.iemaker.base.playback.SlideEditor;
import com.calnolix.apps.iemaker.base.media.xml.PageListLoader;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecordManager;

import java.io.File;
import java.util.ArrayList;

class PlaybackLoadListener implements ProgressCallback {
    
    final PlaybackActivity activity;

    PlaybackLoadListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    /**
     * Prefixes each non-http save path with activity.path + "/Audio/", e.g. "a1.mp3" under "/c"
     * becomes "/c/Audio/a1.mp3". Null paths are left alone. A second call on the same data would
     * prefix them twice.
     */
    private void resolveAudioPaths(AudioRecordManager audioInfo) {
        ArrayList<AudioRecorderData> dataList = audioInfo.getRecorderDatas();
        
        for (int i = 0; i < dataList.size(); i++) {
            AudioRecorderData data = dataList.get(i);
            if (data.mSavePath != null && !data.mSavePath.startsWith("http")) {
                data.mSavePath = activity.path + "/Audio/" + data.mSavePath;
            }
        }
    }
    
    @Override
    public void onProgress(int recordIndex, int trackIndex, boolean finish) {
        // A null controller marks the first report; recordIndex, trackIndex and finish are ignored
        // on this branch.
        if (activity.pageController == null) {
            activity.pageController = new SlideEditor(activity, activity.oosShareManager, activity.handler);
            activity.pageController.setPlaybackProvider(activity.pageSetCallback);
            activity.pageController.setThumbnailsVisible(false);
            if (activity.pageInfos != null && activity.pageInfos.size() > 0) {
                for (int i = 0; i < activity.pageInfos.size(); i++) {
                    PageInfo pageInfo = activity.pageInfos.get(i);
                    if (pageInfo != null && pageInfo.audioInfo != null && pageInfo.audioInfo.getRecorderDatas() != null) {
                        resolveAudioPaths(pageInfo.audioInfo);
                    }
                    // 为子页也添加解析录音的数据
                    if(pageInfo != null && pageInfo.subPages != null && pageInfo.subPages.size() > 0){
                        for(PageInfo subPageInfo : pageInfo.subPages){
                            if(subPageInfo != null && subPageInfo.audioInfo != null && subPageInfo.audioInfo.getRecorderDatas() != null){
                                resolveAudioPaths(subPageInfo.audioInfo);
                            }
                        }
                    } 
                }
            }
            activity.layoutPlaybackWithList(activity.touchView, activity.pageInfos, activity.path, activity.thumbList, activity.thumbHorizontalList, activity.pageListCallback, activity.progressBar);
            
        } else if (activity.lastRecordIndex == recordIndex && activity.lastTrackIndex == trackIndex) {
            if (activity.isFinishing()) {
                return;
            }
            
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            activity.pageController.refreshPage2();
            activity.lastRecordIndex = -1;
            activity.lastTrackIndex = -1;
        }
    }

    @Override
    public void onSuccess(String urlKey, String filePath) {
        // If the downloaded file does not exist, nothing is loaded and no error is shown.
        File file = new File(filePath);
        if (file.exists()) {
            PageListLoader loader = new PageListLoader(filePath);
            loader.setListener(activity.sectionLoadListener);
            loader.loadAsync();
        }
    }

    @Override
    public void onFail(int code, String reason) {
        BaseUtils.showToast(activity, reason);
        activity.handler.postDelayed(new FinishRunnable(this), 500L);
    }
}
