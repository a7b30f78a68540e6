package com.torvibex.app.wawaschool.fragment.library;

/**
 * Row tag of the list helpers: the item bound to the row and its position.
 */
public class ViewHolder<T> {
    public T data;
    public int position;
}
