/*
 * Holds drawable identifiers, each with 0x7f in the top byte, type byte 0x02 and a 16-bit entry
 * index; the prefixes 0x, 0X, 0x7f and 0X7F are read identically by Java. For the entries up to
 * whiteboard at 0x460, index order matches the alphabetical order of the names, and a separate run
 * from 0x463 to 0x474 does not. Variants such as _hl, _pressed or _nor often sit one or two
 * indices from their plain form, and the notes below show where stepping by one works and where it
 * doesn't. Every value is a compile-time constant that Java inlines into each reading class.
 */
package com.calnolix.apps.resources2;

public final class DrawableResources {
    
    /**
     * The two corner shapes are adjacent at 0x30 and 0x31, while the button backgrounds are spread
     * out: btn_bg is 0x3c, btn_bg_light 0x3d and btn_confirm 0x49.
     */
    public static final int bg_gray_corn_shape	                                                                            = 0x7f020030;
    public static final int bg_green_corn_shape	                                                                            = 0x7f020031;
    public static final int btn_confirm	                                                                                    = 0x7f020049;
    public static final int btn_bg	                                                                                        = 0x7f02003c;
    public static final int btn_bg_light	                                                                                = 0x7f02003d;
    /**
     * dialog_bg (0x126) and checkbox_bg_selector (0xcf) have no _hl or _pressed partner among
     * these constants.
     */
    public static final int dialog_bg	                                                                                    = 0x7f020126;
    public static final int checkbox_bg_selector	                                                                        = 0x7f0200cf;
    public static final int toolbar_bg                                                                                      =0x7f0203e2;
    public static final int ic_launcher                                                                                     =0x7f0201a8;

    /**
     * transparent_background opens the high run 0x463 to 0x474. That run also holds pen_color_0 to
     * pen_color_8, the button_bg and course_button_bg pairs, bg_top_hl, merge_dialog_bg,
     * whiteboard_color and thumb_item_hl_bg, and its order ignores the alphabetical order of the
     * names.
     */
    public static final int transparent_background    =0x7f020463;

    /**
     * pen_color_4 to pen_color_8 are declared before pen_color_0 to pen_color_3, but the values
     * run 0x464 to 0x46c in numeric order. So pen_color_0 + n equals pen_color_n for every n from
     * 0 to 8; for example, 0x464 + 5 = 0x469 = pen_color_5.
     */
    public static final int pen_color_4  =0x7f020468;
    public static final int pen_color_5  =0x7f020469;
    public static final int pen_color_6  =0x7f02046a;
    public static final int pen_color_7  =0x7f02046b;
    public static final int pen_color_8  =0x7f02046c;
    public static final int pen_color_0=0x7f020464;
    public static final int pen_color_1=0x7f020465;
    public static final int pen_color_2=0x7f020466;
    public static final int pen_color_3=0x7f020467;

    /**
     * stroke_bg_selector (0x390) sits alone between the two pen color groups, with no constant at
     * the neighbouring indices.
     */
    public static final int stroke_bg_selector =0x7f020390;

    /**
     * Indices here follow the text order of the names, not their numeric suffix: shape0 is 0x2a8,
     * shape1 0x2a9, shape10 0x2aa and shape11 0x2ab, then shape2 0x2ac through shape9 0x2b3.
     * Adding n to pen_color_shape0 reaches pen_color_shapeN only for n of 0 or 1. For example,
     * pen_color_shape0 + 2 is shape10, and shapes 2 to 9 lie at shape0 + n + 2 (shape2 = 0x2a8 + 4
     * = 0x2ac).
     */
    public static final int pen_color_shape0=0x7f0202a8;
    public static final int pen_color_shape1=0x7f0202a9;
    public static final int pen_color_shape2=0x7f0202ac;
    public static final int pen_color_shape3=0x7f0202ad;
    public static final int pen_color_shape4=0x7f0202ae;
    public static final int pen_color_shape5=0x7f0202af;
    public static final int pen_color_shape6=0x7f0202b0;
    public static final int pen_color_shape7=0x7f0202b1;
    public static final int pen_color_shape8=0x7f0202b2;
    public static final int pen_color_shape9=0x7f0202b3;
    public static final int pen_color_shape10=0x7f0202aa;
    public static final int pen_color_shape11=0x7f0202ab;

