package com.torvibex.app.wawaschool.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.resource.OnImportFinishListener;
import com.torvibex.app.wawaschool.net.library.MapParamsStringRequest;
import com.torvibex.app.wawaschool.net.library.RequestHelper;
import com.torvibex.app.wawaschool.net.library.Result;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.util.Map;

/**
 * Base of the app's screens: looks views up in its own view, posts requests to the server with a
 * loading dialog, and gives the signed-in user and the image loader.
 */
public class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();

    private Dialog loadingDialog;
    public OnImportFinishListener mListener;
    private BaseFragment resultListener;

    public View findViewById(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    public UserInfo getUserInfo() {
        return ((MyApplication) getActivity().getApplication()).getUserInfo();
    }

    public String getMemeberId() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getMemberId() : null;
    }

    /** Whether the screen has left its activity, so getActivity is null. */
    public boolean isDestroy() {
        return getActivity() == null;
    }

    public SizedImageLoader getThumbnailManager() {
        return MyApplication.getImageLoader(getActivity());
    }

    public Dialog showLoadingDialog() {
        return showLoadingDialog(null, true);
    }

    /** Replaces a dialog still showing; a null content keeps the dialog's own text. */
    public Dialog showLoadingDialog(String content, boolean cancelable) {
        dismissLoadingDialog();
        if (getActivity() == null) {
            return null;
        }
        DialogHelper.LoadingDialog dialog = DialogHelper.getInstance(getActivity()).showLoadingDialog(0);
        dialog.setCancelable(cancelable);
        if (content != null) {
            dialog.setContent(content);
        }
        loadingDialog = dialog;
        return dialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** Closes the screen's activity; screens on a back stack pop themselves instead. */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Whether the screen took the back key; by default it does not. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called when the screen's tab becomes the current one again. */
    public void onFragmentResume() {
    }

    /** The screen that gets this one's result through {@link #onFragmentResult}. */
    public void setResultListener(BaseFragment resultListener) {
        this.resultListener = resultListener;
    }

    public void setResult(Bundle result) {
        if (resultListener != null) {
            resultListener.onFragmentResult(result);
        }
    }

    public void onFragmentResult(Bundle result) {
    }

    /** Told when an import started from this screen has finished. */
    public void setOnImportFinishListener(OnImportFinishListener listener) {
        mListener = listener;
    }

    public void popStack() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }

    public MapParamsStringRequest postRequest(String url, Map<String, Object> params,
            com.duowan.mobile.netroid.Listener listener) {
        return postRequest(url, params, listener, true);
    }

    /** Posts the params as JSON; alwaysNotifyError also reports to the listener when offline. */
    public MapParamsStringRequest postRequest(String url, Map<String, Object> params,
            com.duowan.mobile.netroid.Listener listener, boolean alwaysNotifyError) {
        MapParamsStringRequest request = new MapParamsStringRequest(Request.Method.POST, url,
                params, listener);
        request.setAlwaysNotifyError(alwaysNotifyError);
        request.addHeader("Accept-Encoding", "*");
        request.run(getActivity());
        return request;
    }

    /**
     * Request listener of a screen: shows the loading dialog while the request runs, parses the
     * reply into the result class, and toasts the server's error or a network error.
     */
    public static class DefaultListener<T> extends RequestHelper.DefaultListener<T> {
        private final BaseFragment fragment;

        public DefaultListener(BaseFragment fragment, Class clz) {
            super(fragment.getActivity(), clz);
            this.fragment = fragment;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (isShowLoading()) {
                fragment.showLoadingDialog();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (isShowLoading()) {
                fragment.dismissLoadingDialog();
            }
        }

        @Override
        public void onSuccess(String json) {
            T result = null;
            try {
                result = (T) JSON.parseObject(json, getResultClass());
            } catch (Exception e) {
                // A reply that does not parse leaves the result empty.
            }
            setResult(result);
            Context context = fragment.getActivity();
            if (isShowErrorTips() && context != null && result instanceof Result
                    && !((Result) result).isSuccess()) {
                String message = ((Result) result).getErrorMessage();
                if (message != null && message.length() > 0) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(NetroidError error) {
            super.onError(error);
            if (isShowErrorTips() && fragment.getActivity() != null) {
                TipsHelper.showNetworkNotAvailable(fragment.getActivity());
            }
        }
    }

    /** A {@link DefaultListener} for replies that carry a Data model. */
    public static class DefaultDataListener<T> extends DefaultListener<T> {
        public DefaultDataListener(BaseFragment fragment, Class clz) {
            super(fragment, clz);
        }
    }

    /** A {@link DefaultListener} of this screen, made from its context. */
    public class DefaultDataResultListener<T> extends DefaultListener<T> {
        public DefaultDataResultListener(Context context, Class clz) {
            super(BaseFragment.this, clz);
        }
    }
}
