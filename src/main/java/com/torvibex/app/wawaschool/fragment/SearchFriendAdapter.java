/*
 * Binds friend search results into rows and handles taps on them. getView lets AdapterViewHelper
 * inflate or recycle the row, fills the icon and title from the PersonalContactsSearchFriendData
 * item, and keeps that item in a ViewHolder stored as the row's tag. onItemClick reads the item
 * back from the tag to open the person's info, and loadData reruns the fragment's search.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.PersonalContactsSearchFriendData;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * 联系人好友item
 */
class SearchFriendAdapter extends AdapterViewHelper {

    final ContactsSearchFriendFragment fragment;

    SearchFriendAdapter(
            ContactsSearchFriendFragment fragment,
            Context context, AdapterView adapterView, int itemResId) {
        super(context, adapterView, itemResId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        PersonalContactsSearchFriendData data =
                (PersonalContactsSearchFriendData) getDataAdapter().getItem(position);
        if (data != null) {
            // Reuses a recycled row's holder, so only its data reference changes.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
            }
            holder.data = data;

            ImageView iconView = (ImageView) convertView.findViewById(R.id.contacts_search_item_icon);
            if (iconView != null) {
                // The head picture URL goes through FileUrlUtils.toFileUrl before the fragment's
                // thumbnail manager loads it into the icon.
                fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(data.getHeadPicUrl()), iconView);
            }

            TextView titleView = (TextView) convertView.findViewById(R.id.contacts_search_item_title);
            if (titleView != null) {
                // Prefers the friend name and falls back to the nickname when the name is empty:
                // name "" with nickname "abc" shows "abc".
                titleView.setText(!TextUtils.isEmpty(data.getNewFriendName()) ? data.getNewFriendName() : data.getNewFriendNickName());
            }

            TextView subtitleView = (TextView) convertView.findViewById(R.id.contacts_search_item_subtitle);
            if (subtitleView != null) {
                // Holds the nickname only when a name is shown, but the view is hidden in both
                // cases.
                subtitleView.setText(!TextUtils.isEmpty(data.getNewFriendName()) ? data.getNewFriendNickName() : null);
                subtitleView.setVisibility(View.GONE);
            }

            // Set after binding, so onItemClick finds this row's data.
            convertView.setTag(holder);
        }

        return convertView;
    }

    @Override
    public void loadData() {
        // Reads the keyword view at call time, so the search uses whatever text it holds now.
        fragment.searchKeyword(fragment.keywordView.getText().toString());
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A row without a holder opens nothing.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            fragment.enterPersonInfo((PersonalContactsSearchFriendData) holder.data);
        }
    }
}