    public static final int back_arrow=0x7f02001d;

    /**
     * share_via_barcode (0x368) sits just before the sharebox run at 0x369 to 0x36b and the
     * sharedevice pair at 0x36c and 0x36d.
     */
    public static final int share_via_barcode=0x7f020368;

    /**
     * Each _pressed drawable is one index above its plain form: rec_button 0x2e7/0x2e8,
     * stop_button 0x38c/0x38d, pause_button 0x2a4/0x2a5, and save_button further down at
     * 0x319/0x31a.
     */
    public static final int rec_button=0x7f0202e7;
    public static final int rec_button_pressed=0x7f0202e8;
    public static final int stop_button=0x7f02038c;
    public static final int stop_button_pressed=0x7f02038d;
    public static final int pause_button=0x7f0202a4;
    public static final int pause_button_pressed=0x7f0202a5;
    
    public static final int icon_loading	                                                                                = 0x7f0201b1;
    
    /**
     * grid_music (0x17f) and grid_video (0x181) are two indices apart. menu_material_personal and
     * menu_material_public are adjacent at 0x21f and 0x220, with menu_menu_close right after at
     * 0x221.
     */
    public static final int grid_video	                                                                                    = 0x7f020181;
    public static final int grid_music	                                                                                    = 0x7f02017f;
    public static final int list_audio	                                                                                    = 0x7f0201f0;
    public static final int menu_laser	                                                                                    = 0x7f02021b;
    public static final int menu_menu_close	                                                                                = 0x7f020221;
    public static final int menu_material_personal	                                                                        = 0x7f02021f;
    public static final int menu_material_public	                                                                        = 0x7f020220;
    public static final int menu_curve	                                                                                    = 0x7f020211;
    public static final int menu_camera	                                                                                    = 0x7f02020f;
    public static final int menu_earser	                                                                                    = 0x7f020214;
    public static final int menu_img	                                                                                    = 0x7f02021a;
    
    /**
     * The slide drawables are declared as play, undo, button but indexed as button 0x379, play
     * 0x37b and undo 0x37c.
     */
    public static final int slide_play	                                                                                    = 0x7f02037b;
    public static final int slide_undo	                                                                                    = 0x7f02037c;
    public static final int slide_button	                                                                                = 0x7f020379;
    
    /**
     * sharedevice_connected_sele (0x36c) is one index before sharedevice_sele (0x36d). In the
     * sharebox pair the order is reversed: the plain sharebox (0x369) comes before
     * sharebox_connected (0x36a).
     */
    public static final int sharedevice_connected_sele	                                                                    = 0x7f02036c;
    public static final int sharedevice_sele	                                                                            = 0x7f02036d;
    
    public static final int jiaxiao_deit_colorarrow_ico	                                                                = 0x7f0201c5;
    public static final int audio	                                                                                        = 0x7f020019;
    public static final int icon_folder	                                                                                    = 0x7f0201ae;
    /**
     * nav_backarrow_pre_ico (0x25c) is one above nav_backarrow_ico (0x25b, declared further down),
     * and nav_blank_ico at 0x25d and nav_button_bg at 0x25e follow it.
     */
    public static final int nav_backarrow_pre_ico	                                                                        = 0x7f02025c;
    public static final int nav_button_bg	                                                                                = 0x7f02025e;
    public static final int nav_blank_ico	                                                                                = 0x7f02025d;
    /**
     * Each menu _hl drawable is one index above its plain form: menu_laser 0x21b/0x21c, menu_curve
     * 0x211/0x212, menu_audio 0x20a/0x20b and menu_recorde 0x225/0x226. The exception is
     * menu_eraser_hl at 0x216, which is two above menu_earser at 0x214.
     */
    public static final int menu_laser_hl	                                                                                = 0x7f02021c;
    public static final int menu_eraser_hl= 0x7f020216;
    
