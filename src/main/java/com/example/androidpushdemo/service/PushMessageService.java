/*
 * Android remote interface through which clients register or unregister push message callbacks and
 * stop pushing.
 */
package com.example.androidpushdemo.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface PushMessageService extends IInterface {

	/**
	 * Each method declares RemoteException because calls may cross processes.
	 */
	public abstract void stopPush() throws RemoteException;

	public abstract void unregisterCallback(PushMessageCallback cb)
			throws RemoteException;

	public abstract void registerCallback(PushMessageCallback cb)
			throws RemoteException;

}
