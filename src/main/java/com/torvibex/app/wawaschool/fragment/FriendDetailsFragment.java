/*
 * Shows one friend and lets the user rename, delete and view the friend's QR code. newParam builds
 * every request, keyed by the "id" argument. The details come from request 203 and are kept in
 * details. Remark edits (205) and deletion (204) report to their own result listeners rather than
 * to onSuccess. The fields remark, remarkChanged and deleted are gathered by
 * notifyFriendDetailsChanged into one result intent. Leaving through back always sends that
 * intent, then closes the screen.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.PersonalContactsPersonDetail;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;

/**
 * Details of one friend (argument "id"): loads them (203), edits the remark (205), deletes the
 * friend (204) and opens the friend's QR code. Changes go back to the listener, or as the
 * activity's result when there is none.
 */
public class FriendDetailsFragment extends ContactsListFragment {
    public static final String TAG = FriendDetailsFragment.class.getSimpleName();

    public interface OnFriendDetailsChangedListener {
        void onFriendDetailsChanged(Intent data);
    }

    /**
     * When set, results go to this listener and leaving pops the back stack. When null, results
     * become the activity's result and leaving finishes the activity.
     */
    OnFriendDetailsChangedListener listener;
    /**
     * Null until request 203 succeeds. The remark dialog and the QR screen do nothing until then.
     */
    PersonalContactsPersonDetail details;
    /**
     * The remark last sent to the server. It is reported under "remark".
     */
    String remark;
    boolean remarkChanged;
    boolean deleted;

    public void setFriendDetailsChangedListener(OnFriendDetailsChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_friend_details, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.friend_details);
        findViewById(R.id.friend_details_remark).setOnClickListener(new EditRemarkClickListener(this));
        findViewById(R.id.friend_details_qrcode).setOnClickListener(new QrCodeClickListener(this));
        // Deletion goes through onClick, which asks for confirmation before anything is sent.
        findViewById(R.id.friend_details_delete).setOnClickListener(this);
        loadDetails();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.friend_details_delete) {
            // The dialog has no title. Cancel and confirm each get their own listener.
            new ContactsMessageDialog(getActivity(), null, getString(R.string.delete_friend_query),
                    getString(R.string.cancel), new CancelDialogListener(this),
                    getString(R.string.confirm), new DeleteFriendDialogListener(this)).show();
        }
    }

    void loadDetails() {
        NetApiParam param = newParam(203);
        param.mListener = this;
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        // The instanceof test also rejects a null result.
        if (getActivity() != null && result instanceof PersonalContactsPersonDetail) {
            details = (PersonalContactsPersonDetail) result;
            ((TextView) findViewById(R.id.friend_details_name)).setText(details.getNickname());
            // updateRemark both shows the note name and writes it back into details.
            updateRemark(details.getNoteName());
        }
    }

    void updateRemark(String remark) {
        // Can run before the details have loaded. The text view is still updated then.
        if (details != null) {
            details.setNoteName(remark);
        }
        ((TextView) findViewById(R.id.friend_details_remark)).setText(remark);
    }

    void showEditFriendRemarkDialog() {
        if (details == null) {
            return;
        }
        // The input box opens filled with the current note name.
        new ContactsInputBoxDialog(getActivity(), getString(R.string.remark_friend),
                details.getNoteName(), null, getString(R.string.cancel),
                new FriendDetailsDismissListener(this), getString(R.string.confirm),
                new RemarkDialogListener(this)).show();
    }

    void editFriendRemark(String remark) {
        // The requested remark is stored before the request is sent. The result intent carries
        // this value.
        this.remark = remark;
        NetApiParam param = newParam(205);
        // Added to the "Id" that newParam already put in.
        param.mExtraParam.put("NoteName", remark);
        param.mListener = new RemarkResultListener(this);
        ContactsNetApi.request(param);
    }

    void deleteFriend() {
        NetApiParam param = newParam(204);
        param.mListener = new DeleteFriendResultListener(this);
        ContactsNetApi.request(param);
    }

    void enterQrCodeDetails() {
        // Without loaded details or a QR code, the tap does nothing.
        if (details == null || TextUtils.isEmpty(details.getQRCode())) {
            return;
        }
        Intent intent = new Intent(getActivity(), ContactsQrCodeDetailsActivity.class);
        intent.putExtra("id", details.getMemberId());
        intent.putExtra("name", details.getNickname());
        intent.putExtra("logo", details.getHeadPicUrl());
        intent.putExtra("qrcode", details.getQRCode());
        startActivity(intent);
    }

    /** Tells of the remark change or the deletion, then leaves the screen when finish is set. */
    void notifyFriendDetailsChanged(boolean finish) {
        Intent data = new Intent();
        // "changed" is true if either flag is set. For example, deleted false and remarkChanged
        // true give true.
        data.putExtra("changed", deleted || remarkChanged);
        // Read from the arguments again, so the "id" argument must still be present.
        data.putExtra("id", getArguments().getString("id"));
        data.putExtra("deleted", deleted);
        data.putExtra("remarkChanged", remarkChanged);
        data.putExtra("remark", remark);
        if (listener != null) {
            listener.onFriendDetailsChanged(data);
        } else {
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        // The change is reported before the screen closes.
        if (finish) {
            if (listener != null) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        notifyFriendDetailsChanged(true);
        return true;
    }

    private NetApiParam newParam(int id) {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = id;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mNeedShowWaitDialog = true;
        param.mExtraParam = new HashMap<String, Object>();
        // Every request carries the friend's id under "Id".
        param.mExtraParam.put("Id", getArguments().getString("id"));
        return param;
    }
}
