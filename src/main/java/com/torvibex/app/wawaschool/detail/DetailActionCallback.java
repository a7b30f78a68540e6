/*
 * Marker interface with no members; implementers carry their own references.
 */
package com.torvibex.app.wawaschool.detail;

public interface DetailActionCallback {
}
