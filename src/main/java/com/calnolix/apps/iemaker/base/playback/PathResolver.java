/*
 * Resolves a name for a page and sub-page index into another string.
 */
package com.calnolix.apps.iemaker.base.playback;

public abstract interface PathResolver {
    public abstract java.lang.String resolveName(int index, int subIndex, java.lang.String name);
}
