/*
 * Holds int identifiers in the Android resource ID layout 0xPPTTEEEE: 0x7f in the package byte,
 * 0x0c as the type byte shared by every constant here, and a 16-bit entry index. For example,
 * 0x7f0c000d splits into 0x7f, 0x0c and 0x000d. They are static final ints set from literals, so
 * Java copies each value into every class that reads it, and a changed value reaches those classes
 * only after they are recompiled.
 */
package com.calnolix.apps.resources2;

public final class ArrayResources {
    
    /**
     * The seven *_process_array constants fill indices 0x000b through 0x0011 with no gap, but they
     * are not declared in index order: folder_item is 0x0b and air_course is 0x0d.
     */
    public static final int air_course_process_array	                                                                    = 0x7f0c000d;
    public static final int air_resource_process_array	                                                                    = 0x7f0c000e;
    public static final int folder_item_process_array	                                                                    = 0x7f0c000b;
    public static final int local_item_process_array	                                                                    = 0x7f0c000c;
    public static final int imported_item_process_array	                                                                    = 0x7f0c000f;
    public static final int more_item_beflogin_process_array	                                                            = 0x7f0c0010;
    public static final int more_item_aftlogin_process_array	                                                            = 0x7f0c0011;
    public static final int add_page_array_no_imported	                                                                    = 0x7f0c0012;
    public static final int add_page_array	                                                                                = 0x7f0c0013;
    
    public static final int record_type_array	                                                                            = 0x7f0c0014;
    /**
     * The five recorder icon arrays occupy 0x0006 to 0x000a, and recorder_playing_icons holds the
     * last index, 0x000a, even though it is declared third.
     */
    public static final int recorder_icons	                                                                                = 0x7f0c0006;
    public static final int recorder_record_icons	                                                                        = 0x7f0c0007;
    public static final int recorder_playing_icons	                                                                        = 0x7f0c000a;
    public static final int recorder_recording_icons	                                                                    = 0x7f0c0008;
    public static final int recorder_toplay_icons	                                                                        = 0x7f0c0009;
    

    /**
     * country_codes (0x0003) and the two front-light arrays (0x0004, 0x0005) hold the lowest
     * indices used here, and no constant takes 0x0000 to 0x0002.
     */
    public static final int country_codes	                                                                                = 0x7f0c0003;

    public static final int preferences_front_light_values	                                                                = 0x7f0c0004;
    public static final int preferences_front_light_options	                                                                = 0x7f0c0005;
}
