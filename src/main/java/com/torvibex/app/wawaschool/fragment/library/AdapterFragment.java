package com.torvibex.app.wawaschool.fragment.library;

import android.widget.AdapterView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen of lists: keeps the list helpers by tag (the list view's id) and which one is
 * current.
 */
public class AdapterFragment extends BaseFragment {

    private final Map<String, AdapterViewHelper> adapterViewHelpers = new HashMap<String, AdapterViewHelper>();
    private AdapterViewHelper currAdapterViewHelper;

    public void addAdapterViewHelper(String tag, AdapterViewHelper helper) {
        adapterViewHelpers.put(tag, helper);
    }

    public AdapterViewHelper getAdapterViewHelper(String tag) {
        return adapterViewHelpers.get(tag);
    }

    public AdapterViewHelper getCurrAdapterViewHelper() {
        return currAdapterViewHelper;
    }

    public AdapterView getCurrAdapterView() {
        return currAdapterViewHelper != null ? currAdapterViewHelper.getAdapterView() : null;
    }

    /** Makes the helper current, kept under the id of its adapter view. */
    public void setCurrAdapterViewHelper(AdapterView adapterView, AdapterViewHelper helper) {
        addAdapterViewHelper(String.valueOf(adapterView.getId()), helper);
        currAdapterViewHelper = helper;
    }
}
