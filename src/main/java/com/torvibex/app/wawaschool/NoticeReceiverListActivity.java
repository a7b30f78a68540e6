/*
 * Hosts a NoticeReceiverListFragment in the shared activity_common layout and passes the launching
 * intent's extras to it as arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.pushmessage.catagory.NoticeReceiverListFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class NoticeReceiverListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new NoticeReceiverListFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        // Replacing, not adding, leaves only this fragment in activity_body, and the TAG lets the
        // fragment manager find it later.
        fragmentTransaction.replace(R.id.activity_body, fragment, NoticeReceiverListFragment.TAG);
        fragmentTransaction.commit();

    }
}
