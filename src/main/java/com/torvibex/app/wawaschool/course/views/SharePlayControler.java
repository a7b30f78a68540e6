/*
 * A themed dialog of playback controls: rewind, forward, volume down, volume up, play/pause and
 * stop. It holds the title and a manager given at construction. onCreate looks up the views and
 * gives each button its own listener object. syncShareplayStatus updates the play/pause icon and
 * closes the dialog on status 0.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class SharePlayControler extends Dialog {
	Context mContext = null;
	String mTitle = null;
	com.calnolix.apps.iemaker.base.b.b_2 mShareManager = null;
	TextView mTitleText = null;
	View mRewind = null;
	View mForward = null;
	ImageView mPlayPause = null;
	View mVolumeDown = null;
	View mVolumeUp = null;
	View mStop = null;
	
	public SharePlayControler(Context context, String title, com.calnolix.apps.iemaker.base.b.b_2 manager) {
		super(context, R.style.Theme_PageDialog);
		mContext = context;
		mTitle = title;
		mShareManager = manager;
	}

	private void setupViews() {
		mTitleText = (TextView)findViewById(R.id.course_title);
		mRewind = findViewById(R.id.rewind);
		mForward = findViewById(R.id.forward);
		mPlayPause = (ImageView)findViewById(R.id.playpause);
		mVolumeDown = findViewById(R.id.volumedown);
		mVolumeUp = findViewById(R.id.volumeup);
		mStop = findViewById(R.id.stop);
		
	    if(mTitleText!=null) {
	    	mTitleText.setText(mTitle);
	    }
	    
	    mRewind.setOnClickListener(new k(this));
	    mForward.setOnClickListener(new l(this));
	    mVolumeDown.setOnClickListener(new m(this));
	    mVolumeUp.setOnClickListener(new n(this));
	    mPlayPause.setOnClickListener(new o(this));
	    mStop.setOnClickListener(new p(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must follow setContentView, because findViewById finds views only once the
        // layout is set.
        setContentView(R.layout.shareplay_controler);
        setupViews();

    }

	/**
	 * Status 0 shows the play icon and dismisses the dialog, 1 shows pause, and 2 shows play. The
	 * null checks let this run before onCreate, and any other status is ignored.
	 */
	public void syncShareplayStatus(int status) {
	    switch(status) {
	        case 0:
	        	if(mPlayPause!=null) {
	        		mPlayPause.setImageResource(R.drawable.control_play);
	        	}
	        	dismiss();
	        	break;
	        case 1:
	        	if(mPlayPause!=null) {
	        		mPlayPause.setImageResource(R.drawable.control_pause);
	        	}
	        	break;
	        case 2:
	        	if(mPlayPause!=null) {
	        		mPlayPause.setImageResource(R.drawable.control_play);
	        	}
	        	break;
	        	
	    }
	}
}
