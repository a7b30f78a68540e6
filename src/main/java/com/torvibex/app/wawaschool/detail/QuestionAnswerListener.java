/*
 * Handles the server reply after a question is marked solved or unsolved. The expected state is
 * fixed when the listener is built. The listener acts only when the parsed QuestionAnswerDetail's
 * IsSolve matches that state: it shows the matching toast, hides or shows the activity's bottom
 * layout, sets RESULT_OK and finishes. A null response, a null parse or a mismatch changes
 * nothing, and errors are only logged.
 */
package com.torvibex.app.wawaschool.detail;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.QuestionAnswerDetail;
import com.galtalin.apps.weike.wawaweike.R;

class QuestionAnswerListener extends Listener {
	final DetailsActivity activity;
	/**
	 * The state this request asked for, compared against the server's IsSolve.
	 */
	private final boolean solved;
	
	QuestionAnswerListener(DetailsActivity activity_, boolean solved_) {
		activity = activity_;
		solved = solved_;
	}

	public void handleResponse(String resp) {
		if (resp != null) {
			QuestionAnswerDetail detail = JSON
					.parseObject(resp, QuestionAnswerDetail.class);
			// For example, solved=true with IsSolve=true hides the bottom bar and closes the
			// screen, while solved=true with IsSolve=false does nothing.
			if (detail != null && solved == detail.IsSolve) {
				if (solved) {
					ToastUtils.showToastText(activity, activity.getString(R.string.question_solved));
					if (activity.bottomLayout != null) {
						activity.bottomLayout.setVisibility(View.GONE);
					}
				} else {
					ToastUtils.showToastText(activity,
							activity.getString(R.string.question_unsolved));
					if (activity.bottomLayout != null) {
						activity.bottomLayout.setVisibility(View.VISIBLE);
					}
				}
				// RESULT_OK goes back to the calling activity so it can react to the change before
				// this screen closes.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}
	
	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		LogUtils.logError("uploadShare Success", error.getMessage());
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

}
