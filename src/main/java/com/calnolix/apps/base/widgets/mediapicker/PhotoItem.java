package com.calnolix.apps.base.widgets.mediapicker;

public class PhotoItem{
    public String path; //photo path
    public String thumbpath; //photo thumbnail path
    public long storeid; //photo id in media store
    public int duration;
    public long buckid; //bucket id
}
