/*
 * A panel holding a vertical seek bar tied to the music stream volume. init inflates the layout,
 * reads the stream's maximum and current volume from AudioManager and attaches VolumeSeekListener.
 * onKeyDown handles the volume keys itself and moves the bar, and update resyncs the bar after
 * outside changes.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

public class VolumeControlPanel extends LinearLayout {

	Context mContext = null;

	private VerticalSeekBar mVolumeBar = null;
	/**
	 * Read once in init and never refreshed, so update reuses it.
	 */
	private int mVolumeMax = 0;
	private int mVolumeCurrent = 0;
	AudioManager mAudioManager = null;

	private LayoutInflater mInflater = null;

    /**
     * This constructor delegates to the two-argument constructor, which sets up the bar and the
     * AudioManager through init.
     */
    public VolumeControlPanel(Context context) {
        this(context, null);
    }

    public VolumeControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Called from the two-argument constructor after mContext and mInflater are set.
     */
    protected void init() {
        mInflater.inflate(LayoutIds.volume_control_panel, this);
        mVolumeBar = (VerticalSeekBar)findViewById(ViewIds.volume_bar);
        // 初始化声音信息
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mVolumeMax = mAudioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        mVolumeCurrent = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        // The bar is configured only for a positive maximum and a current volume within it;
        // otherwise it keeps its layout defaults.
        if(mVolumeMax > 0 && mVolumeCurrent <= mVolumeMax){
        	mVolumeBar.setMax(mVolumeMax);
        	mVolumeBar.setProgress(mVolumeCurrent);
        }
        mVolumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed, since res stays true; any other key falls through to super.
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            	mVolumeCurrent = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
                // Moves the music stream volume by one step with flags 0, so the system volume UI
                // is not shown. The volume is then read again, because the step may be clamped at
                // either end.
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, 0);
                mVolumeCurrent = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
                mVolumeBar.setProgress(mVolumeCurrent);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            	mVolumeCurrent = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, 0);
                mVolumeCurrent = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
                mVolumeBar.setProgress(mVolumeCurrent);
                break;
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }

        return res;
    }

    /**
     * Re-reads the current music volume and moves the bar, using the same guard as init and the
     * maximum stored there.
     */
    public void update(){
    	mVolumeCurrent = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        	if(mVolumeMax > 0 && mVolumeCurrent <= mVolumeMax){
            	mVolumeBar.setMax(mVolumeMax);
            	mVolumeBar.setProgress(mVolumeCurrent);
        	}
    }

}
