/*
 * Handles one page of tagged resources for the media list. onSuccess ignores any response whose
 * page is not the one being fetched, and clears the adapter when the first page arrives. It
 * converts each NewResourceInfoTag into a MediaInfo, indexes each tag by id in the fragment's
 * resourceInfoTagHashMap, and then either appends to the existing rows or sets them as the new
 * data. mediaType and fromSplit are fixed at construction and apply to every item.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;

import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTagListResult;

import java.util.ArrayList;
import java.util.List;

class TagListResultListener extends BaseFragment.DefaultDataResultListener<NewResourceInfoTagListResult> {
    final MediaListFragment mediaListFragment;
    private final int mediaType;
    private final boolean fromSplit;

    TagListResultListener(MediaListFragment mediaListFragment, BaseFragment fragment, Context context, Class<NewResourceInfoTagListResult> clazz, int mediaType, boolean fromSplit) {
        fragment.super(context, clazz);
        this.mediaListFragment = mediaListFragment;
        this.mediaType = mediaType;
        this.fromSplit = fromSplit;
    }

    @Override
    public void onSuccess(String result) {
        // The base call parses the response, and getResult then returns it.
        super.onSuccess(result);
        NewResourceInfoTagListResult resourceInfoTagListResult = getResult();
        if (resourceInfoTagListResult != null && resourceInfoTagListResult.isSuccess()
                && resourceInfoTagListResult.getModel() != null) {
            // A response for any page other than the one being fetched is dropped, so a late reply
            // cannot mix into the current list.
            if (mediaListFragment.getPageHelper().isFetchingPageIndex(
                    resourceInfoTagListResult.getModel().getPager())) {
                if (mediaListFragment.getPageHelper().isFetchingFirstPage()) {
                    // On the first page, old rows are cleared, so a refresh replaces the list
                    // instead of extending it.
                    mediaListFragment.getCurrAdapterViewHelper().clearData();
                }
                List<NewResourceInfoTag> list = resourceInfoTagListResult.getModel().getData();
                List<MediaInfo> items = null;
                if (list != null && list.size() > 0) {
                    // The current page index moves to the fetched index only when this page has
                    // items; an empty page leaves it unchanged.
                    mediaListFragment.getPageHelper().setCurrPageIndex(
                            mediaListFragment.getPageHelper().getFetchingPageIndex());
                    items = new ArrayList<MediaInfo>();
                    int num = list.size();
                    for (int i = 0; i < num; i++) {
                        NewResourceInfoTag resourceInfoTag = list.get(i);
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setPath(resourceInfoTag.getResourceUrl());
                        mediaInfo.setMediaType(mediaType);
                        mediaInfo.setId(resourceInfoTag.getId());
                        mediaInfo.setTitle(resourceInfoTag.getTitle());
                        // When the fragment is not in split mode and isPdfPpt accepts this type,
                        // the thumbnail is the first split entry's URL, and it is left unset if
                        // there are no split entries. In every other case the tag's own thumbnail
                        // is used.
                        if (!mediaListFragment.isSplit && mediaListFragment.isPdfPpt(fromSplit, mediaType)) {
                            if (resourceInfoTag.getSplitInfoList()
                                    != null && resourceInfoTag.getSplitInfoList().size() > 0) {
                                mediaInfo.setThumbnail(resourceInfoTag.getSplitInfoList().get(0).getResourceUrl());
                            }
                        } else {
                            mediaInfo.setThumbnail(resourceInfoTag.getThumbnail());
                        }
                        mediaInfo.setShareAddress(resourceInfoTag.getShareAddress());
                        mediaInfo.setResourceType(resourceInfoTag.getResourceType());
                        mediaInfo.setNewResourceInfoTag(resourceInfoTag);
                        items.add(mediaInfo);
                        // Keyed by resource id, so a repeated id keeps the last tag seen.
                        mediaListFragment.resourceInfoTagHashMap.put(resourceInfoTag.getId(), resourceInfoTag);
                    }
                }
                // After the clear on the first page, this branch is reached for later pages.
                if (mediaListFragment.getCurrAdapterViewHelper().hasData()) {
                    // Selects the last row that existed before the append, so the view stays near
                    // where it was. For example, 20 existing rows give a selection of 19; with 0
                    // rows pos stays 0.
                    int pos = mediaListFragment.getCurrAdapterViewHelper().getData().size();
                    if (pos > 0) {
                        pos -= 1;
                    }
                    if (items != null) {
                        // Appends directly to the helper's own data list.
                        mediaListFragment.getCurrAdapterViewHelper().getData().addAll(items);
                    }
                    mediaListFragment.getCurrAdapterView().setSelection(pos);
                } else {
                    // With no prior rows, the page's items become the data, or null when the page
                    // was empty.
                    mediaListFragment.getCurrAdapterViewHelper().setData(items);
                }
            }
        }
    }
}
