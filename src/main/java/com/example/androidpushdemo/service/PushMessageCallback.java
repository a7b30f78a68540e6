/*
 * Binder interface that clients implement to receive each pushed message, which the service sends
 * as a JSON string.
 */
package com.example.androidpushdemo.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface PushMessageCallback extends IInterface {

	public abstract void onMessage(String type) throws RemoteException;

}
