/*
 * Records the opening half of a timing pair on profiler message id 0, and creates the EventStats
 * for a key the first time that key appears.
 */
package oc.profiler;

import android.os.Message;

class StartRecordHandler extends MessageHandler{
	
	StatsCollector registry;

	public StartRecordHandler(StatsCollector registry, int arg) {
		super(0, arg);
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
				if(record == null)
				{
					record = new EventStats();
					registry.stats.put(key, record);
				}
			}
			record.addEvent(event);
		}
	}


}
