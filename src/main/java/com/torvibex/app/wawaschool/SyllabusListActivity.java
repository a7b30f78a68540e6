/*
 * Host activity for SyllabusListFragment. It first locks the screen orientation from the intent
 * extras, then lays out the common container. The fragment is then shown in activity_body with the
 * same extras as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.SyllabusListFragment;
import com.torvibex.app.wawaschool.fragment.SyllabusListFragment$Constants;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class SyllabusListActivity extends BaseFragmentActivity implements
        SyllabusListFragment$Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras, no orientation is requested. Otherwise the "orientation" int picks
        // landscape or portrait. A missing key reads as 0, which equals
        // SCREEN_ORIENTATION_LANDSCAPE, so it also selects landscape.
        if (bundle != null) {
            if (bundle.getInt("orientation") == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                // Any other value, such as SCREEN_ORIENTATION_PORTRAIT or
                // SCREEN_ORIENTATION_SENSOR, falls back to portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_common);
        // The fragment receives the whole extras bundle, including the orientation entry.
        Bundle arguments = getIntent().getExtras();
        Fragment fragment = new SyllabusListFragment();
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_body, fragment, SyllabusListFragment.TAG);
        fragmentTransaction.commit();

    }
}
