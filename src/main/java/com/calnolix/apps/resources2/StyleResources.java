/*
 * Holds style and theme identifiers as public static final ints in the same manner as
 * StringResources: most are constants with inline literals, and three are blank finals bound by
 * the static block at the end. Values are spelled in decimal or hexadecimal, so they must be
 * compared numerically, not by their text.
 */
package com.calnolix.apps.resources2;

/**
 * 用于存储style
 */
public final class StyleResources {
	
    /**
     * theme
     */
	public static final int Theme_UMDefault = 2131296266;
	
    /**
     * Theme_UMDialog is one below Theme_UMDefault (2131296265 against 2131296266), though it is
     * declared after it.
     */
    public static final int Theme_UMDialog = 2131296265;
    
    /**
     * theme
     */
	public static final int Theme_TagDialog = 2131296315;
	
    /**
     * Blank final bound to 2131296314 in the static block, one below the constant Theme_TagDialog;
     * dialog_text_style and dialog_text_style_about extend that run to 2131296317.
     */
    public static final int Theme_mergeDialog;
    
    public static final int Theme_PageDialog;
    
    public static final int normal_dialog;
    
    public static final int dialog_text_style = 2131296316;
    public static final int dialog_text_style_about = 2131296317;

   
    /**
     * trans dialog style
     */
    public static final int dialog_trans = 0x7f09003e;

    /**
     * dialog btn style with bg and text color
     */
    public static final int dialog_button = 0x7f09003f;

    /**
     * anim from bottom dialog
     */
	public static final int AnimBottom = 0x7f090000;
	
	public static final int line_gray = 0x7f09000e;
	
	/**
	 * dialog style
	 */
	public static final int CustomDialogLoding = 0x7f09000f;
    
    /**
     * app base theme
     */
    public static final int AppBaseTheme = 0x7f090011;

    public static final int AppTheme = 0x7f090012;

    public static final int umeng_socialize_action_bar_itemlayout = 0x7f090001;
    public static final int umeng_socialize_action_bar_item_im = 0x7f090002;
    public static final int umeng_socialize_action_bar_item_tv = 0x7f090003;
    public static final int umeng_socialize_popup_dialog_anim = 0x7f090004;
    public static final int umeng_socialize_popup_dialog = 0x7f090005;
    public static final int umeng_socialize_dialog_anim_fade = 0x7f090007;
    public static final int umeng_socialize_dialog_animations = 0x7f090006;
    public static final int umeng_socialize_shareboard_animation = 0x7f090008;
    public static final int umeng_socialize_divider = 0x7f09000b;
    public static final int umeng_socialize_list_item = 0x7f09000c;
    public static final int umeng_socialize_edit_padding = 0x7f09000d;

    // assigned here rather than inline, so these are not compile-time constants
    static {
        Theme_PageDialog = 2131296276;
        Theme_mergeDialog = 2131296314;
        normal_dialog = 2131296272;
    }
}
