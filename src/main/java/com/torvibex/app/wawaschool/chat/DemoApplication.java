package com.torvibex.app.wawaschool.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatManager;
import com.torvibex.app.wawaschool.fragment.account.AccountListener;

/**
 * The chat side of the application: the signed-in account and its chat session.
 */
public class DemoApplication {
    private static DemoApplication instance;
    private MyApplication application;

    public static synchronized DemoApplication getInstance() {
        if (instance == null) {
            instance = new DemoApplication();
        }
        return instance;
    }

    /** Called by the application when it starts. */
    public void init(MyApplication application) {
        this.application = application;
    }

    public AccountListener getAccountListener() {
        return application != null ? application.getAccountListener() : null;
    }

    /** The member id of the signed-in account, or null. */
    public String getCurrentAccount() {
        return application != null ? application.getMemberId() : null;
    }

    /** Opens the chat session of the signed-in account (none when no account is signed in). */
    public void login(EMCallBack callback) {
        ChatManager.getInstance().login(getCurrentAccount(), callback);
    }

    /** Ends the chat session and signs the account out. */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
        if (application != null) {
            application.logout();
        }
    }
}
