/*
 * Runs the push message session for the signed-in member. login can reload that member's saved
 * messages into the local store, binds the device token to the member on the push server and
 * starts OnlineService. logout unbinds with userid exit, stops the service, empties the store and
 * clears notifications. A successful bind or unbind schedules a RESET command to the service three
 * seconds later. The shared instance holds the context, store and callback set by init;
 * reportDeletedMessages uses them to post per-message delete flags and hand the reply to that
 * callback.
 */
package com.torvibex.app.wawaschool.common;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.androidpushdemo.service.OnlineService;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.PushedMessageInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageHelper {
    /**
     * Created lazily by either getInstance or init, and static methods reach instance state only
     * through it.
     */
    private static PushMessageHelper instance;

    private Context context;
    private PushMessageDao messageDao;

    static String TAG = PushMessageHelper.class.getSimpleName();

    /**
     * Package-private so PushInfoListener can deliver results; it stays null until init runs.
     */
    DataCallback callback;

    /**
     * Does not set the context or the store, so reportDeletedMessages needs init to have run
     * first.
     */
    public static PushMessageHelper getInstance() {
        if (instance == null) {
            instance = new PushMessageHelper();
        }

        return instance;
    }

    /**
     * Each call replaces the context, callback and store on the one instance, so only the latest
     * caller's callback receives replies.
     */
    public static PushMessageHelper init(Context ctx, DataCallback callback) {
        if (instance == null) {
            instance = new PushMessageHelper();
        }
        instance.context = ctx;
        instance.callback = callback;
        instance.messageDao = new PushMessageDao(ctx);

        return instance;
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager nf = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nf.cancel(notificationId);
    }

    // Binds the device token to the current user on the push server, or unbinds it ("exit") on logout.
    private static void register(Context context, boolean login) {
        RequestParams params = new RequestParams();
        params.a("appid", "YOUR_PUSH_APP_ID");
        // The device UUID held by the application serves as the push token.
        String uuid = ((MyApplication) context.getApplicationContext()).getDeviceUuid();
        params.a("action", "regid");
        params.a("token", uuid);

        LogUtils.d(TAG, "uuid: >>>>>>>>>>>>>> register userid " + (((MyApplication) context.getApplicationContext()).getMemberId2()));
        if (login) {
            params.a("userid",
                    ((MyApplication) context.getApplicationContext()).getMemberId2());
        } else {
            params.a("userid", "exit");
        }
        HttpUtils xutils = new HttpUtils();
        // Sent asynchronously, and RegisterUserIdCallback handles the reply.
        xutils.send(HttpRequest.HttpMethod.POST, "http://notify.example/register.ashx", params, new RegisterUserIdCallback(context));
    }

    /**
     * The no-argument Handler posts to the calling thread's Looper, so the caller must be on a
     * thread that has one; the runnable fires 3000 ms later.
     */
    static void scheduleResetService(Context context) {
        Handler handler = new Handler();
        handler.postDelayed(new ResetServiceRunnable(context), 3000);
    }

    /**
     * Decrements the stored unread count for one message, saves it, broadcasts
     * Update_PushMessage_Views so views can refresh, then reports delete flags. Example: a count
     * of 3 becomes 2, while a count of 0 or a missing message changes nothing. Exceptions are
     * swallowed.
     */
    public static void markMessageRead(Context context, int id) {
        if (context != null) {
            try {
                PushMessageDao dao = new PushMessageDao(context);
                MessageDTO msg = dao.getPushedMessage(id);
                if (msg != null && msg.getNewCount() > 0) {
                    msg.setNewCount(msg.getNewCount() - 1);
                    dao.addOrUpdatePushMessage(msg);
                    dao.getPushedMessage(id);
                    context.sendBroadcast(new Intent("Update_PushMessage_Views"));
                    // Uses the shared instance, so init must already have set its context and
                    // store.
                    PushMessageHelper.getInstance().reportDeletedMessages();
                }
            } catch (Exception e) {
            }
        }
    }

    private static void cancelAllNotifications(Context context) {
        NotificationManager nf = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nf.cancelAll();
    }

    private static void restoreMessages(Context context) {
        PushMessageDao dao = new PushMessageDao(context);
        // Cleared first so that, even when nothing is saved, the store holds only this member's
        // restored messages.
        dao.clear();

        // The key is the prefix plus the member id, for example push_message42 for member 42. An
        // absent key yields an empty string and leaves the store empty.
        String jsonString = PreferenceUtils.getString2(context, "push_message" + ((MyApplication) context.getApplicationContext()).getMemberId2());
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        List<MessageDTO> list = JSON.parseArray(jsonString, MessageDTO.class);
        if (list != null) {
            for (MessageDTO msg : list) {
                dao.addOrUpdatePushMessage(msg);
            }
        }
    }

    public static void login(Context context, boolean restoreData) {
        String id = ((MyApplication) context.getApplicationContext()).getMemberId2();

        LogUtils.d(TAG, "login: ))))))))))))))))))) " + id);
        // Without a member id, login does nothing.
        if (!TextUtils.isEmpty(id) && context != null) {
            if (restoreData) {
                restoreMessages(context);
            }
            register(context, true);

            Intent intent = new Intent(((MyApplication) context.getApplicationContext()), OnlineService.class);
            ((MyApplication) context.getApplicationContext()).startService(intent);
        }
    }

    public static void logout(Context context) {
        if (context != null) {
            String id = ((MyApplication) context.getApplicationContext()).getMemberId2();
            LogUtils.d(TAG, "logout: ))))))))))))))))))) " + id);

            register(context, false);

            Intent intent = new Intent(((MyApplication) context.getApplicationContext()), OnlineService.class);
            ((MyApplication) context.getApplicationContext()).stopService(intent);

            PushMessageDao dao = new PushMessageDao(context);
            dao.clear();

            cancelAllNotifications(context);
        }

    }

    public void reportDeletedMessages() {
        if ("http://api.example/api/mobile/InstantChat/GetPushService/GetPushService" == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // MemberId is left out of the body when no user info is available.
        UserInfo userInfo = ((MyApplication) context.getApplicationContext()).getUserInfo();
        if (userInfo != null) {
            params.put("MemberId", userInfo.getMemberId());
        }
        params.put("VersionCode", 1);
        List<PushedMessageInfo> list = new ArrayList<PushedMessageInfo>();

        // A failure while reading the store is logged, and the request still goes out with
        // whatever entries were collected.
        try {
            List<MessageDTO> pushMessages = messageDao.getWawaTongPushedMessage();
            for (MessageDTO msg : pushMessages) {
                // The type is sent as a string and the delete flag as 1 or 0; for example, a
                // deleted message of type 3 becomes type "3" with flag 1.
                PushedMessageInfo info = new PushedMessageInfo(msg.getId(), "" + msg.getType(), msg.isDelete()?1:0);
                list.add(info);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "reportDeletedMessages: " + e);
        }

        params.put("DelPushList", list);
        String json = JSON.toJSONString(params);
        LogUtils.d("Online", json);
        // PushInfoListener parses the reply and forwards its message list to callback.
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest("http://api.example/api/mobile/InstantChat/GetPushService/GetPushService", json, new PushInfoListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(context);
    }
}
