/*
 * Service-side binder base for the push service interface. OnlineBinder extends it, and onTransact
 * decodes each incoming call by transaction code, checks the interface token, runs the matching
 * method and writes an empty no-exception reply. asInterface returns the local object inside the
 * service's process and a PushMessageServiceProxy elsewhere, so clients use one interface either
 * way.
 */
package com.example.androidpushdemo.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushMessageServiceStub extends Binder implements
		PushMessageService {
	/**
	 * Must equal the token PushMessageServiceProxy writes, or enforceInterface rejects the call.
	 */
	static final String DESCRIPTOR = "com.example.androidpushdemo.service.IPushMessageService";

	public PushMessageServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into a PushMessageService interface,
	 * generating a proxy if needed.
	 */
	public static PushMessageService asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		android.os.IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		// queryLocalInterface returns non-null only when the binder was created in this process.
		if (((iin != null) && (iin instanceof PushMessageService))) {
			return ((PushMessageService) iin);
		}
		return new PushMessageServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface(DESCRIPTOR);
			com.example.androidpushdemo.service.PushMessageCallback _arg0;
			// The callback binder is wrapped through PushMessageCallbackStub.asInterface, so a
			// remote client yields a proxy the service can call back.
			_arg0 = com.example.androidpushdemo.service.PushMessageCallbackStub
					.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface(DESCRIPTOR);
			com.example.androidpushdemo.service.PushMessageCallback _arg0;
			_arg0 = com.example.androidpushdemo.service.PushMessageCallbackStub
					.asInterface(data.readStrongBinder());
			this.unregisterCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stopPush: {
			data.enforceInterface(DESCRIPTOR);
			this.stopPush();
			reply.writeNoException();
			return true;
		}
		}
		// Codes not handled above go to Binder's own handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * The codes are FIRST_CALL_TRANSACTION plus 0, 1 and 2; the proxy sends these same constants,
	 * so renumbering breaks clients built with the old numbers.
	 */
	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_stopPush = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
