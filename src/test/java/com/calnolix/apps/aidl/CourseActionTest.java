/*
 * Checks that a CollectParams and a SharedResource sent through a CourseActionProxy reach a
 * CourseActionStub with their set fields unchanged and their unset fields still null. The
 * anonymous stub keeps the last argument of beginCollect and uploadResource in two fields, which
 * the test reads after the calls; its other methods do nothing.
 */
package com.calnolix.apps.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnolix.apps.share.SharedResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseActionTest {
	private CollectParams collected;
	private SharedResource uploaded;

	/**
	 * Only beginCollect and uploadResource record what they receive.
	 */
	private final CourseActionStub service = new CourseActionStub() {
		@Override
		public void beginCollect(CollectParams params) {
			collected = params;
		}

		@Override
		public void updateCollect(CollectParams params) {
		}

		@Override
		public void stopCollect(CollectParams params) {
		}

		@Override
		public void uploadResource(SharedResource resource) {
			uploaded = resource;
		}

		@Override
		public void registerListener(ICourseListener listener) {
		}
	};

	@Test
	public void collectAndUploadCrossTheBinderWhole() throws Exception {
		CollectParams params = new CollectParams();
		params.microId = "42";
		params.resourceType = 1;
		params.point = "fractions";
		params.resourceUrl = "http://courses.example/42.zip";
		params.p = "memberId=7";
		SharedResource resource = new SharedResource();
		resource.setTitle("Fractions");
		resource.setAuthorName("Ms Li");

		// The proxy is built directly on the stub, so the stub sees each call only as it comes out
		// of the proxy.
		CourseAction remote = new CourseActionProxy(service);
		remote.beginCollect(params);
		remote.uploadResource(resource);

		assertEquals("42", collected.microId);
		assertEquals(1, collected.resourceType);
		assertEquals("fractions", collected.point);
		assertEquals("http://courses.example/42.zip", collected.resourceUrl);
		assertEquals("memberId=7", collected.p);
		// A field that was never set has to come back null, not empty.
		assertNull(collected.description);
		assertEquals("Fractions", uploaded.getTitle());
		assertEquals("Ms Li", uploaded.getAuthorName());
		assertNull(uploaded.getDescription());
	}
}
