/*
 * Holds color identifiers with 0x7f in the top byte and type byte 0x07, and entry indices from
 * 0x0000 up to 0x0053. Like the other constant classes, these are compile-time constants that Java
 * inlines into each reading class, so those classes must be rebuilt when a value changes.
 */
package com.calnolix.apps.resources2;

public final class ColorResources {
    
    public static final int line_gray=0x7f07000f;
    public static final int background=0x7f070010;
    public static final int ray_menu_item_bg_color=0x7f070011;
    public static final int merge_item_selected_bg=0x7f070031;
    public static final int bg_gray=0x7f07002d;
    public static final int gray=0x7f07002c;
    public static final int holo_blue=0x7f07002a;
    public static final int text_hl=0x7f07002f;
    public static final int text_light=0x7f070030;
    
    public static final int point=0x7f070036;
    public static final int transparent=0x7f07003b;

    /**
     * The ten constants from encode_view to result_points fill 0x4a to 0x53 with no gap, and their
     * indices follow the alphabetical order of the names, from contents_text at 0x4a to
     * viewfinder_mask at 0x53.
     */
    public static final int encode_view = 0x7f07004b;
    public static final int contents_text = 0x7f07004a;
    public static final int possible_result_points = 0x7f07004c;
    public static final int result_view = 0x7f070050;
    public static final int status_text = 0x7f070051;
    public static final int result_minor_text = 0x7f07004d;
    public static final int viewfinder_mask = 0x7f070053;
    public static final int result_text = 0x7f07004f;
    public static final int viewfinder_laser = 0x7f070052;
    public static final int result_points = 0x7f07004e;
    
    public static final int translucent_black=0x7f07002b;
    public static final int text_normal=0x7f07002e;
    /**
     * These two use an uppercase 0X prefix, which Java reads the same as 0x, and they hold the
     * lowest indices, 0x0000 and 0x0001.
     */
    public static final int popup_root_view_bg = 0X7f070000;
    public static final int popup_view_bg = 0X7f070001;
    
    
    /**
     * These are written in decimal rather than hex: 2131165184 equals 0x7f070000, so 2131165186 is
     * 0x7f070002, and the run up to 2131165198 covers 0x7f070002 through 0x7f07000e, just below
     * line_gray at 0x7f07000f.
     */
    public static final int umeng_socialize_comments_bg = 2131165186;
    public static final int umeng_socialize_color_group = 2131165187;
    public static final int umeng_socialize_list_item_textcolor = 2131165188;
    public static final int umeng_socialize_list_item_bgcolor = 2131165189;
    public static final int umeng_socialize_divider = 2131165190;
    public static final int umeng_socialize_text_time = 2131165191;
    public static final int umeng_socialize_text_title = 2131165192;
    public static final int umeng_socialize_text_friends_list = 2131165193;
    public static final int umeng_socialize_text_share_content = 2131165194;
    public static final int umeng_socialize_ucenter_bg = 2131165195;
    public static final int umeng_socialize_text_ucenter = 2131165196;
    public static final int umeng_socialize_edit_bg = 2131165197;
    public static final int umeng_socialize_grid_divider_line = 2131165198;
}
