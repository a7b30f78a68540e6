/*
 * Answer-card panel that inflates its layout into a host ViewGroup and shows an AnswerSheet
 * through AnswerCardEditAdapter. When isSharedImpl is true it adds an add-item footer and wires
 * delete and confirm buttons; otherwise it hides the button bar and is not editable. The slide
 * button expands the card, confirm collapses it, and delete hands the adapter's sheet to the
 * controller and hides the panel.
 */
package com.calnolix.apps.answercard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.StringRes;

public class AnswerCardEditView extends AnswerCardViewBase implements View.OnClickListener {

	AnswerCardEditAdapter mAdapter;
	ListView mListView;
	View mAddBtn;
	View mDeleteBtn;
	View mConfirmBtn;
	View mCardContainer;
	View mSlideBtn;
	ViewGroup mRoot;
	ViewGroup mThisView;
	AnswerCardController mAnswerCardManager;
	boolean mEditable = true;
	/**
	 * Choice count passed to each AnswerCardItem created by the footer button.
	 */
	int mDefaultChoiceNum = 4;
	int mMinChoiceNum = 2;
	int mMaxChoiceNum = 8;

	public void writeBackPageData() {

	}

	public AnswerCardEditView(Context context, AnswerCardController manager, ViewGroup root, boolean isSharedImpl) {
		super(context);
		mAnswerCardManager = manager;
		initViews(root, isSharedImpl);
		if (!isSharedImpl) {
			root.findViewById(IdRes.answer_card_buttons).setVisibility(View.GONE);
			mEditable = false;
		}
	}

	private void initViews(ViewGroup root, boolean isSharedImpl) {

		mRoot = root;
		// Inflated with no parent and then added to root, so all later findViewById calls on root
		// can find the card's views.
		mThisView = (ViewGroup) inflate(getContext(), LayoutRes.answercard, null);
		mRoot.addView(mThisView);
		mListView = (ListView) root.findViewById(IdRes.list_view);

		if (!isSharedImpl) {
			root.findViewById(IdRes.answer_card_buttons).setVisibility(View.GONE);
			((TextView) root.findViewById(IdRes.title)).setText(StringRes.answer_card);
			mEditable = false;
		} else {
			// The footer is added before setAdapter, which older ListView versions require.
			mAddBtn = inflate(getContext(), LayoutRes.answercard_list_foot, null);
			mAddBtn.setOnClickListener(this);
			mListView.addFooterView(mAddBtn);

			// Delete and confirm are looked up only in the shared case, so in the other case they
			// stay null and onClick never matches them.
			mDeleteBtn = root.findViewById(IdRes.delete_btn);
			mDeleteBtn.setOnClickListener(this);
			mConfirmBtn = root.findViewById(IdRes.confirm_btn);
			mConfirmBtn.setOnClickListener(this);
		}

		mAdapter = new AnswerCardEditAdapter(this);
		mListView.setAdapter(mAdapter);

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
		} else if (v == mAddBtn) {
			addOneItem();
		} else if (v == mDeleteBtn) {
			// The controller receives the adapter's current sheet before this panel is hidden.
			mAnswerCardManager.delete(mAdapter.getSheet());
			dismiss();
		} else if (v == mConfirmBtn) {
			shrinkView();
		}
	}

	@Override
	public void setData(AnswerSheet sheet) {
		mAdapter.setSheet(sheet);
		mAdapter.notifyDataSetChanged();
	}

	private void addOneItem() {
		mAdapter.addItem(new AnswerCardItem(null, mDefaultChoiceNum, "A"));
		mAdapter.notifyDataSetChanged();
	}
}
