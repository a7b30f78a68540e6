/*
 * Used by clients in another process to call the service. Each method fills a parcel with the
 * interface token and its arguments, makes a synchronous transact with that method's code, and
 * reads back any exception the service raised. The callback travels as its binder, so the service
 * can call the client back through it.
 */
package com.example.androidpushdemo.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class PushMessageServiceProxy implements PushMessageService {

	private IBinder remote;

	PushMessageServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public void stopPush() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushMessageServiceStub.DESCRIPTOR);
			remote.transact(
					PushMessageServiceStub.TRANSACTION_stopPush, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void registerCallback(PushMessageCallback cb)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushMessageServiceStub.DESCRIPTOR);
			// A null callback is sent as a null binder, which the stub turns back into null.
			_data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
			remote.transact(
					PushMessageServiceStub.TRANSACTION_registerCallback, _data,
					_reply, 0);
			// readException rethrows any exception from the service side once the reply has
			// arrived.
			_reply.readException();
		} finally {
			// Both parcels go back to the pool whether or not the call throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void unregisterCallback(PushMessageCallback cb)
			throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushMessageServiceStub.DESCRIPTOR);
			// Unregistering works because the same binder is sent again, and RemoteCallbackList
			// matches callbacks by their binder.
			_data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
			remote.transact(
					PushMessageServiceStub.TRANSACTION_unregisterCallback,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
