/*
 * Opens HelpFragment twice, each time in a fresh activity with its helpType argument, and checks
 * which view each type selects. The intro shows the one-page picture pager and hides the web view.
 * The app page shows the web view, hides the pager, and makes the toolbar's commit view a visible
 * button labelled share_to.
 */
package com.torvibex.app.wawaschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.views.ToolbarTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

    /**
     * Each call builds its own activity, so the two fragments in the test share no container or
     * fragment manager.
     */
    private static HelpFragment open(int helpType) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt("helpType", helpType);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, HelpFragment.TAG).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Transactions run first so the view exists. The looper is then idled so work posted
        // during view setup has finished before visibilities are read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void introShowsItsPictureAndTheAppPageShowsTheWebPageWithSharing() {
        // The fragment is returned only after both steps above, so its getView is already non-null
        // here.
        HelpFragment intro = open(HelpFragment$HelpType.HELP_TYPE_INTRO);
        ViewPager pager = (ViewPager) intro.getView().findViewById(R.id.help_viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, intro.getView().findViewById(R.id.help_webview).getVisibility());

        HelpFragment app = open(HelpFragment$HelpType.HELP_TYPE_WAWACHAT);
        ToolbarTopView toolbar = (ToolbarTopView) app.getView().findViewById(R.id.toolbartopview);
        assertEquals(View.VISIBLE, app.getView().findViewById(R.id.help_webview).getVisibility());
        assertEquals(View.GONE, app.getView().findViewById(R.id.help_viewpager).getVisibility());
        assertEquals(View.VISIBLE, toolbar.getCommitView().getVisibility());
        assertEquals(app.getString(R.string.share_to), toolbar.getCommitView().getText().toString());
    }
}
