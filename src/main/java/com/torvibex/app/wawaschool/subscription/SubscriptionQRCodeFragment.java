/*
 * Shows a subscription's QR code image and lets the user share it. onActivityCreated reads "Id"
 * and "name" from the arguments, creates the image loader and share controller, and wires the
 * views. It then sends API request 103, whose answer arrives through the NetBackListener
 * callbacks: onSuccess stores the converted QR code URL in qrcodeUrl and displays it, and onFinish
 * closes the loading dialog. The share button opens a popup, and the tapped item's position is
 * passed to shareTo. That method reads qrcodeUrl, so sharing before the load succeeds uses the
 * launcher icon or a null thumbnail instead.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.ClassContacts2DCode;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class SubscriptionQRCodeFragment extends SubscriptionBaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, NetBackListener {
    public static final String TAG = SubscriptionQRCodeFragment.class.getSimpleName();

    ImageView mQRCodeImageView;

    View mShareBtn;

    /**
     * Set only in onSuccess, so it stays null until the request succeeds with a non-empty QR code.
     */
    String qrcodeUrl;

    NetImageLoader mImageLoader;

    private SharePopupView sharePopupView;
    private ShareController shareHelper;

    String mName;
    String mId;

    private void initViews() {
        findViewById(R.id.back_base_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(mName);
        mShareBtn = findViewById(R.id.share);
        mShareBtn.setOnClickListener(this);
        mQRCodeImageView = (ImageView) findViewById(R.id.qrcode_image);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscription_qrcode, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // getArguments() must return a bundle, or this line throws; a missing "Id" or "name" key
        // leaves the field null.
        mId = args.getString("Id");
        mName = args.getString("name");
        mImageLoader = new NetImageLoader();
        shareHelper = new ShareController(getActivity());
        // initViews must run before the request so mQRCodeImageView exists when onSuccess displays
        // the image.
        initViews();
        loadQrCodeDetails();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_base_back) {
            finish();
        } else if (view.getId() == R.id.share) {
            // A new popup is built on every tap, and the field keeps only the latest one, which
            // onItemClick dismisses.
            sharePopupView = new SharePopupView(getActivity());
            sharePopupView.bindAdapter(false);
            sharePopupView.setOnItemClickListener(this);
            sharePopupView.showAtLocation(findViewById(R.id.qrcode_layout), Gravity.BOTTOM, 0, 0);
        }
    }

    private void shareTo(int type) {
        ShareData data = new ShareData();

        data.setTitle(mName);
        data.setContent(getString(R.string.subs_welcome_enter) + mName);
        // The target URL embeds mId, and enterContactsPicker builds the same URL, so both share
        // paths point at one page.
        data.setTargetUrl(String.format("http://hdapi.example/mobileHtml/ORCodeInformation.aspx?Id=%s", mId));
        UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
        // Falls back to the bundled launcher icon when no QR code URL has been loaded yet.
        UMImage media = TextUtils.isEmpty(qrcodeUrl) ? image :  new UMImage(getActivity(), qrcodeUrl);
        data.setMedia(media);
        // Positions 0 to 3 are passed through unchanged as the ShareController type, 4 goes to the
        // in-app contacts picker, and any other value does nothing.
        switch (type) {
            case 0:
                shareHelper.share(0, data);
                break;
            case 1:
                shareHelper.share(1, data);
                break;
            case 2:
                shareHelper.share(2, data);
                break;
            case 3:
                shareHelper.share(3, data);
                break;
            case 4:
                enterContactsPicker();
                break;
        }
    }

    private void enterContactsPicker() {
        final SharedResource resource = new SharedResource();
        resource.setTitle(mName);
        resource.setDescription(getString(R.string.subs_welcome_enter) + mName);
        resource.setShareUrl(String.format("http://hdapi.example/mobileHtml/ORCodeInformation.aspx?Id=%s", mId));
        // May be null if the QR code has not loaded.
        resource.setThumbnailUrl(qrcodeUrl);
        resource.setType("html");
        PublishResourceFragment.enterContactsPicker(getActivity(), resource);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The popup's list position doubles as the share type read by shareTo's switch.
        shareTo(position);
        sharePopupView.dismiss();
    }

    @Override
    public void finish() {
        // Pops this fragment off the back stack, or closes the activity when there is nothing to pop.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    void loadQrCodeDetails() {
        // Balanced by dismissLoadingDialog in onFinish.
        showLoadingDialog();
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 103;
        if (param == null) {
            return;
        }
        param.mActivity = getActivity();
        param.mFragment = null;
        param.mListener = this;
        param.mNeedShowWaitDialog = true;
        param.mExtraParam = new HashMap<>();
        // The server looks the QR code up by this subscription id.
        param.mExtraParam.put("Id", mId);
        ContactsNetApi.request(param);
    }

    @Override
    public void onError(String result) {
        // Skips the toast when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to ClassContacts2DCode; a null result or empty QR code leaves both
        // the image and qrcodeUrl unchanged.
        ClassContacts2DCode data = (ClassContacts2DCode) result;
        if (data != null && !TextUtils.isEmpty(data.getQRCode())) {
            // The same toFileUrl conversion feeds both the stored share URL and the displayed
            // image, so they refer to one file.
            this.qrcodeUrl = FileUrlUtils.toFileUrl(data.getQRCode());
            mImageLoader.displayImage(FileUrlUtils.toFileUrl(data.getQRCode()), null, mQRCodeImageView);
        }
    }

    @Override
    public void onFinish() {
        // Closes the dialog opened in loadQrCodeDetails.
        dismissLoadingDialog();
    }
}
