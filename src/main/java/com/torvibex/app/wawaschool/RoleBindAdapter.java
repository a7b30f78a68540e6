/*
 * Builds the rows of a swipeable list from the activity's relationList, reading the activity's
 * userId and relationCheckStates each time a row is drawn. When the current user is the row's
 * child, the row shows the parent's name and the state text. Otherwise it shows the child's name,
 * plus ok and cancel buttons for states 0 and 3. Only a row in state 1 whose child is the current
 * user can slide right to reveal the unbind back view. Every bound row gets fresh listeners that
 * carry its position, and the ok and cancel buttons also carry the row's RelationInfo as their
 * tag.
 */
package com.torvibex.app.wawaschool;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.torvibex.app.wawaschool.views.slidelistview.SlideBaseAdapter;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.galtalin.apps.weike.wawaweike.R;

class RoleBindAdapter extends SlideBaseAdapter {
	final RoleBindActivity activity;

	public RoleBindAdapter(RoleBindActivity roleBindActivity,
			Context context) {
		super(context);
		activity = roleBindActivity;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position in that case.
		return activity.relationList == null ? 0
				: activity.relationList.size();
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.userinfo_parent_info_item;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the RelationInfo, so callers must look the data up in
		// activity.relationList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getLeftBackViewId(int position) {
		// No layout is given for the left side, which matches getSlideModeInPosition never
		// returning LEFT.
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.parent_info_item_back_view;
	}

	@Override
	public SlideMode getSlideModeInPosition(int position) {
		// All four conditions must hold for RIGHT. For example, state 1 with userId "A" and
		// childId "A" can slide, while state 0 or childId "B" gives NONE.
		if (activity.relationList != null
				&& activity.relationList.size() > 0) {
			if (position < activity.relationList.size()) {
				RelationInfo relactionInfo = (RelationInfo) activity.relationList
						.get(position);

				if (relactionInfo != null
						&& relactionInfo.getState() == 1) {
					if (!TextUtils.isEmpty(activity.userId)
							&& !TextUtils.isEmpty(relactionInfo.getChildId())) {
						if (activity.userId
								.equals(relactionInfo.getChildId())) {
							return SlideMode.RIGHT;
						}
					}
				}
			}
		}

		return SlideMode.NONE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Rows are recycled, so any view property left unset by a branch below keeps the value
		// from the row this view showed before.
		if (convertView == null) {
			view = createConvertView(position);
		} else {
			view = convertView;
		}

		TextView titleTv = (TextView) view
				.findViewById(R.id.parent_info_title_txt);

		TextView nameTv = (TextView) view
				.findViewById(R.id.parent_info_name_txt);

		TextView stateBindTv = (TextView) view
				.findViewById(R.id.parent_bindstate_txt);
		TextView stateTv = (TextView) view
				.findViewById(R.id.parent_info_state_txt);
		TextView unbindBtn = (TextView) view
				.findViewById(R.id.parent_info_unbind_btn);

		LinearLayout checkLayout = (LinearLayout) view
				.findViewById(R.id.parent_info_check_layout);
		ImageView okBtn = (ImageView) view
				.findViewById(R.id.parent_info_ok_btn);
		ImageView cancelBtn = (ImageView) view
				.findViewById(R.id.parent_info_cancel_btn);

		if (activity.relationList != null
				&& activity.relationList.size() > 0) {
			if (position < activity.relationList.size()) {

				RelationInfo relactionInfo = (RelationInfo) activity.relationList
						.get(position);

				// The tags are set before the null check, so a null list entry leaves null tags on
				// both buttons.
				okBtn.setTag(relactionInfo);
				cancelBtn.setTag(relactionInfo);

				if (relactionInfo != null) {
					int state = relactionInfo.getState();
					// States 0 to 2 index relationCheckStates directly. For any other state, only
					// a child viewer gets entry 0 in grey; a parent viewer keeps the recycled
					// text.
					if (state >= 0 && state <= 2) {
						stateTv.setText(activity.relationCheckStates[state]);

						if (state == 1) {
							// State 1 is drawn green; states 0 and 2 are drawn grey.
							stateTv.setTextColor(Color.parseColor("#009039"));
						} else {
							stateTv.setTextColor(Color.parseColor("#7a7a7a"));
						}
					} else {
						if (!TextUtils.isEmpty(activity.userId)
								&& !TextUtils.isEmpty(relactionInfo
										.getChildId())) {
							if (activity.userId.equals(relactionInfo
									.getChildId())) {
								stateTv.setText(activity.relationCheckStates[0]);

								stateTv.setTextColor(Color.parseColor("#7a7a7a"));
							}
						}

					}

					if (!TextUtils.isEmpty(activity.userId)
							&& !TextUtils.isEmpty(relactionInfo.getChildId())) {
						// 当前用户是孩子：显示家长信息
						if (activity.userId.equals(relactionInfo.getChildId())) {
							// The generic parent title is the default. Relation type 1 turns it
							// into mum and type 2 into dad, and any other type keeps parent.
							titleTv.setText(R.string.parent);

							if (relactionInfo.getRelationType() == 1) {
								titleTv.setText(R.string.mum);
							} else if (relactionInfo.getRelationType() == 2) {
								titleTv.setText(R.string.dad);
							}

							nameTv.setText(relactionInfo.getParentRealName());
							stateBindTv.setVisibility(View.GONE);
							stateTv.setVisibility(View.VISIBLE);
							checkLayout.setVisibility(View.GONE);
						}
						// 当前用户是家长：显示孩子信息
						else {
							titleTv.setText(R.string.child);

							nameTv.setText(relactionInfo.getChildRealName());
							stateBindTv.setVisibility(View.VISIBLE);

							// The parent sees the ok and cancel buttons only for state 0, labelled
							// apply, or state 3, labelled absolve. Every other state hides them
							// and shows the state text instead.
							if (state == 0
									|| state == 3) {
								stateTv.setVisibility(View.GONE);
								checkLayout.setVisibility(View.VISIBLE);
								stateBindTv.setVisibility(View.VISIBLE);

								if (state == 0) {
									stateBindTv.setText(R.string.apply);
								} else {
									stateBindTv.setText(R.string.absolve);
								}
							} else {
								stateTv.setVisibility(View.VISIBLE);
								checkLayout.setVisibility(View.GONE);
								stateBindTv.setVisibility(View.GONE);
							}
						}
					}

				}
			}

			// Listeners are attached whenever the list is non-empty, even if this position is out
			// of range. They are rebuilt on each bind so a recycled view never keeps an older
			// position.
			unbindBtn
					.setOnClickListener(new RoleBindClickListener(this, position));
			okBtn.setOnClickListener(new RelationPrimaryActionListener(
					this, position));
			cancelBtn.setOnClickListener(new RelationSecondaryActionListener(
					this, position));
		}

		return view;
	}

}
