package oc.profiler;

import android.os.Message;

/**
 * Matched by what (the message id) and arg (the required module state); count is how many messages
 * this handler has taken.
 */
public abstract class MessageHandler implements Comparable{

	int what;
	int arg;
	int count;

	public MessageHandler(int what_, int arg_)
	{
		this.what = what_;
		this.arg = arg_;
	}

	/**
	 * Orders handlers by ascending count.
	 */
	public int compareByCount(MessageHandler handler)
	{
		return count - handler.count;
	}

	public abstract void handle(Message msg);

	// handles the message if its id matches and the state matches (a negative arg matches any state)
	boolean dispatch(AsyncModule module, Message msg, int targetState)
	{
		if((msg.what == what) && ((targetState == arg) || arg < 0))
		{
			count++;
			// The count is captured once so that both hooks get the same value, which pairs start
			// and end records.
			final int countNow = count;
			module.onBeforeHandle(countNow, msg, this);
			handle(msg);
			module.onAfterHandle(countNow, msg, this);
			return true;
		}

		return false;
	}

	@Override
	public int compareTo(Object msg) {
		return compareByCount((MessageHandler)msg);
	}
}
