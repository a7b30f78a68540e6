/*
 * Shows a CatalogListFragment in the contacts layout, giving it the launching intent's extras
 * unchanged as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.CatalogListFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class CatalogListActivity extends BaseFragmentActivity implements CatalogListFragment.Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        Bundle arguments = getIntent().getExtras();

        CatalogListFragment fragment = new CatalogListFragment();
        fragment.setArguments(arguments);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears whatever contacts_layout holds, including a fragment restored after
        // recreation, so only one list is shown; TAG is read through the instance.
        transaction.replace(R.id.contacts_layout, fragment, fragment.TAG);
        transaction.commit();
    }

}
