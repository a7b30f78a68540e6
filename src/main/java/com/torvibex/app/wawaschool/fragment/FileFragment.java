/*
 * Builds a web page screen and loads the "url" argument into it. onCreateView makes or inflates
 * the web view and sets it up. onActivityCreated then loads the page.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.app.wawaschool.fragment.library.AdapterFragment;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Web page screen: shows the page of the "url" argument in its web view. The "layoutId" argument
 * names a layout that holds the web view (R.id.web_view); without it the web view is the whole
 * screen.
 */
public class FileFragment extends AdapterFragment {

    public static final String TAG = FileFragment.class.getSimpleName();

    public interface Constants {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Missing arguments and a missing key both give 0, which selects the bare web view.
        int layoutId = getArguments() != null ? getArguments().getInt("layoutId") : 0;
        View view;
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
        } else {
            view = new WebView(getActivity());
            // The id lets the lookup below and the one in onActivityCreated find the bare view the
            // same way as an inflated one.
            view.setId(R.id.web_view);
        }
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps followed links inside this view instead of passing them
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.setOnLongClickListener(new ConsumeLongClickListener(this));
        }
        // The back button exists only in an inflated layout. The bare web view has none.
        View backView = view.findViewById(R.id.back_btn);
        if (backView != null) {
            backView.setOnClickListener(new FileFinishClickListener(this));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.web_view);
        String url = getArguments() != null ? getArguments().getString("url") : null;
        // A null or empty URL loads nothing and leaves the view blank.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
