/*
 * Binds each ClassContactsMemeber row to a thumbnail, a note name and an optional status badge,
 * and opens the fragment's member menu when a row is tapped. getView stores the bound member in
 * the row's ViewHolder tag, and onItemClick reads it back from there, so a row can only be tapped
 * to effect after it has been bound. Subclasses supply the remaining AdapterViewHelper behaviour.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Abstract list helper that binds ClassContactsMemeber rows and opens the member menu on tap;
 * subclasses supply the rest of the AdapterViewHelper behaviour.
 */
abstract class ContactsMemberListHelper extends AdapterViewHelper {
    /**
     * Supplies the thumbnail manager, string resources and member menu used below.
     */
    final GroupContactsListFragment fragment;

    public ContactsMemberListHelper(GroupContactsListFragment fragment, Context context, AdapterView adapterView, int itemViewLayout) {
        super(context, adapterView, itemViewLayout);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class creates or recycles the row view before any binding happens here.
        View view = super.getView(position, convertView, parent);
        ClassContactsMemeber member = (ClassContactsMemeber)
                this.getDataAdapter().getItem(position);
        // With no member at this position, the view is returned as the base built it and keeps
        // whatever tag it already had.
        if (member != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }

            // The holder's data is overwritten on every bind, so a recycled row points at the
            // current member rather than the previous one.
            viewHolder.data = member;
            ImageView iconView = (ImageView) view.findViewById(R.id.contacts_item_icon);
            if (iconView != null) {
                fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(member.getHeadPicUrl()),
                        iconView);
            }

            TextView textView = (TextView) view.findViewById(R.id.contacts_item_title);
            if (textView != null) {
                textView.setText(member.getNoteName());
            }

            textView = (TextView) view.findViewById(R.id.contacts_item_indicator);
            if (textView != null) {
                // The badge is hidden first because a recycled row may still show an earlier
                // badge; only the branches below make it visible again.
                textView.setVisibility(View.INVISIBLE);
                // The cast requires the indicator's parent to be a RelativeLayout. These params
                // are the view's live object, so resetting both sides to WRAP_CONTENT undoes a
                // MATCH_PARENT width left over from a recycled row.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Role 0 with working state 0 shows not_work_here; role 0 with working state 1 and
                // head-teacher state 1 shows header_teacher at full width; role 1 with working
                // state 0 shows not_study_here; every other combination leaves the badge
                // invisible.
                if (member.getRole() == 0) {
                    if (member.getWorkingState() == 0) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(fragment.getString(R.string.not_work_here));
                        textView.setBackgroundResource(R.drawable.teacher_leaved);
                        textView.setLayoutParams(params);
                    } else if (member.getHeadTeacherState() == 1) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(fragment.getString(R.string.header_teacher));
                        textView.setBackgroundResource(R.drawable.teacher_header);
                        // This is the only badge that is stretched to the row's width.
                        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                        textView.setLayoutParams(params);
                    }
                } else if (member.getRole() == 1) {
                    if (member.getWorkingState() == 0) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(fragment.getString(R.string.not_study_here));
                        textView.setBackgroundResource(R.drawable.teacher_leaved);
                        textView.setLayoutParams(params);
                    }
                }
            }

            // The tag is set last so onItemClick can find the member.
            view.setTag(viewHolder);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tag is null for a row that was never bound to a member, and such a tap is ignored.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null)
            fragment.showMemberMenu((ClassContactsMemeber) viewHolder.data);
    }
}
