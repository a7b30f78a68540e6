/*
 * Receiving side of CourseAction: a subclass supplies the five operations, and onTransact unpacks
 * each incoming Parcel by transaction code and calls the matching method. asInterface gives
 * callers either the local object itself, when it lives in the same process, or a
 * CourseActionProxy wrapping the binder.
 */
package com.calnolix.apps.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calnolix.apps.share.SharedResource;

public abstract class CourseActionStub extends Binder implements CourseAction {

	public CourseActionStub() {
		/* 绑定 this 对象与接口描述符 */
		this.attachInterface(this, "com.calnolix.apps.aidl.CourseAction");

	}

	/**
	 * Returns null for a null binder; the local check avoids marshalling when caller and stub
	 * share a process.
	 */
	public static CourseAction asInterface(IBinder obj) {
		if ((obj == null))
			return null;
		/* 查找 obj 绑定的对象 */
		IInterface iin = obj.queryLocalInterface("com.calnolix.apps.aidl.CourseAction");

		/* 如果 obj 绑定的对象存在并且是 CourseAction 类型，则为本地对象，可以直接使用 */
		if (((iin != null)) && ((iin instanceof CourseAction)))
			return ((CourseAction) iin);

		return (new CourseActionProxy(obj));
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Answers a descriptor query with the same string the proxy writes as its token.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.calnolix.apps.aidl.CourseAction");
			return true;
		}
		case 1: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			CollectParams bookName = null;

			// Mirrors the proxy's 1/0 presence flag; a 0 leaves the argument null.
			if (0 != data.readInt())
				bookName = CollectParams.CREATOR.createFromParcel(data);

			beginCollect(bookName);

			reply.writeNoException();
			return true;
		}

		case 2: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			CollectParams bookName = null;
			if (0 != data.readInt())
				bookName = CollectParams.CREATOR.createFromParcel(data);
			stopCollect(bookName);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			SharedResource bookName = null;

			if (0 != data.readInt())
				bookName = SharedResource.CREATOR.createFromParcel(data);

			uploadResource(bookName);

			reply.writeNoException();
			return true;
		}

		case 4: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			CollectParams bookName = null;
			if (0 != data.readInt())
				bookName = CollectParams.CREATOR.createFromParcel(data);
			updateCollect(bookName);
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface("com.calnolix.apps.aidl.CourseAction");
			// A null binder gives a null listener through asInterface.
			ICourseListener bookName = CourseListenerStub.asInterface(data.readStrongBinder());
			registerListener(bookName);
			reply.writeNoException();
			return true;
		}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
