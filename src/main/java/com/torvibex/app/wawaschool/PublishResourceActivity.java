/*
 * Shows a PublishResourceFragment in the shared activity_common layout and passes the launching
 * intent's extras to it unchanged as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

/**
 * Implementing the fragment's Constants interface lets this class use those constants without
 * qualifying them.
 */
public class PublishResourceActivity extends BaseFragmentActivity
        implements PublishResourceFragment.Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new PublishResourceFragment();
        fragment.setArguments(getIntent().getExtras());
        // The TAG lets the fragment manager find the fragment that replaced activity_body.
        fragmentTransaction.replace(R.id.activity_body, fragment,
                PublishResourceFragment.TAG);
        fragmentTransaction.commit();

    }
}
