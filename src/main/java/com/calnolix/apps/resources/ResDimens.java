package com.calnolix.apps.resources;

/**
 * Final int ids. Literal ones are compile-time constants inlined into callers. The five blank ones
 * get their values in the static block at the end and are read when the class initializes.
 */
public final class ResDimens {
    /** rayMenu root size */
    public final static int ray_menu_root_item_size = 2131361795;
    public final static int ray_menu_item_size = 2131361796;
    /** rayMenu item半径 */
    public final static int ray_menu_item_radius = 2131361797;
    /** rayMenu 边距 */
    public final static int ray_menu_margin = 2131361798;
    /** rayMenu 最小toolbar 占位大小 */
    public final static int ray_menu_toolbar_min_size = 2131361799;
    /** 标准边距 */
    public final static int activity_horizontal_margin = 2131361804;
    /** 标准边距 上下 */
    public final static int activity_vertical_margin = 2131361805;
    public final static int merge_scroll_view_padding = 2131361806;
    /** 最小大小 */
    public final static int textbox_minwidth;
    /** 最小大小 */
    public final static int textbox_minheight;
    public final static int pen_setting_line_h = 2131361809;
    public final static int child_control_btn_size = 2131361810;
    /** Account 宽度 */
    public final static int account_layout_width = 2131361823;
    /** Account 高度 */
    public final static int account_layout_min_height = 2131361824;
    /** Account Title 高度 */
    public final static int account_title_height = 2131361825;

    /** Course detail 最小多宽 */
    public final static int course_detail_min_width = 2131361826;
    /** Course detail 最小多高 */
    public final static int course_detail_min_height = 2131361827;
    /** Course detail dscp text 高度 */
    public final static int course_detail_dscp_height = 2131361828;

    /** Upload title 高度 */
    public final static int upload_title_height = 2131361829;
    /** Upload text 高度 */
    public final static int upload_text_height = 2131361830;
    /** Upload dscp text 高度 */
    public final static int upload_dscp_text_height = 2131361831;
    /** course list item height */
    public final static int course_list_item_height = 2131361832;

    /** 左侧图标边距 */
    public final static int icon_left_margin = 2131361816;
    /** 图标间距 */
    public final static int icon_interval = 2131361817;
    /** toolbar 文字大小 */
    public final static int toolbar_text_size = 2131361818;

    /** tab菜单左起边距 */
    public final static int tab_menu_left_margin = 2131361819;
    /** sub tab菜单左起边距 */
    public final static int tab_submenu_left_margin = 2131361820;
    /**
     * Blank final, set in the static block below, so it cannot be used as a switch case label.
     */
    public final static int answer_card_width;
    /** 缩略图网格高 */
    public final static int thumbnail_gallery_height;
    /** 搜索栏宽度 */
    public final static int search_bar_width = 2131361814;
    /** 顶栏高度 */
    public final static int topbar_height = 2131361815;
    /**
     * Also a blank final set in the static block.
     */
    public final static int child_control_btn_half;
    /** tab 字号 */
    public final static int tab_menu_txt_size = 2131361821;
    /** sub tab 字号 */
    public final static int tab_submenu_txt_size = 2131361822;

    static {
        // Order here is free, since each line is an independent literal. Every blank final must be
        // set exactly once, or compilation fails.
        answer_card_width = 2131361812;
        child_control_btn_half = 2131361811;
        textbox_minheight = 2131361808;
        textbox_minwidth = 2131361807;
        thumbnail_gallery_height = 2131361813;
    }
}
