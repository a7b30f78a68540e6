/*
 * Shows the QR-code processing screen by placing one QrcodeProcessFragment in the activity_body
 * container of the shared activity_common layout, with the launching intent's extras as its
 * arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

/**
 * Hosts a QrcodeProcessFragment in the common body container; the intent extras (such as
 * "qrcode_class_info") become its arguments unchanged.
 */
public class QrcodeProcessActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new QrcodeProcessFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace keeps a single fragment in the container, and the tag lets it be found later by
        // QrcodeProcessFragment.TAG.
        transaction.replace(R.id.activity_body, fragment, QrcodeProcessFragment.TAG);
        transaction.commit();
    }
}
