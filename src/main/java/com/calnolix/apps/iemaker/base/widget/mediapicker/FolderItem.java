package com.calnolix.apps.iemaker.base.widget.mediapicker;

/**
 * A folder offered by the picker: a media store bucket or a folder of saved slides.
 */
public class FolderItem {
    public String path; //bucket folder path
    public String title; //folder name shown
    public long buckid; //bucket id
    public int size; //number of items in bucket
    public String thumbnail; //address of the thumbnail
    public long imageid; //image id
    public String firstfile; //first file in bucket
}
