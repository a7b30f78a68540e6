/*
 * Forwards show, hide, data and dismiss requests from AnswerCardController to one
 * AnswerCardEditView created in the constructor. The editable flag is read once at that point.
 * Each call is skipped when no view is set.
 */
package com.calnolix.apps.answercard;

import android.content.Context;
import android.view.ViewGroup;

public class AnswerCardViewDelegate {
	Context context;
	AnswerCardController controller;
	ViewGroup group;
	AnswerCardViewBase view;

	public AnswerCardViewDelegate(Context ctx, AnswerCardController owner, ViewGroup viewGroup) {
		context = ctx;
		controller = owner;
		group = viewGroup;
		view = new AnswerCardEditView(ctx, owner, viewGroup, owner.isEditable());
	}

	public void spread() {
		if (view != null) {
			view.spreadView();
		}
	}

	public void setData(AnswerSheet sheet) {
		if (view != null) {
			view.setData(sheet);
		}
	}

	public void shrink() {
		if (view != null) {
			view.shrinkView();
		}
	}
	
	public void dismiss() {
		if (view != null) {
			view.dismiss();
		}
	}

}
