/*
 * Paths built on FileUtils.ROOT_PATH for drafts, pictures, photos, downloads and a QR code image.
 * photoDir and downloadDir end in a slash, while draftDir and picDir do not.
 */
package com.torvibex.app.wawaschool.common;

import android.os.Environment;

public interface StorageConstants {
    String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    String appDir = FileUtils.ROOT_PATH;
    String draftDir = appDir + "/Draft";
    String picDir = appDir +"/Pic";
    String photoDir = appDir + "/Photo/";
    String downloadDir = appDir + "/Downloads/";
    String qrCodeFile = appDir + "/qrcode.png";
}
