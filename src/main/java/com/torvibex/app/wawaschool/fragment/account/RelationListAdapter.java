/*
 * Binds RoleBindFragment's relationInfoList to a sliding list, each row showing one parent–child
 * relation from the logged-in member's side. Whether fragment.memberId equals the relation's
 * childId decides the layout. The child sees the parent's name and a status text. The other side
 * sees the child's name and, for states 0 and 3, confirm and cancel buttons. Each bound row gets
 * new click listeners carrying its position, and they call back into the fragment through this
 * adapter's fragment field.
 */
package com.torvibex.app.wawaschool.fragment.account;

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
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

class RelationListAdapter extends SlideBaseAdapter {
    final RoleBindFragment fragment;

    public RelationListAdapter(RoleBindFragment fragment, Context context){
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty one.
        return fragment.relationInfoList == null ? 0 : fragment.relationInfoList.size();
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
            // New rows are built by the base class's createConvertView. A recycled view keeps
            // whatever text and visibility its previous row left, unless a branch below overwrites
            // them.
            convertView = createConvertView(position);
        }

        TextView infoTxt = (TextView)convertView.findViewById(R.id.parent_info_title_txt);
        TextView stateTxt = (TextView)convertView.findViewById(R.id.parent_info_name_txt);
        TextView bindStateTxt = (TextView)convertView.findViewById(R.id.parent_bindstate_txt);
        TextView parentStateTxt = (TextView)convertView.findViewById(R.id.parent_info_state_txt);
        TextView unbindBtn = (TextView)convertView.findViewById(R.id.parent_info_unbind_btn);

        LinearLayout checkStateLayout = (LinearLayout)convertView.findViewById(R.id.parent_info_check_layout);
        ImageView okBtn = (ImageView)convertView.findViewById(R.id.parent_info_ok_btn);
        ImageView cancelBtn = (ImageView)convertView.findViewById(R.id.parent_info_cancel_btn);
        if (fragment.relationInfoList != null && fragment.relationInfoList.size() > 0) {
            if (position < fragment.relationInfoList.size()) {
                RelationInfo relationInfo = fragment.relationInfoList.get(position);
                // Both image buttons carry the RelationInfo as their tag, and
                // BindActionClickListener reads it from the clicked view to pick its action code.
                okBtn.setTag(relationInfo);
                cancelBtn.setTag(relationInfo);
                if (relationInfo != null) {
                    int state = relationInfo.getState();
                    // Only states 0 to 2 index relationStateStrs directly, and only state 1 gets
                    // the green color. A state such as 3 shows relationStateStrs[0] in grey when
                    // the member is the child. For the other side it leaves the status text as the
                    // recycled view had it.
                    if (state >= 0 && state <= 2) {
                        parentStateTxt.setText(fragment.relationStateStrs[state]);
                        if (state == 1) {
                            parentStateTxt.setTextColor(Color.parseColor("#009039"));
                        } else {
                            parentStateTxt.setTextColor(Color.parseColor("#7a7a7a"));
                        }
                    } else if (!TextUtils.isEmpty(fragment.memberId)
                            && !TextUtils.isEmpty(relationInfo.getChildId())
                            && fragment.memberId.equals(relationInfo.getChildId())) {
                        parentStateTxt.setText(fragment.relationStateStrs[0]);
                        parentStateTxt.setTextColor(Color.parseColor("#7a7a7a"));
                    }

                    // When either id is empty, neither layout branch runs, so labels and
                    // visibilities stay as the recycled view had them.
                    if (!TextUtils.isEmpty(fragment.memberId) && !TextUtils.isEmpty(relationInfo.getChildId())) {
                        if (fragment.memberId.equals(relationInfo.getChildId())) {
                            infoTxt.setText(R.string.parent);
                            // Relation type 1 shows mum, 2 shows dad, and any other value keeps
                            // the generic parent label set just above.
                            if (relationInfo.getRelationType() == 1) {
                                infoTxt.setText(R.string.mum);
                            } else if (relationInfo.getRelationType() == 2) {
                                infoTxt.setText(R.string.dad);
                            }
                            stateTxt.setText(relationInfo.getParentRealName());
                            bindStateTxt.setVisibility(View.GONE);
                            parentStateTxt.setVisibility(View.VISIBLE);
                            checkStateLayout.setVisibility(View.GONE);
                        } else {
                            infoTxt.setText(R.string.child);
                            stateTxt.setText(relationInfo.getChildRealName());
                            bindStateTxt.setVisibility(View.VISIBLE);
                            // States 0 and 3 replace the status text with the confirm/cancel
                            // layout, labelled apply for 0 and absolve for 3. Every other state
                            // shows only the status text and hides both the layout and the bind
                            // label.
                            if (state == 0 || state == 3) {
                                parentStateTxt.setVisibility(View.GONE);
                                checkStateLayout.setVisibility(View.VISIBLE);
                                bindStateTxt.setVisibility(View.VISIBLE);
                                if (state == 0) {
                                    bindStateTxt.setText(R.string.apply);
                                } else {
                                    bindStateTxt.setText(R.string.absolve);
                                }
                            } else {
                                parentStateTxt.setVisibility(View.VISIBLE);
                                checkStateLayout.setVisibility(View.GONE);
                                bindStateTxt.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Listeners are attached only when the list is non-empty. A new set is created on
            // every bind, so a recycled view reports the position it currently shows.
            unbindBtn.setOnClickListener(new UnbindClickListener(this, position));
            okBtn.setOnClickListener(new BindActionClickListener(this, position));
            cancelBtn.setOnClickListener(new BindStateClickListener(this, position));
        }

        return convertView;
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.userinfo_parent_info_item;
    }

    @Override
    public int getLeftBackViewId(int position) {
        // No left back view is supplied; getSlideModeInPosition returns only NONE or RIGHT.
        return 0;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.parent_info_item_back_view;
    }

    @Override
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        // Positions past the end, and an empty or null list, cannot slide.
        if (fragment.relationInfoList == null || fragment.relationInfoList.size() <= 0
                || position >= fragment.relationInfoList.size())
            return SlideListView.SlideMode.NONE;

        RelationInfo relationInfo = fragment.relationInfoList.get(position);
        // Only a state-1 relation seen by its child, with both ids non-empty and equal, slides
        // right to reveal the back view.
        if (relationInfo != null && relationInfo.getState() == 1 && !TextUtils.isEmpty(fragment.memberId)
                && !TextUtils.isEmpty(relationInfo.getChildId()) && fragment.memberId.equals(
                relationInfo.getChildId())) {
            return SlideListView.SlideMode.RIGHT;
        }

        return SlideListView.SlideMode.NONE;
    }
}
