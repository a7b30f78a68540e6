package com.torvibex.app.wawaschool.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class DemoFragment extends Fragment {
	private String demoStr;
	
	/** Used when the system makes the fragment again; the text comes back from the arguments. */
	public DemoFragment() {
	}

	/**
	 * Suppressed because this constructor takes an argument; the text is also kept in the argument
	 * bundle, so a fragment made again by the system shows it too.
	 */
	@SuppressLint("ValidFragment")
	public DemoFragment(String str) {
		demoStr = str;
		Bundle args = new Bundle();
		args.putString("demoStr", str);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_demo, container, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			demoStr = getArguments().getString("demoStr");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view exists by now; getView is still null-checked.
		initViews();
	}
	
	private void initViews() {
		if (getView() != null) {
			((TextView) getView().findViewById(R.id.textView)).setText(demoStr);
		}
	}
}
