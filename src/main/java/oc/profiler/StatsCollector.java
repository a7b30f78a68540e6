/*
 * Holds the per-key EventStats map and wires the start and end handlers into the profiler module,
 * which feeds them messages 0 and 1.
 */
package oc.profiler;

import java.util.HashMap;
import java.util.Set;

class StatsCollector {

	// key of this map : counterpart in TimingEvent.getKey()
	HashMap<String, EventStats> stats;
	private ProfilerModule owner;
	private StartRecordHandler startHandler;
	private EndRecordHandler endHandler;

	StatsCollector(ProfilerModule module_){
		stats = new HashMap<String, EventStats>();
		owner = module_;
		// An arg of -1 lets both handlers match in any module state.
		startHandler = new StartRecordHandler(this, -1);
		endHandler = new EndRecordHandler(this, -1);
		owner.addHandler(startHandler);
		owner.addHandler(endHandler);
	}

	void clear(){
		synchronized (stats) {
			stats.clear();
		}
	}

	@Override
	public String toString() {
		synchronized (stats) {
			final Set<String> keys = stats.keySet();
			String ret = "";
			// The total counts every key, including the internal ones that the loop then skips.
			ret += "Total: " + stats.size();
			for(String key : keys){
				if(key.startsWith("Internal:")) continue;
				final EventStats record = stats.get(key);
				if(record != null)
					ret += "\n" + record.toString();
			}
			return ret;
		}
	}

}