    public static final int menu_curve_hl= 0x7f020212;
    public static final int menu_audio= 0x7f02020a;
    public static final int menu_audio_hl=0x7f02020b;
    public static final int menu_recorde= 0x7f020225;
    public static final int menu_recorde_hl= 0x7f020226;
    
    public static final int menu_whiteboard  = 0x7f02022d;
    /**
     * The course_button_bg pair sits in the high run at 0x472 (_nomal) and 0x473 (_hl), while
     * menu_video (0x22c), declared between them, belongs to the alphabetical menu range.
     */
    public static final int course_button_bg_nomal                                                                          = 0x7f020472;
    public static final int menu_video= 0x7f02022c;
    public static final int course_button_bg_hl                                                                             = 0x7f020473;
    public static final int bg_top_hl                                                                                       = 0x7f02046f;
    
    /**
     * The value is written on the next line, and Java reads the declaration across the break as
     * 0x46d; button_bg_hl follows at 0x46e.
     */
    public static final int button_bg_nomal	    
    =0x7f02046d;
    public static final int button_bg_hl	                                                                                = 0x7f02046e;
    /**
     * delete_recorder_btn (0x121) sits in alphabetical place between delete at 0x11b and dialog_bg
     * at 0x126.
     */
    public static final int delete_recorder_btn                                                                             = 0X7f020121;
    
    
    /**
     * Each horn colour has a plain entry followed by the suffixes 0, 1 and 2 on the next three
     * indices: horn_bl 0x18a to 0x18d, horn_blue 0x18e to 0x191, horn_gr 0x193 to 0x196, horn_pink
     * 0x197 to 0x19a, horn_pur 0x19b to 0x19e, and horn_ye 0x1a0 to 0x1a3. horn_forbbiden takes
     * 0x192 between these runs.
     */
    public static final int horn_bl                                                                          = 0X7f02018A;
    public static final int horn_bl0                                                                          = 0X7f02018B;
    public static final int horn_bl1                                                                          = 0X7f02018C;
    public static final int horn_bl2                                                                          = 0X7f02018D;
    public static final int horn_blue                                                                          = 0X7f02018E;
    public static final int horn_blue0                                                                          = 0X7f02018F;
    public static final int horn_blue1                                                                          = 0X7f020190;
    public static final int horn_blue2                                                                          = 0X7f020191;
    public static final int horn_forbbiden                                                                          = 0X7f020192;
    public static final int horn_gr                                                                          = 0X7f020193;
    public static final int horn_gr0                                                                          = 0X7f020194;
    public static final int horn_gr1                                                                          = 0X7f020195;
    public static final int horn_gr2                                                                          = 0X7f020196;
    public static final int horn_ye0                                                                          = 0X7f0201A1;
    public static final int horn_ye1                                                                          = 0X7f0201A2;
    public static final int horn_ye2                                                                          = 0X7f0201A3;
    public static final int horn_pink                                                                          = 0X7f020197;
    public static final int horn_pink0                                                                          = 0X7f020198;
    public static final int horn_pink1                                                                          = 0X7f020199;
    public static final int horn_pink2                                                                          = 0X7f02019A;
    public static final int horn_pur                                                                          = 0X7f02019B;
    public static final int horn_pur0                                                                          = 0X7f02019C;
    public static final int horn_pur1                                                                          = 0X7f02019D;
    public static final int horn_pur2                                                                          = 0X7f02019E;
    
    /**
     * menu_dv (0x213) falls between menu_curve_hl (0x212) and menu_earser (0x214) in the
     * alphabetical menu range.
     */
    public static final int menu_dv                                                                          = 0X7f020213;
    public static final int icn_page_photo_disable                                                                          = 0X7f0201AA;
    public static final int merge_dialog_bg                                                                          = 0X7f020470;
    
