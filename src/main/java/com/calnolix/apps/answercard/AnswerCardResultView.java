/*
 * Read-only answer-card panel: it inflates a result layout into the host ViewGroup, lists an
 * AnswerSheet through AnswerResultAdapter, and switches between a collapsed state showing only the
 * slide button and an expanded card. The only click handled is the slide button; setUIStyle
 * colours the title for teacher or student.
 */
package com.calnolix.apps.answercard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResColors;

public class AnswerCardResultView extends AnswerCardViewBase implements View.OnClickListener {

	AnswerResultAdapter mAdapter;
	ListView mListView;
	View mCardContainer;
	View mSlideBtn;
	ViewGroup mRoot;
	ViewGroup mThisView;
	AnswerCardController mAnswerCardManager;
	boolean mIsShowResultLable = true;

	public AnswerCardResultView(Context context, AnswerCardController manager, ViewGroup root) {
		super(context);
		mAnswerCardManager = manager;
		initViews(root);
	}

	/**
	 * mIsShowResultLable is assigned only after initViews has built the adapter, so anything
	 * reading it during construction sees the default true.
	 */
	public AnswerCardResultView(Context context, AnswerCardController manager, ViewGroup root, boolean isShow) {
		this(context, manager, root);
		mIsShowResultLable = isShow;

	}

	private void initViews(ViewGroup root) {

		mRoot = root;
		mThisView = (ViewGroup) inflate(getContext(), LayoutRes.answercard_result, null);
		mRoot.addView(mThisView);
		mListView = (ListView) root.findViewById(IdRes.list_view);

		mAdapter = new AnswerResultAdapter(this);
		mListView.setAdapter(mAdapter);

		// The slide button must be present under root; setOnClickListener on a missing one would
		// throw.
		mCardContainer = root.findViewById(IdRes.answer_card);
		mSlideBtn = root.findViewById(IdRes.answer_card_slide_btn);
		mSlideBtn.setOnClickListener(this);
	}

	@Override
	public void shrinkView() {
		mThisView.setVisibility(View.VISIBLE);
		mSlideBtn.setVisibility(View.VISIBLE);
		mCardContainer.setVisibility(View.GONE);

	}

	@Override
	public void spreadView() {
		mThisView.setVisibility(View.VISIBLE);
		mSlideBtn.setVisibility(View.GONE);
		mCardContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismiss() {
		mThisView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == mSlideBtn) {
			spreadView();
		}
	}

	@Override
	public void setData(AnswerSheet sheet) {
		mAdapter.setSheet(sheet);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Looks the title up inside this panel's own view, unlike initViews, which searches root.
	 */
	public void setUIStyle(boolean isTeacher) {
		if (!isTeacher) {
			mThisView.findViewById(IdRes.title)
					.setBackgroundColor(getResources().getColor(ResColors.answer_card_title_student));

		} else {
			mThisView.findViewById(IdRes.title)
					.setBackgroundColor(getResources().getColor(ResColors.answer_card_title_teacher));
		}
	}
}
