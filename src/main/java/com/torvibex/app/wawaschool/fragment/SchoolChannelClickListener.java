/*
 * Channel tap handler that maps the tapped index onto the fragment's school list and opens the
 * publish-to-school dialog for that school.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.views.ChannelView;
import com.galtalin.apps.weike.wawaweike.R;

class SchoolChannelClickListener implements ChannelView.OnChannelClickListener {
    final PublishResourceFragment fragment;

    SchoolChannelClickListener(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelClick(int index, ChannelView.ChannelItem item) {
        // Taps outside the list are ignored: with 3 schools, index 3 or more does nothing, as does
        // any tap while the list is null or empty.
        if (fragment.schoolList != null && fragment.schoolList.size() > 0
                && index < fragment.schoolList.size()) {
            SchoolInfo schoolInfo = (SchoolInfo) fragment.schoolList.get(index);
            String confirmText = fragment.getString(R.string.send_to_school_public_course);
            fragment.showPublishToSchoolDialog(confirmText, fragment.dataTitle,
                    fragment.dataDesc, schoolInfo);
        }
    }
}
