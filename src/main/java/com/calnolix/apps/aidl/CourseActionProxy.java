/*
 * Client side of CourseAction: each call packs its argument into a pooled Parcel after the
 * interface token, sends it over the remote IBinder with a fixed transaction code and rethrows any
 * exception the receiver wrote into the reply. The codes are 1 begin, 2 stop, 3 upload, 4 update
 * and 5 register, and they must match the cases in CourseActionStub.onTransact.
 */
package com.calnolix.apps.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.calnolix.apps.share.SharedResource;

class CourseActionProxy implements CourseAction {

	private IBinder remote;

	CourseActionProxy(IBinder obj) {
		remote = obj;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void beginCollect(CollectParams bookName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			// 将调用参数写入到 _data 中
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			// A leading int of 1 or 0 tells the receiver whether an object follows, so a null
			// argument arrives as null instead of a misread object.
			if (null != bookName) {
				_data.writeInt(1);
				bookName.writeToParcel(_data, 0);
			} else
				_data.writeInt(0);

			// 调用远程 Binder 对象中 ID 为 1 的事务请求
			remote.transact(1, _data, _reply, 0);
			// Rethrows an exception the remote side recorded; the finally block still returns both
			// Parcels to the pool.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopCollect(CollectParams bookName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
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

	@Override
	public void updateCollect(CollectParams bookName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			if (null != bookName) {
				_data.writeInt(1);
				bookName.writeToParcel(_data, 0);
			} else
				_data.writeInt(0);

			// Update uses code 4, not 3; code 3 belongs to uploadResource.
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void uploadResource(SharedResource bookName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			if (null != bookName) {
				_data.writeInt(1);
				bookName.writeToParcel(_data, 0);
			} else
				_data.writeInt(0);

			remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void registerListener(ICourseListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.calnolix.apps.aidl.CourseAction");
			// The listener crosses as a binder reference, or null, which the stub turns back into
			// an ICourseListener.
			_data.writeStrongBinder((listener != null ? listener.asBinder() : null));

			remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
