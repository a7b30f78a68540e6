/*
 * Answer-selection panel that inflates its layout into the host ViewGroup, hides the button bar,
 * and lists an AnswerSheet through SelectAnswerAdapter. The slide button expands the card;
 * shrinkView collapses it to the slide button alone, and dismiss hides the whole panel.
 */
package com.calnolix.apps.answercard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;

public class AnswerCardSelectAnswerView extends AnswerCardViewBase implements View.OnClickListener {

	SelectAnswerAdapter mAdapter;
	ListView mListView;
	View mConfirmBtn;
	View mCardContainer;
	View mSlideBtn;
	ViewGroup mRoot;
	ViewGroup mThisView;
	AnswerCardController mAnswerCardManager;

	public AnswerCardSelectAnswerView(Context context, AnswerCardController manager, ViewGroup root) {
		super(context);
		mAnswerCardManager = manager;
		initViews(root);
		root.findViewById(IdRes.answer_card_buttons).setVisibility(View.GONE);
	}

	private void initViews(ViewGroup root) {

		mRoot = root;
		mThisView = (ViewGroup) inflate(getContext(), LayoutRes.answercard_select_answers, null);
		mRoot.addView(mThisView);
		mListView = (ListView) root.findViewById(IdRes.list_view);
		root.findViewById(IdRes.answer_card_buttons).setVisibility(View.GONE);

		mAdapter = new SelectAnswerAdapter(this);
		// The adapter gets this view, and setData later replaces its sheet and refreshes the list.
		mListView.setAdapter(mAdapter);

		mCardContainer = root.findViewById(IdRes.answer_card);
		mSlideBtn = root.findViewById(IdRes.answer_card_slide_btn);
		// The slide button is the click source registered here; clicking it expands the card.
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
		} else if (v == mConfirmBtn) {
			shrinkView();
		}
	}

	@Override
	public void setData(AnswerSheet sheet) {
		// Swaps the adapter's sheet and notifies so the ListView rebinds its rows.
		mAdapter.setSheet(sheet);
		mAdapter.notifyDataSetChanged();
	}
}
