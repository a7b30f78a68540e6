/*
 * Maps rectangles through the editor's draw view: toScreenRect calls
 * transformWindowRectToOriginalBitmapRect and toCourseRect calls
 * transformOriginalBitmapRectToWindowRect. Both return null while no draw view exists.
 */
package com.calnolix.apps.iemaker.base;

import android.graphics.RectF;

import com.calnolix.apps.iemaker.base.child.RectMapper;

class RectTransformHandler implements RectMapper {
	final CourseEditor editor;

	RectTransformHandler(CourseEditor editor) {
		this.editor = editor;
	}
	
	@Override
	public RectF toScreenRect(RectF courseRect) {
		return editor.drawView != null ? editor.drawView.transformWindowRectToOriginalBitmapRect(courseRect) : null;
	}

	@Override
	public RectF toCourseRect(RectF screenRect) {
		return editor.drawView != null ? editor.drawView.transformOriginalBitmapRectToWindowRect(screenRect) : null;
	}
}
