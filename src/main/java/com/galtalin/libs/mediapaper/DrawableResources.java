/*
 * Holds 122 named int constants that other code refers to by name. Each is a compile-time
 * constant, so Java inlines the number into every user, and a changed value reaches only
 * recompiled callers. All values lie between 2130837508 and 2130838626, below the ranges of the
 * color, dimen and integer classes, so no value here equals one there.
 */
package com.galtalin.libs.mediapaper;

/**
 * The class declares no constructor, so Java supplies a default one; an instance would hold no
 * state, and the fields are read through the class name.
 */
public final class DrawableResources {
    /**
     * Names are in alphabetical order and the values mostly rise with them: add_diary is
     * 2130837508 and add_diary_hl is one more. Each of the 122 values differs from every other,
     * which a switch needs in order to compile if it uses them as case labels.
     */
    public static final int add_diary = 2130837508;
    public static final int add_diary_hl = 2130837509;
    public static final int audio = 2130837529;
    public static final int audio_bg = 2130837530;
    public static final int back = 2130837532;
    public static final int back_hl = 2130837534;
    public static final int backbt = 2130837535;
    public static final int border_btn = 2130837557;
    public static final int border_btn_focuse = 2130837558;
    public static final int breakline = 2130837561;
    public static final int calendar_bg = 2130837635;
    public static final int camera = 2130837638;
    public static final int close = 2130837721;
    /**
     * The ten composer_ names take the unbroken run 2130837726 through 2130837735, so a range
     * check on those two ends covers exactly this group and no other name here.
     */
    public static final int composer_camera = 2130837726;
    public static final int composer_cloud_space = 2130837727;
    public static final int composer_delete = 2130837728;
    public static final int composer_delete_hl = 2130837729;
    public static final int composer_main = 2130837730;
    public static final int composer_music = 2130837731;
    public static final int composer_personal_space = 2130837732;
    public static final int composer_photo = 2130837733;
    public static final int composer_text = 2130837734;
    public static final int composer_video = 2130837735;
    public static final int datebg = 2130837782;
    public static final int default_photo = 2130837786;
    public static final int delete_handle = 2130837789;
    public static final int delete_handle_normal = 2130837790;
    public static final int delete_zone_selector = 2130837795;
    public static final int dialog_bg = 2130837798;
    public static final int diarydate_bg = 2130837800;
    public static final int diarydate_hl = 2130837801;
    public static final int edit_bt = 2130837813;
    public static final int editer = 2130837820;
    public static final int editer_hl = 2130837821;
    public static final int editmodebt = 2130837822;
    public static final int emotion = 2130837858;
    public static final int emotion_hl = 2130837859;
    public static final int emotionbtn = 2130837860;
    public static final int ic_delete = 2130837927;
    public static final int ic_launcher = 2130837928;
    public static final int icn_page_photo_disable = 2130837930;
    public static final int icon_folder = 2130837934;
    public static final int icon_loading = 2130837937;
    public static final int icon_rotate_right = 2130837943;
    public static final int image_frame_big = 2130837947;
    public static final int leftline = 2130837997;
    public static final int list_audio = 2130838000;
    public static final int list_picture = 2130838009;
    public static final int list_video = 2130838010;
    public static final int mic_rec = 2130838065;
    public static final int microphone = 2130838066;
    /**
     * Five mp_ names take the consecutive values 2130838081 through 2130838085.
     */
    public static final int mp_delete = 2130838081;
    public static final int mp_delete_btn = 2130838082;
    public static final int mp_delete_btn_hl = 2130838083;
    public static final int mp_record = 2130838084;
    public static final int mp_recording = 2130838085;
    /**
     * mp_transparent_background is 2130838626, the largest value in the class, so it breaks the
     * rising order; sorting by value would place it after white_frame_bg at 2130838623.
     */
    public static final int mp_transparent_background = 2130838626;
    /**
     * The four nav_ names hold 2130838107 through 2130838110, which resume the rising order right
     * after the jump on the line above.
     */
    public static final int nav_backarrow_ico = 2130838107;
    public static final int nav_backarrow_pre_ico = 2130838108;
    public static final int nav_blank_ico = 2130838109;
    public static final int nav_button_bg = 2130838110;
    public static final int ok = 2130838172;
    public static final int ok_hl = 2130838173;
    public static final int okbt = 2130838174;
    public static final int pause = 2130838179;
    public static final int pause_hl = 2130838182;
    public static final int pausebtn = 2130838183;
    public static final int photo_icon = 2130838197;
    public static final int picbtn = 2130838199;
    public static final int picture = 2130838200;
    public static final int picture_select = 2130838201;
    public static final int play = 2130838202;
    public static final int play_big = 2130838204;
    public static final int play_big2 = 2130838205;
    public static final int play_hl = 2130838206;
    public static final int playbtn = 2130838209;
    public static final int player1 = 2130838210;
    public static final int process_bar_g = 2130838213;
    public static final int process_bar_grey = 2130838215;
    /**
     * The six ray_ names take 2130838241 through 2130838246 with no gap.
     */
    public static final int ray_horizontal_menu_head_item_bg = 2130838241;
    public static final int ray_menu_body_item_bg = 2130838242;
    public static final int ray_menu_head_item_bg = 2130838243;
    public static final int ray_menu_item_bg = 2130838244;
    public static final int ray_menu_root_item_bg = 2130838245;
    public static final int ray_vertical_menu_head_item_bg = 2130838246;
    public static final int recbtn = 2130838249;
    public static final int record = 2130838250;
    public static final int record_select = 2130838265;
    public static final int recordbtn = 2130838266;
    public static final int recordbtn_hl = 2130838267;
    /**
     * The seekbar_ values skip 2130838319: seekbar_prg_bg is 2130838318 and seekbar_progress_g is
     * 2130838320, so these four names do not form a contiguous run.
     */
    public static final int seekbar_bg = 2130838317;
    public static final int seekbar_prg_bg = 2130838318;
    public static final int seekbar_progress_g = 2130838320;
    public static final int seekbar_style = 2130838321;
    public static final int sel_nav_backarrow = 2130838333;
    public static final int select = 2130838358;
    public static final int slide_btn = 2130838392;
    public static final int slide_button_g = 2130838394;
    public static final int stop = 2130838411;
    public static final int stop_hl = 2130838414;
    public static final int stopbtn = 2130838415;
    public static final int text = 2130838488;
    public static final int text_frame = 2130838489;
    public static final int text_select = 2130838490;
    public static final int textbtn = 2130838491;
    public static final int title_bg = 2130838495;
    public static final int unselect = 2130838567;
    public static final int video_default = 2130838578;
    public static final int video_player = 2130838582;
    public static final int video_select = 2130838585;
    public static final int videobtn = 2130838586;
    /**
     * The nine vr_ names take 2130838589 through 2130838597, and wait follows at 2130838598, so a
     * range from 2130838589 to 2130838598 would include wait as well.
     */
    public static final int vr_btn_bg = 2130838589;
    public static final int vr_cancel = 2130838590;
    public static final int vr_confirm = 2130838591;
    public static final int vr_icon = 2130838592;
    public static final int vr_play = 2130838593;
    public static final int vr_progress_color_l = 2130838594;
    public static final int vr_progress_color_r = 2130838595;
    public static final int vr_record_btn_bg = 2130838596;
    public static final int vr_thumbnail_border = 2130838597;
    public static final int wait = 2130838598;
    /**
     * white_frame_bg, at 2130838623, is the last name alphabetically but not the largest value,
     * since mp_transparent_background is three higher.
     */
    public static final int white_frame_bg = 2130838623;
}
