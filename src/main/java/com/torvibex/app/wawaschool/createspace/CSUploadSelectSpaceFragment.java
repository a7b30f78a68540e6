/*
 * Lets the user pick one space from a list backed by SingleSelectAdapter plus a pair of check
 * boxes, with the work delegated to an UploadSpaceSelector callback. setCallback links the
 * callback back to this fragment. onActivityCreated passes it the SpaceType argument, builds the
 * views, then asks it to load items, which it hands back through setSpaceList. The confirm button
 * reports the true box's state to the callback, which can read the chosen value through
 * getSpaceName.
 */
package com.torvibex.app.wawaschool.createspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.adapter.SingleSelectAdapter;
import com.torvibex.app.wawaschool.adapter.SpaceItem;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class CSUploadSelectSpaceFragment extends BaseFragment implements
		OnClickListener {

	CheckBox trueCheckBox;
	CheckBox falseCheckBox;

	private boolean isTrueChecked() {
		return trueCheckBox.isChecked();
	}

	SingleSelectAdapter adapter;

	public String getSpaceName() {
		return adapter.getSelectedValue();
	}

	UploadSpaceSelector callback;

	/**
	 * Must be called before onActivityCreated for the callback to get the space type, its resume
	 * call and the load request; a null callback leaves all of these skipped.
	 */
	public void setCallback(UploadSpaceSelector callback) {
		this.callback = callback;
		if (this.callback != null) {
			this.callback.setFragment(this);
		}
	}

	/**
	 * Needs setupViews to have created the adapter first; the raw List cast lets a SpaceItem list
	 * fill the adapter.
	 */
	public void setSpaceList(List<SpaceItem> spaceList) {
		adapter.setItems((List) spaceList);
		adapter.notifyDataSetChanged();
	}

	protected void setupViews() {
		PullToRefreshView refreshView = (PullToRefreshView) getView()
				.findViewById(R.id.pull_to_refresh);
		// disable pull to refresh
		refreshView.setRefreshEnable(false);

		ListView listView = (ListView) getView().findViewById(R.id.listview);
		adapter = new SingleSelectAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SpaceItemClickListener(this));

		View backbutton = getView().findViewById(R.id.back_base_back);
		backbutton.setOnClickListener(this);
		
		trueCheckBox = (CheckBox) getView().findViewById(R.id.course_check_true);
		trueCheckBox.setOnClickListener(this);
		falseCheckBox = (CheckBox) getView().findViewById(R.id.course_check_false);
		falseCheckBox.setOnClickListener(this);

		TextView titleView = (TextView) getView().findViewById(
				R.id.back_base_title);
		titleView.setText(getTitleText());

		TextView rightBtn = (TextView) getView().findViewById(R.id.right_btn);
		rightBtn.setText(R.string.confirm);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);

		// Runs after every view is wired, so the callback sees a fully set-up fragment.
		if (callback != null) {
			callback.onFragmentResume();
		}
	}
	
	protected String getTitleText() {
		return callback != null ? callback.getTitle() : null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		int spaceType = getArguments().getInt("SpaceType");
		if (callback != null) {
			callback.setSpaceType(spaceType);
		}
		setupViews();

		if (callback != null) {
			callback.loadItems();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cs_upload_select_space_fragment, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_base_back) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (v.getId() == R.id.right_btn) {
			if (callback != null) {
				callback.onFragmentShown(isTrueChecked());
			}
		}  else if (v.getId() == R.id.course_check_true) {
			// Clicking either box checks it and unchecks the other, so after any tap exactly one
			// is checked; isTrueChecked reads only the true box.
			trueCheckBox.setChecked(true);
			falseCheckBox.setChecked(false);
		}  else if (v.getId() == R.id.course_check_false) {
			trueCheckBox.setChecked(false);
			falseCheckBox.setChecked(true);
		}
	}
}
