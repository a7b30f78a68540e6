/*
 * Receiving side of ICourseListener: a subclass implements the three callbacks and onTransact
 * decodes each Parcel by code and invokes them. CourseActionStub uses asInterface to turn a
 * registered binder back into a listener.
 */
package com.calnolix.apps.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CourseListenerStub extends Binder implements ICourseListener {

	/**
	 * A null binder yields null; an object in this process with the listener descriptor is
	 * returned directly, otherwise it is wrapped in CourseListenerProxy.
	 */
	public static ICourseListener asInterface(IBinder obj) {
		if ((obj == null))
			return null;
		/* 查找 obj 绑定的对象 */
		IInterface iin = obj.queryLocalInterface("com.calnolix.apps.aidl.ICourseListener");

		/* 如果 obj 绑定的对象存在并且是 ICourseListener 类型，则为本地对象，可以直接使用 */
		if (((iin != null)) && ((iin instanceof ICourseListener)))
			return ((ICourseListener) iin);

		return (new CourseListenerProxy(obj));
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.calnolix.apps.aidl.ICourseListener");
			return true;
		}
		case 1: {
			data.enforceInterface("com.calnolix.apps.aidl.ICourseListener");
			CollectionData bookName = null;
			// A 0 flag gives the callback a null CollectionData.
			if (0 != data.readInt())
				bookName = CollectionData.CREATOR.createFromParcel(data);
			onDataReceived(bookName);
			reply.writeNoException();
			return true;
		}
		

		case 2: {
			data.enforceInterface("com.calnolix.apps.aidl.ICourseListener");
			CollectionData bookName = null;
			if (0 != data.readInt())
				bookName = CollectionData.CREATOR.createFromParcel(data);
			onDataUpdated(bookName);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.calnolix.apps.aidl.ICourseListener");
			// Reads the raw int the proxy wrote; no range is enforced here.
			int progress = data.readInt();
			onProgress(progress);
			reply.writeNoException();
			return true;
		}
		
		}
		// Codes other than the descriptor query and 1 to 3 go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
