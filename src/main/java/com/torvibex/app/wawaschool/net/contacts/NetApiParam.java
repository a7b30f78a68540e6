/*
 * Plain mutable holder that callers fill and pass to ContactsNetApi.request; mFragment or
 * mActivity must be set.
 */
package com.torvibex.app.wawaschool.net.contacts;

import android.app.Activity;

import com.torvibex.app.wawaschool.fragment.BaseFragment;

import java.util.Map;

/**
 * 网络请求参数
 */
public class NetApiParam {
    public NetBackListener mListener;
    public BaseFragment mFragment;
    public Activity mActivity;
    public int mApiMethodId;
    public Map<String, Object> mExtraParam;
    public boolean mNeedShowWaitDialog;
}
