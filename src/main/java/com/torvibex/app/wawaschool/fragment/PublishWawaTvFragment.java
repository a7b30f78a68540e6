/*
 * Hosts the WawaTv type list inside this fragment, forwarding this fragment's own arguments to it
 * unchanged through the child fragment manager.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtalin.apps.weike.wawaweike.R;

public class PublishWawaTvFragment extends BaseFragment {

    public static final String TAG = PublishWawaTvFragment.class.getSimpleName();

    void initFragments() {
        WawaTvTypeListFragment fragment = new WawaTvTypeListFragment();
        fragment.setArguments(getArguments());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace clears whatever fragment sits in fragment_body, and the transaction is not added
        // to the back stack, so Back does not step through it.
        fragmentTransaction.replace(R.id.fragment_body, fragment, WawaTvTypeListFragment.TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called once the activity exists, after onCreateView has supplied the fragment_body
        // container.
        initFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common, null);
    }
}