    /**
     * choice_btn, choice_off and choice_on occupy 0xd4, 0xd5 and 0xd6 in that order, so the off
     * and on states are adjacent.
     */
    public static final int merge_addframe                                                                          = 0X7f02022F;
    public static final int choice_off                                                                          = 0X7f0200D5;
    public static final int choice_on                                                                          = 0X7f0200D6;
    public static final int choice_btn                                                                          = 0X7f0200D4;
    public static final int brand_big                                                                          = 0X7F020037;
    /**
     * The dx checkboxes run gray_on 0x131, off 0x132 and on 0x133, so on is one above off.
     */
    public static final int dx_checkbox_off                                                                          = 0X7F020132;
    public static final int dx_checkbox_on                                                                          = 0X7F020133;
    public static final int dx_checkbox_gray_on                                                                          = 0X7F020131;
    /**
     * handle and handle_left are adjacent at 0x185 and 0x186.
     */
    public static final int handle                                                                          = 0X7F020185;
    public static final int handle_left                                                                          = 0X7F020186;
    public static final int seekbar_progress                                                                          = 0X7F02032F;
    public static final int white_frame_bg                                                                          = 0X7F02045F;
    public static final int whiteboard_color                                                                          = 0X7F020471;
    /**
     * select (0x356) and select_26p (0x357) are adjacent, but unselect sits far off at 0x427, so
     * no fixed offset leads from select to unselect.
     */
    public static final int select                                                                          = 0X7F020356;
    public static final int select_26p                                                                          = 0X7F020357;
    public static final int unselect                                                                          = 0X7F020427;
    
    public static final int praise_ico                                                                          = 0X7F0202C4;
    public static final int default_photo                                                                          = 0X7F02011A;
    /**
     * process_bar_green (0x2c6) and process_bar_grey (0x2c7) are adjacent.
     */
    public static final int process_bar_green                                                                          = 0X7F0202C6;
    public static final int process_bar_grey                                                                          = 0X7F0202C7;
    public static final int camera                                                                          = 0X7F020086;
    public static final int course_bg                                                                          = 0X7F02010B;
    public static final int nav_backarrow_ico                                                                          = 0X7F02025B;
    public static final int button_bg                                                                          = 0X7F02007D;
    /**
     * Each jiaxiao pen has its _pre_ico one index above the plain icon, and the pens step by two.
     * So pen k's plain icon is 0x1d2 + 2(k-1); for example, pen3 gives 0x1d2 + 4 = 0x1d6, with its
     * _pre_ico at 0x1d7.
     */
    public static final int jiaxiao_deit_pen1_ico                                                                          = 0X7F0201D2;
    public static final int jiaxiao_deit_pen1_pre_ico                                                                          = 0X7F0201D3;
    public static final int jiaxiao_deit_pen2_ico                                                                          = 0X7F0201D4;
    public static final int jiaxiao_deit_pen2_pre_ico                                                                          = 0X7F0201D5;
    public static final int jiaxiao_deit_pen3_ico                                                                          = 0X7F0201D6;
    public static final int jiaxiao_deit_pen3_pre_ico                                                                          = 0X7F0201D7;
    public static final int file_bg                                                                          = 0X7F020171;
    public static final int jiaxiao_deit_tool_bg                                                                          = 0X7F0201E4;
    /**
     * The paint sizes are indexed big 0x2a0, middle 0x2a1 and small 0x2a2, which is also their
     * declaration order; trash and trash_hl below are adjacent at 0x3f1 and 0x3f2.
     */
    public static final int paint_big= 0X7F0202A0;
    public static final int paint_middle= 0X7F0202A1;
    public static final int paint_small= 0X7F0202A2;
    public static final int trash= 0X7F0203F1;
    public static final int trash_hl= 0X7F0203F2;
    
    /**
     * The five umeng_share buttons fill 0x400 to 0x404, and the umeng_socialize drawables continue
     * from 0x405 to 0x40e with no gap.
     */
    public static final int umeng_share_qq_btn = 0X7F020400;
    public static final int umeng_share_qzone_btn = 0X7F020401;
    public static final int umeng_share_wawachat_btn = 0X7F020402;
    public static final int umeng_share_wechat_btn = 0X7F020403;
    public static final int umeng_share_wxcircle_btn = 0X7F020404;

