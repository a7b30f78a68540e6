/*
 * Integer layout resource identifiers passed to setContentView. SimpleVideoRecorder inflates
 * vr_simple_video_recorder and VideoPlayer inflates vr_video_player. Each value must equal the
 * identifier Android's resources assign to that layout name, or setContentView loads a different
 * layout or throws.
 */
package com.galtalin.libs.videorecorder;

public final class LayoutIds {
    public LayoutIds() {
    }

    public static final int activity_shell = 2130903084;
    public static final int common_gridview = 2130903140;
    public static final int common_listview = 2130903141;
    public static final int common_title_bar = 2130903146;
    public static final int dialog_loading = 2130903246;
    public static final int dialog_warning1 = 2130903249;
    public static final int pic_img_fragment = 2130903393;
    public static final int ray_menu_item = 2130903403;
    public static final int ray_menu_root = 2130903404;
    public static final int resource_pic_grid_item = 2130903410;

    public static final int vr_camera_view = 2130903503;
    public static final int vr_simple_video_recorder = 2130903504;
    public static final int vr_video_player = 2130903505;
}
