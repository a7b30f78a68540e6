package com.example.androidpushdemo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvibex.app.wawaschool.db.dto.MessageDTO;

class PushCountReceiver extends BroadcastReceiver {
	final OnlineService service;

	PushCountReceiver(OnlineService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("PushMsgReduce".equals(intent.getAction())) {
			int type = intent.getIntExtra("type", 0);
			int reduceCount = intent.getIntExtra("reduceCount", 0);
			if (service.messageDao != null) {
				try {
					MessageDTO cmu = service.messageDao.getPushedMessage(type);
					if (cmu != null) {
						int count = cmu.getNewCount() - reduceCount;
						if (count <= 0) {
							count = 0;
						}
						cmu.setNewCount(count);
						service.messageDao.addOrUpdatePushMessage(cmu);
						service.broadcastMessage(null);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
