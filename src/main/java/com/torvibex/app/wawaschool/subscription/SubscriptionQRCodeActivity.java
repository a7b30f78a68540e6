/*
 * Hosts SubscriptionQRCodeFragment in the shared activity layout: onCreate sets the content view,
 * then replaces the activity_body container with a new fragment that receives the launching
 * intent's extras as its arguments.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

/**
 * 二维码
 */
public class SubscriptionQRCodeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new SubscriptionQRCodeFragment();
        fragment.setArguments(getIntent().getExtras());
        // The fragment is tagged with its TAG so it can be found again by tag.
        transaction.replace(R.id.activity_body, fragment, SubscriptionQRCodeFragment.TAG);
        transaction.commit();
    }
}
