package com.calnolix.apps.iemaker.base.widget.mediapicker;

/**
 * A picture, video or slide offered by the picker.
 */
public class PhotoItem {
    public String path; //photo path
    public String thumbpath; //photo thumbnail path
    public long storeid; //photo id in media store
    public int duration;
    public long buckid; //bucket id
}
