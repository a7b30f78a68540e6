package com.calnolix.apps.base.audioRecorder;

/**
 * Declares no methods; AudioRecorderManager keeps one via setCallback but never calls it.
 */
public interface RecorderListener {
}
