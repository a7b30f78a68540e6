/*
 * Holds 27 named int constants that other code uses by name instead of by number; nothing here
 * computes anything, and each value is fixed by its initializer.
 */
package com.galtalin.libs.mediapaper;

/**
 * Every field is static final with a literal value, so Java copies the number into each class that
 * uses it at compile time, and a changed value reaches only callers that are recompiled.
 */
public final class ColorResources {
    /**
     * The 27 values fill 2131165199 through 2131165225 with no gap or repeat, so each name has its
     * own number.
     */
    public static final int appwidget_error_color = 2131165206;
    public static final int background = 2131165200;
    public static final int border_color = 2131165212;
    public static final int bubble_dark_background = 2131165204;
    public static final int calendar_background = 2131165210;
    public static final int current_day_color = 2131165219;
    public static final int day_color = 2131165214;
    public static final int delete_color_filter = 2131165205;
    public static final int gesture_color = 2131165208;
    public static final int grid_dark_background = 2131165203;
    public static final int inner_grid_color = 2131165215;
    public static final int line_gray = 2131165199;
    public static final int prev_next_month_day_color = 2131165216;
    public static final int ray_menu_item_bg_color = 2131165201;
    public static final int recording_time_elapsed_text = 2131165224;
    public static final int recording_time_remaining_text = 2131165225;
    public static final int recordremind_background = 2131165211;
    public static final int recordremindtext_color = 2131165218;
    public static final int snag_callout_color = 2131165207;
    public static final int sunday_saturday_color = 2131165222;
    public static final int sunday_saturday_prev_next_month_day_color = 2131165223;
    public static final int text_color = 2131165217;
    public static final int today_background_color = 2131165220;
    public static final int today_color = 2131165221;
    public static final int uncertain_gesture_color = 2131165209;
    public static final int weekname_color = 2131165213;
    public static final int window_background = 2131165202;
}
