/*
 * Groups named int constants for images and backgrounds: a default photo and loading icon,
 * navigation back-arrow and button entries, a white frame, ray menu item backgrounds for head,
 * body, root and both orientations, and select/unselect. Each is a static final compile-time
 * constant, so classes that reference one copy its value in and must be rebuilt if it changes.
 */
package com.galtalin.apps;

/*
 * for resource common
 */
public final class Drawable2 {
        public static final int default_photo = 2130837786;
        public static final int icon_loading = 2130837937;

        public static final int nav_backarrow_ico = 2130838107;
        public static final int nav_backarrow_pre_ico = 2130838108;
        public static final int nav_blank_ico = 2130838109;
        public static final int nav_button_bg = 2130838110;
        public static final int white_frame_bg = 2130838623;
        public static final int sel_nav_backarrow = 2130838333;

        public static final int ray_horizontal_menu_head_item_bg = 2130838241;
        public static final int ray_menu_body_item_bg = 2130838242;
        public static final int ray_menu_head_item_bg = 2130838243;
        public static final int ray_menu_item_bg = 2130838244;
        public static final int ray_menu_root_item_bg = 2130838245;
        public static final int ray_vertical_menu_head_item_bg = 2130838246;
        
        public static final int select = 2130838358;
        public static final int unselect = 2130838567;
    }
