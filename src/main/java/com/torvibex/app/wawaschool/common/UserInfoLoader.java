/*
 * Posts the current member's id to load their personal info. It passes the reply to
 * UserInfoListener, which merges the returned roles into the application's user info. A null
 * activity sends nothing.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;

import java.util.HashMap;
import java.util.Map;

public class UserInfoLoader {

    public static void loadPersonalInfo(Activity activity){
        if(activity != null){
            MyApplication application = (MyApplication) activity.getApplication();
            // This member id becomes the UserId form field of the POST.
            String userId = application.getMemberId2();
            String url = "http://api.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Load";
            Map<String,String> params = new HashMap<String, String>();
            params.put("UserId",userId);
            PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params,
                    new UserInfoListener(application));
            request.addHeader("Accept-Encoding","*");
            // The result arrives through the listener, not as a return value of this method.
            request.start(activity);
        }

    }
}
