package com.calnolix.apps.base.audioRecorder;

/**
 * Declares no methods, so implementing it adds no obligation to a class.
 */
public interface RecorderObserver {
}
