package oc.profiler;

import android.os.Looper;

/**
 * Message router thread, each module has its special thread dispatching messages. 
 */
class ModuleThread extends Thread {
	
	final AsyncModule owner;
	private final Object[] args;
	
	ModuleThread(AsyncModule owner, Object[] obj){
		super();
		this.owner = owner;
		this.args = obj;
	}

	@Override
	public void run() 
	{
		// Must come before the handler is created, since ModuleHandler(owner) binds to the current
		// thread's looper.
		Looper.prepare();
		owner.handler = new ModuleHandler(owner);
		boolean error = false;
		// clear the pending-initialization flag under the thread's lock
		synchronized (owner.thread) {
			owner.ready = false;
		}
		try {
			owner.initWithArgs(owner.context, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			synchronized (owner.thread) {
				owner.thread.notifyAll();
			}
		}catch(IllegalMonitorStateException e){

		}
		// The loop restarts after a dispatch exception and ends only on a normal quit; after that
		// the module is stopped and its children released.
		do
		{
			error = true;
			try {
				Looper.loop();
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			error = false;
		}
		while(error);
		owner.stopped = true;
		owner.releaseChildren();
	}
}
