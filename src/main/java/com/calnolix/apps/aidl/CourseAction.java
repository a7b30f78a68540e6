/*
 * Binder interface for starting, updating and stopping a collection, uploading a resource and
 * registering a callback; CourseActionProxy sends these calls and CourseActionStub receives them.
 */
package com.calnolix.apps.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.calnolix.apps.share.SharedResource;

public interface CourseAction extends IInterface {
	void beginCollect(CollectParams params) throws RemoteException;

	void updateCollect(CollectParams params) throws RemoteException;

	void stopCollect(CollectParams params) throws RemoteException;

	void uploadResource(SharedResource resource) throws RemoteException;

	void registerListener(ICourseListener listener) throws RemoteException;
}
