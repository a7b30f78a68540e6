/*
 * List adapter that shows the activity's roleList, one row per RoleInfo. Each row shows the role,
 * the apply name, and a state label taken from the activity's roleCheckStates by the role's state
 * index. Rows reuse convertView when given.
 */
package com.torvibex.app.wawaschool;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.RoleInfo;
import com.galtalin.apps.weike.wawaweike.R;

class RoleInfoAdapter extends BaseAdapter {

	final RoleBindActivity activity;
	/**
	 * Created once from the context passed in and used to inflate each new row.
	 */
	private LayoutInflater inflater;

	public RoleInfoAdapter(RoleBindActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.roleList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the RoleInfo; callers must look the item up in
		// roleList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a fresh row is inflated. A recycled view keeps its old texts until overwritten
		// below.
		if (convertView == null) {
			view = inflater.inflate(R.layout.userinfo_role_info_item, null);
		}

		LinearLayout schoolLayout = (LinearLayout) view
				.findViewById(R.id.school_info_layout);

		TextView roleInfoText = (TextView) view.findViewById(R.id.role_info_txt);
		TextView schoolInfoText = (TextView) view.findViewById(R.id.school_info_txt);
		TextView roleStateText = (TextView) view.findViewById(R.id.role_state_txt);
		TextView schoolStateText = (TextView) view.findViewById(R.id.school_state_txt);

		if (activity.roleList != null && activity.roleList.size() > 0) {
			RoleInfo roleInfo = activity.roleList.get(position);
			if (roleInfo != null) {
				roleInfoText.setText(roleInfo.getRole());
				int index = roleInfo.getState();
				// The state index must fall inside roleCheckStates. For example, state 1 shows
				// roleCheckStates[1] in both state texts. Out of range, the texts are left as they
				// were.
				if (index >= 0 && index < activity.roleCheckStates.length) {
					roleStateText.setText(activity.roleCheckStates[index]);
					schoolStateText.setText(activity.roleCheckStates[index]);
				}
				// An empty role hides both state texts with INVISIBLE, so the row keeps their
				// space.
				if (!TextUtils.isEmpty(roleInfo.getRole())) {
					roleStateText.setVisibility(View.VISIBLE);
					schoolStateText.setVisibility(View.VISIBLE);
				} else {
					roleStateText.setVisibility(View.INVISIBLE);
					schoolStateText.setVisibility(View.INVISIBLE);
				}
				schoolInfoText.setText(roleInfo.getApplyName());
			}
		}

		return view;
	}

}
