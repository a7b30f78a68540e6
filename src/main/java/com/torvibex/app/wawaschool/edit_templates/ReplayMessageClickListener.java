package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

/**
 * Forwards each click on its view to the message-reply helper's replayMessage and keeps no state
 * of its own.
 */
class ReplayMessageClickListener implements View.OnClickListener{

	private final MessageReplayTemplatesHelper helper;
	
	ReplayMessageClickListener(MessageReplayTemplatesHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		helper.replayMessage();
	}

}
