/*
 * Plain mutable record of one child: its full and shown rectangles, state, type, content,
 * rotation, stacking order, timestamp and cache folder, plus string names for the three child
 * kinds.
 */
package com.calnolix.apps.iemaker.base.child;

import android.graphics.RectF;

public class ChildInfo {
    public static String TYPE_IMAGEBOX = "Imagebox";
    public static String TYPE_TEXTBOX = "Textbox";
    public static String TYPE_AUDIO = "Audio";
    
    public Child child;
    public RectF fullRect;
    public RectF showRect;
    public int state;
    public int type;
    public String content;
    public float rotate;
    public boolean posChanged = false;
    public String cacheFolder;
    public float degree = 0f;
    public int zOrder = 0;
    public long timestamp = 0;
}
