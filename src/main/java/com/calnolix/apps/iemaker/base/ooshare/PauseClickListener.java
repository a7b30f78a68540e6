/*
 * Click listener on the controller that asks the manager to send volume down, and does nothing
 * when the controller has no manager.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.view.View;

/***
 * 专门用于SharePlayControler上的响应类。
 */
class PauseClickListener implements View.OnClickListener {

	private final SharePlayControler controler;

	PauseClickListener(SharePlayControler controler) {
		super();
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		if(controler.mShareManager != null){
			controler.mShareManager.sendVolumeDown();
		}
	}

}
