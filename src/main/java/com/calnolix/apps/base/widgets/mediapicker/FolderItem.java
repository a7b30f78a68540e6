package com.calnolix.apps.base.widgets.mediapicker;

/**
 * One media-store image bucket, filled by LocalImage.LoadFolderList.
 */
public class FolderItem {
    public String path; //bucket folder path
    public long buckid; //bucket id
    public int size; //number of images in bucket
    public String thumbnail; //address of the thumbnail
    public long imageid; //image id
    public String firstfile; //first file in bucket
}
