/*
 * Backs a contacts list screen. It wires the header back button to this fragment as click
 * listener, logs network callbacks, and shows error text in a long toast. It attaches header and
 * footer refresh listeners to a PullToRefreshView. The inner listener shows and hides that view's
 * indicator around a request. That listener relies on setPullToRefreshView having been called
 * first, since it reads the shared pullToRefreshView field.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterFragment;
import com.torvibex.app.wawaschool.fragment.library.MyPageHelper;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

public class ContactsListFragment extends AdapterFragment implements
        View.OnClickListener, NetBackListener {
    static final String TAG = ContactsListFragment.class.getSimpleName();

    MyPageHelper pageHelper = new MyPageHelper();

    PullToRefreshView pullToRefreshView;

    public MyPageHelper getPageHelper() {
        return pageHelper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, at a point where the fragment's view has already been created, so
        // getView() can be searched for the header button.
        initViews();
    }

    @Override
    public void onSuccess(final Object resultInfo) {
        LogUtils.log(TAG, "onSuccess");
    }

    @Override
    public void onError(String desc) {
        // getActivity() returns null once the fragment is detached, so the log and toast are
        // skipped in that case.
        if (getActivity() != null) {
            LogUtils.log(TAG, "onError() " + desc);
            Toast.makeText(getActivity(), desc, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
        LogUtils.log(TAG, "onFinish");
    }

    private void initViews() {
        View view = (ImageView) getView().findViewById(R.id.contacts_header_left_btn);
        // The null check lets layouts without the header button still load.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Every exception is swallowed: with no focused view, getCurrentFocus() returns null, the
        // call throws, and the keyboard is left as it was.
        try {
            final InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

    }

    public static void showSoftKeyboard(Activity activity) {
        // As with hiding, any failure, such as having no focused view, is ignored silently.
        try {
            final InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(activity.getCurrentFocus(),
                    InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    public void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
        // A null argument clears the field and attaches no listeners.
        if (this.pullToRefreshView != null) {
            this.pullToRefreshView
                    .setOnHeaderRefreshListener(new ContactsListHeaderRefreshListener(this));
            this.pullToRefreshView
                    .setOnFooterRefreshListener(new ContactsListFooterRefreshListener(this));
            // Seeds the last-updated label with the current time, in the device locale's format.
            this.pullToRefreshView.setLastUpdated(new Date().toLocaleString());
        }
    }

    /**
     * Request listener bound to the enclosing fragment, which can drive the pull-to-refresh
     * indicator.
     */
    public class DefaultPullToRefreshListener<T extends ModelResult> extends
            BaseFragment.DefaultListener<T> {
        /**
         * Defaults to false, so the indicator is left alone unless a caller enables it before the
         * request starts.
         */
        private boolean showPullToRefresh;

        public DefaultPullToRefreshListener(Class<T> modelResultClazz) {
            super(ContactsListFragment.this, modelResultClazz);
        }

        public boolean isShowPullToRefresh() {
            return showPullToRefresh;
        }

        public void setShowPullToRefresh(boolean showPullToRefresh) {
            this.showPullToRefresh = showPullToRefresh;
        }

        @Override
        public void onFinish() {
            // The base finish handling runs first, and only then is the refresh indicator hidden.
            super.onFinish();

            if (showPullToRefresh) {
                ContactsListFragment contactsListFragment = ContactsListFragment.this;
                contactsListFragment.pullToRefreshView.hideRefresh();
            }
        }

        @Override
        public void onPreExecute() {
            // The indicator is shown only after the base pre-execute step, mirroring onFinish so
            // that each show is paired with a hide.
            super.onPreExecute();

            if (showPullToRefresh) {
                ContactsListFragment contactsListFragment = ContactsListFragment.this;
                contactsListFragment.pullToRefreshView.showRefresh();
            }
        }
    }
}
