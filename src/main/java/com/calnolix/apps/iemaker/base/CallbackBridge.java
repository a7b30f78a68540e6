package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.recorder.Marker;

/**
 * Adds no methods of its own; it only carries the editor reference.
 */
class CallbackBridge implements Marker {
	final CourseEditor editor;

	CallbackBridge(CourseEditor editor) {
		this.editor = editor;
	}
}
