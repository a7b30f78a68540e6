/*
 * Takes the JSON response of a personal-info request and parses it into a UserInfo. Only the roles
 * are copied onto the user info the application already holds, and that info is then saved again.
 * Other fields in the response are ignored.
 */
package com.torvibex.app.wawaschool.common;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

class UserInfoListener extends Listener{

    private final MyApplication application;


    UserInfoListener(MyApplication application){
        this.application = application;
    }

    public void parseUserInfo(String json){
        try{
            UserInfo userInfo = JSON.parseObject(json,UserInfo.class);
            if(userInfo != null){
                UserInfo info = application.getUserInfo();
                if(info!=null) {
                    info.setRoles(userInfo.getRoles());
                }
                application.saveUserInfo(info);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Errors go only to the base listener, and the stored user info is left as it was.
        super.onError(error);
    }

    @Override
    public void onSuccess(Object response) {
        // The response is expected to be the raw JSON text.
        parseUserInfo((String)response);
    }

}
