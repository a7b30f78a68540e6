/*
 * Callbacks for a contacts request's success data, error message and completion.
 */
package com.torvibex.app.wawaschool.net.contacts;

/**
 * 网络返回监听
 *
 */
public interface NetBackListener {

    void onSuccess(Object data);
    void onError(String errorMsg);
    void onFinish();
}