    /**
     * The qq, qzone and wawachat icons have _off then _on on consecutive indices, as in qq
     * 0x405/0x406. wechat and wxcircle instead pair a plain form with a _gray form one above it:
     * wechat 0x40b/0x40c and wxcircle 0x40d/0x40e.
     */
    public static final int umeng_socialize_qq_off = 0X7F020405;
    public static final int umeng_socialize_qq_on = 0X7F020406;
    public static final int umeng_socialize_qzone_off = 0X7F020407;
    public static final int umeng_socialize_qzone_on = 0X7F020408;
    public static final int umeng_socialize_wawachat_off = 0X7F020409;
    public static final int umeng_socialize_wawachat_on = 0X7F02040A;
    public static final int umeng_socialize_wechat = 0X7F02040B;
    public static final int umeng_socialize_wechat_gray = 0X7F02040C;
    public static final int umeng_socialize_wxcircle = 0X7F02040D;
    public static final int umeng_socialize_wxcircle_gray = 0X7F02040E;
    /**
     * Counting base_rewind (0x2b) and base_cancel (0x26), declared further down, the eleven base_
     * drawables fill 0x25 to 0x2f with no gap, in alphabetical order from base_back to
     * base_volume_icon.
     */
    public static final int base_volume = 0X7F02002E;
    public static final int txt_color_select_base = 0X7F0203F4;
    public static final int base_back = 0X7F020025;
    public static final int base_play = 0X7F02002A;
    public static final int base_pause = 0X7F020029;
    public static final int base_collect = 0X7F020027;
    public static final int base_forward= 0X7F020028;
    public static final int delete= 0X7F02011B;
    /**
     * The six ray menu backgrounds, declared in several places, take 0x2e1 to 0x2e6: horizontal
     * head 0x2e1, body 0x2e2, head 0x2e3, item 0x2e4, root 0x2e5 and vertical head 0x2e6.
     */
    public static final int ray_horizontal_menu_head_item_bg = 0X7F0202E1;
    public static final int base_share = 0X7F02002C;
    public static final int base_smarthub = 0X7F02002D;
    public static final int base_volume_icon = 0X7F02002F;
    
    
    /**
     * btn_pause (0x64), btn_rec (0x66) and btn_stop (0x6e) are separate entries from pause_button,
     * rec_button and stop_button above, which hold other indices.
     */
    public static final int btn_pause  = 0x7f020064;
    public static final int btn_rec  = 0x7f020066;
    public static final int btn_stop = 0x7f02006e;
    public static final int ray_menu_item_bg = 0x7f0202e4;
    /**
     * horn_ye, in lowercase hex at 0x1a0, is the plain form of the horn_ye0 to horn_ye2 run and
     * sits one index after horn_recording at 0x19f.
     */
    public static final int horn_ye = 0x7f0201a0;
    /**
     * control_play (0xfa) and control_pause (0xf7) each start a plain, _hl, _nor triplet; the rest
     * of each triplet is declared further down.
     */
    public static final int control_play = 0x7f0200fa;
    public static final int control_pause = 0x7f0200f7;
    public static final int play_icon = 0x7f0202c0;
    public static final int horn_recording = 0x7f02019f;
    /**
     * favor_white_large_ico (0x16f) is one index below its _pre_ico form (0x170), although it is
     * declared after it.
     */
    public static final int favor_white_large_pre_ico = 0x7f020170;
    public static final int favor_white_large_ico = 0x7f02016f;
    
    
    /**
     * Every control icon uses the same triplet: the plain form, then _hl one index above, then
     * _nor two above, even though _nor is declared first here. The values are control_rewind
     * 0xfd/0xfe/0xff, control_stop 0x100/0x101/0x102, control_forward 0xf4/0xf5/0xf6,
     * control_volumedown 0x103/0x104/0x105 and control_volumeup 0x106/0x107/0x108.
     */
    public static final int control_rewind                                                                                        = 0x7f0200fd;
    public static final int control_rewind_nor                                                                                        = 0x7f0200ff;
    public static final int control_rewind_hl                                                                                        = 0x7f0200fe;
    public static final int control_stop                                                                                        = 0x7f020100;
    public static final int control_stop_nor                                                                                        = 0x7f020102;
    public static final int control_stop_hl                                                                                        = 0x7f020101;
    public static final int control_pause_nor                                                                                        = 0x7f0200f9;
    public static final int control_pause_hl                                                                                        = 0x7f0200f8;
    public static final int control_forward                                                                                        = 0x7f0200f4;
    public static final int control_forward_nor                                                                                        = 0x7f0200f6;
    public static final int control_forward_hl                                                                                        = 0x7f0200f5;
    public static final int control_volumeup                                                                                        = 0x7f020106;
    public static final int control_volumeup_nor                                                                                        = 0x7f020108;
    public static final int control_volumeup_hl                                                                                        = 0x7f020107;
    public static final int control_volumedown                                                                                        = 0x7f020103;
    public static final int control_volumedown_nor                                                                                        = 0x7f020105;
    public static final int control_volumedown_hl                                                                                        = 0x7f020104;
    public static final int shopper_icon  = 0x7f020370;
    public static final int base_rewind                                                                               = 0x7f02002b;
    public static final int sharebox  = 0x7f020369;
    public static final int sharebox_connected  = 0x7f02036a;
    public static final int sharebox_gray    = 0x7f02036b;
    public static final int base_cancel    = 0x7f020026;
    public static final int sel_nav_backarrow    = 0x7f02033d;
    /**
     * child_delete (0xd2) is one index below child_drag (0xd3), although it is declared after it.
     */
    public static final int child_drag = 0x7f0200d3;
    public static final int child_delete = 0x7f0200d2;
    public static final int wawa_btn_bg = 0x7f020447;
    public static final int top_btn_bg = 0x7f0203e9;
    public static final int contextmenu_bg = 0x7f0200f2;
    public static final int control_bg = 0x7f0200f3;
    /**
     * bt_gallery_ok (0x3a) and bt_gallery_selected (0x3b) are adjacent.
     */
    public static final int bt_gallery_ok = 0x7f02003a;
    public static final int bt_gallery_selected= 0x7f02003b;
    public static final int shape_no_circle_normal= 0x7f020361;
    
