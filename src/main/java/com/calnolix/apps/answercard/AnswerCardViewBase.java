/*
 * Common FrameLayout base whose spread, shrink, dismiss and setData hooks do nothing until a
 * subclass overrides them.
 */
package com.calnolix.apps.answercard;

import android.content.Context;
import android.widget.FrameLayout;

public class AnswerCardViewBase extends FrameLayout {

	public AnswerCardViewBase(Context context) {
		super(context);
	}

	public void spreadView() {

	}

	public void shrinkView() {

	}

	public void dismiss() {

	}

	public void setData(AnswerSheet sheet) {

	}
}
