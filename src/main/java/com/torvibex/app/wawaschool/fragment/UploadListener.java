/*
 * Ties a netroid request's lifecycle to the catalog list fragment. The loading dialog shows before
 * execution and closes on finish. Success shows a toast and finishes the fragment, and errors show
 * a failure toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

class UploadListener<T> extends Listener<T> {
    final CatalogListFragment fragment;

    UploadListener(CatalogListFragment catalogListFragment) {
        this.fragment = catalogListFragment;
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        Toast.makeText(this.fragment.getActivity(), R.string.upload_failure, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.fragment.dismissLoadingDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(T response) {
        Toast.makeText(this.fragment.getActivity(), R.string.upload_success, Toast.LENGTH_LONG).show();
        // onSuccess does not call super, so only this toast and finish run.
        this.fragment.finish();
    }
}
