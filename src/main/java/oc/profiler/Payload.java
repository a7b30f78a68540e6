/*
 * Plain mutable holder for an integer code, a timestamp and arbitrary data.
 */
package oc.profiler;

public class Payload{
	
	public int code;
	public long timestamp;
	public Object data;
	
}
