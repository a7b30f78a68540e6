/*
 * Runs the merge on the handler thread. For each course in order, it points the source Audio, Pdf
 * and Video folders at that course and renames every track and its record items to
 * "m<sectionCounter>-<title>". Each item goes through processRecordItem, which copies files and
 * returns an old section id used to find and copy the matching page. Items and tracks are appended
 * to the manager's combined lists, with each track's begin index shifted by the items merged
 * before it. At the end it posts the finish poll and, if any track was merged, starts
 * SaveLocalCourseTask on the output folder.
 */
package com.torvibex.app.wawaschool.course.save;

import com.torvibex.app.wawaschool.course.MergeItemTag;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.RecorderUtils;

import java.io.File;
import java.util.ArrayList;

class MergeTrackTask implements Runnable {
    final MergeManager mergeManager;
    private final int courseIndex;

    MergeTrackTask(MergeManager mergeManager, int courseIndex) {
        this.mergeManager = mergeManager;
        this.courseIndex = courseIndex;
    }

    public void run() {
        mergeManager.sectionIndex = -1;
        for(int i = 0; i < mergeManager.courses.size(); i++){
            MergeItemTag mergeItemTag = mergeManager.courses.get(i);
            mergeManager.currentPath = mergeItemTag.courseInfo.mPath;
            // Only the first course's head.jpg is copied, and only when it exists.
            if(i == 0){
                String headPath = mergeItemTag.courseInfo.mPath + File.separator + "head.jpg";
                if(new File(headPath).exists())
                    mergeManager.copyFileAsync(headPath, mergeManager.outputDir + File.separator + "head.jpg");
            }
            mergeManager.audioDir = mergeManager.currentPath + "/Audio/";
            mergeManager.pdfDir = mergeManager.currentPath + "/Pdf/";
            mergeManager.videoDir = mergeManager.currentPath + "/Video/";
            ArrayList<RecorderUtils.RecordItem> recordList = mergeItemTag.recordItems;
            ArrayList<RecorderUtils.RecordTrackItem> trackList = mergeItemTag.trackItems;
            ArrayList<PageInfo> srcPages = mergeItemTag.pages;
            // A course without pages sets the shared list to null, which stops page copying for
            // this and every later course, since nothing resets it.
            if(srcPages == null){
                mergeManager.pages = null;
            }

            int start = mergeManager.recordItems.size();
            for(int j = 0; j < trackList.size(); j++){
                RecorderUtils.RecordTrackItem track = trackList.get(j);
                String trackName = track.mTitle;
                // Track j covers items from its begin index up to the next track's begin index, or
                // to the list end for the last track. For example, tracks beginning at 0 and 5 in
                // 8 items cover 0-4 and 5-7.
                int nextTrack = recordList.size();
                if(j + 1 < trackList.size())
                    nextTrack = trackList.get(j + 1).mBeginRecordIndex;
                // Find record items in current track
                for(int k = track.mBeginRecordIndex; k < nextTrack; k++){
                    RecorderUtils.RecordItem item = recordList.get(k);
                    // Items in the range that name another track are skipped and not merged.
                    if(item.mTrackName.equals(trackName)){
                        item.mTrackName = (new StringBuilder("m")).append(mergeManager.sectionCounter).append('-').append(trackName).toString();
                        int id = mergeManager.processRecordItem(item);
                        // The first source page whose status equals the old section id gets its
                        // resources copied.
                        if(id >= 0 && mergeManager.pages != null){
                            for(int n = 0; n < srcPages.size(); n++){
                                PageInfo page = srcPages.get(n);
                                if(page.status == id){
                                    mergeManager.copyPageResources(page);
                                    break;
                                }
                            }

                        }
                        mergeManager.recordItems.add(item);
                    }
                }

                mergeManager.copyFileAsync((new StringBuilder(String.valueOf(mergeManager.audioDir))).append(trackName).toString(), (new StringBuilder(String.valueOf(mergeManager.outputAudioDir))).append("m").append(mergeManager.sectionCounter).append('-').append(trackName).toString());
                track.mTitle = (new StringBuilder("m")).append(mergeManager.sectionCounter).append('-').append(trackName).toString();
                mergeManager.sectionCounter++;
                // Shifts the index by the number of items merged from earlier courses, e.g. 10
                // earlier items move a track beginning at 3 to 13.
                track.mBeginRecordIndex = track.mBeginRecordIndex + start;
                mergeManager.trackItems.add(track);
            }
        }
        // Posted after every copy for all courses has been queued, so pendingTasks already counts
        // them when the poll first runs.
        mergeManager.handler.post(mergeManager.finishTask);
        if(mergeManager.trackItems != null && mergeManager.trackItems.size() > 0){
            (new SaveLocalCourseTask(mergeManager, mergeManager.outputDir, courseIndex)).execute(new Void[0]);
        }
    }
}
