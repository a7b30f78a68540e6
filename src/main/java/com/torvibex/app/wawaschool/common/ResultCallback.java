/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package com.torvibex.app.wawaschool.common;

public interface ResultCallback {
    void onResult(Object object);
}
