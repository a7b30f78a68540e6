/*
 * Sends tool button clicks to SlideManager.onToolClicked as a tool id.
 */
package com.calnolix.apps.base;

import android.view.View;

import com.calnolix.apps.resources.IdRes;

class SlideButtonClickListener implements View.OnClickListener
{

	final SlideManager slideManager;
	
	SlideButtonClickListener(SlideManager manager)
	{
		slideManager = manager;
	}
	
	@Override
	public void onClick(View v)
	{
		// The state button stores its tool id as an Integer tag, so its own view id is not used.
		if (v.getId() == IdRes.state_button)
		{
			slideManager.onToolClicked((Integer)v.getTag());
		}
		else
		{
			slideManager.onToolClicked(v.getId());
		}
	}

}
