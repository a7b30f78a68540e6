/*
 * Holds one option's displayed name and its numeric id.
 */
package com.torvibex.app.wawaschool.course.fragment;

public class ConfigOptionItem {
    public String name;

    public int id;
}
