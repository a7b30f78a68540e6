/*
 * Binds sent notices into grid rows for NoticeSentListFragment and routes interaction back to it.
 * Each row shows a thumbnail, an unread tip, the title, the formatted time, the sender name and an
 * underlined read/unread count. Tapping that count opens the notice's receiver list through
 * NoticeStatusClickListener, while tapping elsewhere in the row passes the notice to the
 * fragment's handleNoticeClick. loadData triggers the fragment's load of sent notices.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Context;
import android.graphics.Paint;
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

class NoticeSentAdapterHelper extends AdapterViewHelper {

    final NoticeSentListFragment fragment;

    NoticeSentAdapterHelper(NoticeSentListFragment fragment,
                            Context context, AdapterView adapterView, int layoutId) {
        super(context, adapterView, layoutId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        Notice data = (Notice) getDataAdapter().getItem(position);
        // A row whose item is null is returned as the base class built it, with no tag and no
        // bound fields.
        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = data;

            ImageView imageView = (ImageView) view.findViewById(R.id.item_icon);
            if (imageView != null) {
                // The notice thumbnail path is turned into a file URL before the thumbnail manager
                // loads it.
                fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(data.getThumbnail()), imageView);
            }

            TextView textView = (TextView) view.findViewById(R.id.item_tips);
            if (textView != null) {
                // The unread tip shows only while HasRead is 0, and is hidden with INVISIBLE
                // otherwise.
                textView.setVisibility(data.getHasRead() != 0 ? View.INVISIBLE : View.VISIBLE);
            }

            textView = (TextView) view.findViewById(R.id.item_title);
            if (textView != null) {
                textView.setText(data.getTitle());
            }

            textView = (TextView) view.findViewById(R.id.item_time);
            if (textView != null) {
                textView.setText(fragment.transDateFormat(data.getCreateOn()));
            }

            textView = (TextView) view.findViewById(R.id.item_subtitle);
            if (textView != null) {
                textView.setText(data.getSendName());
            }

            textView = (TextView) view.findViewById(R.id.item_status);
            if (textView != null) {
                // The status view carries its own Notice as its tag, because
                // NoticeStatusClickListener reads the notice from the clicked view, not from the
                // row holder.
                textView.setTag(data);
                // The underline flag is OR-ed into the existing paint flags, so the other flags
                // are kept.
                textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Unread is ReadCount minus ReadedNum: with 20 and 15 the text shows 15 read and 5
                // unread.
                textView.setText(fragment.getString(R.string.read_and_unread, data.getReadedNum(),
                        data.getReadCount() - data.getReadedNum()));
                // Giving the count a click listener makes it clickable, so taps on it go to this
                // listener and not to the row's item click.
                textView.setOnClickListener(new NoticeStatusClickListener(this));
            }

            // The tag is set after binding so that onItemClick finds this row's Notice.
            view.setTag(viewHolder);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Rows without a holder or without bound data ignore the click.
        if (viewHolder != null && viewHolder.data != null) {
            Notice data = (Notice) viewHolder.data;
            fragment.handleNoticeClick(data);
        }
    }

    @Override
    public void loadData() {
        fragment.loadSentNotices();
    }
}
