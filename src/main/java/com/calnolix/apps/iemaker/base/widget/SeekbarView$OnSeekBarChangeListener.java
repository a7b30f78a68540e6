package com.calnolix.apps.iemaker.base.widget;

/**
 * Tracking callbacks from SeekbarView; stop reports progress as a long.
 */
public interface SeekbarView$OnSeekBarChangeListener{
    	public void onStartTrackingTouch();
    	public void onStopTrackingTouch(long progress);
    }
