/*
 * Adds one shared loading dialog to the base fragment activity: showLoadingDialog creates a new
 * one only when none is showing, and dismissLoadingDialog closes it only while it is showing.
 */
package com.torvibex.app.wawaschool.subscription;

import com.torvibex.app.wawaschool.common.DialogHelper;
import com.osastudio.apps.BaseFragmentActivity;

public class SubscriptionBaseFragmentActivity extends BaseFragmentActivity		{

	public void showLoadingDialog() {
        if(mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DialogHelper.getInstance(this).showLoadingDialog(0);
        }
    }

    public void dismissLoadingDialog() {
    	if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
    		mLoadingDialog.dismiss();
    	}
    }

    DialogHelper.LoadingDialog mLoadingDialog;
}
