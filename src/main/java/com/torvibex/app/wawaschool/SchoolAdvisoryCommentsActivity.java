/*
 * Host activity that shows SchoolAdvisoryCommentsFragment in the common activity_body container,
 * handing the launching intent's extras to the fragment as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.SchoolAdvisoryCommentsFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

/**
 * Implementing the fragment's Constants interface lets this class use those constants without
 * qualifying them.
 */
public class SchoolAdvisoryCommentsActivity extends BaseFragmentActivity implements
        SchoolAdvisoryCommentsFragment.Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new SchoolAdvisoryCommentsFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then receives
        // null arguments.
        fragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.activity_body, fragment, SchoolAdvisoryCommentsFragment.TAG);
        fragmentTransaction.commit();
    }
}
