/*
 * Handles the controller's close button: a handler set from outside takes priority, otherwise the
 * manager sends a null slide.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.view.View;

import com.calnolix.apps.iemaker.base.PageInfo;

/***
 * 专门用于SharePlayControler上的响应类。
 */
class CloseClickListener implements View.OnClickListener {

	private final SharePlayControler controler;

	CloseClickListener(SharePlayControler controler) {
		super();
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		if(controler.mControlerHandler != null){ //优先交给外部设置的handler处理
			controler.mControlerHandler.onControl();
		}else if(controler.mShareManager != null){
			controler.mShareManager.sendSlide((PageInfo) null);
		}
		// Dismissal runs in every case, even when both handler and manager are null.
		controler.dismiss();
	}

}
