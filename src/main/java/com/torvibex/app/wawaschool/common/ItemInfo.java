/*
 * Plain holder that pairs an index with a label in public mutable fields.
 */
package com.torvibex.app.wawaschool.common;

public class ItemInfo {

    public int index;

    public String label;
}
