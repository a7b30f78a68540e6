/*
 * Tests OnlineService and PushMessageHelper against SchoolServer. Before each test, bind starts
 * the server, saves a user with member id m1001, creates the service and binds to it through
 * PushMessageServiceStub. Its callback appends every string it receives to received. Push tests
 * then poll with waitForMessages. The other tests check count reductions sent by broadcast,
 * service starts after login, and what logout clears.
 */
package com.example.androidpushdemo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.pojo.Message;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<String>();
    private OnlineService service;
    private PushMessageService push;

    @Before
    public void bind() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        app.saveUserInfo(user);
        service = Robolectric.buildService(OnlineService.class).create().get();
        push = PushMessageServiceStub.asInterface(service.onBind(new Intent()));
        // Every callback, null or not, adds one entry, so the list size counts deliveries.
        push.registerCallback(new PushMessageCallbackStub() {
            @Override
            public void onMessage(String type) {
                received.add(type);
            }
        });
    }

    /**
     * Polls for up to 10 s of real time and returns quietly on timeout; the caller's assert on the
     * size is what fails.
     */
    private void waitForMessages(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (received.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void pushedMessageReachesTheBoundClientAndANotification() throws Exception {
        push.stopPush();
        waitForMessages(1);
        assertEquals(1, received.size());
        // The delivered string is Message JSON.
        MessageDTO dto = JSON.parseObject(received.get(0), Message.class).toMessageDTO();
        assertEquals(3, dto.getType());
        assertEquals("Sports day", dto.getTitle());
        assertEquals(1, dto.getIsWawaTong());
        // The notification, one per message type, opens the app on the message.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 3, the message's type.
        Notification notification = shadowOf(nm).getNotification(3);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("IsPushMessageAction", false));
        assertEquals("p1", ((Message) open.getSerializableExtra("Message")).getId());
    }

    @Test
    public void readMessagesLowerTheStoredCountDownToZero() throws Exception {
        PushMessageDao dao = new PushMessageDao(app);
        // The stored count starts at 3 for type 3.
        dao.addOrUpdatePushMessage(new MessageDTO("p1", 3, "Sports day", "", 0, 3));
        Intent reduce = new Intent("PushMsgReduce").putExtra("type", 3).putExtra("reduceCount", 2);
        app.sendBroadcast(reduce);
        shadowOf(Looper.getMainLooper()).idle();
        // 3 − 2 leaves 1, and the client is called with null.
        assertEquals(1, dao.getPushedMessage(3).getNewCount());
        assertNull(received.get(0));

        app.sendBroadcast(reduce);
        shadowOf(Looper.getMainLooper()).idle();
        // A second reduction of 2 from 1 stops at 0 instead of going negative; the client is
        // called again.
        assertEquals(0, dao.getPushedMessage(3).getNewCount());
        assertTrue(received.size() == 2);
    }

    @Test
    public void loginBindsTheDeviceThenResetsThePushService() throws Exception {
        // Login first starts OnlineService.
        PushMessageHelper.login(app, false);
        assertEquals(OnlineService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent reset = null;
        // Moves the looper clock a second at a time, for up to 30 s of real time, until another
        // service start appears; it must carry CMD RESET.
        long end = System.currentTimeMillis() + 30000;
        while (reset == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            reset = shadowOf(app).getNextStartedService();
            Thread.sleep(5);
        }
        assertEquals("RESET", reset.getStringExtra("CMD"));
    }

    @Test
    public void logoutForgetsTheMembersMessagesAndNotifications() throws Exception {
        push.stopPush();
        waitForMessages(1);
        PushMessageDao dao = new PushMessageDao(app);
        dao.addOrUpdatePushMessage(new MessageDTO("p1", 3, "Sports day", "", 0, 1));
        // Logout empties the stored messages, cancels every notification and stops OnlineService.
        PushMessageHelper.logout(app);
        assertTrue(dao.getPushedMessages().isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        assertEquals(OnlineService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
