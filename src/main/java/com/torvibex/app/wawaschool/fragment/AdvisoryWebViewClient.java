package com.torvibex.app.wawaschool.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the advisory page's links in its web view and reloads the comments once the page has
 * finished loading.
 */
class AdvisoryWebViewClient extends WebViewClient {

    final SchoolAdvisoryFragment fragment;

    AdvisoryWebViewClient(SchoolAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.post(new MessagesRefreshRunnable(this));
    }
}
