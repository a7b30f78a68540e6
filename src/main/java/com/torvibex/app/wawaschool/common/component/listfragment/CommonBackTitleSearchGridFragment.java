/*
 * Back-title grid fragment that also shows a contacts search bar in the layout's head bar,
 * otherwise behaving like its parent.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtalin.apps.weike.wawaweike.R;

public class CommonBackTitleSearchGridFragment extends CommonBackTitleGridFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // head_bar must exist in the back-title grid layout or the calls below throw
        // NullPointerException; it is made visible because the bar is added into it.
        ViewGroup barParent = (ViewGroup) view.findViewById(R.id.head_bar);
        View searchBar = inflater.inflate(R.layout.contacts_search_bar, null);
        barParent.setVisibility(View.VISIBLE);
        // Inflated without a parent, the search bar gets the container's default layout
        // parameters.
        barParent.addView(searchBar);
        return view;
    }
}
