/*
 * Service-side binder that adds and removes client callbacks in the service's shared list, and
 * passes stopPush to the message helper once it exists.
 */
package com.example.androidpushdemo.service;

class OnlineBinder extends PushMessageServiceStub {
	final OnlineService service;

	OnlineBinder(OnlineService service) {
		this.service = service;
	}

	@Override
	public void stopPush() {
		if (service.messageManager != null)
			service.messageManager.reportDeletedMessages();
	}

	
	@Override
	public void registerCallback(PushMessageCallback cb) {
		// A client that sent no binder arrives here as null and is ignored.
		if (null != cb) {
			service.callbacks.register(cb);
		}
	}

	@Override
	public void unregisterCallback(PushMessageCallback cb) {
		if (null != cb) {
			service.callbacks.unregister(cb);
		}

	}

}
