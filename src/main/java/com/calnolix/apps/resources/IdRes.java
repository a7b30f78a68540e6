/*
 * Gathers named int constants in one final class with no methods, so every member is a
 * compile-time constant that other code reads by qualified name, such as IdRes.save_btn. The
 * decimal block and the hex block share the same upper half: 2131427528 is 0x7f0b00c8, the same
 * 0x7f0b prefix as cancel_button's 0x7f0b03d5. Because the compiler copies a constant's value into
 * each class that uses it, a changed number here only reaches callers once they are recompiled. No
 * state is shared and no call order applies.
 */
package com.calnolix.apps.resources;

/**
 * Final and field-only: nothing here computes or checks a value, so a wrong number shows up only
 * where a caller uses it.
 */
public final class IdRes {

  /**
   * This block is written in decimal and sorted by name, not by value; add_btn 2131427528 comes
   * first although back_btn 2131427391 is smaller.
   */
  public static final int add_btn               = 2131427528;
  public static final int answer_card           = 2131427569;
  public static final int answer_card_btn       = 2131427533;
  public static final int answer_card_buttons   = 2131427570;
  public static final int answer_card_item_answer = 2131427574;
  public static final int answer_card_item_choice_num = 2131427573;
  public static final int answer_card_item_lable = 2131427572;
  public static final int answer_card_item_right_answer = 2131427576;
  public static final int answer_card_slide_btn = 2131427568;
  public static final int answercard_item_delete = 2131427575;
  public static final int answercard_item_result_lable = 2131427577;
  public static final int audio_list            = 2131427601;
  public static final int audio_recorder_btn    = 2131427526;
  public static final int audio_recorder_button = 2131427599;
  public static final int audio_recorder_del_button = 2131427598;
  public static final int back_btn              = 2131427391;
  public static final int base_layout           = 2131427401;
  public static final int board_btn             = 2131427531;
  public static final int camera_btn            = 2131427529;
  public static final int cancel_btn            = 2131427619;
  public static final int check_text            = 2131427850;
  public static final int choice_gridview       = 2131427564;
  public static final int clear_btn             = 2131427535;
  public static final int collect_btn           = 2131427485;
  /**
   * color0 through color5 run consecutively from 2131427603 to 2131427608, but color6 jumps to
   * 2131428343. A constant for color index N can therefore not be computed as color0 + N past 5:
   * for N = 6 that gives 2131427609, which is pensetting_close_btn.
   */
  public static final int color0                = 2131427603;
  public static final int color1                = 2131427604;
  /**
   * color10 and color11 sit here only because the names sort as text; their values 2131428347 and
   * 2131428348 follow color9's 2131428346.
   */
  public static final int color10               = 2131428347;
  public static final int color11               = 2131428348;
  public static final int color2                = 2131427605;
  public static final int color3                = 2131427606;
  public static final int color4                = 2131427607;
  public static final int color5                = 2131427608;
  public static final int color6                = 2131428343;
  public static final int color7                = 2131428344;
  public static final int color8                = 2131428345;
  public static final int color9                = 2131428346;
  public static final int confirm_btn           = 2131427565;
  public static final int container             = 2131427388;
  public static final int curve_btn             = 2131427534;
  public static final int delete_btn            = 2131427571;
  public static final int dialog_title          = 2131428200;
  public static final int drag_btn              = 2131428191;
  public static final int edit                  = 2131427560;
  /**
   * eraser_width0 to eraser_width2 ascend by one (2131428335, 2131428336, 2131428337), so width
   * index i maps to eraser_width0 + i.
   */
  public static final int eraser_width0         = 2131428335;
  public static final int eraser_width1         = 2131428336;
  public static final int eraser_width2         = 2131428337;
  public static final int fileIcon              = 2131428203;
  public static final int fileName              = 2131428204;
  public static final int folder_list           = 2131428185;
  public static final int foldername            = 2131428182;
  public static final int image                 = 2131427510;
  public static final int image_btn             = 2131427530;
  public static final int item_checkbox         = 2131428225;
  public static final int list_view             = 2131427416;
  public static final int listview              = 2131427539;
  public static final int local_audio_btn       = 2131427527;
  public static final int next_btn              = 2131427496;
  public static final int num_text              = 2131427567;
  public static final int pdf_btn               = 2131427848;
  /**
   * pen_width values run the other way: pen_width0 is 2131428342 and pen_width2 is 2131428340.
   * Offset arithmetic must subtract (pen_width0 - i), and adding 1 to pen_width0 lands on color6's
   * 2131428343.
   */
  public static final int pen_width0            = 2131428342;
  public static final int pen_width1            = 2131428341;
  public static final int pen_width2            = 2131428340;
  public static final int pensetting_close_btn  = 2131427609;
  public static final int prev_btn              = 2131427495;
  public static final int ray_menu_container    = 2131428510;
  public static final int reduce_btn            = 2131427566;
  public static final int save_btn              = 2131427477;
  public static final int select_answer_result  = 2131427563;
  public static final int select_answer_title   = 2131427562;
  public static final int share_btn             = 2131427484;
  public static final int state_button          = 2131427499;
  public static final int tabname               = 2131427600;
  public static final int text                  = 2131427891;
  public static final int text_btn              = 2131427532;
  public static final int thumb_img             = 2131427462;
  public static final int thumnails_gallery     = 2131428512;
  public static final int thumnails_gallery_container = 2131428511;
  public static final int tool_btn              = 2131427523;
  public static final int toolbarContainer      = 2131427498;
  public static final int toolbar_normal        = 2131427525;
  public static final int touch_view            = 2131427461;
  public static final int touch_view_container  = 2131427522;
  public static final int undo_btn              = 2131427536;
  public static final int video_btn             = 2131427329;
  public static final int viewswitcher          = 2131428184;
  public static final int whiteboard_btn        = 2131427849;

