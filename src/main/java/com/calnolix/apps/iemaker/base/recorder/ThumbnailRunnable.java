/*
 * Creates a thumbnail image for a media file, saves it as a PNG at thumbFile, then counts one of
 * the owner's pending tasks as done. The exact string "audio" selects the bundled audio drawable
 * instead of decoding a file.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.resources2.DrawableResources;

import java.io.File;

/**
 * 生成指定尺寸的缩略图
 */
class ThumbnailRunnable implements Runnable {
    final LessonRecorder owner;

    /**
     * 源文件，可以是媒体文件，也可以是 "audio" 保留字
     * 如果是 "audio"，则使用默认的音频图标
     */
    private final String mediaPath;
    /** 目标文件 */
    private final File thumbFile;

    /**
     * 初始化
     *
     * @param srcPath 源文件，可以是媒体文件，也可以是 "audio" 保留字
     *                如果是 "audio"，则使用默认的音频图标
     * @param tgtFile 目标文件
     */
    ThumbnailRunnable(LessonRecorder lr, String srcPath, File tgtFile) {
        owner = lr;
        mediaPath = srcPath;
        thumbFile = tgtFile;
    }

    @Override
    public void run() {
        // 生成缩略图
        Bitmap thumb;
        // The match is case-sensitive, and mediaPath must not be null since equals is called on
        // it.
        if (mediaPath.equals("audio")) {
            // 只有音频
            Bitmap b = BitmapFactory.decodeResource(owner.context.getResources(), DrawableResources.audio);
            thumb = b;
        }
        else {
            thumb = BaseUtils.decodeBitmap(mediaPath, 320, 0);
        }
        // If no bitmap comes back, no file is written, but the pending count is still lowered so
        // WaitForTasksRunnable does not keep waiting for this task.
        if (thumb != null) {
            // 保存缩略图
            BaseUtils.saveBitmapAsPng(thumb, thumbFile.getPath());
        }

        synchronized (owner) {
            if (owner.pendingTasks > 0) {
                owner.pendingTasks--;
            }
        }
    }

}
