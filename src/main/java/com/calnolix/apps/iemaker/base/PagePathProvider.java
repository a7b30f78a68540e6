/*
 * NameResolver that maps a section resource to a cached page path through the online page loader.
 * When the page is not cached yet, it pauses playback, shows the progress bar, records the
 * matching section index as pending, requests that section's download and returns null. A
 * "CacheError" path shows a load error toast and is still returned.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;
import android.widget.Toast;

import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.playback.NameResolver;
import com.calnolix.apps.resources2.StringResources;

class PagePathProvider implements NameResolver {
    final PlaybackActivity activity;

    PagePathProvider(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public String resolveName(int recordId, String sectionRes) {
        String path = null;

        // Without an online loader the result is always null.
        if (activity.onlinePageLoader != null) {
            path = activity.onlinePageLoader.getPagePath(sectionRes);

            if (path == null) {
                if (activity.playbackController != null) {
                    activity.playbackController.pauseMedia();

                    if (activity.progressBar != null && activity.progressBar.getVisibility() != View.VISIBLE) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                    }
                }

                // Stops at the first section with the given record id. If none matches, nothing is
                // downloaded and pendingRecordIndex keeps its old value.
                for (int i = 0; i < activity.sections.size(); i++) {
                    SectionData data = activity.sections.get(i);
                    if (data.mRecordId == recordId) {
                        activity.pendingRecordIndex = i;
                        activity.onlinePageLoader.downloadSection(activity.pendingRecordIndex);
                        break;
                    }
                }
            } else if (path.equals("CacheError")) {
                Toast.makeText(activity, StringResources.load_page_error, Toast.LENGTH_SHORT).show();
            }
        }

        return path;
    }
}
