/*
 * Maps a numeric type and a source string to a name.
 */
package com.calnolix.apps.iemaker.base.playback;

public interface NameResolver {

    public String resolveName(int type, String src);
}
