/*
 * Receives push messages for RootActivity. A null message only triggers a refresh of the message
 * views and all unread counts. A non-null message is logged and parsed into a Message. When
 * parsing gives an object, it is saved as a DTO and then the views and counts are refreshed. A
 * message of type 6 also reloads the personal info.
 */
package com.torvibex.app.wawaschool;

import com.alibaba.fastjson.JSON;
import com.example.androidpushdemo.service.PushMessageCallbackStub;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.UserInfoLoader;
import com.torvibex.app.wawaschool.pojo.Message;

class RootPushListener extends PushMessageCallbackStub {
    final RootActivity activity;

    RootPushListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String msg) {

        if (null == msg) {
            activity.refreshMessageViews();
            activity.refreshAllUnreadCounts();
        }
        else {
            LogUtils.logDebug(RootActivity.TAG, msg);
            Message mc = JSON.parseObject(msg, Message.class);
            // The message is saved before refreshing, so the refreshed views include it.
            if (null != mc) {
                activity.savePushMessage(mc.toMessageDTO());
                activity.refreshMessageViews();
                activity.refreshAllUnreadCounts();
            }
            // A message that parses to null neither saves, refreshes nor reloads.
            if(null != mc && mc.getType() == 6){
                UserInfoLoader.loadPersonalInfo(activity);
                LogUtils.logDebug(RootActivity.TAG, "++++++++++++++++++"+msg);
            }
        }
    }
}
