/*
 * Shows a blocking notice, chosen by the "dialogType" extra, when the chat account is signed in
 * elsewhere or has been removed. Both dialogs sign out through DemoApplication before appearing
 * and cannot be cancelled. Each hands the confirm press to a listener that receives this activity.
 * returnToLogin opens AccountActivity with the flag FLAG_ACTIVITY_NEW_TASK.
 */
package com.torvibex.app.wawaschool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.torvibex.app.wawaschool.chat.DemoApplication;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseActivity;

/**
 *
 *  提示对话框
 *  帐号在异地登录或被其他人从群里移除的不能用对象的dialog页面
 *
 */
public class ContactsChatDialogActivity extends BaseActivity {

	/**
	 * user account was removed
	 */
	void showRemovedDialog() {
		DemoApplication.getInstance().logout(null);
		// The dialog is skipped when the activity is already finishing, but the logout above has
		// run either way.
		if (!isFinishing()) {
			ContactsMessageDialog alertDialog = new ContactsMessageDialog(
					this, R.style.Theme_ContactsDialog, null,
					getString(R.string.em_user_remove),
					getString(R.string.confirm),
					new ContactsChatExitListener(this), null, null);
			// Not cancelable, so back presses and outside taps do nothing; only the confirm button
			// ends the dialog.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * user is logged into another device
	 */
	void showConflictDialog() {
		DemoApplication.getInstance().logout(null);
		if (!isFinishing()) {
			ContactsMessageDialog alertDialog = new ContactsMessageDialog(
					this,R.style.Theme_ContactsDialog, null,
					getString(R.string.connect_conflict),
					getString(R.string.confirm),
					new ContactsChatLogoutListener(this), null, null);

			alertDialog.setCancelable(false);
			alertDialog.show();

		}
	}

	// 用于注销登录后, 返回登录界面
	void returnToLogin() {
		MyApplication application = (MyApplication) getApplicationContext();
		application.isLoggedIn();
		Intent intent = new Intent(this, AccountActivity.class);
		Bundle extras = new Bundle();
		// EXTRA_IS_LOGIN is passed as false. If no activity matches the intent, the exception is
		// caught and nothing else happens.
		extras.putBoolean(AccountActivity.EXTRA_IS_LOGIN, false);
		intent.putExtras(extras);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		Bundle extras = getIntent().getExtras();
		// Extras must be present. A dialogType of 1 shows the conflict notice, 2 shows the removal
		// notice, and any other value leaves only the empty dialog layout.
		if (extras.getInt("dialogType") == 1) {
			showConflictDialog();
		} else if (extras.getInt("dialogType") == 2) {
			showRemovedDialog();
		}
	}

}
