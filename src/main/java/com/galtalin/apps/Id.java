/*
 * Collects named int constants used as identifiers, grouped by purpose: the back_base entries,
 * cancel and confirm, container and content, the common grid and list views, image and loading
 * entries, a line, menu item title and icon, and single entries such as pull_to_refresh and
 * tag_dragsortlist. Every value is a compile-time constant inlined wherever it is referenced, so
 * changing one means rebuilding its users.
 */
package com.galtalin.apps;

public final class Id {
        public static final int back_base_back = 2131427363;
        public static final int back_base_title = 2131427709;
        
        public static final int cancel = 2131427596;
        public static final int confirm = 2131427597;
    	
        public static final int container = 2131427388;
        public static final int content = 2131427908;
        
        public static final int flag = 2131427944;
        
        /** grid view(common_gridview) listview(common_listview) */
        public static final int gridview = 2131427421;
        public static final int listview = 2131427539;
        
        public static final int image = 2131427510;
        public static final int imageViewLoading = 2131427910;
        public static final int load_content = 2131427911;
        
        /** line view id */
        public static final int line_p = 2131427915;
        
        /** menu-item-title */
        public static final int menu_item_title = 2131428364;
        /** menu-table-button */
        public static final int menu_item_icon = 2131428363;
        
        public static final int name = 2131427360;
        public static final int pull_to_refresh = 2131427636;
        
        public static final int right_btn = 2131427366;
        public static final int tag_dragsortlist = 2131427328;
    }
