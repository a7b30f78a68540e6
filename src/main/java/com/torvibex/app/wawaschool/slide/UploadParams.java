/*
 * Groups an activity, edit result, dialog message, callback and dialog flag for one upload.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.calnolix.apps.base.SlideEditResult;

public class UploadParams {
    public Activity activity;
    public SlideEditResult editResult;
    public String message; 
    public UploadCallback callback; 
    public boolean showDialog; 
}
