/*
 * Integer string resource identifiers for Android resource lookups. Each value must equal the
 * identifier the app's resources assign to that name.
 */
package com.galtalin.libs.videorecorder;

public final class StringIds {

    public static final int app_name = 2131230720;
    public static final int input_max_len = 2131230787;
    public static final int input_valid = 2131230786;
    public static final int vr_app_name = 2131230788;
    public static final int vr_press_and_hold_to_record = 2131230789;
    public static final int vr_record_time_too_short = 2131230790;
    public static final int vr_start = 2131230791;

}
