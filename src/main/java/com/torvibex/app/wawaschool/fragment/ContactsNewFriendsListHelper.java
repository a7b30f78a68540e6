/*
 * Binds each friend-request row of a sliding list and routes its buttons back to the new friends
 * fragment. getView lets the parent helper supply the row, fills in avatar and name, and shows
 * either accept and refuse buttons or a status text, chosen by check state. It then wires the
 * accept, refuse and delete listeners. One ViewHolder per row, tagged on the row and on each
 * button, carries the request; that is how click listeners find what to act on. Loading is handed
 * to the fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.SlideListViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.PersonalContactsNewFirend;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

class ContactsNewFriendsListHelper extends SlideListViewHelper {

    final ContactsNewFriendsFragment fragment;

    ContactsNewFriendsListHelper(ContactsNewFriendsFragment fragment, Context context,
                                 SlideListView listView, int pageSize, int templet, int itemsTempletId) {
        super(context, listView, pageSize, templet, itemsTempletId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent helper supplies the row view, which may be a reused one whose tag still holds
        // an earlier holder.
        View view = super.getView(position, convertView, parent);
        Object object = getDataAdapter().getItem(position);
        if (object != null) {
            PersonalContactsNewFirend request = (PersonalContactsNewFirend) object;
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Reusing the row's holder keeps one holder per view; a fresh row gets a new one.
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            // The holder's data is overwritten on every bind, so a reused row's buttons act on the
            // request now shown, not the one it held before.
            viewHolder.data = request;

            ImageView imageView = (ImageView) view.findViewById(R.id.contacts_request_item_icon);
            if (imageView != null) {
                // The head picture path goes through FileUrlUtils.toFileUrl before the fragment's
                // thumbnail manager loads it into the icon.
                fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(request.getHeadPicUrl()), imageView);
            }
            TextView textView = (TextView) view.findViewById(R.id.contacts_request_item_title);
            if (textView != null) {
                textView.setText(request.getApplyJoinName());
            }

            Button button = (Button) view.findViewById(R.id.contacts_request_item_button_agree);
            if (button != null) {
                button.setTag(viewHolder);
                // A new listener is attached on each bind. It reads the request from the button's
                // tag only at click time.
                button.setOnClickListener(new ContactsNewFriendAgreeClickListener(this));
            }
            Button buttonReject = (Button) view.findViewById(R.id.contacts_request_item_button_reject);
            if (buttonReject != null) {
                buttonReject.setTag(viewHolder);
                buttonReject.setOnClickListener(new ContactsNewFriendRejectClickListener(this));
            }
            TextView textViewStatus = (TextView) view.findViewById(R.id.contacts_request_item_status);
            // Check state 0 shows both buttons and hides the status text. States 1 and 2 hide the
            // buttons and show the added or refused text. Any other value leaves these views as an
            // earlier bind of this row set them.
            if (request.getCheckState() == 0) {
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(R.string.accept);
                }
                if (buttonReject != null) {
                    buttonReject.setVisibility(View.VISIBLE);
                    buttonReject.setText(R.string.refuse);
                }
                if (textViewStatus != null) {
                    textViewStatus.setVisibility(View.GONE);
                }
            } else if (request.getCheckState() == 1) {
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
                if (buttonReject != null) {
                    buttonReject.setVisibility(View.GONE);
                }
                if (textViewStatus != null) {
                    textViewStatus.setVisibility(View.VISIBLE);
                    textViewStatus.setText(R.string.added);
                }
            } else if (request.getCheckState() == 2) {
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
                if (buttonReject != null) {
                    buttonReject.setVisibility(View.GONE);
                }
                if (textViewStatus != null) {
                    textViewStatus.setVisibility(View.VISIBLE);
                    textViewStatus.setText(R.string.refused);
                }
            }

            TextView textViewDelete = (TextView) view.findViewById(R.id.contacts_item_delete);
            // The delete action also gets the holder as its tag, so deleting targets this row's
            // request.
            textViewDelete.setOnClickListener(new ContactsNewFriendDeleteClickListener(this));
            textViewDelete.setTag(viewHolder);

            // Tagging the row lets the next reuse of this view find the same holder.
            view.setTag(viewHolder);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }
    }

    @Override
    public void loadData() {
        // Page loads are delegated to the fragment's loadMessages.
        fragment.loadMessages();
    }
}
