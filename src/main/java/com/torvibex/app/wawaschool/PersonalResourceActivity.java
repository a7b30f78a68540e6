/*
 * Sets the screen orientation from an intent extra, then fills the shared activity_common layout
 * with a MediaTypeListFragment that gets the same extras as its arguments. The orientation is
 * requested before the content view is set.
 */
package com.torvibex.app.wawaschool;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.MediaTypeListFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class PersonalResourceActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so extras without an orientation key still
            // give landscape, and any nonzero value, such as 1, gives portrait. With no extras at
            // all, no orientation is requested.
            int orientation = bundle.getInt("orientation");
            if (orientation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        
        setContentView(R.layout.activity_common);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MediaTypeListFragment();
        fragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.activity_body, fragment,
                MediaTypeListFragment.TAG);
        fragmentTransaction.commit();

    }
}
