package oc.profiler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Incoming message handler, when the thread is first created, it create 
 * this object for the module belongs to.
 * @see oc.profiler.ModuleThread
 * @see android.os.Handler
 */
public class ModuleHandler extends Handler {

	private AsyncModule owner;

	/**
	 * Create a handler running on the given looper.
	 * @param looper
	 * @param owner_ The owner AsyncModule.
	 */
	public ModuleHandler(Looper looper, AsyncModule owner_) {
		super(looper);
		this.owner = owner_;
	}

	/**
	 * Use current looper as its handler's looper.
	 * @param owner_ The owner AsyncModule.
	 */
	public ModuleHandler(AsyncModule owner_)
	{
		this.owner = owner_;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// -8 adopts a child onto this thread: the child shares this looper, init runs here, and
		// init exceptions are ignored. parent is not set here.
		case -8:
			if(msg.obj instanceof AsyncModule)
			{
				AsyncModule child = (AsyncModule)msg.obj;
				owner.children.add(child);
				child.handler = new ModuleHandler(child);
				child.ready = false;
				child.stopped = false;
				try {
					child.initWithArgs(child.context, null);
				} catch (Exception e) {
				}
			}
			return;
		// -7 removes the first task with the name. Returning straight after the remove avoids
		// advancing the iterator.
		case -7:
			// remove a registered task
			{
				final String taskName = (String) msg.obj;
				for(TimedTask task : owner.timers)
				{
					if(task.getName().equals(taskName))
					{
						owner.timers.remove(task);
						return;
					}
				}
			}
			return;
		// -6 adds a task, or replaces one with the same name. While the routine runs (paused is
		// true), lastTime is set to now, so the first run comes one period later.
		case -6:
			// add a task to timed task list
			{
				final TimedTask task = (TimedTask) msg.obj;
				final long now = SystemClock.uptimeMillis();
				boolean exist = false;
				for(TimedTask oldTask : owner.timers)
				{
					if(oldTask.equals(task))
					{
						oldTask.copyFrom(task);
						if(owner.paused)
						{
							oldTask.lastTime = now;
						}
						exist = true;
						break;
					}
				}
				if(!exist)
				{
					owner.timers.add(task);
					if(owner.paused)
						task.lastTime = now;
				}
			}
			return;
		// -5 runs all timers, then reposts itself after interval; -4 and -1 end the chain by
		// cancelling it.
		case -5:
			// execute routing task
			{
				owner.generation++;
				final long now = SystemClock.uptimeMillis();
				for(TimedTask task : owner.timers)
				{
					task.update(now);
				}
				owner.sendMessageDelayed(-5, null, owner.interval);
				return;
			}
		// -4 stops the routine and resets its counters.
		case -4:
			{
				owner.cancelMessages(-5);
				owner.paused = false;
				owner.interval = 0;
				owner.generation = 0;
			}
			return;
		case -3:
			// start the routine, setting or changing its interval,
			// which is clamped between 100 ms and one day
			final int interval = msg.arg1;
			owner.paused = true;
			// e.g. 50 becomes 100, and 200000000 becomes 86400000. Repeating -3 with the same
			// interval only sets paused and posts nothing new.
			final int validInterval = Math.min(Math.max(100, interval), 1000 * 60 * 60 * 24);
			if(owner.interval != validInterval)
			{
				owner.interval = validInterval;
				final long now = SystemClock.uptimeMillis();
				for(TimedTask task : owner.timers)
				{
					task.lastTime = now;
				}
				owner.cancelMessages(-5);
				owner.sendMessageDelayed(-5, null, validInterval);

			}
			return;
		case -2:
			// set property
			if(owner.state != msg.arg1){
				final int oldValue = owner.state;
				owner.state = msg.arg1;
				owner.onPropertyChanged(oldValue, msg.arg1);
			}
			return;
		case -1:
			// to destroy module
			owner.cancelMessages(-5);
			owner.interval = 0;
			owner.generation = 0;
			if(owner.parent != null && !owner.destroyed)
				owner.parent.children.remove(owner);
			// A thread module quits its looper, which ends ModuleThread.run and releases its
			// children there. The main looper is never quit, so a UI module releases its children
			// here.
			if(owner.thread != null)
				Looper.myLooper().quit();
			else if(Looper.myLooper() == Looper.getMainLooper()){
				owner.releaseChildren();
			}
			return;
		default:
			// default action of a message is to deliever it to handlers
			// if found handler, it would try to matched it with current
			// state, if matched belongs, it would be executed as a dispatch
			synchronized (owner.handlers)
			{
				for(MessageHandler handler : owner.handlers)
				{
					if(handler.dispatch(owner, msg, owner.state))
					{
						// once dispatched, bring matched handler to the front
						if(owner.handlers.size() > 2)
						{
							owner.handlers.remove(handler);
							owner.handlers.addFirst(handler);
						}
						return;
					}
				}
			}
			return;
		}
	}
}
