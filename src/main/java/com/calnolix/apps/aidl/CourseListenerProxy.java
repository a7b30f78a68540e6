/*
 * Client side of ICourseListener, used to call back into whoever registered: each call writes the
 * listener descriptor and the argument, then sends it with a code that
 * CourseListenerStub.onTransact must match, 1 received, 2 updated, 3 progress. Pooled Parcels are
 * recycled in finally even when transact or readException throws.
 */
package com.calnolix.apps.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CourseListenerProxy implements ICourseListener {

	private IBinder remote;
	
	CourseListenerProxy(IBinder obj) {
		remote = obj;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onProgress(int progress) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.ICourseListener");
			// Progress goes as a plain int with no presence flag, so the stub reads it directly.
			_data.writeInt(progress);

			remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	public void onDataReceived(CollectionData bookName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.ICourseListener");
			// Presence flag 1 then the object's fields, or 0 alone for null.
			if (null != bookName) {
				_data.writeInt(1);
				bookName.writeToParcel(_data, 0);
			} else
				_data.writeInt(0);

			remote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onDataUpdated(CollectionData bookName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.ICourseListener");
			if (null != bookName) {
				_data.writeInt(1);
				bookName.writeToParcel(_data, 0);
			} else
				_data.writeInt(0);

			remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
