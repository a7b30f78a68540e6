/*
 * Binds received notices into item views and routes clicks and loading back to
 * NoticeReceivedListFragment. getView fills each row from the Notice at its position and stores
 * that notice in the row's ViewHolder tag. onItemClick reads the tag back to hand the notice to
 * the fragment and then marks it read locally. loadData asks the fragment to request the notice
 * list.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.galtalin.apps.weike.wawaweike.R;

class NoticeReceivedAdapterHelper extends AdapterViewHelper {

    final NoticeReceivedListFragment fragment;

    NoticeReceivedAdapterHelper(NoticeReceivedListFragment fragment,
                                Context context, AdapterView adapterView, int layoutId) {
        super(context, adapterView, layoutId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        Notice data = (Notice) getDataAdapter().getItem(position);
        // A row whose item is null is returned as the base class built it, with no tag set and no
        // fields bound.
        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // A recycled row keeps its holder; a new row gets a fresh one, which is attached as
            // the tag only after binding.
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = data;

            ImageView imageView = (ImageView) view.findViewById(R.id.item_icon);
            if (imageView != null) {
                // The sender logo path is turned into a file URL before the fragment's thumbnail
                // manager loads it into the icon.
                fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(data.getSendLogo()), imageView);
            }

            TextView textView = (TextView) view.findViewById(R.id.item_tips);
            if (textView != null) {
                // The unread marker shows only while HasRead is 0. Any other value hides it with
                // INVISIBLE, so the row keeps its layout space.
                textView.setVisibility(data.getHasRead() != 0 ? View.INVISIBLE : View.VISIBLE);
            }

            textView = (TextView) view.findViewById(R.id.item_title);
            if (textView != null) {
                textView.setText(data.getTitle());
            }

            textView = (TextView) view.findViewById(R.id.item_time);
            if (textView != null) {
                // The raw creation time is formatted by the fragment before display.
                textView.setText(fragment.transDateFormat(data.getCreateOn()));
            }

            textView = (TextView) view.findViewById(R.id.item_subtitle);
            if (textView != null) {
                textView.setText(data.getSendName());
            }

            textView = (TextView) view.findViewById(R.id.item_status);
            if (textView != null) {
                // Unread is derived as ReadCount minus ReadedNum: with ReadCount 12 and ReadedNum
                // 7 the text shows 7 read and 5 unread.
                textView.setText(fragment.getString(R.string.read_and_unread, data.getReadedNum(),
                        data.getReadCount() - data.getReadedNum()));
            }

            // The tag is set last, so onItemClick finds the Notice bound to this row.
            view.setTag(viewHolder);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A row without a holder or without bound data, such as one whose item was null, ignores
        // the click.
        if (viewHolder != null && viewHolder.data != null) {
            Notice data = (Notice) viewHolder.data;
            // handleNoticeClick reports the notice read only while HasRead is 0, so the flag is
            // set and the grid redrawn after it; the unread tip still vanishes at once.
            fragment.handleNoticeClick(data);

            data.HasRead = 1;
            update();
        }
    }

    @Override
    public void loadData() {
        // Loading is delegated to the fragment, which sends the notice list request.
        fragment.requestNoticeList();
    }
}
