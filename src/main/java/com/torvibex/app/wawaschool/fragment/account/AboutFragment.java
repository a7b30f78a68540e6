/*
 * Shows the app name and version, plus three rows that each open another screen (help intro,
 * online service or feedback). Each row does this by adding a new fragment into the root_content
 * container on the back stack. Views are inflated in onCreateView and wired in onActivityCreated,
 * once getView() is non-null. Every click, including the toolbar back button, arrives at the
 * single onClick.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.AppInfoUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.HelpFragment;
import com.torvibex.app.wawaschool.fragment.HelpFragment$HelpType;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

public class AboutFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	public static final String TAG = AboutFragment.class.getSimpleName();

	/**
	 * Needs the inflated view, so it must run after onCreateView; the version label is the app
	 * name and the version name joined by one space.
	 */
	private void initViews() {
		ToolbarTopView toolbarTopView = (ToolbarTopView) getView().findViewById(R.id.toolbartopview);
		toolbarTopView.getTitleView().setText(R.string.about_wawatong);
		toolbarTopView.getBackView().setOnClickListener(this);


		String appName = AppInfoUtils.getAppName(getActivity());
		String version = AppInfoUtils.getVersionName(getActivity());
		TextView versionTxt = (TextView) getView().findViewById(R.id.version);
		versionTxt.setText(appName + " " + version);
		
		getView().findViewById(R.id.userinfo_wawachat_intro_layout)
				.setOnClickListener(this);
		getView().findViewById(R.id.userinfo_customer_service_layout)
				.setOnClickListener(this);
		getView().findViewById(R.id.setting_feedback_layout)
				.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		FragmentManager fragmentManager = getFragmentManager();
		// A transaction is begun for every click but committed only in the three branches that
		// open a screen; the back branch pops the stack instead.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			if (getFragmentManager() != null) {
				getFragmentManager().popBackStack();
			}
			break;
		case R.id.userinfo_wawachat_intro_layout:
			BaseFragment helpFragment = new HelpFragment();
			Bundle bundle = new Bundle();
			// Passes the intro help type to the HelpFragment under the key helpType.
			bundle.putInt("helpType", HelpFragment$HelpType.HELP_TYPE_INTRO);
			helpFragment.setArguments(bundle);
			// Using add rather than replace keeps this fragment beneath the new one, and
			// addToBackStack lets back remove the new one and return here.
			fragmentTransaction.add(R.id.root_content, helpFragment,
					HelpFragment.TAG);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.userinfo_customer_service_layout:
			BaseFragment customerServiceFragment = new OnlineServiceFragment();
			fragmentTransaction.add(R.id.root_content, customerServiceFragment,
					OnlineServiceFragment.TAG);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.setting_feedback_layout:
			fragmentTransaction = fragmentManager.beginTransaction();
			BaseFragment feedbackFragment = new FeedbackFragment();
			fragmentTransaction.add(R.id.root_content, feedbackFragment,
					FeedbackFragment.TAG);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;

		}
	}

}
