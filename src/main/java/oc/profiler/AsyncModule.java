package oc.profiler;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * AsyncModule is a lightweight internal message passing component, implemented with an Android Handler. <br/>
 * 
 * One AsyncModule could own children, and is registered by its name with the module registry.
 * @see android.os.Handler 
 */
abstract class AsyncModule {

	/**
	 * The module's own ModuleThread, or null when the module runs on the main looper. awaitReady
	 * and ModuleThread lock and wait on this object.
	 */
	Thread thread;
	/** Name the module is registered with. */
	private String name = null;
	/** Context */
	protected Context context;
	/** Message driven handler of the module. */
	protected ModuleHandler handler;
	/** Child modules. */
	ArrayList<AsyncModule> children = new ArrayList<AsyncModule>();
	/** Parent module. */
	AsyncModule parent = null;
	/** Whether the children of the module have been released. */
	boolean destroyed = false;
	/** Runtime status used when matching with a MessageHandler. */
	protected int state = 0;
	/** Handlers that do the business logic, matched by message id and state. */
	LinkedList<MessageHandler> handlers = new LinkedList<MessageHandler>();
	/** The timer tasks executing intervally. */
	ArrayList<TimedTask> timers = new ArrayList<TimedTask>();
	/** Indicate that the module haven't been initialized yet. */
	boolean ready = true;
	/** Indicate that the module is not usable. */
	boolean stopped = false;
	/** Indicate that routine timed execution has been started. */
	boolean paused = false;
	/** Number of routine executions since the routine was started. */
	int generation = 0;
	/** Routine interval. */
	int interval = 0;

	/**
	 * Registering by name happens before the handler exists, and destroys any module already
	 * registered under that name.
	 */
	public AsyncModule(Context context, String name, boolean asUI, Object[] obj)
	{
		if(context == null)
			throw new IllegalArgumentException();
		this.context = context;
		this.name = name;
		this.parent = null;
		// add to global registry
		ModuleRegistry.getInstance().register(name, this);
		// A UI module gets a main-looper handler, and its init runs right here on the calling
		// thread, so awaitReady never has to wait for it.
		if(asUI)
		{
			thread = null;
			this.handler = new ModuleHandler(Looper.getMainLooper(), this);
			ready = false;
			stopped = false;
			try {
				initWithArgs(this.context, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			stopped = false;
			// Otherwise the new thread creates the handler and runs init, and callers block in
			// awaitReady until it is done.
			thread = new ModuleThread(this, obj);
			thread.setName(this.name);
			thread.start();
		}
	}

	/**
	 * Cancel pending messages. 
	 * @param messageId Target message.
	 */
	public void cancelMessages(int messageId)
	{
		if(!stopped)
		{
			// Waits first, because on a module thread the handler is only assigned once the thread
			// has started.
			awaitReady();
			handler.removeMessages(messageId);
		}
	}

	/**
	 * Invoked each time when the state property changed.
	 * @param oldValue Value before property set.
	 * @param newValue Value after property set.
	 */
	protected void onPropertyChanged(int oldValue, int newValue)
	{
	}

	/**
	 * Monitor hook, for internal only, invoked before message is handled.
	 * @param handlerCount Counter to how many times message has handled.
	 * @param msg Message that is handling.
	 * @param handler The handler will cope with the message.
	 */
	protected void onBeforeHandle(int handlerCount, Message msg, MessageHandler handler)
	{
	}

	/**
	 * Called once to initialize the module.
	 * @param context The module's context.
	 */
	protected abstract void onInit(Context context);

	/**
	 * The default ignores args; override to use the values passed to the constructor.
	 */
	protected void initWithArgs(Context context, Object args[])
	{
		onInit(context);
	}

	/**
	 * Handler message with id, passing an object associated with the message.
	 * @param what The id of the message.
	 * @param obj The object be passed with the message.
	 */
	public void sendMessage(int what, Object obj)
	{
		// Messages sent after the module has stopped are silently dropped.
		if(!stopped)
		{
			awaitReady();
			this.handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	/**
	 * sendMessage with providing a time delay.
	 * @param what The id of the message.
	 * @param obj The object be passed with the message.
	 * @param milliSecond Number of time, unit is millisecond.
	 */
	public void sendMessageDelayed(int what, Object obj, long milliSecond)
	{
		if(!stopped)
		{
			awaitReady();
			this.handler.sendMessageDelayed(handler.obtainMessage(what, obj), milliSecond);
		}
	}

	/**
	 * Register custom handler to module, register 
	 * a handler that have same <b>what</b> and <b>arg</b> property will override the previous one.<br/>
	 * @param handler Custom implemented handler.
	 */
	public void addHandler(MessageHandler handler)
	{
		if(handler != null)
		{
			synchronized (handlers)
			{
				int i = 0;
				for(MessageHandler msgHandler : handlers)
				{
					// A handler with the same what and arg replaces the old one and moves to the
					// end. Returning right after the remove keeps the iterator from being advanced
					// again.
					if(msgHandler.what == handler.what && msgHandler.arg == handler.arg)
					{
						handlers.remove(msgHandler);
						handlers.add(handler);
						return;
					}
					i++;
				}
				// After a full scan with no match, i equals the size, so the new handler is
				// appended.
				if(i == handlers.size())
					handlers.add(handler);
			}
		}
	}

	/**
	 * Monitor hook, for internal only, invoked after message handled.
	 * @param handlerCount Counter to how many times message has handled.
	 * @param msg Message that is handling.
	 * @param handler The handler will cope with the message.
	 */
	protected void onAfterHandle(int handlerCount, Message msg, MessageHandler handler)
	{
	}

	/**
	 * Destroy the module comprise of all timer and children.
	 */
	public void destroy()
	{
		// Posts -1 only if the wait did not fail and the module is still running. Clearing
		// handlers at once means queued ordinary messages find nothing to dispatch to.
		if(awaitReady() != 0 && !stopped)
			handler.sendEmptyMessage(-1);
		synchronized (handlers)
		{
			handlers.clear();
		}
		ModuleRegistry.getInstance().unregister(this.name);
	}
	
	/**
	 * Marks this module as having released its children.
	 */
	void releaseChildren(){
		this.destroyed = true;

		for(AsyncModule child : children)
		{
			// Setting stopped before destroy keeps destroy from posting -1 to the child, so the
			// child is not removed from children while this loop walks the list.
			child.stopped = true;
			child.destroy();
			child.interval = 0;
			child.generation = 0;
			child.releaseChildren();
		}
		children.clear();
	}

	/**
	 * Block current thread until the module's thread has initialized it.
	 * Returns 2 without waiting, 1 after waiting, 0 if the wait failed.
	 */
	public int awaitReady() 
	{
		if(thread != null)
		{
			synchronized (thread)
			{
				// Checking ready while holding the lock cannot miss the notify, because the thread
				// clears ready and notifies under the same lock. The nested synchronized block is
				// reentrant.
				if (ready) {
					try {
						synchronized (thread) {
							thread.wait();
						}
						return 1;
					} catch (Exception e) {
						return 0;
					}
				}
			}
		}
		return 2;
	}

	public String getName()
	{
		return name;
	}
}
