/*
 * Base for the upload-target selectors. It holds the hosting fragment, the space type and the item
 * list, with empty hooks for subclasses to override. getTitle maps types 1, 2 and 3 to title
 * strings and returns null for any other type or when no fragment is set.
 */
package com.torvibex.app.wawaschool.createspace;

import com.torvibex.app.wawaschool.adapter.SpaceItem;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public abstract class UploadSpaceSelector {
    protected CSUploadSelectSpaceFragment fragment;
    protected int spaceType;
    protected List<SpaceItem> items;

    public void loadItems() {

    }
    public void setSpaceType(int type) {
        spaceType = type;
    }

    public String getTitle() {
        String title = null;
        if (fragment == null) {
            return title;
        }

        if (spaceType == 1) {
            title = fragment.getActivity().getString(R.string.cs_upload_personal_space);
        } else if (spaceType == 2) {
            title = fragment.getActivity().getString(R.string.cs_upload_school_space);
        } else if (spaceType == 3) {
            title = fragment.getActivity().getString(R.string.cs_upload_wawatv);
        }
        return title;
    }

    public void setFragment(CSUploadSelectSpaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onFragmentShown(boolean isFirstLoad) {

    }

    public void onFragmentResume() {

    }
}
