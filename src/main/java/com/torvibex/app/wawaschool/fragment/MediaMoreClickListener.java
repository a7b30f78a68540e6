/*
 * Handles the more button on a media row by opening a nested MediaListFragment for that item. It
 * needs the MediaInfo stored in the button's tag and that item's NewResourceInfoTag; without
 * either, the click does nothing. The new fragment gets the parent's arguments plus the item
 * title, is_split set to true and the tag. It shares the parent's import listener and is added on
 * top with a back stack entry.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.galtalin.apps.weike.wawaweike.R;

class MediaMoreClickListener implements View.OnClickListener {
    final MediaListAdapterHelper adapterHelper;

    MediaMoreClickListener(MediaListAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public void onClick(View view) {
        MediaInfo mediaInfo = (MediaInfo) view.getTag();
        if (mediaInfo != null && mediaInfo.getNewResourceInfoTag() != null) {
            FragmentTransaction ft;
            // In import mode the transaction uses the activity's fragment manager and adds into
            // root_content; otherwise the parent's fragment manager adds into activity_body. Both
            // isImport checks must agree so that the container matches the manager.
            if (adapterHelper.fragment.isImport) {
                ft = adapterHelper.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            }else{
                ft = adapterHelper.fragment.getFragmentManager().beginTransaction();
            }

            MediaListFragment fragment = new MediaListFragment();
            // A copy of the parent's arguments bundle is passed on with the title, the split flag
            // and the tag added.
            Bundle bundle = new Bundle(adapterHelper.fragment.getArguments());
            bundle.putString("media_name", mediaInfo.getTitle());
            bundle.putBoolean("is_split", true);
            bundle.putParcelable(NewResourceInfoTag.class.getSimpleName(),
                    mediaInfo.getNewResourceInfoTag());
            fragment.setArguments(bundle);
            // Sharing the listener lets the nested list report an import finish the same way its
            // parent does.
            fragment.setOnImportFinishListener(adapterHelper.fragment.mListener);

            if (adapterHelper.fragment.isImport) {
                ft.add(R.id.root_content, fragment, MediaListFragment.TAG);
            }else{
                ft.add(R.id.activity_body, fragment, MediaListFragment.TAG);
            }
            // The back stack entry lets back return to the parent list, and ImportFinishHandler
            // pops such entries after an import.
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
