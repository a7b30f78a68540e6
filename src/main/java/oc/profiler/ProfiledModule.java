/*
 * Times the handling of each message: the hooks around every dispatch report a start and an end to
 * the shared profiler module, and create that module on first use.
 */
package oc.profiler;

import android.os.Message;

/**
 * 
 * @hide
 *
 */
public abstract class ProfiledModule extends AsyncModule{
	
	@Override
	protected void onBeforeHandle(int handlerCount, Message msg, MessageHandler handler){
		// If that name belongs to a module of another type, nothing is recorded.
		AsyncModule internalModule = ModuleRegistry.getInstance().find("Internal:Futrue");
		ProfilerModule profiler = null;
		if(internalModule instanceof ProfilerModule)
			profiler = (ProfilerModule) internalModule;
		else if(internalModule == null){
			// create the shared profiler on first use; it registers itself under its name
			profiler = new ProfilerModule(context);
		}
		else
			return;
		// The handler's dispatch count is the pairing code, so the start and end reported for one
		// dispatch share it and match by module name and message id.
		profiler.recordStart(getName(), msg.what, handlerCount);
	}
	
	@Override
	protected void onAfterHandle(int handlerCount, Message msg, MessageHandler handler){
		AsyncModule internalModule = ModuleRegistry.getInstance().find("Internal:Futrue");
		ProfilerModule profiler = null;
		if(internalModule instanceof ProfilerModule)
			profiler = (ProfilerModule) internalModule;
		else if(internalModule == null){
			profiler = new ProfilerModule(context);
		}
		else
			return;
		profiler.recordEnd(getName(), msg.what, handlerCount);
	}
	
	protected ProfiledModule() {
		super(null, null, false, null);
	}

}
