package oc.profiler;

import android.content.Context;

/**
 * The internal module which records the start and end time of handled messages.
 * It is registered under the name "Internal:Futrue" and runs on its own thread. <br/>
 * @hide
 */
public class ProfilerModule extends AsyncModule {

	StatsCollector monitor;
	static boolean debug = false;
	
	/**
	 * Registers under "Internal:Futrue" on its own thread, which destroys any module already using
	 * that name.
	 */
	public ProfilerModule(Context context) {
		super(context, "Internal:Futrue", false, null);
	}
	
	@Override
	protected void onInit(Context context){
		// Runs on the module thread. StatsCollector registers the handlers for ids 0 and 1 on this
		// module.
		monitor = new StatsCollector(this);
		return;
	}
	
	/**
	 * Add instrumentation and record the starting time of the event.
	 * @param module
	 * @param event
	 * @param code
	 */
	public void recordStart(String module, int event, long code){
		// Null names are dropped here because TimingEvent throws on a null module name.
		if(module != null)
			sendMessage(0, new TimingEvent(module, event, code));
	}
	
	/**
	 * Add instrumentation and calculating the execution time of the event.
	 * @param module
	 * @param event
	 * @param code
	 */
	public void recordEnd(String module, int event, long code){
		if(module != null)
			sendMessage(1, new TimingEvent(module, event, code));
	}
	
	@Override
	public void destroy(){
		// The stats are cleared after the destroy message has been posted.
		super.destroy();
		if(monitor != null)
			monitor.clear();
	}
}
