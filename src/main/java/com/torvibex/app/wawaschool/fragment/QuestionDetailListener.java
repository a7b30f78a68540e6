/*
 * Handles the server's reply to marking a question solved or unsolved. It parses the reply as a
 * QuestionAnswerDetail and, if the returned IsSolve matches the requested state, shows a message,
 * updates the bottom layout, sets RESULT_OK on the activity and finishes the details fragment.
 * Errors are logged after the base class handling.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.MessageHelper;
import com.torvibex.app.wawaschool.pojo.QuestionAnswerDetail;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Handles the server result of updating the question state.
 */
class QuestionDetailListener extends Listener {

    /**
     * The state the request asked for; it is compared with the server's IsSolve to confirm the
     * change.
     */
    private final boolean solved;

    final DetailsFragment fragment;

    QuestionDetailListener(DetailsFragment fragment, boolean solved){
        this.fragment = fragment;
        this.solved = solved;
    }

    public void handleDetail(String data){
        if (data != null) {
            QuestionAnswerDetail detail = JSON.parseObject(data, QuestionAnswerDetail.class);
            // A null body, a null parse result or a reply whose IsSolve differs ends with no
            // message and no finish.
            if (detail != null && solved == detail.IsSolve) {
                if (solved) {
                    MessageHelper.showMessage(fragment.getActivity(),
                            fragment.getString(R.string.question_solved));
                    if (fragment.mBottomLayout != null) {
                        // A solved question hides the bottom layout; an unsolved one shows it
                        // again.
                        fragment.mBottomLayout.setVisibility(View.GONE);
                    }
                }
                else {
                    MessageHelper.showMessage(fragment.getActivity(),
                            fragment.getString(R.string.question_unsolved));
                    if (fragment.mBottomLayout != null) {
                        fragment.mBottomLayout.setVisibility(View.VISIBLE);
                    }
                }
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.finish();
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
        handleDetail((String) response);
    }
}
