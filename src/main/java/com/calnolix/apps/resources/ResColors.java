/*
 * Maps readable names to int constants for colour entries: page and list backgrounds, text shades,
 * tab, topbar and toolbar colours, separator lines and translucent black, white and green
 * overlays. Most fields carry inline constants, which javac copies into each class that reads
 * them, so changing one means rebuilding those readers. text_normal and the two answer_card_title
 * fields are blank finals assigned in the static block, so reads of them go through the field.
 */
package com.calnolix.apps.resources;

/**
 * Every member is static, so nothing here needs an instance of the class.
 */
public final class ResColors {
    /** 背景 */
    public static final int background = 2131165200;
    /** 灰色 */
    public final static int bg_gray = 2131165229;
    public static final int point = 2131165238;
    /** 高亮色 */
    public final static int text_hl = 2131165231;
    /** 透明色 */
    public final static int transparent = 2131165243;
    /** 黑色72% */
    public static final int black_transparent_72 = 2131165255;
    public final static int text_light = 2131165232;
    /** 线灰色 */
    public static final int line_gray = 2131165199;
    /** 灰色 */
    public static final int gray = 2131165228;
    /** 正常字体色 */
    public final static int text_normal;
    public final static int text_name = 2131165234;
    /**
     * This is a blank final, so it is not a constant expression. It cannot serve as a switch case
     * label, and its value comes only from the static block at the end.
     */
    public final static int answer_card_title_teacher;
    public final static int answer_card_title_student;
    public final static int text_date = 2131165235;
    public final static int holo_blue = 2131165226;
    /** 背景高亮色 */
    public final static int list_bg_hl_color = 2131165239;
    /** 列表项背景色 */
    public static final int list_bg_color = 2131165240;
    /** 工具栏背景色 */
    public static final int toolbar_bg_color = 2131165247;
    /** sub 工具栏背景色 */
    public static final int tab_submenu_bg_color = 2131165248;
    /** topbar背景色 */
    public static final int topbar_bg_color = 2131165246;
    /** tab背景色 */
    public static final int tab_bg_color = 2131165245;
    public static final int separate_line = 2131165244;
    /** 透明白色 10% */
    public final static int white_transparent_10 = 2131165251;
    /** 透明白色 20% */
    public final static int white_transparent_20 = 2131165252;
    /** 透明白色 42% */
    public final static int white_transparent_42 = 2131165254;
    /** 透明白色 32% */
    public final static int white_transparent_32 = 2131165253;
    /** 黑色 66% */
    public final static int black_transparent_66 = 2131165256;

    /** toptab 选择项字体色 */
    public final static int tab_menu_txt_select_color = 2131165249;
    /** toptab 默认未选中字体色 */
    public final static int tab_menu_txt_default_color = 2131165250;
    /** 绿色正常色 */
    public final static int green_transparent_ff = 2131165257;
    public static final int ray_menu_item_bg_color = 2131165201;

    public static final int text_blue = 2131165242;

    public static final int topbar_bg = 2131165241;

    /** 半透明黑色 */
    public final static int translucent_black = 2131165227;

    public final static int merge_item_selected_bg = 2131165233;

    static {
        // javac requires each blank final to be assigned exactly once here before initialization
        // ends. None of the three reads another, so their order has no effect.
        answer_card_title_student = 2131165237;
        answer_card_title_teacher = 2131165236;
        text_normal = 2131165230;
    }
}
