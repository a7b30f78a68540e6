/*
 * Shows a PublishWawaTvFragment in the shared activity_common layout and passes the launching
 * intent's extras to it as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.PublishWawaTvFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class PublishWawaTvActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new PublishWawaTvFragment();
        fragment.setArguments(getIntent().getExtras());
        // Replacing activity_body leaves only this fragment there, and the TAG makes it findable
        // through the fragment manager.
        fragmentTransaction.replace(R.id.activity_body, fragment,
                PublishWawaTvFragment.TAG);
        fragmentTransaction.commit();

    }
}
