/*
 * Attribute-id arrays and index constants in the shape Android uses for styleable attributes: each
 * array lists attribute ids, and each Name_attr int is that attribute's index into the Name array.
 */
package com.galtalin.libs.mediapaper;

public final class StyleableIds {
    public static final int[] IconIndicator = { 2130771976, 2130771977 };
    public static final int HandleView_direction = 0;
    public static final int ListPreference_entries = 3;
    public static final int[] WidthPickerView = { 2130771970, 2130771971 };
    public static final int IconListPreference_icons = 0;
    public static final int FloatingBar_topbuttonid = 0;
    public static final int IconIndicator_icons = 0;
    public static final int DeleteZone_direction = 0;
    public static final int[] DeleteZone = { 2130771968 };
    public static final int ListPreference_defaultValue = 1;
    public static final int IconListPreference_largeIcons = 1;
    /**
     * For example, ListPreference has four ids, and ListPreference_key 0, _defaultValue 1,
     * _entryValues 2 and _entries 3 select them in order.
     */
    public static final int[] ListPreference = { 2130771972, 2130771973, 2130771974, 2130771975 };
    /**
     * Uses C-style brackets; int X[] and int[] X declare the same type.
     */
    public static final int IconListPreference[] = { 2130771976, 2130771978 };
    public static final int IconIndicator_modes = 1;
    public static final int ListPreference_entryValues = 2;
    public static final int ListPreference_key = 0;
    public static final int[] FloatingBar = { 2130771969 };
    public static final int WidthPickerView_stroke_width = 0;
    public static final int HandleView[] = { 2130771968 };
    public static final int WidthPickerView_shape = 1;
}
