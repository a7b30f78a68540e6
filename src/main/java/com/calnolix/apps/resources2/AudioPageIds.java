/*
 * Holds one int compile-time constant, audio_page, inlined into callers.
 */
package com.calnolix.apps.resources2;

public final class AudioPageIds {
    public static final int audio_page = 2131099648;
}
