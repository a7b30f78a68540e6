/*
 * Shows an online customer-service chat page inside a WebView under a toolbar with a back button.
 * Once the activity exists, the toolbar gets its title and back listener and the page loads with
 * JavaScript enabled. Pressing back pops the fragment back stack.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

public class OnlineServiceFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = OnlineServiceFragment.class.getSimpleName();

    private ToolbarTopView toolbarTopView;

    private WebView webView;

    public OnlineServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_service, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because initViews finds its views through
        // getView(), which is null until that method has returned the layout.
        initViews();
    }

    private void initViews() {
        View fragmentView = getView();
        if (null != fragmentView) {

            toolbarTopView = (ToolbarTopView) fragmentView.findViewById(R.id.toolbartopview);
            // Forced visible so the back listener set below has a view the user can press.
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getTitleView().setText(R.string.online_service);

            toolbarTopView.getBackView().setOnClickListener(this);

            webView = (WebView) fragmentView.findViewById(R.id.webView);
            // A colour value of 0 is fully transparent, so whatever lies behind the WebView shows
            // through until the page paints.
            webView.setBackgroundColor(0);
            // Long presses on the page are no longer treated as long clicks by the view.
            webView.setLongClickable(false);
            WebSettings webSettings = webView.getSettings();
            // Enabled because the page is loaded unchanged, and any script it uses would not run
            // otherwise.
            webSettings.setJavaScriptEnabled(true);

            // Loaded each time initViews runs, so the page is fetched again whenever the activity
            // is recreated.
            webView.loadUrl("http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_top_back_btn: {
                FragmentManager fragmentManager = getFragmentManager();
                if (null != fragmentManager) {
                    // When the fragment has no manager, the click does nothing.
                    fragmentManager.popBackStack();
                }
                break;
            }
        }
    }

}
