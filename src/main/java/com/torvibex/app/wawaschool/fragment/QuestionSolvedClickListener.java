/*
 * Forwards a click to DetailsFragment.questionSolved, passing the clicked view along.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class QuestionSolvedClickListener implements View.OnClickListener {
	DetailsFragment fragment;

	QuestionSolvedClickListener(DetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.questionSolved(v);
	}

}