  /**
   * From here values are written in hex, with the same 0x7f0b upper half as the decimal block.
   * Java reads both notations as the same int, so mixing them changes nothing at runtime.
   */
  public static final int cancel_button = 0x7f0b03d5;
  /**
  * 打开相机
  */
  public static final int btn_pick_camera = 0x7f0b0357;
  /**
   * Java names are case-sensitive, so Pic_num must be written exactly so. StringRes has its own
   * pic_num with a different value, 0x7f080055.
   */
  public static final int Pic_num =0x7f0b026d;
  public static final int name = 0x7f0b0020;
  public static final int right_btn = 0x7f0b0026;
  public static final int view_content = 0x7f0b0354;
  public static final int tag_dragsortlist = 0x7f0b0000;
  public static final int pull_to_refresh = 0x7f0b0134;
  
  public static final int title = 0x7f0b001a;
  public static final int msg = 0x7f0b0248;
  public static final int positive_btn = 0x7f0b024a;
  public static final int negative_btn = 0x7f0b0249;
  public static final int neutral_btn = 0x7f0b0467;
  public static final int flag = 0x7f0b0268;

  public static final int top_bar = 0x7f0b0033;
  public static final int back_base_title = 0x7f0b017d;
  public static final int back_base_back = 0x7f0b0023;

  public static final int load_content = 0x7f0b0247;
  public static final int imageViewLoading = 0x7f0b0246;
  public static final int content = 0x7f0b0244;
  public static final int line_p = 0x7f0b024b;
  public static final int FolderView_name = 0x7f0b026c;
  public static final int path =0x7f0b02c9;
  public static final int menu_item_icon = 0x7f0b040b;
  public static final int menu_item_title = 0x7f0b040c;
  public static final int picture_btn = 0x7f0b03d4;
  public static final int page_index = 0x7f0b00c1;
  
  public static final int pensetting_undo_btn = 0x7f0b03fd;
  
  public static final int penclear_close_btn = 0x7f0b03f3;
  public static final int photolist = 0x7f0b035a;
  public static final int pdf_password = 0x7f0b03ee;
  public static final int overwrite_btn = 0x7f0b03ec;
  /**
   * crop, save and discard also exist in StringRes with other values: StringRes.save is
   * 0x7f08005a, while this save is 0x7f0b020f. Only the class prefix picks the right one, and
   * using the simple name with both classes statically imported would not compile.
   */
  public static final int crop =0x7f0b020e;
  public static final int save =0x7f0b020f;
  public static final int discard =0x7f0b0210;

  public static final int IconView_icon = 0x7f0b0353;
  public static final int FolderView_icon = 0x7f0b026b;
  public static final int IconViewBody = 0x7f0b026a;

  public static final int back = 0x7f0b0355;
  /**
   * cancel, cancel_btn and cancel_button are three distinct values (0x7f0b010c, 2131427619 =
   * 0x7f0b0123, and 0x7f0b03d5), so choosing by name alone is not enough.
   */
  public static final int cancel = 0x7f0b010c;
  public static final int clear = 0x7f0b03f2;
  public static final int confirm = 0x7f0b010d;
  public static final int discard_btn = 0x7f0b0444;
  public static final int gridview = 0x7f0b005d;
  public static final int listtype = 0x7f0b0369;
  public static final int name_txt = 0x7f0b0267;
  public static final int rename_btn = 0x7f0b0257;
  public static final int root = 0x7f0b00ba;
  public static final int select = 0x7f0b0352;
  public static final int title_edit = 0x7f0b004d;
}
