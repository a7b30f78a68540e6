/*
 * Lists the publish targets offered by PublishResourceFragment and routes a tap to the matching
 * action. Rows show the TypeItem's icon resource and title string; a tap reads the item back from
 * the row's ViewHolder tag and dispatches on its type. The fragment supplies the list through
 * loadTypes and provides the dialogs plus the title and description that prefill them.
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
import com.galtalin.apps.weike.wawaweike.R;

class PublishTypeAdapterHelper extends AdapterViewHelper {

    final PublishResourceFragment fragment;

    PublishTypeAdapterHelper(PublishResourceFragment fragment, Context context, AdapterView adapterView, int tag) {
        super(context, adapterView, tag);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final PublishResourceFragment.TypeItem data
                = (PublishResourceFragment.TypeItem) getDataAdapter().getItem(position);
        if (data != null) {
            // Reuses the recycled row's holder when present; data is replaced on every bind, so
            // clicks see the row's current item.
            ViewHolder<PublishResourceFragment.TypeItem> holder
                    = (ViewHolder<PublishResourceFragment.TypeItem>) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder<PublishResourceFragment.TypeItem>();
            }
            holder.data = data;
            ImageView thumbnailView = (ImageView) convertView
                    .findViewById(R.id.item_icon);
            if (thumbnailView != null) {
                thumbnailView.setImageResource(data.icon);
            }
            TextView titleView = (TextView) convertView
                    .findViewById(R.id.item_title);
            if (titleView != null) {
                titleView.setText(data.title);
            }
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void loadData() {
        fragment.loadTypes();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder<PublishResourceFragment.TypeItem> holder
                = (ViewHolder<PublishResourceFragment.TypeItem>) view.getTag();
        if (holder != null && holder.data != null) {
            PublishResourceFragment.TypeItem data = holder.data;
            // Dispatch by type: 0 saves locally, 2 and 3 open the personal dialog, 4 through 8
            // open the contacts dialog; any other value, such as 1, is ignored.
            switch (data.type) {
                case 0:
                    fragment.saveLocal();
                    break;
                case 2:
                case 3:
                    // The confirm text puts the item's title, resolved from its string resource
                    // id, into the send_to_sp format.
                    String confirmText = fragment.getString(R.string.send_to_sp,
                            fragment.getString(data.title));
                    // The personal dialog is prefilled with the title only, while the contacts
                    // dialog also gets the description.
                    fragment.showPublishToPersonalDialog(confirmText, fragment.dataTitle, data.type);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    String confirmText2 = fragment.getString(R.string.send_to_sp,
                            fragment.getString(data.title));
                    fragment.showPublishToContactsDialog(confirmText2, fragment.dataTitle,
                            fragment.dataDesc, data.type);
                    break;
                default:
                    break;
            }
        }
    }
}
