/*
 * Opens SubscriptionQRCodeActivity for a class id and name, after signing in as m1001 before each
 * test. For class c1 the title must show the passed name and the fragment's qrcodeUrl must become
 * the full file URL of qrcode/c1.png. For c9 the server's error text must appear as a toast, and
 * the back view must finish the activity.
 */
package com.torvibex.app.wawaschool.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.Steps;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionQRCodeTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen is built for a signed-in member.
        Steps.signIn("m1001");
    }

    @Test
    public void showsTheClassQrCodeFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionQRCodeActivity.class)
                .putExtra("Id", "c1").putExtra("name", "Grade 3 Class 2");
        SubscriptionQRCodeActivity activity = Robolectric.buildActivity(SubscriptionQRCodeActivity.class, intent).setup().get();
        final SubscriptionQRCodeFragment fragment = (SubscriptionQRCodeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SubscriptionQRCodeFragment.TAG);
        // The title is checked before any waiting, so it must be set during setup.
        assertEquals("Grade 3 Class 2", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        long end = System.currentTimeMillis() + 10000;
        // qrcodeUrl stays null until the reply is handled, so the loop polls it, idling the main
        // looper every 5 ms for up to 10 seconds.
        while (fragment.qrcodeUrl == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The expected value also goes through FileUrlUtils.toFileUrl, so the test follows
        // whatever base it adds.
        assertEquals(FileUrlUtils.toFileUrl("qrcode/c1.png"), fragment.qrcodeUrl);
    }

    @Test
    public void anUnknownClassShowsTheServersErrorInWords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionQRCodeActivity.class)
                .putExtra("Id", "c9").putExtra("name", "Grade 9 Class 9");
        Robolectric.buildActivity(SubscriptionQRCodeActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 10000;
        // getLatestToast is null until a toast shows, so the first toast to appear ends the wait.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackButtonClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionQRCodeActivity.class)
                .putExtra("Id", "c1").putExtra("name", "Grade 3 Class 2");
        SubscriptionQRCodeActivity activity = Robolectric.buildActivity(SubscriptionQRCodeActivity.class, intent).setup().get();
        activity.findViewById(R.id.back_base_back).performClick();
        // isFinishing is checked right after the click with no idling, so the click itself must
        // finish the activity.
        assertTrue(activity.isFinishing());
    }
}
