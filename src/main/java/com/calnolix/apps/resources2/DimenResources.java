/*
 * Holds dimension identifiers with 0x7f in the top byte, type byte 0x0a and entry indices from
 * 0x0000 to 0x0033. They are compile-time constants, so Java copies the literal into every class
 * that reads them.
 */
package com.calnolix.apps.resources2;

public final class DimenResources {
    
    public static final int activity_horizontal_margin = 0x7f0a000c;
    public static final int activity_vertical_margin = 0x7f0a000d;
    public static final int standard_padding = 0x7f0a0029;
    public static final int half_padding = 0x7f0a002a;
    public static final int textbox_minwidth = 0x7f0a000f;
    public static final int textbox_minheight = 0x7f0a0010;
    
    public static final int recorder_size = 0x7f0a0033;
    public static final int recorder_delete_size = 0x7f0a0032;

    /**
     * The seven thumb sizes sit at 0x2b to 0x31 in alphabetical name order, so each _p variant is
     * not next to its plain counterpart: thumb_long is 0x2c and thumb_long_p is 0x30.
     */
    public static final int thumb_long = 0x7f0a002c;
    public static final int thumb_short = 0x7f0a002d;
    public static final int thumb_play_icon_size = 0x7f0a002e;
    public static final int thumb_bar_size = 0x7f0a002b;
    public static final int thumb_long_p = 0x7f0a0030;
    public static final int thumb_short_p = 0x7f0a0031;
    public static final int thumb_bar_size_p = 0x7f0a002f;

    public static final int merge_scroll_view_padding = 0x7f0a000e;

    public static final int alphabet_size = 0x7f0a0000;
    
    public static final int child_control_btn_size = 0x7f0a0012;
    public static final int child_control_btn_half = 0x7f0a0013;
   
    /**
     * The five ray_menu dimensions run 0x03 to 0x07 in declaration order, so
     * ray_menu_root_item_size + n gives the nth later entry for n from 0 to 4.
     */
    public static final int ray_menu_root_item_size = 0x7f0a0003;
    public static final int ray_menu_item_size = 0x7f0a0004;
    public static final int ray_menu_item_radius = 0x7f0a0005;
    public static final int ray_menu_margin = 0x7f0a0006;
    public static final int ray_menu_toolbar_min_size = 0x7f0a0007;
    
    
    public static final int umeng_socialize_pad_window_height = 0x7f0a0001;
    public static final int umeng_socialize_pad_window_width = 0x7f0a0002;
}
