/*
 * An image button that, on click, asks its ShareManager for the current viewer sessions and opens
 * a SmartHubSelectDialog listing them, or disables itself when there are none. The share manager
 * and the QR-code handler must be set before a click, and clicks do nothing until a manager is
 * set. The icon shows the connection state: connedted and disconnedted swap its drawable. Each
 * dialog gets the same confirm listener, which is built with this widget.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.ooshare.ShareSession;
import com.calnolix.apps.resources2.DrawableResources;

import java.util.ArrayList;

public class SmartHub extends ImageView implements View.OnClickListener{
	private Context mContext = null;
	SmartHubChoiceCallback mUserConfirmCallback = null;
	ArrayList<ShareSession> mShareboxList = null;
	private ShareManager mShareManager = null;
	SmartHubSelectDialog mDialog = null;
	private SmartHubSelectDialog.QRCodeHandler mQRCodeHandler = null;
	/**
	 * Field initializers run before the constructor body, so this listener exists once per widget
	 * and is reused by every dialog.
	 */
	private SmartHubSelectDialog.ConfirmCallback mConfirmCallback = new SmartHubConfirmListener(this);
	public SmartHub(Context context) {
		this(context, null);
	}
	
	public SmartHub(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setImageResource(DrawableResources.sharedevice_sele);
		setOnClickListener(this);
		// The widget starts enabled, with the plain device icon set just above.
		enable();
	}

	private void showSmartHubList(){
		if (mShareManager != null){
			mShareboxList =  mShareManager.getViewers();
			if ((mShareboxList != null) && (mShareboxList.size() > 0)) {
				// Any dialog that is still open is dismissed before its reference is replaced, so
				// only one list is shown at a time.
				if ((mDialog != null) && mDialog.isShowing()){
					mDialog.dismiss();
				}
				mDialog = new SmartHubSelectDialog(mContext, mShareboxList, mQRCodeHandler, mConfirmCallback);
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			} else {
				// With no sessions, the icon is reset and the button is greyed out until enable or
				// connedted is called.
				disable();
			}
		}
	}
	public void connedted(){
		setImageResource(DrawableResources.sharedevice_connected_sele);
		setEnabled(true);
	}
	public void disable(){
		disconnedted();
		setEnabled(false);
	}
	
	public void disconnedted(){
		setImageResource(DrawableResources.sharedevice_sele);
	}
	
	public void enable(){
		setEnabled(true);
	}
	
	@Override
	public void onClick(View v) {
		showSmartHubList();
	}
	
	public void setChoiceCallback(SmartHubChoiceCallback callback) {
		mUserConfirmCallback = callback;
	}
	
	public void setQRCodeHandler(SmartHubSelectDialog.QRCodeHandler handler) {
		mQRCodeHandler = handler;
	}
	
	public void setShareManager(ShareManager manager){
		mShareManager = manager;
	}
	
	public interface SmartHubChoiceCallback {
		public void onChoiceChange(SmartHub widget, ShareSession choiceDevice);
	}
}
