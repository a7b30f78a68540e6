/*
 * Turns a server response of per-type resource counts into entries in the fragment's
 * numCloudHashMap. onSuccess lets the base listener parse the text, then reads each item's type
 * and count as integers. onFinish always calls loadCloudTypeList, whether or not any counts were
 * stored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.ResourceNum;
import com.torvibex.app.wawaschool.pojo.ResourceNumListResult;

import java.util.List;

class CloudTypeNumListener extends BaseFragment.DefaultDataResultListener<ResourceNumListResult> {

    final MediaTypeListFragment mediaTypeFragment;

    CloudTypeNumListener(MediaTypeListFragment mediaTypeFragment, BaseFragment fragment, Context context, Class<ResourceNumListResult> clazz) {
        fragment.super(context, clazz);
        this.mediaTypeFragment = mediaTypeFragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();

        mediaTypeFragment.loadCloudTypeList();
    }

    @Override
    public void onSuccess(String result) {
        // The base call parses the response, and getResult then returns the parsed object.
        super.onSuccess(result);
        ResourceNumListResult resourceNumListResult = getResult();
        if (resourceNumListResult != null && resourceNumListResult.isSuccess()) {
            List<ResourceNum> list = resourceNumListResult.getModel().getData();
            if (list != null && list.size() > 0) {
                int num = list.size();
                for (int i = 0; i < num; i++) {
                    ResourceNum resourceNum = list.get(i);
                    // Items that are null, or that have an empty type or count, are skipped. Text
                    // that is present but not an integer makes parseInt throw.
                    if (resourceNum != null &&
                            !TextUtils.isEmpty(resourceNum.getMType()) &&
                            !TextUtils.isEmpty(resourceNum.getMNumber())) {
                        // Keyed by type, so a repeated type keeps its last count. For example,
                        // ("3","12") followed by ("3","5") leaves 3 mapped to 5.
                        mediaTypeFragment.numCloudHashMap.put(Integer.parseInt(resourceNum.getMType()),
                                Integer.parseInt(resourceNum.getMNumber()));
                    }
                }
            }
        }
    }
}
