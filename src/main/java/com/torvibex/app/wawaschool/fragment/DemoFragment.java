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
	
	/**
	 * Suppressed because the only constructor takes an argument; the text lives in a field, not in
	 * the argument bundle.
	 */
	@SuppressLint("ValidFragment")
	public DemoFragment(String str) {
		demoStr = str;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_demo, container, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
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
