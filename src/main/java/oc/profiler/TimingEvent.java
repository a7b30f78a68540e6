/*
 * Represents one timed occurrence, keyed by module name and event id and stamped with uptime when
 * it is created. It stays open, with a duration of -1, until an end event with the same module,
 * event and code completes it.
 */
package oc.profiler;

import android.os.SystemClock;

/**
 * A timed event identified by module, event id and pairing code;
 * it stays open until it is completed by its matching end event.
 * @see java.lang.Comparable
 */
class TimingEvent implements Comparable{
	String module;
	int event;
	private long startTime;
	private long duration;
	long code;

	public TimingEvent(final String moduleName, int eventId, long param){
		if(moduleName == null)
			throw new IllegalArgumentException("Module name should not be null.");
		this.module = moduleName;
		this.event = eventId;
		this.code = param;
		startTime = SystemClock.uptimeMillis();
		duration = -1;
	}

	public TimingEvent copy(){
		TimingEvent that =  new TimingEvent(this.module, this.event, this.code);
		that.startTime = this.startTime;
		that.duration = this.duration;
		return that;
	}

	public boolean completeWith(TimingEvent that){
		if(that != null && this.event == that.event 
				&& this.module.equals(that.module)  && this.code == that.code){
			// Duration is the gap between the two creation stamps: a start at 1000 ms and an end
			// at 1040 ms give 40. An end stamped earlier gives a negative gap, which is reset to
			// -1 so the start stays open.
			duration = that.startTime - this.startTime;
			if(duration < 0){
				duration = -1;
				return false;
			}
			else{
				return true;
			}
		}
		return false;
	}

	public int compareDuration(TimingEvent that){
		if(that == null)
			return -1;
		else{
			return (int) (this.duration - that.duration);
		}
	}

	public String getKey(){
		// The name and id are joined with no separator: "Net" and 12 give "Net12".
		return module + event;
	}

	public long getStartTime(){
		return startTime;
	}

	public boolean isOpen(){
		return duration < 0;
	}

	public long getDuration(){
		return duration;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public int compareTo(Object that) {
		return compareDuration((TimingEvent)that);
	}

	@Override
	public boolean equals(Object that) {
		if(that != null && that instanceof TimingEvent){
			TimingEvent thatEvent = (TimingEvent) that;
			// All five fields are compared, so two events with the same key that were created at
			// different moments are not equal.
			return this.event == thatEvent.event
					&& this.module.equals(thatEvent.module)
					&& this.startTime == thatEvent.startTime
					&& this.duration == thatEvent.duration
					&& this.code == thatEvent.code;
		}
		return false;
	}
}
