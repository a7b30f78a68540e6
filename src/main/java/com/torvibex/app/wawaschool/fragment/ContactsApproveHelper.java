/*
 * Binds join requests to a slide list. Each front row shows the candidate's avatar and name, plus
 * either pass and refuse buttons or a status text, depending on the candidate's check state. One
 * ViewHolder carrying the candidate is tagged on the row and on each action view, so each click
 * listener reads the candidate back from the view it receives. Data loading is delegated to the
 * approval fragment's loadMessages.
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
import com.torvibex.app.wawaschool.pojo.Candidate;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

class ContactsApproveHelper extends SlideListViewHelper {
    final ContactsApproveRequestsFragment fragment;

    ContactsApproveHelper(ContactsApproveRequestsFragment contactsApproveRequestsFragment, Context context, SlideListView listView, int frontViewLayout, int leftBackViewLayout, int rightBackViewLayout) {
        super(context, listView, frontViewLayout, leftBackViewLayout, rightBackViewLayout);
        this.fragment = contactsApproveRequestsFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base helper inflates or reuses the row, including its back views, before the
        // candidate is bound.
        View view = super.getView(position, convertView, parent);
        Candidate candidate = (Candidate) getDataAdapter().getItem(position);
        if (candidate != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder<>();
            }
            holder.data = candidate;
            ImageView iconView = (ImageView) view.findViewById(R.id.contacts_request_item_icon);
            if (iconView != null) {
                // The head picture path is turned into a full file url before the thumbnail
                // manager loads it into the icon.
                this.fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(candidate.getHeadPicUrl()), iconView);
            }
            TextView titleView = (TextView) view.findViewById(R.id.contacts_request_item_title);
            if (titleView != null) {
                titleView.setText(candidate.getApplyJoinName());
            }
            Button agreeButton = (Button) view.findViewById(R.id.contacts_request_item_button_agree);
            if (agreeButton != null) {
                // AgreeRequestClickListener fetches the holder from the button tag at click time,
                // so it acts on the candidate currently shown, even after the row has been reused.
                agreeButton.setTag(holder);
                agreeButton.setOnClickListener(new AgreeRequestClickListener(this));
            }
            Button rejectButton = (Button) view.findViewById(R.id.contacts_request_item_button_reject);
            if (rejectButton != null) {
                rejectButton.setTag(holder);
                rejectButton.setOnClickListener(new AgreeClickListener(this));
            }
            TextView statusView = (TextView) view.findViewById(R.id.contacts_request_item_status);

            // Check state 0 shows the pass and refuse buttons and hides the status; 1 shows the
            // passed status and 2 the refused status. Any other value changes nothing, so a
            // recycled row keeps its previous buttons and status.
            if (candidate.getCheckState() == 0) {
                if (agreeButton != null) {
                    agreeButton.setVisibility(View.VISIBLE);
                    agreeButton.setText(R.string.pass);
                }
                if (rejectButton != null) {
                    rejectButton.setVisibility(View.VISIBLE);
                    rejectButton.setText(R.string.refuse);
                }
                if (statusView != null) {
                    statusView.setVisibility(View.GONE);
                }
            } else if (candidate.getCheckState() == 1) {
                if (agreeButton != null) {
                    agreeButton.setVisibility(View.GONE);
                }
                if (rejectButton != null) {
                    rejectButton.setVisibility(View.GONE);
                }
                if (statusView != null) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.passed);
                }
            } else if (candidate.getCheckState() == 2) {
                if (agreeButton != null) {
                    agreeButton.setVisibility(View.GONE);
                }
                if (rejectButton != null) {
                    rejectButton.setVisibility(View.GONE);
                }
                if (statusView != null) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.refused);
                }
            }
            // The delete view gets the same holder tag so that its listener can read the candidate
            // for this row.
            TextView deleteView = (TextView) view.findViewById(R.id.contacts_item_delete);
            deleteView.setOnClickListener(new DeleteClickListener(this));
            deleteView.setTag(holder);

            // Tagging the row last lets the next getView call for a recycled row reuse this
            // holder.
            view.setTag(holder);
        }
        return view;
    }

    @Override
    public void loadData() {
        this.fragment.loadMessages();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
        }
    }
}
