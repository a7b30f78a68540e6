/*
 * Names int constants for layouts: the shell activity, loading and warning dialogs, the common
 * grid, list and title bar, a picture fragment and grid item, and the ray menu item and root. As
 * with the other constant holders, the values are inlined at compile time.
 */
package com.galtalin.apps;

public final class Layout2 {
        /** activity's layout file */
        public static final int activity_shell = 2130903084;
        
        /** dialogs */
        public static final int dialog_loading = 2130903246;
        public static final int dialog_warning1 = 2130903249;
        
        /** cmmon layout resource */
        public static final int common_gridview = 2130903140;
        public static final int common_listview = 2130903141;
        
        public static final int common_title_bar = 2130903146;
        public static final int pic_img_fragment = 2130903393;
        
        /** menu item layout */
        public static final int ray_menu_item = 2130903403;
        public static final int ray_menu_root = 2130903404;
        
        public static final int resource_pic_grid_item = 2130903410;
    }
