/*
 * Callback a child hands itself to when it should be deleted.
 */
package com.calnolix.apps.base.pagechild;

public interface DeleteHandler{
		void delete(Child child);
}
