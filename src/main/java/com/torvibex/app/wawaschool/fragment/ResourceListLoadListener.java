/*
 * Handles one page of course resources for WawaCourseNewFragment. Once the base listener has
 * parsed the reply, a successful result is accepted only if its pager matches the page being
 * fetched. Entries of resource type 16 or 19 are kept, and are either appended to the rows already
 * shown or used to replace an empty list.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;

import java.util.ArrayList;
import java.util.List;

class ResourceListLoadListener extends BaseFragment.DefaultDataListener<NewResourceInfoListResult> {
    final WawaCourseNewFragment outerFragment;

    ResourceListLoadListener(WawaCourseNewFragment outerFragment, BaseFragment fragment, Class<?> clazz) {
        super(fragment, clazz);
        this.outerFragment = outerFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (outerFragment.getActivity() != null) {
            NewResourceInfoListResult result = getResult();
            if (result != null && result.isSuccess() && result.getModel() != null) {
                // A reply for any page other than the one being fetched is ignored, so only the
                // awaited page changes the list.
                if (outerFragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
                    List<NewResourceInfo> list =
                            result.getModel().getData();
                    List<NewResourceInfo> infos = new ArrayList<NewResourceInfo>();
                    if (list != null && list.size() > 0) {
                        // The index advances whenever the server returned entries, even if none of
                        // them pass the type filter below.
                        outerFragment.getPageHelper().setCurrPageIndex(
                                outerFragment.getPageHelper().getFetchingPageIndex());
                        // Null entries and all other types are skipped;
                        // WawaCourseResourceAdapterHelper gives this same 16/19 pair the preview
                        // mark and share-screen controls.
                        for (NewResourceInfo resourceInfo : list) {
                            if (resourceInfo != null
                                    && (resourceInfo.getResourceType() == 16
                                    || resourceInfo.getResourceType() == 19)) {
                                infos.add(resourceInfo);
                            }
                        }
                    }
                    if (outerFragment.getCurrAdapterViewHelper().hasData()) {
                        int position = outerFragment.getCurrAdapterViewHelper().getData().size();
                        // With 5 rows shown, row 4 (the last old row) is selected; this happens
                        // even when infos is empty.
                        position = (position > 0 ? (position - 1) : position);
                        outerFragment.getCurrAdapterViewHelper().getData().addAll(infos);
                        outerFragment.getCurrAdapterView().setSelection(position);
                    } else {
                        // With nothing shown yet, the filtered list replaces the data even if it
                        // is empty.
                        outerFragment.getCurrAdapterViewHelper().setData(infos);
                    }
                }
            }
        }
    }
}
