/*
 * Callbacks a CourseAction service sends back to a registered listener: received or updated
 * CollectionData, and an int progress.
 */
package com.calnolix.apps.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICourseListener extends IInterface {
	void onDataReceived(CollectionData data) throws RemoteException;

	void onDataUpdated(CollectionData data) throws RemoteException;

	void onProgress(int progress) throws RemoteException;
}
