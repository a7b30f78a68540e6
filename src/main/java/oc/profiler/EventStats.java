/*
 * Keeps a bounded list of start events for one event key and pairs each end with the oldest
 * still-open start that has the same module, event and code. It also tracks the shortest and
 * longest completed durations. Starts arrive through addEvent and ends through recordMatch; both,
 * and toString, lock the events list.
 */
package oc.profiler;

import android.util.Log;

import java.util.ArrayList;

/**
 * Aggregate events and estimated the start, end, max, min time of a beginning event pair,
 * which appeared<b>SEQUENTIALLY</b> and in a matched <b>FIRST IN FIRST OUT</b> order,  
 * in the same <b>Thread</b> when using this estimation.
 */
class EventStats {

	TimingEvent max;
	TimingEvent min;
	TimingEvent first;
	TimingEvent last;
	ArrayList<TimingEvent> events;
	
	{
		max = null;
		min = null;
		first = null;
		last = null;
		events = new ArrayList<TimingEvent>();
	}

	void addEvent(TimingEvent event){
		if(event != null && event.isOpen()){
			synchronized (events) {
				if(first != null){
					// At most 500 events are kept: adding the 501st drops the oldest and moves
					// first to the new head, so first names the earliest retained event.
					if(events.size() >= 500){
						// drop the first item
						events.remove(0);
						first = events.get(0);
					}
					events.add(event);
				}else{
					first = event;
					events.add(event);
				}
				last = event;
			}
		}
	}

	void recordMatch(TimingEvent event){
		if(event != null && event.isOpen()){
			synchronized (events) {
				for(TimingEvent hist : events){
					// Scanning from the front gives first-in-first-out pairing: with two open
					// starts carrying code 3, an end with code 3 completes the older one.
					if(hist.isOpen() && hist.completeWith(event)){
						if(ProfilerModule.debug){
							Log.v("Internal:Futrue", "M:[" + hist.module + "]E:[" + hist.event + "]P:[" + hist.code+ "]C:[" + hist.getDuration() + "]");
						}
						if(min == null){
							min = hist;
						}
						else{
							long min1 = hist.getDuration();
							if(min1 >= 0 && min.getDuration() >= min1)
								min = hist;
						}
						
						if(max == null)
							max = hist;
						else
							max = (max.getDuration() <= hist.getDuration() ? hist : max);
						return;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		String result = "-Empty-";
		synchronized (events) {
			if(events.size() > 0){
				final String kSeperator = "-------------------------------\n";
				final String prefix = "";
				result = prefix + kSeperator;
				result += "Module: " + first.module + "\n";
				result += "Event: " + first.event + "\n";
				result += "Start: " + first.getStartTime() + "\n";
				// End shows the start time of the most recently added event.
				result += "End: " + last.getStartTime() + "\n";
				result += "Max: " + (max == null ? -1 : max.getDuration()) + "\n";
				result += "Min: " + (min == null ? -1 : min.getDuration());
				for(TimingEvent item : events){
					result += "\n";
					result += item.getStartTime() + " : " + item.getDuration();
				}
			}
		}
		return result;
	}

}
