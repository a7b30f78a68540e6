/*
 * Data for one media type row: its icon and name resources, its count (negative hides it) and the
 * media type sent to the list fragment.
 */
package com.torvibex.app.wawaschool.fragment;

class MediaTypeItem {
    int iconRes;
    int nameRes;
    int count;
    int mediaType;
    final MediaTypeListFragment mediaTypeFragment;

    MediaTypeItem(MediaTypeListFragment mediaTypeFragment) {
        this.mediaTypeFragment = mediaTypeFragment;
    }
}
