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

/**
 * Swipe list helper for join requests: shows avatar and name, then either action buttons or a
 * status line by check state.
 */
class ContactsApproveHelper extends SlideListViewHelper {
    final ContactsApproveRequestsFragment fragment;

    ContactsApproveHelper(ContactsApproveRequestsFragment contactsApproveRequestsFragment, Context paramContext, SlideListView paramSlideListView, int paramInt1, int paramInt2, int paramInt3) {
        super(paramContext, paramSlideListView, paramInt1, paramInt2, paramInt3);
        this.fragment = contactsApproveRequestsFragment;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getView(paramInt, paramView, paramViewGroup);
        Candidate localCandidate = (Candidate) getDataAdapter().getItem(paramInt);
        if (localCandidate != null) {
            ViewHolder localViewHolder = (ViewHolder) localView.getTag();
            if (localViewHolder == null) {
                localViewHolder = new ViewHolder<>();
            }
            localViewHolder.data = localCandidate;
            ImageView localImageView = (ImageView) localView.findViewById(R.id.contacts_request_item_icon);
            if (localImageView != null) {
                this.fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(localCandidate.getHeadPicUrl()), localImageView);
            }
            TextView localTextView1 = (TextView) localView.findViewById(R.id.contacts_request_item_title);
            if (localTextView1 != null) {
                localTextView1.setText(localCandidate.getApplyJoinName());
            }
            Button localButton1 = (Button) localView.findViewById(R.id.contacts_request_item_button_agree);
            if (localButton1 != null) {
                // Each button carries the row's holder so its listener can read the candidate.
                localButton1.setTag(localViewHolder);
                localButton1.setOnClickListener(new AgreeRequestClickListener(this));
            }
            Button localButton2 = (Button) localView.findViewById(R.id.contacts_request_item_button_reject);
            if (localButton2 != null) {
                localButton2.setTag(localViewHolder);
                // The reject button uses AgreeClickListener, a different listener from the agree
                // button.
                localButton2.setOnClickListener(new AgreeClickListener(this));
            }
            TextView localTextView2 = (TextView) localView.findViewById(R.id.contacts_request_item_status);

            // Check state 0 shows both buttons and hides the status, 1 shows the passed text and 2
            // the refused text; any other value leaves visibility as the recycled view had it.
            if (localCandidate.getCheckState() == 0) {
                if (localButton1 != null) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                    localButton1.setVisibility(0);
                    localButton1.setText(R.string.pass);
                }
                if (localButton2 != null) {
                    localButton2.setVisibility(0);
                    localButton2.setText(R.string.refuse);
                }
                if (localTextView2 != null) {
                    localTextView2.setVisibility(8);
                }
            } else if (localCandidate.getCheckState() == 1) {
                if (localButton1 != null) {
                    localButton1.setVisibility(8);
                }
                if (localButton2 != null) {
                    localButton2.setVisibility(8);
                }
                if (localTextView2 != null) {
                    localTextView2.setVisibility(0);
                    localTextView2.setText(R.string.passed);
                }
            } else if (localCandidate.getCheckState() == 2) {
                if (localButton1 != null) {
                    localButton1.setVisibility(8);
                }
                if (localButton2 != null) {
                    localButton2.setVisibility(8);
                }
                if (localTextView2 != null) {
                    localTextView2.setVisibility(0);
                    localTextView2.setText(R.string.refused);
                }
            }
            // The delete view has no null check, so the item layout must contain it.
            TextView localTextView3 = (TextView) localView.findViewById(R.id.contacts_item_delete);
            localTextView3.setOnClickListener(new DeleteClickListener(this));
            localTextView3.setTag(localViewHolder);

            localView.setTag(localViewHolder);
        }
        return localView;
    }

    @Override
    public void loadData() {
        this.fragment.loadMessages();
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        ViewHolder localViewHolder = (ViewHolder) paramView.getTag();
        if (localViewHolder == null) {
        }
    }
}
