/*
 * Click handler for a preview page's play button. For videos it plays the item's resource path
 * inside the root layout and stores the returned player on the paper. For courseview and
 * hwpageview items it asks the resource open handler to open the item with type code 3 or 4
 * respectively.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;
import android.view.ViewGroup;

class VideoPlayClickListener implements View.OnClickListener {

    final PreviewPagerAdapter adapter;
    private final int position;

    VideoPlayClickListener(PreviewPagerAdapter owner, int index) {
        adapter = owner;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the page was built and indexes the adapter's item list.
        PreviewItem item = adapter.items.get(position);
        String type = item.type;
        if (type.equals("videoview")) {
            ViewGroup root_layout = (ViewGroup) adapter.paper.findViewById(R.id.root_layout);
            adapter.paper.mVideoPlay = adapter.paper.playVideo(adapter.items.get(position).resourcePath, root_layout);
        } else if (adapter.paper.mResourceOpenHandler != null) {
            // Other types keep -1 and are ignored; so is every non-video item when no open handler
            // is set.
            int resourceType = -1;
            if (type.equals("courseview")) {
                resourceType = 3;
            } else if (type.equals("hwpageview")) {
                resourceType = 4;
            }
            if (resourceType >= 0) {
                adapter.paper.mResourceOpenHandler.openResource(resourceType,
                        item.resourcePath, item.title, item.filePath, item.extra);
            }
        }
    }

}
