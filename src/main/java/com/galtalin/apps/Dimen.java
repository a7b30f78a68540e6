/*
 * Holds named int constants for the ray menu's item, root and toolbar sizes, item radius and
 * margin. Each is a compile-time constant inlined into the code that uses it.
 */
package com.galtalin.apps;

public final class Dimen {
        /** Menu dimen */
        public static final int ray_menu_item_size = 2131361796;
        public static final int ray_menu_item_radius = 2131361797;
        public static final int ray_menu_margin = 2131361798;
        public static final int ray_menu_root_item_size = 2131361795;
        public static final int ray_menu_toolbar_min_size = 2131361799;
    }
