/*
 * Binds notice receivers into rows for NoticeReceiverListFragment. Each row shows the member's
 * head image, name and a read indicator, and the bound receiver is stored in the row's ViewHolder
 * tag. loadData asks the fragment to request the receivers.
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
import com.torvibex.app.wawaschool.pojo.NoticeReceiver;
import com.galtalin.apps.weike.wawaweike.R;

class NoticeReceiverAdapterHelper extends AdapterViewHelper {

    final NoticeReceiverListFragment fragment;

    NoticeReceiverAdapterHelper(NoticeReceiverListFragment fragment,
                                Context context, AdapterView adapterView, int layoutId) {
        super(context, adapterView, layoutId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        NoticeReceiver data = (NoticeReceiver) getDataAdapter().getItem(position);
        // A row whose item is null is returned as the base class built it, with no tag and no
        // bound fields.
        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // A recycled row keeps its holder; a new row gets a fresh one, which is attached as
            // the tag after binding.
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = data;

            ImageView imageView = (ImageView) view.findViewById(R.id.item_icon);
            if (imageView != null) {
                // The member's head image path is turned into a file URL before the thumbnail
                // manager loads it.
                fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(data.getHeadUrl()), imageView);
            }

            TextView textView = (TextView) view.findViewById(R.id.item_title);
            if (textView != null) {
                textView.setText(data.getMemberName());
            }

            textView = (TextView) view.findViewById(R.id.item_indicator);
            if (textView != null) {
                // Any nonzero IsRead shows the read label. A value of 0 hides it with INVISIBLE,
                // so the row layout does not shift.
                if (data.getIsRead() != 0) {
                    textView.setText(R.string.read);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
            }

            // The tag is set only after all fields are bound, so it always matches the shown
            // receiver.
            view.setTag(viewHolder);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null && viewHolder.data == null) {
        }
    }

    @Override
    public void loadData() {
        // Loading is delegated to the fragment, which sends the receiver request.
        fragment.requestReceivers();
    }
}
