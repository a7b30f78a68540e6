/*
 * Binds DraftActivity's drafts list to swipeable rows: a front view with the user's avatar, edit
 * date, title, content and an optional thumbnail, and a right-side back view holding a delete
 * button. It reads the activity's drafts, imageLoader and headerPic fields on every bind, so
 * changes to them appear after notifyDataSetChanged. Row views are recycled through a
 * DraftViewHolder stored in each view's tag.
 */
package com.torvibex.app.wawaschool.draft;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.slidelistview.SlideBaseAdapter;
import com.galtalin.apps.weike.wawaweike.R;

class DraftListAdapter extends SlideBaseAdapter {
    final DraftActivity activity;

    public DraftListAdapter(DraftActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.draft_list_item;
    }

    /**
     * No layout is given for the left back view; only the right back view has one.
     */
    @Override
    public int getLeftBackViewId(int position) {
        return 0;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.list_item_back_view;
    }

    @Override
    public int getCount() {
        // A null list, meaning nothing was loaded, counts as zero rows.
        return activity.drafts != null ? activity.drafts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.drafts != null ? activity.drafts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier draft is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DraftViewHolder holder = null;
        // New rows are built by the base class's createConvertView and their children looked up
        // once; recycled rows reuse the holder from the tag.
        if (convertView == null) {

            convertView = createConvertView(position);
            holder = new DraftViewHolder(this);

            holder.logoImage = (ImageView) convertView.findViewById(R.id.logo_img);
            holder.userNameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.thumb_img);
            holder.thumbLayout = (RelativeLayout) convertView.findViewById(R.id.thumb_layout);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);
        } else {
            holder = (DraftViewHolder) convertView.getTag();
        }

        // Indexes the list directly, so the position must be valid for the current list; getCount
        // keeps the list view within that range.
        DraftData draft = activity.drafts.get(position);
        if (holder.userNameText != null) {
            // Every row shows the fixed "me" string and the current user's header picture rather
            // than per-draft data.
            holder.userNameText.setText(R.string.me);
        }
        if (holder.timeText != null) {
            holder.timeText.setText(activity.formatDate(draft.editTime));
        }
        if (holder.titleText != null) {
            holder.titleText.setText(draft.title);
        }
        if (holder.contentText != null) {
            holder.contentText.setText(draft.content);
        }
        if (holder.logoImage != null) {
            activity.imageLoader.displayUserIcon(FileUrlUtils.toFileUrl(activity.headerPic), holder.logoImage);
        }

        if (holder.thumbImage != null) {
            // With a thumbnail, the image and its framed background are shown; without one, both
            // are cleared, because a recycled row may still show the previous draft's thumbnail.
            if (!TextUtils.isEmpty(draft.thumbnail)) {
                holder.thumbImage.setVisibility(View.VISIBLE);
                activity.imageLoader.displayImage(draft.thumbnail, holder.thumbImage);
                holder.thumbLayout.setBackgroundResource(R.drawable.attachment_bg);
            } else {
                holder.thumbImage.setVisibility(View.GONE);
                holder.thumbLayout.setBackgroundDrawable(null);
            }
        }

        if (holder.deleteButton != null) {
            // A new listener is attached on every bind, so the button carries this row's current
            // position and not the one from when the view was first created.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        }
        return convertView;
    }
}
