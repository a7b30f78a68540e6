/*
 * Shows RoleBindFragment's roleInfoList as plain rows. Each row holds the role name, the
 * applied-for name, and a status string looked up in the fragment's roleStateStrs by the role's
 * state. Every call reads the fragment's list directly, so the rows reflect its contents at bind
 * time.
 */
package com.torvibex.app.wawaschool.fragment.account;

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

class RoleListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final RoleBindFragment fragment;

    public RoleListAdapter(RoleBindFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Unlike getView, there is no null check here: a null roleInfoList throws.
        return fragment.roleInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the item XML are not
            // applied.
            convertView = this.inflater.inflate(R.layout.userinfo_role_info_item, null);
        }

        LinearLayout schoolInfoLayout = (LinearLayout)convertView.findViewById(R.id.school_info_layout);
        TextView roleInfoTxt = (TextView)convertView.findViewById(R.id.role_info_txt);
        TextView schoolInfoTxt = (TextView)convertView.findViewById(R.id.school_info_txt);
        TextView roleStateTxt = (TextView)convertView.findViewById(R.id.role_state_txt);
        TextView schoolStateTxt = (TextView)convertView.findViewById(R.id.school_state_txt);

        if (fragment.roleInfoList != null && fragment.roleInfoList.size() > 0) {
            RoleInfo roleInfo = fragment.roleInfoList.get(position);
            if (roleInfo != null) {
                roleInfoTxt.setText(roleInfo.getRole());

                int state = roleInfo.getState();
                // A state outside roleStateStrs leaves both status texts as a recycled row had
                // them. For example, with three strings, state 3 or -1 sets no text.
                if (state >=0 && state < fragment.roleStateStrs.length) {
                    roleStateTxt.setText(fragment.roleStateStrs[state]);
                    // The role and school status views always receive the same string.
                    schoolStateTxt.setText(fragment.roleStateStrs[state]);
                }
                // INVISIBLE rather than GONE keeps the status views' space in the row when the
                // role name is empty.
                if (!TextUtils.isEmpty(roleInfo.getRole())) {
                    roleStateTxt.setVisibility(View.VISIBLE);
                    schoolStateTxt.setVisibility(View.VISIBLE);
                } else {
                    roleStateTxt.setVisibility(View.INVISIBLE);
                    schoolStateTxt.setVisibility(View.INVISIBLE);
                }
                schoolInfoTxt.setText(roleInfo.getApplyName());
            }
        }

        return convertView;
    }
}
