/*
 * Shows, for one notice, the receivers of that notice in a grid with pull-to-refresh. It is opened
 * by NoticeListFragment.openReceiverList, which supplies the notice id as the "noticeId" argument.
 * onActivityCreated sets up the header, the pull-to-refresh view and the grid helper. onResume
 * either redraws loaded data or posts the receiver-list request, and the header's left button pops
 * the fragment.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.NoticeReceiver;
import com.torvibex.app.wawaschool.pojo.NoticeReceiverListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeReceiverListFragment extends ContactsListFragment implements
		View.OnClickListener {

	public static final String TAG = NoticeReceiverListFragment.class
			.getSimpleName();

	/**
	 * Builds a new list with items whose IsRead is nonzero first, then items whose IsRead is 0,
	 * each group in its original order. Example: flags 0,1,0,1 come out as the second, fourth,
	 * first and third items. Null or empty input gives null, not an empty list.
	 */
	List<NoticeReceiver> sortUnreadFirst(List<NoticeReceiver> list) {
		if (null != list && list.size() > 0) {
			List<NoticeReceiver> tmpList1 = new ArrayList<NoticeReceiver>();
			List<NoticeReceiver> tmpList2 = new ArrayList<NoticeReceiver>();
			for (NoticeReceiver item : list) {
				if (item.getIsRead() != 0) {
					tmpList1.add(item);
				} else {
					tmpList2.add(item);
				}
			}

			tmpList1.addAll(tmpList2);

			return tmpList1;
		}

		return null;
	}

	void initViews5() {
		TextView titleView = (TextView) findViewById(R.id.contacts_header_title);
		if (null != titleView) {
			// The title is registered with onClick, but onClick only acts on the left header
			// button.
			titleView.setOnClickListener(this);
			titleView.setText(R.string.read_status_statistics);
		}

		ImageView mTopNewBtn = (ImageView)findViewById(R.id.contacts_header_left_btn);
		if(mTopNewBtn != null){
			mTopNewBtn.setOnClickListener(this);
		}

		setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
		GridView gridView = (GridView) findViewById(R.id.notice_receiver_grid_view);
		if (null != gridView) {
			setCurrAdapterViewHelper(gridView,
					new NoticeReceiverAdapterHelper(this, getActivity(),
							gridView, R.layout.notice_receiver_list_item));
		}
	}

	void refreshData() {
		// Loaded data is redrawn without a request. Only an empty helper makes the server call, so
		// returning from another screen doesn't reload.
		if (getCurrAdapterViewHelper().hasData()) {
			getCurrAdapterViewHelper().update();
		} else {
			requestReceivers();
		}
	}

	void requestReceivers() {
		// The loading dialog is shown before the request is posted.
		showLoadingDialog();

		String url = "http://api.school.example/api/mobile/JiaXiaoTong/Announ/Announ/ReceiverList";
		Map<String, Object> params = new HashMap<String, Object>();
		// getArguments must hold "noticeId", so the fragment has to be created through
		// openReceiverList or given the same argument.
		params.put("AnnountId", getArguments().getString("noticeId"));
		postRequest(url, params, new NoticeReceiverListListener(this, this,
				NoticeReceiverListResult.class));
	}

	@Override
	public void finish() {
		// Pops the top entry of the activity's fragment back stack, which is where
		// openReceiverList put this fragment.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews5();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_header_left_btn) {
			finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.notice_receiver_list, null);
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshData();
	}
}
