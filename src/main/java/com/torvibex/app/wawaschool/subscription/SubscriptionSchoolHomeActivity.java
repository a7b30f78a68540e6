/*
 * Hosts SubscriptionSchoolHomeFragment in the activity_body container and passes the launching
 * intent's extras to it as its arguments. When a new intent arrives, the fragment is found again
 * by its TAG and the new extras are merged into its existing arguments.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class SubscriptionSchoolHomeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SubscriptionSchoolHomeFragment f = new SubscriptionSchoolHomeFragment();
        // The extras bundle becomes the fragment's arguments as is, so it must carry the keys the
        // fragment reads, such as "schoolId" and "schoolName".
        f.setArguments(getIntent().getExtras());
        ft.replace(R.id.activity_body, f, SubscriptionSchoolHomeFragment.TAG);
        ft.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment f = getSupportFragmentManager().findFragmentByTag(SubscriptionSchoolHomeFragment.TAG);
        if (f != null) {
            // The fragment reads its arguments only in onActivityCreated, so merged values are not
            // picked up by an instance that is already running.
            f.getArguments().putAll(intent.getExtras());
        }
    }
}
