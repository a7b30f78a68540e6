/*
 * Lists the saved drafts of one draft type, taking that type and the upload params from the
 * fragment arguments. onActivityCreated binds the top bar, pull-to-refresh view and list, then
 * setupList loads the drafts and creates or notifies the adapter; loadData from the base list
 * class reloads the same way. A contacts-pick result opens a contacts picker fragment on the back
 * stack, and a plain OK result reloads the list. deleteDraftByPosition deletes from storage first
 * and changes the in-memory list only if that succeeds.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.draft.DraftDeleter;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DraftFragment extends BaseCommonListFragment {
	public static final String TAG = DraftFragment.class.getSimpleName();

	public static final String DRAFT_TYPE = "draft_type";
	public static final String UPLOAD_PARAM = "upload_param";

	protected SlideListView mList;
	private TextView mTopTitle;
	private ImageView mTopNewBtn;
	private TextView mNewBtn;
	/**
	 * Zero means no type: setupList loads drafts only when this is positive.
	 */
	protected int mDraftType = 0;
	private View mBackBtn;
	private View mTopBar;
	
	protected DraftListAdapter mAdapter;
	PullToRefreshView pullToRefreshView;
	/**
	 * Filled by setupList; stays null until a positive draft type loads it.
	 */
	protected ArrayList<DraftData> mDraftList;
	protected String mUserHeader;
	protected SizedImageLoader mThumbnailManager;
	Serializable mUploadParams;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		MyApplication application = (MyApplication) getActivity().getApplication();
		UserInfo userInfo = application.getUserInfo();
		// Requires a logged-in user, since userInfo is dereferenced without a check.
		mUserHeader = userInfo.getHeaderPic();

		// Requires arguments; a missing type key gives 0, which loads no drafts.
		mDraftType = getArguments().getInt(DRAFT_TYPE, 0);
		mUploadParams = getArguments().getSerializable(UPLOAD_PARAM);

		mBackBtn = findViewById(R.id.back_btn);
		mTopBar = findViewById(R.id.top_bar);
		mTopTitle = (TextView) findViewById(R.id.top_title);
		if (mTopTitle != null) {
			mTopTitle.setText(R.string.draft);
		}
		mTopNewBtn = (ImageView) findViewById(R.id.new_btn_topbar);
		if (mTopNewBtn != null) {
			mTopNewBtn.setVisibility(View.INVISIBLE);
		}

		if (mTopBar != null) {
			mTopBar.setVisibility(View.VISIBLE);
		}
		if (mBackBtn != null) {
			mBackBtn.setVisibility(View.VISIBLE);
			mBackBtn.setOnClickListener(new DraftBackClickListener(this));
		}

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		setPullToRefreshView(pullToRefreshView);
		pullToRefreshView.setOnTouchListener(new PullStateTouchListener(this));
		
		mList = (SlideListView) findViewById(R.id.list);
		View v = findViewById(R.id.new_grp);
		if (v != null) {
			v.setVisibility(View.GONE);
		}

		// Fetched again in onResume.
		mThumbnailManager = MyApplication.getImageLoader(getActivity());

		// Must run after mList is bound, because the first call sets the adapter on it.
		setupList();

		mList.setOnItemClickListener(new DraftItemClickListener(this));
	}

	@Override
	protected void loadData(int page, int pageSize) {
		setupList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mThumbnailManager = MyApplication.getImageLoader(getActivity());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The contacts-pick result code is tested before RESULT_OK. For request 111 the extras
		// need both "type" and "commitParams": type 4 opens the personal picker, type 2 the group
		// member picker, and other types do nothing.
		if (resultCode == SlideActivity.RESULT_PICK_CONTACTS) {
			switch (requestCode) {
			default:
				break;
			case 111:
				if (data != null) {
					Bundle args = data.getExtras();
					if (args.containsKey("type") && args.containsKey("commitParams")) {
						int type = args.getInt("type");
						if (type == 4) {
							pickPersonalContacts(data);
						} else if (type == 2) {
							pickGroupMemberContacts(data);
						}
					}
				}
				break;
			}
		} else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			default:
				break;
				
			// A plain OK for request 111 reloads the drafts from storage.
			case 111:
				if (resultCode == Activity.RESULT_OK) {
					setupList();
				}
				break;
			}
		}
	}
	
	/**
	 * Passes every result extra to the picker, which is added over root_content on the back stack,
	 * so Back returns to this list.
	 */
	void pickGroupMemberContacts(Intent data) {
		Fragment fragment = new ContactsPickerEntryFragment();
		Bundle args = data.getExtras();
		fragment.setArguments(args);

		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.add(R.id.root_content, fragment, ContactsPickerEntryFragment.TAG);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * Built the same way as the group member picker, with the same tag and container.
	 */
	void pickPersonalContacts(Intent data) {
        Fragment fragment = new ContactsPickerEntryFragment();
        Bundle args = data.getExtras();
        fragment.setArguments(args);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.root_content, fragment, ContactsPickerEntryFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
	}
	
	@Override
	public void finish() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * A null list or a position past the end returns quietly. Storage is deleted before memory, so
	 * a failed DraftDeleter.delete leaves the list untouched. mAdapter must already exist, which
	 * setupList ensures.
	 */
	final void deleteDraftByPosition(int position) {
		if (mDraftList == null || position >= mDraftList.size() ) {
			return;
		}
		
		DraftData draft = mDraftList.get(position);
		if (draft == null) {
			return;
		}
		
		if (!DraftDeleter.delete(getActivity(), draft)) {
			return;
		}
		
		mDraftList.remove(draft);
		
		if (mDraftList != null && mDraftList.size() > 0) {
			for ( int i = 0; i < mDraftList.size(); i++) {
				DraftData d = mDraftList.get(i);
			}
		}
		
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Renders milliseconds as year-month-day in the device's default time zone.
	 */
	final String formatDataString(long timeInMil) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(timeInMil);
		return format.format(date);
	}

	/**
	 * The adapter is created once; later calls only notify it. A non-positive type leaves
	 * mDraftList as it was.
	 */
	private void setupList() {
		if(mDraftType>0){
			mDraftList = DraftData
					.getAllDraftsInType(getActivity(), mDraftType);
		}
		
		if (mAdapter == null) {
			mAdapter = new DraftListAdapter(DraftFragment.this, 
					getActivity());
			mList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
}
