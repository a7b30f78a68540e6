package oc.profiler;

/**
 * Intervally executing task, triggered by module timer.
 *
 */
class TimedTask {

	/** The name of the task. */
	private String name;
	/** Minimum time between two runs, in milliseconds. */
	private long period;
	/**
	 * Uptime of the last run; ModuleHandler resets it when a routine starts or a task is added.
	 */
	long lastTime;
	/** The task that need to run each time the time is up. */
	private Runnable task;
	
	TimedTask(){
		
	}
	
	public String getName(){
		return name;
	}
	
	/**
	 * Runs once at least period ms have passed, e.g. period 1000, lastTime 5000, uptime 6200 runs
	 * and stores 6200. A delta at or below -period also runs. With period 0 it runs on every call.
	 */
	void update(long uptime){
		final long deltaTime = uptime - lastTime;
		if(deltaTime >= period)
		{
			if(period > 0)
			{
				lastTime = uptime;
			}
			else{
				lastTime = uptime;
			}
			task.run();
		}
		else if(deltaTime <= -period){
			lastTime = uptime;
			task.run();
		}
	}
	
	/**
	 * lastTime is not copied, so the existing task keeps its own timing.
	 */
	public void copyFrom(TimedTask  otherTask){
		this.name = otherTask.name;
		this.period = otherTask.period;
		this.task = otherTask.task;
	}
	
	/**
	 * Equality is by name only, which is how ModuleHandler finds a task to replace or remove.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof TimedTask){
			return name.equals(((TimedTask)obj).name);
		}
		return false;
	}
}
