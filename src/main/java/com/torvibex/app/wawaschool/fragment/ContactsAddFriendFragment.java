/*
 * Shows a screen for adding a friend with two routes: a read-only search bar that opens the friend
 * search screen, and a list item that launches a QR code scanner. initViews sets up the header,
 * hint and list item once the activity exists, and each tappable view goes to onClick, which
 * branches on view id. A scan result from request code 9 with a non-null Intent has its extras
 * passed to a QR processing fragment. New screens are added over root_content and pushed on the
 * back stack, so the header back button pops the latest entry.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.google.zxing.client.android.CaptureActivity;
import com.galtalin.apps.weike.wawaweike.R;

public class ContactsAddFriendFragment extends BaseFragment implements View.OnClickListener {
	
	public static final String TAG = ContactsAddFriendFragment.class.getSimpleName();
	
	/**
	 * Request code 9 is also the value onActivityResult checks; changing one without the other
	 * drops scan results.
	 */
	void enterQrCodeScanning() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CaptureActivity.class);
		
		// If the scanner cannot start, the exception is ignored and no feedback is shown.
		try {
			startActivityForResult(intent, 9);
		} catch (Exception e) {}
	}
	
	void enterSearch() {
		Fragment fragment = new ContactsSearchFriendFragment();
		
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    	
    	transaction.add(R.id.root_content, fragment, ContactsSearchFriendFragment.TAG);
    	// Adding rather than replacing keeps this screen underneath, so going back reveals it
    	// unchanged.
    	transaction.addToBackStack(null);
    	
    	transaction.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contacts_add_friend, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup runs here because getView returns the inflated layout only after onCreateView.
		initViews();
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan with no Intent is skipped; resultCode itself is not examined.
        if (requestCode == 9 && data != null) {
    		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    		
    		Fragment fragment = new QrcodeProcessFragment();
    		// The scanner's extras become the processing fragment's arguments as is.
    		fragment.setArguments(data.getExtras());
    		
    		transaction.add(R.id.root_content, fragment, QrcodeProcessFragment.TAG);
    		transaction.addToBackStack(null);
    		
    		transaction.commit();
        }
    }
	
	void initViews() {
		View view = getView();
		if (view != null) {
			ImageView backView = (ImageView) view.findViewById(R.id.contacts_header_left_btn);
			if (backView != null) {
				backView.setOnClickListener(this);
			}
			
			TextView headerTitle = (TextView) view.findViewById(R.id.contacts_header_title);
			if (headerTitle != null) {
				headerTitle.setText(R.string.add_friend);
			}
			
			View searchbar = view.findViewById(R.id.contacts_search_bar_layout);
			searchbar.setOnClickListener(this);
			
			TextView keyword = (TextView) searchbar.findViewById(R.id.search_keyword);
			if (keyword != null) {
				keyword.setHint(R.string.search_account);
				
				// These four calls make the field non-editable so a tap is treated as a click that
				// opens search.
				keyword.setFocusable(false);
				keyword.setFocusableInTouchMode(false); 
				keyword.setInputType(InputType.TYPE_NULL);
				keyword.setKeyListener(null);
				
				keyword.setOnClickListener(this);
			}
			
			View searchItem = view.findViewById(R.id.contacts_search_list_item_layout);
			searchItem.setOnClickListener(this);
			ImageView icon = (ImageView) searchItem.findViewById(R.id.contacts_search_item_icon);
			if (icon != null) {
				icon.setImageResource(R.drawable.my_wyzpy_ico);
			}
			TextView title = (TextView) searchItem.findViewById(R.id.contacts_search_item_title);
			if (title != null) {
				title.setText(R.string.find_friend);
			}
			TextView subtitle = (TextView) searchItem.findViewById(R.id.contacts_search_item_subtitle);
			if (subtitle != null) {
				subtitle.setText(R.string.find_friend_hint);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// A click on the header back button pops the most recent back-stack entry of the
		// activity's fragment manager.
		if (v.getId() == R.id.contacts_header_left_btn) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (v.getId() == R.id.search_keyword
				|| v.getId() == R.id.contacts_search_bar_layout){
			enterSearch();
		} else if (v.getId() == R.id.contacts_search_list_item_layout) {
			enterQrCodeScanning();
		}
	}

}
