/*
 * Single-method callback that hands one untyped result to its receiver, which casts it.
 */
package com.torvibex.app.wawaschool.common;

public interface DataCallback {
    void onResult(Object data);
}
