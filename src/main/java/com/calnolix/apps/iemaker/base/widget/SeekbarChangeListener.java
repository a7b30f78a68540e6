/*
 * Relays touch start and stop on a SeekbarView's bar to the view's mListener, and on release snaps
 * the bar to an entry of mTimeList.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.widget.SeekBar;

class SeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {

	final SeekbarView view; 
	
	SeekbarChangeListener(SeekbarView _view){
		view = _view;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if(view.mListener != null) view.mListener.onStartTrackingTouch();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Keeps the last entry strictly below progress and stops at the first entry that is not.
		// With ascending [0, 5000, 12000], progress 7000 gives 5000, progress 5000 gives 0, and an
		// empty list gives 0.
		int progress = view.mSeekbar.getProgress();
		long seekTime = 0;
		for(Long t : view.mTimeList){
			if(progress > t){
				seekTime = t;
			}else{
				break;
			}
		}
		if(view.mListener != null) view.mListener.onStopTrackingTouch(seekTime);
		view.mSeekbar.setProgress((int)seekTime);
	}
}
