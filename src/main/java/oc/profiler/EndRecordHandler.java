/*
 * Completes timing pairs when the profiler's end message (id 1) arrives, matching it against the
 * stats kept for the event's key; an end whose key has no recorded start is dropped and only
 * logged in debug mode.
 */
package oc.profiler;

import android.os.Message;
import android.util.Log;

class EndRecordHandler extends MessageHandler{

	StatsCollector registry;

	public EndRecordHandler(StatsCollector registry, int arg) {
		super(1, arg);
		this.registry = registry;
	}

	@Override
	public void handle(Message msg) {
		if(msg.obj instanceof TimingEvent) {
			final TimingEvent event = (TimingEvent) msg.obj;
			final String key = event.getKey();
			EventStats record = null;
			synchronized (registry.stats) {
				record = registry.stats.get(key);
				if(record == null){
					if(ProfilerModule.debug)
						Log.w("Internal:Futrue", "Event: " + event.event + "\nModule" + event.module + "\nPaire Code: " + event.code + "\nNot exist!");
					return;
				}
			}
			// Matching runs outside the map lock, because EventStats guards its own list.
			record.recordMatch(event);
		}
	}

}
