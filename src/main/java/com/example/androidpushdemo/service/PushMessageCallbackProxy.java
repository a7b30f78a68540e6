/*
 * Used in the service process when a registered callback's binder belongs to another process:
 * onMessage writes the interface token and the message into a parcel and makes a blocking transact
 * on that binder.
 */
package com.example.androidpushdemo.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class PushMessageCallbackProxy implements PushMessageCallback {

	private IBinder remote;

	PushMessageCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public void onMessage(java.lang.String type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushMessageCallbackStub.DESCRIPTOR);
			_data.writeString(type);
			remote.transact(
					PushMessageCallbackStub.TRANSACTION_onMessage, _data,
					_reply, 0);
			// Rethrows any exception the remote side wrote into the reply.
			_reply.readException();
		} finally {
			// Both parcels go back to the pool even when transact throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

}
