/*
 * Shows a QR code with a name from the arguments. It uses the "qrcode" argument when given;
 * otherwise it asks the net API for the code of the argument "id" and receives it in onSuccess.
 * showQrCode turns the code into a file URL and starts QrCodeLoadTask on a new thread for that
 * image. The header's right button opens a two-entry menu whose listener calls back here to save
 * the image or to share it through ShareController.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContacts2DCode;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.PopupMenu;
import com.umeng.socialize.media.UMImage;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a QR code: the one passed as "qrcode", or else the class's (argument "id") loaded with
 * LoadQRCode (103). The image is downloaded off the main thread by QrCodeLoadTask. The header's
 * menu saves the image among the app's pictures or shares it.
 */
public class ContactsQrCodeDetailsFragment extends ContactsListFragment implements ShareCallback {
    public static final String TAG = ContactsQrCodeDetailsFragment.class.getSimpleName();

    /**
     * Bound to the Looper of the thread that creates the fragment, so anything posted through it
     * runs on that thread.
     */
    final Handler handler = new Handler();
    ImageView qrcodeView;
    /**
     * The remote image URL; sharing uses this, not the local copy.
     */
    String qrcodeImageUrl;
    /**
     * The local copy of the image; saving does nothing while it is null.
     */
    String qrcodeImagePath;
    ShareController shareHelper;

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
        shareHelper = new ShareController(getActivity(), this);
        findViewById(R.id.contacts_header_right_btn).setOnClickListener(this);
        // A non-empty "qrcode" argument avoids the network request altogether.
        String qrcode = getArguments().getString("qrcode");
        if (!TextUtils.isEmpty(qrcode)) {
            showQrCode(qrcode);
        } else {
            NetApiParam param = new NetApiParam();
            param.mApiMethodId = 103;
            param.mActivity = getActivity();
            param.mFragment = this;
            // The result arrives in this fragment's onSuccess.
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
        } else if (v.getId() == R.id.contacts_header_right_btn) {
            // Entry 0 saves the image and entry 1 shares it; QrCodeItemClickListener receives the
            // choice.
            List<PopupMenu.PopupMenuData> items = new ArrayList<PopupMenu.PopupMenuData>();
            items.add(new PopupMenu.PopupMenuData(0, R.string.save_qrcode, 0));
            items.add(new PopupMenu.PopupMenuData(1, R.string.share, 0));
            new PopupMenu(getActivity(), new QrCodeItemClickListener(this), items, null,
                    ViewGroup.LayoutParams.WRAP_CONTENT).showAsDropDown(v);
        }
    }

    /** Copies the code's image among the app's pictures, named after the id it shows. */
    void saveQrCodeImage() {
        if (qrcodeImagePath == null) {
            return;
        }
        // Named after the "id" argument: id "c42" gives qrcode_c42.png, and a missing id gives
        // qrcode_null.png.
        File target = new File(FileUtils.IMAGE_DIR, "qrcode_" + getArguments().getString("id") + ".png");
        // Creates the pictures directory when it does not exist yet, so the copy has somewhere to
        // go.
        target.getParentFile().mkdirs();
        if (FileUtils.copyFile(new File(qrcodeImagePath), target)) {
            // The toast shows only when the copy reports success; a failed copy shows nothing.
            ToastUtils.showToastText(getActivity(), getString(R.string.qrcode_saved, target.getPath()));
        }
    }

    @Override
    public void onShare(int position) {
        ShareData data = new ShareData();
        data.setTitle(getArguments().getString("name"));
        data.setContent(getString(R.string.friend_qrcode));
        // The image is given to the share library by its remote URL, not as the saved file.
        data.setMedia(new UMImage(getActivity(), qrcodeImageUrl));
        shareHelper.share(position, data);
    }

    @Override
    public void onSuccess(Object result) {
        ClassContacts2DCode data = (ClassContacts2DCode) result;
        // A response that arrives after the fragment is detached, or that carries no code, is
        // ignored.
        if (getActivity() != null && data != null && !TextUtils.isEmpty(data.getQRCode())) {
            showQrCode(data.getQRCode());
        }
    }

    void showQrCode(String qrcode) {
        qrcodeImageUrl = FileUrlUtils.toFileUrl(qrcode);
        // Each call starts a new thread, so calling it again starts another download of the image.
        new Thread(new QrCodeLoadTask(this)).start();
    }
}
