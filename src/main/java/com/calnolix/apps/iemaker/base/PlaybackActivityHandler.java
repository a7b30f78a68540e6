package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PlaybackActivityHandler extends Handler {
    final PlaybackActivity host;

    PlaybackActivityHandler(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
	// 505 (the playing share box left) stops the share play, 509 syncs the play status from arg1, and 511
	// returns the course property and closes.
	case 505: {
	    if (host.oosShareManager != null) {
		host.oosShareManager.sendSlide(null);
	    }
	    break;
	}
	case 509: {
	    int playWhat = msg.arg1;
	    host.syncSharePlayStatus(playWhat);
	    break;
	}
	case 511: {
	    Intent data = new Intent();
	    data.putExtra("courseProperty", host.normalProperty);
	    host.setResult(Activity.RESULT_OK, data);
	    host.finish();
	    break;
	}
	default: {
	    break;
	}
	}
	super.handleMessage(msg);
    }
}
