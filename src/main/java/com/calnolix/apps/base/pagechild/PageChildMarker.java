/*
 * Empty interface with no methods for implementers to provide.
 */
package com.calnolix.apps.base.pagechild;

public interface PageChildMarker {
	
}
