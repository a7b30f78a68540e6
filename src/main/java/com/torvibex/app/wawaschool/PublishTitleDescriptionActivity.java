/*
 * Hosts a PublishTitleDescriptionFragment in the shared activity_common layout and passes the
 * intent's extras through as the fragment's arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.PublishTitleDescriptionFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

/**
 * Implementing the fragment's Constants interface lets this class use those constants without the
 * interface prefix.
 */
public class PublishTitleDescriptionActivity extends BaseFragmentActivity
        implements PublishTitleDescriptionFragment.Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new PublishTitleDescriptionFragment();
        fragment.setArguments(getIntent().getExtras());
        // Replacing the activity_body content keeps a single fragment there, and the TAG lets it
        // be found later.
        fragmentTransaction.replace(R.id.activity_body, fragment,
                PublishTitleDescriptionFragment.TAG);
        fragmentTransaction.commit();

    }
}
