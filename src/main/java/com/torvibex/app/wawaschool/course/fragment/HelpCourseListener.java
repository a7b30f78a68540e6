/*
 * Stores the help course list response under the preference key helpCourseList and passes it to
 * the base fragment's parseHelpList.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.PreferenceUtils;

class HelpCourseListener extends Listener {
    final WawatvBaseFragment fragment;

    HelpCourseListener(WawatvBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void saveAndShow(String response) {
        if (fragment.getActivity() != null) {
            // The raw text is saved before it is parsed, and only while the fragment has an
            // activity.
            PreferenceUtils.putString(fragment.getActivity(), "helpCourseList",
                    response);
            fragment.parseHelpList(response);
        }
    }

    @Override
    public void onSuccess(Object response) {
        saveAndShow((String) response);
    }

    @Override
    public void onError(NetroidError error) {

    }
}
