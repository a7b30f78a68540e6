package com.calnolix.apps.iemaker.base.slide_audio;

/**
 * The type of AudioRecorder's play and record state field; nothing is called on it.
 */
public interface PlayAndRecordStateListener {
}
