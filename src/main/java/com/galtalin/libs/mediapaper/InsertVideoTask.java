/*
 * Background task that inserts a video item into the paper. Off the UI thread it grabs a thumbnail
 * and saves it as a JPEG under the paper's images folder. Back on the UI thread it creates the
 * video item at the paper's insert position and attaches the thumbnail path. It then asks for a
 * copy of the video into the paper folder when the video lies outside it, and adds the view.
 */
package com.galtalin.libs.mediapaper;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

class InsertVideoTask extends AsyncTask<Void, Void, String> {

    final MediaPaper paper;
    String videoPath = null;

    public InsertVideoTask(MediaPaper owner, String path) {
        paper = owner;
        videoPath = path;
    }

    protected String createThumbnail(Void... params) {
        String thumbPath = null;
        Bitmap bitmap = paper.getVideoThumbnail(videoPath);
        // A null or recycled bitmap leaves thumbPath null, so the video is inserted without a
        // thumbnail.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                // The name combines the current time and the frame size; for example, a 640 by 480
                // frame taken at time 1000 becomes 1000_640x480.jpg.
                String imageName = String.format("%d_%dx%d%s",
                        System.currentTimeMillis(), bitmap.getWidth(), bitmap.getHeight(), ".jpg");
                thumbPath = paper.getPathName() + "images" + File.separator + imageName;
                ImageUtils.saveBitmap(bitmap, thumbPath);
            }
        }
        return thumbPath;
    }

    protected void insertVideo(String result) {

        // This runs on the UI thread after doInBackground, so result is the saved thumbnail path
        // or null.
        PaperItem child = paper.mPaperManger.createItem("videoview", videoPath, -1, -1, -1, paper.mInsertPos);
        child.thumbPath = result;
        // Copy the video into the paper folder if it lies elsewhere
        if (!child.path.startsWith(paper.mPaperPath)) {
            String targetFile = paper.mPaperManger.buildMediaPath(child.path, child.type);
            paper.mPaperManger.copyFile(child.path, targetFile, child.type, child.id);
        }
        paper.mPaperManger.addView(child, ImageUtils.INSERT_AT_POSITION, paper.mInsertPos);

    }

    @Override
    protected String doInBackground(Void... params) {
        return createThumbnail(params);
    }

    @Override
    protected void onPostExecute(String result) {
        insertVideo(result);
    }
}
