package com.torvibex.app.wawaschool.adapter;

/**
 * One row of a single-choice list of spaces (SingleSelectAdapter): its icon, the label shown, the
 * value handed on when it is chosen, and whether it is the chosen one.
 */
public class SpaceItem {
    public int icon;
    public String label;
    public String value;
    public boolean selected;

    public SpaceItem(int icon, String label, String value, boolean selected) {
        this.icon = icon;
        this.label = label;
        this.value = value;
        this.selected = selected;
    }
}
