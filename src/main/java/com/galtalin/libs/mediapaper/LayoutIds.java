/*
 * Fixed int ids, one per named layout, collected in a final class so other code refers to them by
 * name instead of repeating the numbers.
 */
package com.galtalin.libs.mediapaper;

/**
 * Holds no state: only static constants and the implicit public constructor.
 */
public final class LayoutIds {
    /**
     * As static final primitives set from literals, these are compile-time constants: javac copies
     * each value into every class that reads it, so after editing one here those readers must be
     * recompiled too.
     */
    public static final int activity_shell = 2130903084;
    public static final int audiopicker = 2130903112;
    public static final int mediapaper = 2130903366;
    public static final int video_play_view_mp = 2130903500;
    public static final int message_view = 2130903371;
    public static final int audio = 2130903108;
    public static final int pic_img_fragment = 2130903393;
    public static final int myedit_view = 2130903372;
    public static final int vr_simple_video_recorder = 2130903504;
    public static final int video_view_mp = 2130903501;
    public static final int media_frame = 2130903363;
    public static final int dialog_warning1 = 2130903249;
    public static final int folder_view_body2 = 2130903261;
    public static final int media_item = 2130903364;
    public static final int vr_video_player = 2130903505;
    public static final int resource_pic_grid_item = 2130903410;
    public static final int record_view = 2130903406;

    /**
     * Blank lines only group the constants; order and grouping change no value, and nothing here
     * checks a value against the packaged resources.
     */
    public static final int common_gridview = 2130903140;
    public static final int common_listview = 2130903141;
    public static final int common_title_bar = 2130903146;
    public static final int ray_menu_item = 2130903403;
    public static final int dialog_loading = 2130903246;
    public static final int import_list_item_mp = 2130903332;
    public static final int import_dialog_mp = 2130903330;

    public static final int vr_camera_view = 2130903503;
    public static final int icon_view_body = 2130903323;
    public static final int ray_menu_root = 2130903404;
    public static final int image_picker = 2130903325;
    public static final int media_controller = 2130903362;
    public static final int player = 2130903394;
    public static final int imagehold = 2130903328;
}
