package com.torvibex.app.wawaschool.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class UserInfoTest {

    @Test
    public void theAccountReplyIsReadAndSurvivesBeingStored() {
        // The login, register and profile replies carry the member at the top level.
        String reply = "{\"MemberId\":\"m1001\",\"UserName\":\"liwei\",\"NickName\":\"Teacher Li\","
                + "\"Roles\":\"0,2\",\"State\":0,\"QRCode\":\"qr/m1001.png\","
                + "\"SchoolIds\":\"s1;s2\",\"SchoolNames\":\"One;Two\","
                + "\"SchoolList\":[{\"SchoolId\":\"s1\",\"SchoolName\":\"One\",\"IsAdmin\":true}]}";
        UserInfo user = JSON.parseObject(reply, UserInfo.class);
        // UserManager keeps the user as fastjson writes it, and reads it back at the next start.
        UserInfo stored = JSON.parseObject(JSON.toJSONString(user), UserInfo.class);
        for (UserInfo u : new UserInfo[] {user, stored}) {
            assertEquals("m1001", u.getMemberId());
            assertEquals("Teacher Li", u.getNickName());
            assertEquals("0,2", u.getRoles());
            assertEquals(0, u.getState());
            assertEquals("qr/m1001.png", u.getQRCode());
            assertEquals("s1;s2", u.getSchoolIds());
            assertEquals("One", u.getSchoolList().get(0).getSchoolName());
            assertTrue(u.getSchoolList().get(0).getIsAdmin());
        }
    }
}
