/*
 * Stand-in for the chat SDK's (EaseMob) callback of an asynchronous chat call.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
