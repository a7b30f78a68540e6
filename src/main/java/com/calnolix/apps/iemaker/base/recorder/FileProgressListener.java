package com.calnolix.apps.iemaker.base.recorder;

import java.io.File;

/**
 * 文件进度监听器
 *
 */
public
interface FileProgressListener {
    /**
     * 文件进度
     *
     */
    public abstract void onFileProgress(File srcFile, File tgtFile, long fileSize, long sum);
}
