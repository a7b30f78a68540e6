/*
 * Shows a web page inside a fragment. onCreateView inflates the layout, and onActivityCreated then
 * finds and configures the WebView and loads the URL passed in the "url" argument. This order
 * matters because initWebView looks up the WebView through the inflated view, so the view must
 * exist first. finish closes the hosting activity.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.galtalin.apps.weike.wawaweike.R;

public class NutritionDietFragment extends BaseFragment {
    
    public static final String TAG = NutritionDietFragment.class.getSimpleName();
    
    private WebView webView;
    private void initViews() {
        initWebView();
    }

    private void initWebView() {
        webView = (WebView)findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on, and caching is turned off, so each load
        // fetches the page again.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Long-clicking is turned off, and a dedicated listener is installed for long presses.
        webView.setLongClickable(false);
        webView.setOnLongClickListener(new NutritionDietLongClickListener(this));

        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void loadData(String param) {
        String url = param;
        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        Bundle bundle = getArguments();
        // The arguments bundle must be set and should carry the page address under "url".
        String url = bundle.getString("url");
        loadData(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subs_nutrition_diet, null);
    }
}
