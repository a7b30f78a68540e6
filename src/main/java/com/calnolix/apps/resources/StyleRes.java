/*
 * Names int constants for styles and themes, all in hex with the 0x7f09 upper half, in a final
 * class with no methods whose values are copied into callers at compile time.
 */
package com.calnolix.apps.resources;

public final class StyleRes {
  public static final int normal_dialog=0x7f090010;
  public static final int Theme_PageDialog=0x7f090014;
  public static final int toolbar_edit=0x7f090030;
  public static final int Theme=0x7f09002d;
  public static final int Theme_Dialog=0x7f09002e;
  public static final int Theme_CategoryDialog=0x7f09002f;
  public static final int Title=0x7f090031;
  public static final int FileTitle=0x7f090032;
  public static final int Text_white_21sp=0x7f090033;
  public static final int Text_blue_21sp=0x7f090034;
  public static final int Folder_count_text=0x7f090035;
  public static final int Grid_folder_name_text=0x7f090036;
  public static final int SubTitle=0x7f090037;

  public static final int selectDialog = 0x7f090039;

  /**
   * Uppercase hex digits give the same int as lowercase. AppBaseTheme (0x7F090011) and AppTheme
   * (0x7F090012) follow normal_dialog's 0x7f090010 directly.
   */
  public static final int AppBaseTheme=0x7F090011;
  public static final int AppTheme=0x7F090012;
  public static final int CustomDialogLoding=0x7f09000f;

  /**
   * The twelve txt_ styles fill 0x7f090021 through 0x7f09002c. They are declared mostly counting
   * down, from txt_16_white at 0x2b to txt_26_white at 0x21, with txt_16_grayblack taking the top
   * value 0x2c.
   */
  public final static int txt_16_white=0x7f09002b;
  public final static int txt_16_grayblack=0x7f09002c;
  public final static int txt_18_red=0x7f09002a;
  public final static int txt_18_yellow=0x7f090029;
  public final static int txt_18_grayblack=0x7f090028;
  public final static int txt_18_black = 0x7f090027;
  public final static int txt_18_white=0x7f090026;
  public final static int txt_20_white = 0x7f090025;
  public final static int txt_22_red=0x7f090024;
  public final static int txt_22_white =0x7f090023;
  public final static int txt_22_grayblack = 0x7f090022;
 public final static int txt_26_white = 0x7f090021;

  public final static int account_title = 0x7f09001d;
  public final static int account_layout = 0x7f09001e;

  /**
   * The account pair ascends (title 0x1d, layout 0x1e), but the course_detail pair is reversed:
   * layout is 0x1f and title is 0x20.
   */
  public final static int course_detail_title = 0x7f090020;
  public final static int course_detail_layout = 0x7f09001f;

  public static final int line_gray = 0x7f09000e;

  public static final int myDialogTheme=0x7f090038;

}
