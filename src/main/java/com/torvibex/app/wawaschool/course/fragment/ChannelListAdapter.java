/*
 * Feeds a list view with one row per entry in the owning channel-list fragment's channelConfigs,
 * reading that field on every call instead of keeping a copy. Each row shows the entry's icon,
 * loaded through the fragment's imageLoader, which the constructor installs, and its configvalue
 * as the name. Another class replaces the list and calls notifyDataSetChanged, after which
 * getCount and getView read the new list.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

class ChannelListAdapter extends BaseAdapter {
    final WawatvChannelListFragment fragment;

    private LayoutInflater inflater;

    public ChannelListAdapter(WawatvChannelListFragment fragment) {
        this.fragment = fragment;
        // The fragment must be attached when this is built. Each construction also replaces
        // fragment.imageLoader with a new loader.
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        fragment.imageLoader = new NetImageLoader();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list can be bound before any channel data has
        // arrived.
        return fragment.channelConfigs == null ? 0 : fragment.channelConfigs.size();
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
        final ChannelListAdapter adapter = this;
        if (convertView == null) {
            // A recycled row is reused and only a missing one is inflated. No parent is passed to
            // inflate.
            convertView = inflater.inflate(R.layout.channel_list_item, null);
        }
        CourseConfig channelConfig = fragment.channelConfigs.get(position);
        // A null entry returns the row unchanged, so a recycled row keeps whatever it showed
        // before.
        if (channelConfig != null) {
            ImageView iconItem = (ImageView) convertView
                    .findViewById(R.id.icon);
            TextView nameItem = (TextView) convertView
                    .findViewById(R.id.name);
            // 频道图标显示
            iconItem.setVisibility(View.VISIBLE);
            // The loader receives the adapter together with the target view.
            fragment.imageLoader.displayImage(channelConfig.getValueurl(), adapter, iconItem);
            // 频道名称显示
            nameItem.setText(channelConfig.configvalue);
        }
        return convertView;
    }
}
