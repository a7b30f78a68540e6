/*
 * A help screen whose content depends on a page type passed in the fragment arguments. After the
 * layout is inflated, onActivityCreated reads the arguments, builds image pages for the types that
 * have images, and shows either the ViewPager or the WebView with a matching toolbar. Only the
 * chat type shows the toolbar's share button. That button opens a share popup, and the popup's
 * item click passes its position to shareTo, which hands a prepared ShareData to the
 * ShareController. The back button pops the fragment back stack, and onDestroy detaches the
 * drawables the pages hold.
 */
package com.torvibex.app.wawaschool.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class HelpFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    public static final String TAG = HelpFragment.class.getSimpleName();

    /**
     * The share URL is loaded by openWebView and is also the target link of every shared item.
     */
    public static final String WAWACHAT_DOWNLOAD_URL = "http://download.school-app.example/app.ashx";
    public static final String WAWACHAT_SHARE_URL = "http://files.school-app.example/showdownload/xuanchuan.html";

    private ToolbarTopView toolbarTopView;
    private SharePopupView sharePopupView;
    private ShareController shareHelper;

    private ViewPager viewPager;
    private View rootView;

    /**
     * Holds one drawable per entry in mImages, at the same index. onDestroy detaches these and
     * sets them to null.
     */
    private Drawable pageDrawables[];
    /**
     * Defaults to 0, the intro type, when the arguments are missing or lack the key, because
     * Bundle.getInt returns 0 for an absent key.
     */
    private int helpType;
    private int qrcodeProcessType;

    /**
     * Created only when mImages is non-null, so for the chat and QR code types it stays null.
     */
    ArrayList<View> pageViews;

    private WebView webView;
    /**
     * Set by initImages to one drawable resource per page; it stays null for types that have no
     * images.
     */
    public Integer[] mImages = null;

    /**
     * Must run before initViews, because initViews branches on helpType.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            helpType = bundle.getInt("helpType");
            qrcodeProcessType = bundle.getInt("qrcodeProcessType");
        }
    }

    /**
     * Only the intro and agency types get an image list, each with one page. The chat and QR code
     * cases leave mImages untouched, so no page views are built for them.
     */
    private void initImages(){

        switch (helpType){
            case HelpFragment$HelpType.HELP_TYPE_INTRO:
                mImages = new Integer[] {R.drawable.wawachat_intro};

                break;
            case HelpFragment$HelpType.HELP_TYPE_AGENCY:
                mImages = new Integer[] {R.drawable.wawachat_agency};
                break;
            case HelpFragment$HelpType.HELP_TYPE_WAWACHAT:
                break;
            case HelpFragment$HelpType.HELP_TYPE_QRCODE:
                break;
        }


    }

    /**
     * Builds the page views from mImages, then wires the layout views. Everything in the second
     * half depends on getView(), so this must run after onCreateView has returned a view.
     */
    private void initViews() {
        initImages();

        // For each resource index i, pageDrawables[i] and pageViews[i] belong to the same page, so
        // a single-image type ends up with one page wrapped in a LinearLayout.
        if (mImages != null) {
            pageDrawables = new Drawable[mImages.length];

            for (int i = 0; i < mImages.length; ++i) {
                pageDrawables[i] = getResources().getDrawable(mImages[i]);
            }

            pageViews = new ArrayList<View>();
            for(int i = 0 ; i < mImages.length; ++i){
                LinearLayout linear = new LinearLayout(getActivity());
                Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT);
                ImageView iv = new ImageView(getActivity());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The drawable was already loaded by the loop above, so this reloads it only if
                // that lookup returned null.
                if (pageDrawables[i] == null) {
                    pageDrawables[i] = getResources().getDrawable(mImages[i]);
                }
                iv.setImageDrawable(pageDrawables[i]);
                linear.addView(iv, params);
                pageViews.add(linear);
            }
        }

        View view = getView();
        if (view != null) {
            rootView = view;
            viewPager = (ViewPager) view.findViewById(R.id.help_viewpager);
            webView = (WebView) view.findViewById(R.id.help_webview);
            toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getBackView().setOnClickListener(this);

            // The adapter and the page listener receive this fragment instead of the page list, so
            // they are built from this fragment instance.
            viewPager.setAdapter(new HelpPagerAdapter(this));
            viewPager.setOnPageChangeListener(new HelpPageChangeListener(this));

            // Both content views are hidden first, so each help type below only has to show the
            // one it uses. If helpType matches no branch, both stay hidden.
            viewPager.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            if (helpType == HelpFragment$HelpType.HELP_TYPE_INTRO) {
                toolbarTopView.getTitleView().setText(R.string.wawachat_intro);
                toolbarTopView.getCommitView().setVisibility(View.GONE);

                viewPager.setVisibility(View.VISIBLE);
            } else if (helpType == HelpFragment$HelpType.HELP_TYPE_AGENCY) {
                toolbarTopView.getTitleView().setText(R.string.wawachat_agency);
                toolbarTopView.getCommitView().setVisibility(View.GONE);

                viewPager.setVisibility(View.VISIBLE);
            } else if (helpType == HelpFragment$HelpType.HELP_TYPE_WAWACHAT) {
                toolbarTopView.getTitleView().setText(R.string.enter_wawachat);
                toolbarTopView.getCommitView().setVisibility(View.VISIBLE);
                toolbarTopView.getCommitView().setText(getString(R.string.share_to));
                toolbarTopView.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
                toolbarTopView.getCommitView().setOnClickListener(this);

                webView.setVisibility(View.VISIBLE);

                openWebView();
            } else if (helpType == HelpFragment$HelpType.HELP_TYPE_QRCODE) {
                toolbarTopView.getTitleView().setText(R.string.help);
                toolbarTopView.getCommitView().setVisibility(View.GONE);

                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openWebView() {
        String url = WAWACHAT_SHARE_URL;
        webView.loadUrl(url);
    }

    /**
     * shareType is the position clicked in the share popup. Positions 0 to 3 are passed to
     * ShareController.share unchanged, and any other position shares nothing. For example,
     * position 2 calls share(2, shareData).
     */
    private void shareTo(int shareType) {
        ShareData shareData = new ShareData();
        shareData.setTitle(getString(R.string.enter_wawachat));
        shareData.setContent(getString(R.string.enter_wawachat));
        shareData.setTargetUrl(WAWACHAT_SHARE_URL);
        UMImage umImage = new UMImage(getActivity(), R.drawable.ic_launcher);
        shareData.setMedia(umImage);
        switch (shareType) {
            case 0:
                shareHelper.share(0,shareData);
                break;
            case 1:
                shareHelper.share(1, shareData);
                break;
            case 2:
                shareHelper.share(2, shareData);
                break;
            case 3:
                shareHelper.share(3,shareData);
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // override methods for base class
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read before the views are built, because initViews picks the layout state
        // from helpType.
        initData();
        initViews();

        // The controller is created after initViews, but the share button can only be clicked
        // later, so it exists by the time shareTo uses it.
        shareHelper = new ShareController(getActivity());
    }

    /**
     * Clearing each drawable's callback removes its reference back to the view that displayed it.
     * The null check on pageDrawables covers the case where the array was never built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mImages != null) {
            for (int i = 0; i < mImages.length; ++i) {//释放掉
                if (pageDrawables != null && pageDrawables[i] != null) {
                    pageDrawables[i].setCallback(null);
                    pageDrawables[i] = null;
                }
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // implements interface methods for OnClickListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Going back pops this fragment off the back stack instead of finishing the activity.
            // Nothing happens when there is no fragment manager.
            case R.id.toolbar_top_back_btn:
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }

                break;
            // A new popup is created on every click, and the field keeps only the latest one so
            // that onItemClick can dismiss it.
            case R.id.toolbar_top_commit_btn:
                sharePopupView = new SharePopupView(getActivity());
                sharePopupView.bindAdapter(false);
                sharePopupView.setOnItemClickListener(this);
                sharePopupView.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;


        }
    }

    /**
     * The popup is dismissed before sharing, and the clicked position is used directly as the
     * share type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(sharePopupView != null) {
            sharePopupView.dismiss();
        }
        shareTo(position);
    }
}
