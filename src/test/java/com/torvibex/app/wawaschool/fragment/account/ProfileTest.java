/*
 * Drives the profile screen under Robolectric against a local school server started before each
 * test. setUp stores member m1001 and hands the push service's own binder to bind calls. It then
 * builds the root activity, taps the side menu's avatar and waits until the profile fragment has
 * loaded its user info, and every test starts from that fragment. Where they apply, results are
 * checked in three places: the views, the application's stored UserInfo, and the server's record
 * read back through post and serverUser. Asynchronous steps are waited out by idling the main
 * looper or by polling with AccountScreensTest.await.
 */
package com.torvibex.app.wawaschool.fragment.account;

import static com.torvibex.app.wawaschool.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.fragment.MainNavFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer;

/** The profile opened from the side menu's avatar, its rows, sex, picture and log-out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private MyApplication app;
    private RootActivity root;
    /**
     * Found by tag only after the avatar tap has run; setUp does not return until its userInfo is
     * non-null.
     */
    private UserInfoFragment profile;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the activity is built, since the account name asserted
        // later is never stored locally and can only arrive from it.
        SchoolServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        // Only the member id is set here; the name, sex and email the tests read are not given
        // locally.
        app.saveUserInfo(user);
        // Robolectric binds services to a null binder; hand it the push service's own.
        Intent bind = new Intent(app, OnlineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Runs the work posted while the activity was set up, so the nav fragment is attached
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((MainNavFragment) root.getSupportFragmentManager().findFragmentByTag(MainNavFragment.TAG))
                .getUserAvatarView().performClick();
        // Lets the transaction started by the avatar tap run; without this, the lookup below would
        // find no fragment.
        shadowOf(Looper.getMainLooper()).idle();
        profile = (UserInfoFragment) root.getSupportFragmentManager().findFragmentByTag(UserInfoFragment.TAG);
        // Polls instead of idling once, because the user info arrives from the server after a
        // delay.
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return profile.userInfo != null;
            }
        });
    }

    /** The server's answer to a JSON post. */
    static JSONObject post(String url, String json) throws Exception {
        // setDoOutput turns the request into a POST with json as its body. The reply is read whole
        // because the \A delimiter matches only at the start of input, so Scanner.next returns
        // everything. A failing HTTP status surfaces as an IOException from getInputStream.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The member's record as the server's profile endpoint gives it. */
    private static JSONObject serverUser(String memberId) throws Exception {
        // The body is built by string concatenation, so memberId must not hold quotes or
        // backslashes; only the Model object of the answer is returned.
        return post("http://api.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Load",
                "{\"UserId\":\"" + memberId + "\"}").getJSONObject("Model");
    }

    /**
     * Passes only if the view is shown, has a height and is visible over its whole height.
     * getGlobalVisibleRect is false when the view is fully clipped, and a visible height smaller
     * than the view's means a row cut off at the window's edge. The resource entry name is the
     * failure message, so it names the row that failed.
     */
    private void assertWithinWindow(int id) {
        View view = profile.getView().findViewById(id);
        Rect visible = new Rect();
        assertTrue(root.getResources().getResourceEntryName(id),
                view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(visible)
                        && visible.height() == view.getHeight());
    }

    @Test
    public void everyRowIsInTheWindowAndLogOutReturnsToLogIn() {
        // The expected name exists only in the server's record, so a match shows the profile was
        // filled from the server.
        assertEquals("Teacher Li", ((android.widget.TextView) profile.getView()
                .findViewById(R.id.userinfo_user_account_txt)).getText().toString());
        for (int id : new int[] {R.id.userinfo_user_icon_layout, R.id.userinfo_basicinfo_layout,
                R.id.userinfo_rolebind_layout, R.id.userinfo_user_qrcode_layout, R.id.userinfo_qrcode_layout,
                R.id.userinfo_wawachat_intro_layout, R.id.userinfo_customer_service_layout,
                R.id.userinfo_wawachat_about_layout, R.id.userinfo_logout_btn}) {
            assertWithinWindow(id);
        }

        // Idling after the click lets the log-out's posted work run; the test then expects the
        // log-in activity to start, the member id to be cleared and the root activity to be
        // finishing.
        profile.getView().findViewById(R.id.userinfo_logout_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountActivity.class.getName(),
                shadowOf(root).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.hasMemberId());
        assertTrue(root.isFinishing());
    }

    @Test
    public void sexIsChosenAndSaved() throws Exception {
        profile.getView().findViewById(R.id.userinfo_basicinfo_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final BasicInfoFragment basic = (BasicInfoFragment) root.getSupportFragmentManager()
                .findFragmentByTag(BasicInfoFragment.TAG);
        View view = basic.getView();
        ListView rows = (ListView) view.findViewById(R.id.userinfo_basic_info_listview);
        // Row 3 of the basic info list is the sex row, which starts as Male.
        assertEquals("Male", text(rows, 3, R.id.basic_info_info_txt));
        // Opens the sex chooser inside the same fragment view.
        shadowOf(rows).performItemClick(3);
        view.findViewById(R.id.basic_userinfo_female_layout).performClick();
        // The second child of each sex layout is its check mark: choosing female shows hers and
        // hides the male one.
        assertEquals(View.VISIBLE,
                ((android.view.ViewGroup) view.findViewById(R.id.basic_userinfo_female_layout)).getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE,
                ((android.view.ViewGroup) view.findViewById(R.id.basic_userinfo_male_layout)).getChildAt(1).getVisibility());
        view.findViewById(R.id.toolbar_top_commit_btn).performClick();
        // The commit saves and goes back to the list page; isFirstPage turning true marks that
        // return, after which the row, the server and the stored user must all say Female.
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return basic.isFirstPage;
            }
        });
        assertEquals("Female", basic.basicInfoList.get(3).value);
        assertEquals("Female", serverUser("m1001").getString("Sex"));
        assertEquals("Female", app.getUserInfo().getSex());
    }

    /** Picks a picture from the album and answers the crop screen with the result code. */
    private void pickAndCrop(int cropResult) throws Exception {
        // The icon row opens a popup for the picture source; its album button starts an
        // ACTION_PICK for result.
        profile.getView().findViewById(R.id.userinfo_user_icon_layout).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.image_popup_album).performClick();
        Intent pick = shadowOf(root).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40 by 30 PNG is written to the cache dir and returned as the picked data, so the
        // app reads an actual file.
        File picture = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(root).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The crop screen writes the cropped picture where it is told to, unless it is cancelled.
        Intent crop = shadowOf(root).peekNextStartedActivityForResult().intent;
        // The crop request must be for the file just picked.
        assertEquals(Uri.fromFile(picture), crop.getData());
        // On success the crop screen's output is a 40 by 30 JPEG at the EXTRA_OUTPUT path; on
        // cancel nothing is written and the result has no data.
        if (cropResult == Activity.RESULT_OK) {
            Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        }
        shadowOf(root).receiveResult(crop, cropResult, null);
    }

    @Test
    public void aPickedPictureIsUploadedAndShownAsTheAvatar() throws Exception {
        pickAndCrop(Activity.RESULT_OK);

        final ImageView icon = (ImageView) profile.getView().findViewById(R.id.userinfo_user_icon);
        // Waits for a bitmap 40 pixels wide, the width pickAndCrop writes, so a default or earlier
        // avatar cannot pass.
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return icon.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 40;
            }
        });
        // Uploaded avatars are stored under headpic/ followed by the member id, and the app must
        // keep the same path.
        String headUrl = serverUser("m1001").getString("HeaderPic");
        assertTrue(headUrl, headUrl.startsWith("headpic/m1001/"));
        assertEquals(headUrl, app.getUserInfo().getHeaderPic());
    }

    @Test
    public void aCancelledCropUploadsNothing() throws Exception {
        // The first picture reaches the server; its answer, which clears the cropped file, is not handled yet.
        pickAndCrop(Activity.RESULT_OK);
        // Polls the server for up to 10 seconds until the first upload's path appears, then keeps
        // that path as the baseline.
        long end = System.currentTimeMillis() + 10000;
        while (!serverUser("m1001").getString("HeaderPic").startsWith("headpic/m1001/")
                && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        String headUrl = serverUser("m1001").getString("HeaderPic");

        pickAndCrop(Activity.RESULT_CANCELED);
        // For 2 seconds keeps idling the main looper, so an upload wrongly started by the cancel
        // would have time to reach the server.
        for (end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The baseline must be a real upload path; after a timeout in the first wait the equality
        // checks below would prove nothing.
        assertTrue(headUrl, headUrl.startsWith("headpic/m1001/"));
        assertEquals(headUrl, serverUser("m1001").getString("HeaderPic"));
        assertEquals(headUrl, app.getUserInfo().getHeaderPic());
    }

    @Test
    public void aMalformedEmailIsRefusedAndNotSaved() {
        profile.getView().findViewById(R.id.userinfo_basicinfo_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = root.getSupportFragmentManager().findFragmentByTag(BasicInfoFragment.TAG).getView();
        // Kept from before the edit, to compare after the refused commit.
        String email = app.getUserInfo().getEmail();
        // Row 2 of the list is the email row; clicking it opens the text field filled below.
        shadowOf((ListView) view.findViewById(R.id.userinfo_basic_info_listview)).performItemClick(2);
        ((EditText) view.findViewById(R.id.basic_userinfo_content_edittext)).setText("pupil.example");
        // The entered text has no @, so the commit must show the format toast at once and leave
        // the stored email unchanged.
        view.findViewById(R.id.toolbar_top_commit_btn).performClick();
        assertEquals(root.getString(R.string.wrong_email_format), ShadowToast.getTextOfLatestToast());
        assertEquals(email, app.getUserInfo().getEmail());
    }
}
