/*
 * Shows one school's detail screen. The arguments give the id, name and follow state, and loadInfo
 * posts a JSON request whose SchoolInfoListener receives this fragment; updateView then fills in
 * the address, phone, logo and QR code and resets the follow flag. The enter button either follows
 * the school through Attention(true) or, when the school is already followed, opens or returns to
 * the school home fragment. The menu opens a share popup, with shareTo building the content for a
 * chosen position, or an unfollow confirmation dialog. changeAttentionState keeps this fragment's
 * flag, the static flag on SubscriptionSchoolHomeFragment and the button label in step.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.common.MenuPopupHelper;
import com.torvibex.app.wawaschool.common.component.listfragment.BaseListHelper;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.SchoolInfoPojo;
import com.torvibex.app.wawaschool.pojo.SubscriptionSchool;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionSchoolInfoFragment extends SubscriptionBaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	NetImageLoader mImageLoader;
	
	/**
	 * Full URL of the school's QR code, set by updateView. It stays null until the info request
	 * succeeds, and until then shareTo uses the launcher icon as the image.
	 */
	String qrcodeUrl;

	/**
	 * Starts from the isAttention argument and is overwritten by updateView and
	 * changeAttentionState. It picks the button label and what the enter button does.
	 */
	boolean mIsAttention;//是否已经关注
	
	/**
	 * Set from the server's IsinSchool in updateView and false before that. Together with
	 * mIsAttention it forms the flag passed to MenuPopupHelper.show.
	 */
	boolean mIsInSchool;
	
	SharePopupView sharePopupView;
	 /**
     * 分享工具类
     */
    private ShareController shareHelper;
	TextView mAddressTextView;
	
	TextView mPhoneTextView;
	
	ImageView mSchoolLogoView;
	
	ImageView mSchoolQrcodeView;
	
	Button mButton;
	
	/**
	 * Read from the arguments in onActivityCreated and sent as SchoolId in every request, the
	 * introduction page and the share URL.
	 */
	String mSchoolId;
	
	String mSchoolName;
	
	/**
	 * Replaced by a new dialog on each cancelAttentionDialog call.
	 */
	DialogHelper.WarningDialog  mWarningDialog;
	
	/**
	 * Menu button, also used as the anchor view for MenuPopupHelper.show.
	 */
	View mMenu;
	
	public static final String TAG = SubscriptionSchoolInfoFragment.class.getSimpleName();

	/**
	 * 关注或取消关注
	 * @param isAttention
	 */
	final void Attention(final boolean isAttention) {
		final String url;
		// true posts to SaveSubscribeNo and false to CancelSubscribeNo. Both use the same body,
		// and AttentionListener is told which of the two was sent.
		if (isAttention) {
			url = "http://api.school.example/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/SaveSubscribeNo";
		} else {
			url = "http://api.school.example/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/CancelSubscribeNo";
		}
		if (url != null) {
			showLoadingDialog();
			Map<String, String> params = new HashMap<String, String>();
			UserInfo userInfo = ((MyApplication)getActivity().getApplication()).getUserInfo();
			// With no logged-in user the map stays empty, so the body is {}.
			if (userInfo != null) {
				params.put("SchoolId", mSchoolId);
				params.put("MemberId", userInfo.getMemberId());
			}
			// For example, SchoolId 12 and MemberId m1 give a body like
			// {"SchoolId":"12","MemberId":"m1"}. The key order follows the HashMap and is not
			// fixed.
			String jsonString = JSON.toJSONString(params);
			PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(
					url, jsonString, new AttentionListener(this,
							isAttention));
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
		}
	}
	
	/**
	 *取消关注确认对话框
	 */
	private void cancelAttentionDialog(){
		// Each call opens a fresh warning dialog with the unfollow question. Its click listener
		// receives this fragment.
		mWarningDialog = DialogHelper.getInstance(getActivity()).showWarningDialog();
		mWarningDialog.setContent(R.string.subscription_cancel_query);
		mWarningDialog.setOnClickListener(new SchoolInfoClickListener(this));
	}
	
	final void changeAttentionState(boolean isAttention) {
		// mButton must exist already, so this relies on initViews having run. The static write
		// gives SubscriptionSchoolHomeFragment the same state.
		mIsAttention = isAttention;
		SubscriptionSchoolHomeFragment.mIsAttention = isAttention;
		if (mIsAttention) {
			mButton.setText(R.string.enter_subscription);
		} else {
			mButton.setText(R.string.enter_attention);
		}
	}
	
	/**
	 * Needs mSchoolName and mIsAttention read from the arguments first. The address and phone rows
	 * share a two-text layout, with the label on the left and the value on the right, so each row
	 * is looked up twice.
	 */
	private void initViews() {
		findViewById(R.id.back_base_back).setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(mSchoolName);
		((TextView) findViewById(R.id.name)).setText(mSchoolName);
		mMenu = findViewById(R.id.menu_btn);
		mMenu.setOnClickListener(this);
		View item = findViewById(R.id.school_introduction);
		item.setOnClickListener(this);
		TextView textView = (TextView) item.findViewById(R.id.item_text);
		textView.setText(R.string.subs_school_introduction);
		item = findViewById(R.id.address);
		textView = (TextView) item.findViewById(R.id.item_text_left);
		textView.setText(R.string.subs_school_adrress);
		item = findViewById(R.id.phone);
		textView = (TextView) item.findViewById(R.id.item_text_left);
		textView.setText(R.string.subs_school_phone);
		mSchoolLogoView = (ImageView)findViewById(R.id.school_logo);
		mSchoolQrcodeView = (ImageView)findViewById(R.id.school_qrcode);
		item = findViewById(R.id.address);
		mAddressTextView = (TextView) item.findViewById(R.id.item_text_right);
		item = findViewById(R.id.phone);
		mPhoneTextView = (TextView) item.findViewById(R.id.item_text_right);
		mButton = (Button) findViewById(R.id.enter_button);
		if (mIsAttention) {
			mButton.setText(R.string.enter_subscription);
		} else {
			mButton.setText(R.string.enter_attention);
		}
		mButton.setOnClickListener(this);
	}
	
	/**
	 * 加载学校信息
	 */
	private void loadInfo() {
		// Unlike Attention, no loading dialog is shown. The reply goes to SchoolInfoListener,
		// which is given this fragment.
		final String url = "http://api.school.example/api/mobile/SubscribeNo/School/School/LoadSchool";
		if (url != null) {
			Map<String, String> params = new HashMap<String, String>();
			UserInfo userInfo = ((MyApplication)getActivity().getApplication()).getUserInfo();
			if (userInfo != null) {
				params.put("SchoolId", mSchoolId);
				params.put("MemberId", userInfo.getMemberId());
			}
			String jsonString = JSON.toJSONString(params);
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					url, jsonString, new SchoolInfoListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
		}
	}

	
	/**
	 * 学校介绍
	 */
	private void openIntroduction() {
		// BaseListHelper builds the final page URL from SchoolId, and the school name is used as
		// the web view title.
		Map<String, String> params = new HashMap<String, String>();
		params.put("SchoolId", mSchoolId);
        String url = "http://api.school.example/mobileHtml/SchoolIntroduction.aspx";
        BaseListHelper.openWebView(getActivity(), url, params, mSchoolName);
	}
	
	/**
	 * 分享道
	 * @param position
	 */
	 final void shareTo(int position) {
		// Positions 0 to 3 are passed as the same index to ShareController.share; for example,
		// position 2 calls share(2, data). Position 4 sends the page to contacts through
		// PublishResourceFragment, and any other position does nothing.
		ShareData data = new ShareData();
		data.setTitle(mSchoolName);
		data.setContent(mSchoolName);
        // The launcher icon is the default image, and a non-empty qrcodeUrl replaces it.
        UMImage img = new UMImage(getActivity(), R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(qrcodeUrl)) {
        	img = new UMImage(getActivity(), qrcodeUrl);
        }
		String url = "http://api.school.example/mobileHtml/SchoolIntroduction.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("SchoolId", mSchoolId);
		// Type=1 is added only to the shared URL, not to the page that openIntroduction opens.
		params.put("Type", "1");
		String shareUrl = BaseListHelper.getShareUrl(url, params, mSchoolName);
		data.setTargetUrl(shareUrl);
		data.setMedia(img);
		switch (position) {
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
	    {
	    	SharedResource sharedResource = new SharedResource();
	    	sharedResource.setTitle(mSchoolName);
	    	sharedResource.setDescription(mSchoolName);
	    	sharedResource.setShareUrl(shareUrl);
	    	// Still null if the info request has not succeeded.
	    	sharedResource.setThumbnailUrl(qrcodeUrl);
	    	sharedResource.setType("html");
	    	PublishResourceFragment.enterContactsPicker(getActivity(), sharedResource);
		    }
	        break;
	    default:
	        break;
		}
	}
	
	/**
	 * 更新学校信息
	 * @param data
	 */
	final void updateView(SchoolInfoPojo data) {
		// Null data leaves the screen unchanged. The server's IsAttention overrides the flag that
		// came from the arguments.
		if (data == null) {
			return;
		}
		// FileUrlUtils.toFileUrl turns the server's file path into a full URL, which is used both
		// for display and for sharing.
		qrcodeUrl = FileUrlUtils.toFileUrl(data.getGQRCode());
		mIsInSchool = data.IsinSchool;
		mAddressTextView.setText(data.SchoolAddress);
		mPhoneTextView.setText(data.SchoolPhone);
		mImageLoader.display(FileUrlUtils.toFileUrl(data.SchoolLogo), null, mSchoolLogoView);
		mImageLoader.display(FileUrlUtils.toFileUrl(data.getGQRCode()), null, mSchoolQrcodeView);
		mIsAttention = data.IsAttention;
		if (mIsAttention) {
			mButton.setText(R.string.enter_subscription);
		} else {
			mButton.setText(R.string.enter_attention);
		}
	}
	
	void enterSubscriptionSchoolHome(SubscriptionSchool schoolPojo) {
		// Adds the home fragment over root_content instead of replacing this one, and puts it on
		// the back stack so Back comes back here.
		Fragment fragment = new SubscriptionSchoolHomeFragment();
		Bundle args = new Bundle();
		args.putString("schoolId", schoolPojo.SchoolId);
		args.putString("schoolName", schoolPojo.SchoolName);
		args.putBoolean("isAttention", schoolPojo.IsAttention);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.root_content,
        		fragment,
        		SubscriptionSchoolHomeFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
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
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments() is used without a null check, so callers must always set arguments. The
		// loader and share controller must exist before initViews and loadInfo, because updateView
		// writes into the views.
		mIsAttention = getArguments().getBoolean("isAttention", false);
		mSchoolId = getArguments().getString("schoolId");
		mSchoolName = getArguments().getString("schoolName");
		mImageLoader = new NetImageLoader();
		shareHelper = new ShareController(getActivity());
		initViews();
		loadInfo();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_base_back) {
			finish();
		} else if (v.getId() == R.id.menu_btn) {
			// The second argument is true only for a followed school the member does not belong
			// to.
			MenuPopupHelper.show(getActivity(),
                    mIsAttention && !mIsInSchool,
                    this,
					mMenu);
		} else if (v.getId() == R.id.school_introduction) {
			openIntroduction();
		} else if (v.getId() == R.id.enter_button) {
			// When the school is followed and a home fragment with that tag already exists, the
			// back stack is popped instead of stacking a second home. Otherwise a new home is
			// pushed. An unfollowed school sends a follow request instead.
			if (mIsAttention) {
				SubscriptionSchool pojo = new SubscriptionSchool();
				pojo.SchoolId = mSchoolId;
				pojo.SchoolName = mSchoolName;
				pojo.IsAttention = true;
				if (getActivity().getSupportFragmentManager().findFragmentByTag(SubscriptionSchoolHomeFragment.TAG) != null) {
					getActivity().getSupportFragmentManager().popBackStack();
				} else {
					enterSubscriptionSchoolHome(pojo);
				}
			} else {
				Attention(true);
			}
		} 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent ignores the layout parameters of the root view.
		return inflater.inflate(R.layout.subscription_school_info, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are told apart by their id, compared with R.id.menu_share and R.id.menu_remove.
		// Any other id does nothing.
		if (id == R.id.menu_share) {
			sharePopupView = new SharePopupView(getActivity());
			sharePopupView.bindAdapter(false);
	        sharePopupView.setOnItemClickListener(new SchoolShareItemClickListener(this));
	        sharePopupView.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.menu_remove) {
			cancelAttentionDialog();
		}
	}
	
}
