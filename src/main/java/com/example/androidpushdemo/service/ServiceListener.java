/*
 * Links the message helper to the service: OnlineService passes this listener to
 * PushMessageHelper.init, and each list result becomes a client broadcast through
 * OnlineService.broadcastMessage plus a system notification.
 */
package com.example.androidpushdemo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.pojo.Message;

import java.util.List;

class ServiceListener implements DataCallback {
	final OnlineService service;

	ServiceListener(OnlineService service) {
		this.service = service;
	}

	@Override
	public void onResult(Object result) {
		// Hands each message fetched from the push service on to the bound clients, and shows it
		// as a notification (one per message type) that opens the app on the message.
		if (result instanceof List) {
			// Each element is cast to Message for the notification, so the list must hold only
			// Message objects; a result that is not a List is ignored.
			for (Object message : (List<?>) result) {
				service.broadcastMessage(JSON.toJSONString(message));
				notify((Message) message);
			}
		}
	}

	private void notify(Message message) {
		// The target activity is named by a class-name string, and the extras mark the launch as
		// coming from a push and carry the message itself.
		Intent intent = new Intent().setClassName(service, "com.torvibex.app.wawaschool.RootActivity");
		intent.putExtra("IsPushMessageAction", true);
		intent.putExtra("Message", message);
		// The message type serves as both the request code and the notification id, so messages of
		// one type share a notification: a second type-2 message replaces the first and, through
		// FLAG_UPDATE_CURRENT, the extras of its intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(service, message.getType(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// setAutoCancel removes the notification once the user taps it.
		Notification notification = new Notification.Builder(service)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(message.getTitle())
				.setContentText(message.getSubTitle())
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.getNotification();
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(message.getType(), notification);
	}
}
