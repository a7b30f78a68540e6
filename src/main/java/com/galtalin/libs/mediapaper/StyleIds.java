/*
 * Fixed int ids, one per named style or theme, kept as constants so code can pass them by name.
 * Each value is copied into its readers at compile time, so a readers must be recompiled after an
 * edit.
 */
package com.galtalin.libs.mediapaper;

/**
 * Holds no state; it has only static fields, listed in no particular order.
 */
public final class StyleIds {
    public static final int CustomDialog = 2131296282;
    public static final int line_gray = 2131296270;
    public static final int Theme_mpPageDialogFullScreen = 2131296280;
    public static final int Theme_PageDialog = 2131296276;
    public static final int paper_title = 2131296279;
    public static final int txt_mp_normal_white = 2131296284;
    public static final int title_year_mon_week_text_style = 2131296275;
    public static final int txt_mp_normal_black = 2131296283;
    public static final int AppTheme = 2131296274;
    public static final int normal_dialog = 2131296272;
    public static final int paper_year_mon_week_text_style = 2131296278;
    public static final int paper_day_text_style = 2131296277;
    public static final int mpPageDialogFullScreen = 2131296281;
    public static final int CustomDialogLoding = 2131296271;
    public static final int AppBaseTheme = 2131296273;
}
