/*
 * Single entry point for contacts requests: it validates the parameter object and hands it to a
 * new NetEntity, which runs the task.
 */
package com.torvibex.app.wawaschool.net.contacts;

import com.torvibex.app.wawaschool.common.LogUtils;

/**
 * 联系人网络请求
 *
 */
public class ContactsNetApi {
    public static String TAG = "ContactsNetApi";

    /**
     * 联系人网络请求
     *
     * @param netApiParam 网络请求参数
     */
    public static void request(NetApiParam netApiParam) {
        // Invalid input only logs and returns, so no listener callback fires.
        if (netApiParam == null || netApiParam.mApiMethodId < 1
                || (netApiParam.mFragment == null && netApiParam.mActivity == null)) {
            LogUtils.d(TAG, "ContactsNetApi called invalid >>>>>>");
            return;
        }

        NetEntity netEntity = new NetEntity(netApiParam);
        netEntity.doTask();
    }
}