    /**
     * btn_left, btn_right and btn_save are 0x5e, 0x67 and 0x69, so they are not consecutive.
     */
    public static final int btn_left= 0x7f02005e;
    public static final int btn_right= 0x7f020067;
    public static final int btn_save= 0x7f020069;
    
    public static final int close= 0x7f0200d9;
    
    public static final int btn_white_collect_large= 0x7f020077;
    /**
     * These complete the control_play triplet that begins at 0xfa: _hl at 0xfb and _nor at 0xfc.
     */
    public static final int control_play_hl= 0x7f0200fb;
    public static final int control_play_nor= 0x7f0200fc;
    public static final int menu_undo= 0x7f02022b;
    public static final int ray_menu_body_item_bg= 0x7f0202e2;
    public static final int ray_menu_head_item_bg= 0x7f0202e3;
    public static final int ray_menu_root_item_bg= 0x7f0202e5;
    public static final int ray_vertical_menu_head_item_bg= 0x7f0202e6;
    public static final int save_button= 0x7f020319;
    public static final int save_button_pressed= 0x7f02031a;
    /**
     * thumb_item_bg (0x3dc) and thumb_item_hl_bg (0x474) are far apart, because the _hl form lies
     * in the high run that starts at 0x463, so adding one to the plain form does not reach it.
     */
    public static final int thumb_item_bg= 0x7f0203dc;
    public static final int thumb_item_hl_bg= 0x7f020474;
    /**
     * whiteboard (0x460) is the last index of the alphabetically ordered range; whiteboard_color
     * (0x471) and menu_whiteboard (0x22d) are separate entries.
     */
    public static final int whiteboard= 0x7f020460;
    
}
