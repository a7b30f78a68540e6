package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContacts2DCode;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;

/**
 * Shows a QR code: the one passed as "qrcode", or else the class's (argument "id") loaded with
 * LoadQRCode (103). The image is downloaded off the main thread by QrCodeLoadTask.
 */
public class ContactsQrCodeDetailsFragment extends ContactsListFragment {
    public static final String TAG = ContactsQrCodeDetailsFragment.class.getSimpleName();

    final Handler handler = new Handler();
    ImageView qrcodeView;
    String qrcodeImageUrl;
    String qrcodeImagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_qrcode_details, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        qrcodeView = (ImageView) findViewById(R.id.qrcode_details_image);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.friend_qrcode);
        ((TextView) findViewById(R.id.qrcode_details_name)).setText(getArguments().getString("name"));
        String qrcode = getArguments().getString("qrcode");
        if (!TextUtils.isEmpty(qrcode)) {
            showQrCode(qrcode);
        } else {
            NetApiParam param = new NetApiParam();
            param.mApiMethodId = 103;
            param.mActivity = getActivity();
            param.mFragment = this;
            param.mListener = this;
            param.mExtraParam = new HashMap<String, Object>();
            param.mExtraParam.put("Id", getArguments().getString("id"));
            ContactsNetApi.request(param);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            getActivity().finish();
        }
    }

    @Override
    public void onSuccess(Object result) {
        ClassContacts2DCode data = (ClassContacts2DCode) result;
        if (getActivity() != null && data != null && !TextUtils.isEmpty(data.getQRCode())) {
            showQrCode(data.getQRCode());
        }
    }

    void showQrCode(String qrcode) {
        qrcodeImageUrl = FileUrlUtils.toFileUrl(qrcode);
        new Thread(new QrCodeLoadTask(this)).start();
    }
}
