/*
 * Lists channel types for publishing and records the tapped type on PublishResourceFragment before
 * opening the channel publish dialog. Rows show an image loaded from the item's imgUrl through the
 * fragment's imageLoader and the type name, with the TypeItem kept in the row's ViewHolder tag.
 * The channelId and isHaveItem written on click are read later by PublishToWawatvClickListener.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class WawatvTypeAdapterHelper extends AdapterViewHelper {
    final PublishResourceFragment fragment;

    WawatvTypeAdapterHelper(PublishResourceFragment fragment, Context context, AdapterView adapterView, int tag) {
        super(context, adapterView, tag);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final PublishResourceFragment.TypeItem data
                = (PublishResourceFragment.TypeItem) getDataAdapter().getItem(position);
        if (data != null) {
            ViewHolder<PublishResourceFragment.TypeItem> holder
                    = (ViewHolder<PublishResourceFragment.TypeItem>) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder<PublishResourceFragment.TypeItem>();
            }
            holder.data = data;
            ImageView thumbnailView = (ImageView) convertView
                    .findViewById(R.id.item_icon);
            if (thumbnailView != null) {
                String thumbUrl = FileUrlUtils.toFileUrl(data.imgUrl);
                fragment.imageLoader.loadImage(thumbUrl, null, thumbnailView);
            }
            TextView titleView = (TextView) convertView
                    .findViewById(R.id.item_title);
            if (titleView != null) {
                titleView.setText(data.typeName);
            }
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void loadData() {
        // The list is fetched only while the helper registered under wawatvTypeListViewTag holds
        // no data, so repeated loadData calls do not refetch it.
        if (!fragment.getAdapterViewHelper(fragment.wawatvTypeListViewTag).hasData()) {
            fragment.loadWawatvTypeList();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder<PublishResourceFragment.TypeItem> holder
                = (ViewHolder<PublishResourceFragment.TypeItem>) view.getTag();
        // Taps do nothing without the fragment's csEntry, whose title prefills the dialog.
        if (holder != null && holder.data != null && fragment.csEntry != null) {
            PublishResourceFragment.TypeItem data = holder.data;
            // These are set before the dialog opens because its confirm handler reads them.
            fragment.channelId = data.id;
            fragment.isHaveItem = data.isHaveItem;

            String confirmText = fragment.getString(R.string.send_to_sp,
                    data.typeName);
            fragment.showPublishToWawatvDialog(confirmText, fragment.csEntry.getTitle(),
                    data.type);
        }
    }
}
