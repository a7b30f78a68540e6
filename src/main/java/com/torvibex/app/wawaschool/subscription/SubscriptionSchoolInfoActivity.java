/*
 * Hosts SubscriptionSchoolInfoFragment in the activity_body container of activity_common and
 * passes it the launching intent's extras as its arguments.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtalin.apps.weike.wawaweike.R;

public class SubscriptionSchoolInfoActivity extends SubscriptionBaseFragmentActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SubscriptionSchoolInfoFragment f = new SubscriptionSchoolInfoFragment();
        f.setArguments(getIntent().getExtras());
        // Uses the same TAG that enterSubscriptionSchoolInfo uses, so the fragment can be found by
        // SubscriptionSchoolInfoFragment.TAG whichever way it was opened.
        ft.replace(R.id.activity_body, f, SubscriptionSchoolInfoFragment.TAG);
        ft.commit();
    }
}
