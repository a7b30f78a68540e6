/*
 * An empty final class; its annotation silences unused warnings for it.
 */
package com.galtalin.apps.res.misc;

@SuppressWarnings("unused")
public final class Marker {
}
