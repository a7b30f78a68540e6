/*
 * A dialog that lists share sessions by a trimmed device name, checks the first connected session,
 * and sends its cancel, confirm and QR-code buttons and its item clicks to listener objects that
 * are given this dialog. Names are built and views are bound in onCreate, after the layout is set.
 * The device list, callbacks, adapter and QR-code button are package-private, so classes in the
 * same package can reach them. SmartHub builds this dialog only with a non-empty session list,
 * because a null list would fail when its names are read.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calnolix.apps.iemaker.base.ooshare.ShareSession;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.StyleResources;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;

public class SmartHubSelectDialog extends Dialog {
	Context mContext = null;
	ArrayList<ShareSession> mDeviceList = null;
	QRCodeHandler mQRCodeHandler = null;
	ConfirmCallback mConfirmCallback = null;
	View mQRCodeBtn = null;
	private View mCancelBtn = null;
	private View mConfirmBtn = null;
	private ListView mListView = null;
	private String mDevice_head = null;
	
	/**
	 * -1 means no session is selected, and it stays -1 when no session is connected.
	 */
	private int mCurrentSelect = -1;
	private ArrayList<String> mStringArray = null;
	DeviceListAdapter mAdapter = null;
	public SmartHubSelectDialog( Context ctx, ArrayList<ShareSession> deviceList, 
								QRCodeHandler qrcodeHandler, ConfirmCallback callback) {
		super(ctx, StyleResources.Theme_PageDialog);
		mContext = ctx;
		mDeviceList = deviceList;
		mQRCodeHandler = qrcodeHandler;
		mConfirmCallback = callback;
		mDevice_head = mContext.getString(StringResources.smart_hub);
	}

	/**
	 * Returns one display name per session, in list order, so row positions match positions in
	 * mDeviceList.
	 */
	private ArrayList<String> getDeviceNamelist(ArrayList<ShareSession> deviceList){
		ArrayList<String> resultList = new ArrayList<String>();
		String deviceName = null;
		int deviceIndex = 0;
		for (int i = 0; i < deviceList.size(); i++){
			ShareSession session = deviceList.get(i);
			if (session.getConnected()){
			}
			deviceName = session.connection.getName();
			// Drop the trailing "_suffix" from the device name, if any
			deviceIndex = deviceName.lastIndexOf("_");
			// A name is cut at its last underscore only if the underscore is past position 0:
			// "Room_A1" gives "Room", while "_x" and "Hub" are kept whole.
			deviceIndex = (deviceIndex > 0)? deviceIndex : deviceName.length();
			resultList.add(deviceName.substring(0, deviceIndex));
		}
		return resultList;
	}
	
	private void setupViews() {
		mQRCodeBtn = findViewById(ViewIds.qrcode_btn);
		mCancelBtn = findViewById(ViewIds.negative_btn);
		mConfirmBtn = findViewById(ViewIds.positive_btn);

		mListView = (ListView)findViewById(ViewIds.listview);
		
		mStringArray = getDeviceNamelist(mDeviceList);
		
		// Rows and listeners are set only when there is at least one name, so a session list that
		// is empty leaves the list unbound.
		if (mListView != null && (mStringArray != null) && mStringArray.size() > 0) {
			mAdapter = new DeviceListAdapter(this);
			mListView.setAdapter(mAdapter);
			mListView.setItemsCanFocus(false);
			mListView.setOnItemClickListener(new SmartHubItemClickListener(this));
			// The loop stops at the first connected session, so when several are connected, the
			// lowest index is checked.
			for ( int index = 0; index < mDeviceList.size(); index++){
				if (mDeviceList.get(index).connected){
					mCurrentSelect = index;
					break;
				}
			}
			if (mCurrentSelect >= 0){
				mListView.setItemChecked(mCurrentSelect, true);
			}
		}
		
		if (mCancelBtn != null) {
			mCancelBtn.setOnClickListener(new SmartHubCancelListener(this));
		}
		if (mConfirmBtn != null) {
			mConfirmBtn.setOnClickListener(new SmartHubConfirmClickListener(this));
		}
		if (mQRCodeBtn != null) {
			mQRCodeBtn.setOnClickListener(new SmartHubQRCodeListener(this));
		}
	}
	
	/**
	 * Supplied through SmartHub.setQRCodeHandler and passed to this dialog unchanged.
	 */
	public interface QRCodeHandler {
		public void handlerQRCode();
	}
	
	public interface ConfirmCallback {
		public void onConfirm(Dialog dialog, int which, ShareSession session);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.smarthub_select_view);
		
		setupViews();
	}
}
