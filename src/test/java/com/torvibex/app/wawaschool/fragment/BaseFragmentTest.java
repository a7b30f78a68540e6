/*
 * Checks BaseFragment.DefaultListener on a fragment added to a bare activity, calling its
 * callbacks by hand in request order: onPreExecute, onSuccess with a reply string, then onFinish.
 * One test covers the loading dialog and the server's error toast. The other covers a listener
 * with both turned off, and a reply that isn't JSON.
 */
package com.torvibex.app.wawaschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    private BaseFragment startFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        // executePendingTransactions runs the commit now, so the fragment is attached before a
        // listener uses it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void listenerShowsLoadingWhileRunningAndTellsTheServersError() {
        BaseFragment fragment = startFragment();
        BaseFragment.DefaultListener<ModelResult> listener =
                new BaseFragment.DefaultListener<ModelResult>(fragment, ModelResult.class);

        listener.onPreExecute();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        listener.onSuccess("{\"HasError\":true,\"ErrorMessage\":\"No such class\"}");
        listener.onFinish();
        // Idling runs any main-looper work queued by the callbacks before the dialog and toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(loading.isShowing());
        // HasError true in the reply makes the parsed result unsuccessful, and its ErrorMessage
        // becomes the toast text.
        assertFalse(listener.getResult().isSuccess());
        assertEquals("No such class", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quietListenerKeepsSilentAndAReplyThatDoesNotParseGivesNoResult() {
        BaseFragment fragment = startFragment();
        BaseFragment.DefaultListener<ModelResult> listener =
                new BaseFragment.DefaultListener<ModelResult>(fragment, ModelResult.class);
        listener.setShowLoading(false);
        // Both switches are set before onPreExecute, so no dialog or toast should appear.
        listener.setShowErrorTips(false);

        listener.onPreExecute();
        listener.onSuccess("{\"HasError\":true,\"ErrorMessage\":\"No such class\"}");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());

        // The earlier reply parsed, so a null result here shows that a reply which fails to parse
        // leaves no result rather than keeping the old one.
        listener.onSuccess("not json");
        assertNull(listener.getResult());
    }
}
