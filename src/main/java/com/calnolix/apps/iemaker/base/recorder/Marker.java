package com.calnolix.apps.iemaker.base.recorder;

/**
 * Marker interface without members.
 *
 */
public
interface Marker {
}
