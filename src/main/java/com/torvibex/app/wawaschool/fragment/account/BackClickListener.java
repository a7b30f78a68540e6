/*
 * Pops the top entry off the hosting activity's support fragment back stack when the bound view is
 * clicked.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final UserInfoFragment fragment;
	
	BackClickListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}

}
