/*
 * Host activity that shows SchoolAdvisoryFragment in the common activity_body container. The
 * launching intent's extras are passed through unchanged as the fragment's arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.SchoolAdvisoryFragment;
import com.galtalin.apps.weike.wawaweike.R;

public class SchoolAdvisoryActivity extends FileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new SchoolAdvisoryFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in the container before adding this one. commit is
        // asynchronous, so the fragment is attached after onCreate returns.
        fragmentTransaction.replace(R.id.activity_body, fragment, SchoolAdvisoryFragment.TAG);
        fragmentTransaction.commit();
    }
}
