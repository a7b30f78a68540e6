/*
 * Receiving side of the callback interface: a client subclasses it and implements onMessage, and
 * onTransact decodes each incoming binder call. asInterface turns a binder back into a
 * PushMessageCallback, returning the local object when caller and callee share a process and a
 * PushMessageCallbackProxy otherwise.
 */
package com.example.androidpushdemo.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushMessageCallbackStub extends Binder implements
		PushMessageCallback {
	/**
	 * Must match the token the proxy writes; enforceInterface throws a SecurityException on a
	 * mismatch.
	 */
	static final String DESCRIPTOR = "com.example.androidpushdemo.service.IPushMessageCallback";

	public PushMessageCallbackStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into a PushMessageCallback interface,
	 * generating a proxy if needed.
	 */
	public static PushMessageCallback asInterface(android.os.IBinder obj) {
		// A null binder gives null, which OnlineBinder then ignores.
		if ((obj == null)) {
			return null;
		}
		android.os.IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof PushMessageCallback))) {
			return ((PushMessageCallback) iin);
		}
		return new PushMessageCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Lets a caller ask which interface this binder implements.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onMessage: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.onMessage(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Any other code falls back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * The proxy sends this same constant, so the two sides must stay in step.
	 */
	static final int TRANSACTION_onMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
