/*
 * Sends a tapped relation row's position and a target code to the fragment's checkBindState.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.RelationInfo;

class BindStateClickListener implements View.OnClickListener {
	final RelationListAdapter owner;

	private final int position;
	
	BindStateClickListener(RelationListAdapter owner, int position) {
		this.owner = owner;
		
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		RelationInfo relationInfo = (RelationInfo)v.getTag();
		if (relationInfo != null) {
			// State 0 is sent as 2 and state 3 as 4. Any other state, or a view without a
			// RelationInfo tag, does nothing.
			if (relationInfo.getState() == 0) {
				owner.fragment.checkBindState(position, 2);
			} else if (relationInfo.getState() == 3) {
				owner.fragment.checkBindState(position, 4);
			}
		}		
	}

}
