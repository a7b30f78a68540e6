/*
 * Holds nine named int constants whose values fill 2131361795 through 2131361803 exactly once
 * each, a range that overlaps none of the other constant classes here.
 */
package com.galtalin.libs.mediapaper;

public final class DimenResources {
    public static final int paper_padding_bottom = 2131361801;
    public static final int paper_padding_default = 2131361802;
    public static final int paper_padding_table = 2131361803;
    public static final int ray_menu_item_radius = 2131361797;
    public static final int ray_menu_item_size = 2131361796;
    public static final int ray_menu_margin = 2131361798;
    public static final int ray_menu_root_item_size = 2131361795;
    public static final int ray_menu_toolbar_min_size = 2131361799;
    public static final int view_panding = 2131361800;
}
