package oc.profiler;

import java.util.HashMap;

/**
 * A global instance registry for AsyncModules.
 * Module would be query as long as they have registered 
 * as a modlue with this registry.  
 */
public class ModuleRegistry {
	static ModuleRegistry instance = null;
	private Object lock = new Object();
	private HashMap<String, AsyncModule> modules = new HashMap<String, AsyncModule>();

	private ModuleRegistry(){
	}

	public static synchronized ModuleRegistry getInstance(){
		return (instance == null) ? (instance = new ModuleRegistry()) : instance;
	}

	/** Unregist the AsyncModule with name.*/
	void unregister(String name)
	{
		if(name != null)
			synchronized (lock) {
				modules.remove(name);
			}
	}

	/** Register the AsyncModule with name.*/
	void register(String name, AsyncModule module)
	{
		// Null names or modules are ignored. An existing holder of the name is destroyed first;
		// its destroy unregisters it under this same reentrant lock, and the put then stores the
		// new module.
		if(name != null && module != null)
			synchronized (lock) {
				// if has this name in registry, destroy it.
				if(modules.containsKey(name))
					modules.get(name).destroy();
				modules.put(name, module);
			}
	}

	/** Query an AsyncModule with associated name offered during registration.*/
	AsyncModule find(String name)
	{
		// A null name always yields null.
		if(name == null)
			return null;
		AsyncModule result = null;
		synchronized (lock ) {
			result = modules.get(name);
		}
		return result;
	}
}
