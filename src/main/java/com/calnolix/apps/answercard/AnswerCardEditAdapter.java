/*
 * Adapter for the editable answer-card list: each row shows one AnswerCardItem of the current
 * sheet with its label, choice count and answer. Label text is written back to the item on focus
 * changes and when a focused row is rebound, deleted or the sheet is swapped. Tapping the choice
 * count or answer opens a SelectDialog whose result returns through NumConfirmListener or
 * ChoiceConfirmListener, which update the item and refresh this adapter. Rows carry their position
 * as a tag, and a tag of -1 marks a label whose pending text has already been saved.
 */
package com.calnolix.apps.answercard;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.StyleRes;

class AnswerCardEditAdapter extends BaseAdapter implements
		View.OnClickListener, View.OnFocusChangeListener {
	protected AnswerSheet sheet;

	public AnswerSheet getSheet() {
		return sheet;
	}

	public void addItem(AnswerCardItem item) {
		if (sheet != null) {
			sheet.items.add(item);
		}
	}

	public void setSheet(AnswerSheet sheet) {
		// A label still focused holds text of the old sheet: it is kept there, and the row's tag
		// is cleared so that the rebind does not copy it into the new sheet.
		if (sheet != this.sheet && cardView.mListView != null) {
			View focused = cardView.mListView.findFocus();
			if (focused != null && focused.getId() == IdRes.answer_card_item_lable
					&& focused.getTag() instanceof Integer) {
				onFocusChange(focused, true);
				focused.setTag(Integer.valueOf(-1));
			}
		}
		this.sheet = sheet;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (sheet != null && sheet.items != null) {
			count = sheet.items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(cardView.getContext()).inflate(
					LayoutRes.answercard_item, parent, false);
		}

		TextView tv = (EditText) convertView
				.findViewById(IdRes.answer_card_item_lable);
		// A recycled row may still hold focus with text typed for the item its tag points to; it
		// is saved before setText overwrites it. A tag of -1 or one past the list end skips the
		// save.
		if (tv.hasFocus() && tv.getTag() instanceof Integer) {
			int focusedIndex = (Integer) tv.getTag();
			if (focusedIndex >= 0 && focusedIndex < sheet.items.size()) {
				sheet.items.get(focusedIndex).label = tv.getText().toString();
			}
		}
		tv.setText(sheet.items.get(position).label);
		tv = (TextView) convertView
				.findViewById(IdRes.answer_card_item_choice_num);
		tv.setText(String.valueOf(sheet.items.get(position).choiceNum));
		tv = (TextView) convertView.findViewById(IdRes.answer_card_item_answer);
		tv.setText(sheet.items.get(position).answer);

		View btn = convertView.findViewById(IdRes.answercard_item_delete);

		// Tags and listeners are set only in editable mode, so onClick and onFocusChange rely on
		// tags placed here.
		if (cardView.mEditable) {
			tv = (EditText) convertView.findViewById(IdRes.answer_card_item_lable);
			tv.setTag(new Integer(position));
			tv.setOnFocusChangeListener(this);

			tv = (TextView) convertView.findViewById(IdRes.answer_card_item_choice_num);
			tv.setTag(new Integer(position));
			tv.setOnClickListener(this);
			tv = (TextView) convertView.findViewById(IdRes.answer_card_item_answer);
			tv.setTag(new Integer(position));
			tv.setOnClickListener(this);

			btn.setTag(new Integer(position));
			btn.setOnClickListener(this);
		}else{
			tv = (EditText) convertView.findViewById(IdRes.answer_card_item_lable);
			tv.setEnabled(false);
			tv.setBackgroundColor(Color.TRANSPARENT);

			btn.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (IdRes.answercard_item_delete == v.getId()) {
			if (sheet != null && sheet.items != null) {
				int index = (Integer) v.getTag();
				if (index >= 0 && index < sheet.items.size()) {
					// The focused label is flushed before removal because removing shifts the
					// later items down; e.g. deleting row 1 while row 3 is focused first saves the
					// text to item 3. The -1 tag then stops a later focus event from writing into
					// whatever item has moved to index 3, until the rebind sets a fresh tag.
					View focused = v.getRootView().findFocus();
					if (focused != null && focused.getId() == IdRes.answer_card_item_lable) {
						onFocusChange(focused, true);
						focused.setTag(Integer.valueOf(-1));
					}
					sheet.items.remove(index);
					notifyDataSetChanged();
				}
			}
		} else if (IdRes.answer_card_item_choice_num == v.getId()) {
			// Opens the count picker with the item's current choiceNum, bounded by
			// cardView.mMinChoiceNum and mMaxChoiceNum; the item index travels in the dialog and
			// comes back to NumConfirmListener.
			SelectDialog dialog = new SelectDialog(cardView.getContext(),
					StyleRes.selectDialog, 0);
			dialog.setItemIndex((Integer) v.getTag());

			dialog.setConfirmNumListener(new NumConfirmListener(this));
			dialog.setNumData(sheet.items.get((Integer) v.getTag()).choiceNum,
					cardView.mMinChoiceNum, cardView.mMaxChoiceNum);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			dialog.show();
		} else if (IdRes.answer_card_item_answer == v.getId()) {
			// Opens the answer picker sized by the item's choiceNum; the chosen answer string
			// comes back to ChoiceConfirmListener for the same item index.
			SelectDialog dialog = new SelectDialog(cardView.getContext(),
					StyleRes.selectDialog, 1);
			dialog.setItemIndex((Integer) v.getTag());

			dialog.setConfirmChoiceListener(new ChoiceConfirmListener(this));
			dialog.setChoiceData(0, sheet.items.get((Integer) v.getTag()).choiceNum);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			dialog.show();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.i("View", "onFocusChange " + v + " hasFocus: " + hasFocus
				+ "index: " + v.getTag());
		if (sheet != null && sheet.items != null) {
			AnswerCardItem item = null;
			// Label text is copied back on every focus change, gained or lost. A tag outside the
			// list, such as one on a row whose item was just deleted, is ignored.
			int index = (Integer)v.getTag();
			// A tag outside the list, such as -1, leaves the item untouched.
			if (index >= 0 && index < sheet.items.size()) {
				item = sheet.items.get(index);
			}else{
				return;
			}
			if (v.getId() == IdRes.answer_card_item_lable) {
				item.label = ((EditText)v).getText().toString();
			} else if (v.getId() == IdRes.answer_card_item_choice_num) {

			}
		}

	}

	/**
	 * Supplies the context for inflation, the editable flag, the ListView searched for focus in
	 * setSheet, and the count range used by the dialogs.
	 */
	final AnswerCardEditView cardView;
	AnswerCardEditAdapter(AnswerCardEditView editView) {
		super();
		
		cardView = editView;
	}
}
