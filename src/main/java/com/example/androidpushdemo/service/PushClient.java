/*
 * Ties the push client base class to OnlineService: a() answers with the device's network
 * availability, and b() releases the service's wake lock.
 */
package com.example.androidpushdemo.service;

public class PushClient extends org.a.a.a.a.a.b_2 {
	final OnlineService service;

	public PushClient(OnlineService service, byte[] deviceToken, int userType,
			String host, int port) {
		super(deviceToken, userType, host, port);
		this.service = service;
	}

	@Override
	public void a(org.a.a.a.a.a.a_2 message) {

	}

	@Override
	public boolean a() {
		return NetworkUtils.isNetworkAvailable(service);
	}

	@Override
	public void b() {
		service.releaseWakeLock();
	}

}
