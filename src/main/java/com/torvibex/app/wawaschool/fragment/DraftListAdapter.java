/*
 * Shows the draft fragment's mDraftList in a slide list, where each row has a front draft view and
 * a right-side back view. getView builds or reuses a DraftViewHolder, fills the row from the
 * draft, and attaches a delete listener bound to the row's position; that listener calls back into
 * the fragment to delete the draft. getCount and getItem read the fragment's list directly, so the
 * adapter keeps no copy of its own.
 */
package com.torvibex.app.wawaschool.fragment;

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
import com.torvibex.app.wawaschool.views.slidelistview.wrap.SlideItemWrapLayout;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Adapter of the slide list view showing the drafts.
 */
class DraftListAdapter extends SlideBaseAdapter {

    final DraftFragment fragment;

    public DraftListAdapter(DraftFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.draft_list_item;
    }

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
        // A null list counts as empty instead of throwing.
        return fragment.mDraftList != null? fragment.mDraftList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fragment.mDraftList != null? fragment.mDraftList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DraftViewHolder holder;
        // Row views are recycled: the view lookups run once for each new row and are cached in the
        // holder stored as its tag.
        if (convertView == null) {
            convertView = createConvertView(position);
            holder = new DraftViewHolder(this);
            holder.logoImg = (ImageView)convertView.findViewById(R.id.logo_img);
            holder.userName = (TextView)convertView.findViewById(R.id.user_name);
            holder.time = (TextView)convertView.findViewById(R.id.time);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.content = (TextView)convertView.findViewById(R.id.content);
            holder.thumbImg = (ImageView)convertView.findViewById(R.id.thumb_img);
            holder.thumbLayout = (RelativeLayout)convertView.findViewById(R.id.thumb_layout);
            holder.deleteBtn = (TextView)convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);
        }
        else {
            holder = (DraftViewHolder)convertView.getTag();
        }

        DraftData draftData = fragment.mDraftList.get(position);
        if (holder.userName != null){
            holder.userName.setText(R.string.me);
        }
        if (holder.time != null){
            holder.time.setText(fragment.formatDataString(draftData.editTime));
        }
        if (holder.title != null){
            holder.title.setText(draftData.title);
        }
        if (holder.content != null){
            holder.content.setText(draftData.content);
        }
        if (holder.logoImg != null){
            // Every row shows the same image, the fragment's mUserHeader, next to the fixed "me"
            // user name.
            fragment.mThumbnailManager.displayUserIcon(FileUrlUtils.toFileUrl(fragment.mUserHeader), holder.logoImg);
        }
        if (holder.thumbImg != null){
            // With a thumbnail, the image and the attachment background are shown. Without one,
            // the image is hidden and the background cleared, which a recycled row needs so it
            // does not keep the previous draft's thumbnail.
            if (!TextUtils.isEmpty(draftData.thumbnail)) {
                holder.thumbImg.setVisibility(View.VISIBLE);
                fragment.mThumbnailManager.displayThumbnail(draftData.thumbnail, holder.thumbImg);
                holder.thumbLayout.setBackgroundResource(R.drawable.attachment_bg);
            }
            else{
                holder.thumbImg.setVisibility(View.GONE);
                holder.thumbLayout.setBackgroundDrawable(null);
            }
        }

        if (convertView instanceof SlideItemWrapLayout){
            ((SlideItemWrapLayout)convertView).refresh();
        }

        if (holder.deleteBtn != null){
            // A new listener is made on every bind because the captured position changes when a
            // row is recycled.
            holder.deleteBtn.setOnClickListener(new DraftDeleteClickListener(this, position));
        }

        return convertView;
    }
}
