/*
 * Holds named int constants for layouts in a final, method-free class. Most values are decimal and
 * a few are hex, all sharing the 0x7f03 upper half: imagebox's 2130903327 is 0x7f03011f, and
 * thumnail_gallery_item is written directly as 0x7f0301bb. Being compile-time constants, they are
 * copied into the classes that use them when those classes are compiled.
 */
package com.calnolix.apps.resources;

public final class LayoutRes {
  public static final int imagebox                 = 2130903327;
  public static final int resource_pic_grid_item     = 2130903410;
  public static final int audio_recorder_view      = 2130903110;
  public static final int answer_card_select_num   = 2130903099;
  public static final int answer_card_select_answer_item = 2130903097;
  public static final int answercard_select_answers = 2130903105;
  public static final int answer_card_select_choice = 2130903098;
  public static final int answercard_list_foot     = 2130903102;
  public static final int answercard               = 2130903100;
  public static final int answercard_item          = 2130903101;
  public static final int common_gridview          = 2130903140;
  public static final int common_listview          = 2130903141;
  public static final int activity_shell           = 2130903084;
  public static final int activity_slide_toolbar   = 2130903090;
  public static final int activity_slide_hw        = 2130903088;
  public static final int toolbar_thumnails_layout = 2130903486;
  /**
   * Hex and decimal entries are the same kind of int. pen_setting's 0x7f03015e equals 2130903390,
   * which falls between pen_clear_setting_chw 2130903389 and pen_setting_phone 2130903392.
   */
  public static final int thumnail_gallery_item    = 0x7f0301bb;
  public static final int pen_setting              = 0x7f03015e;
  public static final int pen_setting_phone        = 2130903392;
  public static final int pen_clear_setting_chw    = 2130903389;
  public static final int dialog_warning1          = 2130903249;
  public static final int image_picker             = 2130903325;
  public static final int cropimage                = 2130903219;
  public static final int new_homework_type_view   = 2130903373;
  /**
   * This pdf_password is 2130903387 and is unrelated to IdRes.pdf_password (0x7f0b03ee); only the
   * class prefix tells them apart.
   */
  public static final int pdf_password             = 2130903387;
  public static final int import_list_item         = 2130903331;
  public static final int import_dialog            = 2130903329;
  public static final int item_check               = 2130903340;
  public static final int save_view                = 2130903437;
  public static final int overwrite_rename_view    = 2130903385;
  public static final int answercard_result_item   = 2130903104;
  public static final int audiopicker              = 2130903112;
  public static final int slide_dialog_view        = 2130903456;
  public static final int folder_view_body2        = 2130903261;
  public static final int answercard_result        = 2130903103;
  public static final int dialog_loading           = 2130903246;
  public static final int icon_view_body          =2130903323;

  public static final int textbox= 2130903480;

  public static final int pic_img_fragment= 2130903393;

  public static final int common_title_bar = 2130903146; 
  /**
   * Writing final static instead of static final has no effect in Java; both give compile-time
   * constants.
   */
  public final static int ray_menu_item = 0x7f03016b;
  public final static int ray_menu_root = 0x7f03016c;
}
