/*
 * Dialog holding a title and six control buttons for shared playback, styled with
 * Theme_PageDialog. onCreate inflates the layout and only then wires each button to a click
 * listener that receives this dialog. syncShareplayStatus lets outside code switch the play/pause
 * icon or close the dialog. The context, title, ShareManager and ControlHandler passed in are kept
 * in package-private fields.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.R;

public class SharePlayControler extends Dialog {
	Context mContext = null;
	String mTitle = null;
	ShareManager mShareManager = null;
	TextView mTitleText = null;
	View mRewind = null;
	View mForward = null;
	ImageView mPlayPause = null;
	View mVolumeDown = null;
	View mVolumeUp = null;
	View mStop = null;
	
	ControlHandler mControlerHandler = null;
	
	/**
	 * Only stores its arguments; views are looked up later in onCreate, so every view field stays
	 * null until the dialog is created.
	 */
	public SharePlayControler( Context context, String title,
			ShareManager shareManager, ControlHandler controlerHandler) {
		super(context, R.style.Theme_PageDialog);
		mContext = context;
		mTitle = title;
		mShareManager = shareManager;
		mControlerHandler = controlerHandler;
	}
	
	/**
	 * Must run after setContentView: the title view is null-checked, but the layout must contain
	 * the other six ids because their listeners are set without a check.
	 */
	private void setupViews()
	{
		mTitleText = (TextView)findViewById(R.id.course_title);
		mRewind = findViewById(R.id.rewind);
		mForward = findViewById(R.id.forward);
		mPlayPause = (ImageView)findViewById(R.id.playpause);
		mVolumeDown = findViewById(R.id.volumedown);
		mVolumeUp = findViewById(R.id.volumeup);
		mStop = findViewById(R.id.stop);		
		
		if(mTitleText != null){
			mTitleText.setText(mTitle);
		}
		
		// Each listener is given this dialog rather than a specific button.
		mRewind.setOnClickListener(new PlayClickListener(this));
		mForward.setOnClickListener(new StopClickListener(this));
		mVolumeDown.setOnClickListener(new PauseClickListener(this));
		mVolumeUp.setOnClickListener(new ResumeClickListener(this));
		mPlayPause.setOnClickListener(new NextClickListener(this));
		mStop.setOnClickListener(new CloseClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating before setupViews is required, since findViewById returns null before a
		// content view exists.
		setContentView(R.layout.shareplay_controler);
		
		setupViews();
	}
	
	// status 0 closes the dialog, 1 shows the pause icon, 2 shows the play icon
	public void syncShareplayStatus(int status)
	{
		// The null checks let status updates arrive before onCreate has found the views; case 0
		// resets the icon to play before dismissing, and unknown values are ignored.
		switch (status) {
		case 0:
		{
			if(mPlayPause != null)
				mPlayPause.setImageResource(R.drawable.control_play);
			dismiss();
		}
			break;
		case 1:
		{
			if(mPlayPause != null)
				mPlayPause.setImageResource(R.drawable.control_pause);
		}
			break;
		case 2:
		{
			if(mPlayPause != null)
				mPlayPause.setImageResource(R.drawable.control_play);
		}
			break;
		default:
			break;
		}
	}
}
