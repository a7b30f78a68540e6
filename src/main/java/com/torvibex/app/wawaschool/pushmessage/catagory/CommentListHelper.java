/*
 * Loads the current member's received review comments page by page and shows them in a ListView
 * through a ReceiveClassAdapter. requestPage posts the member id, pager and load type, and the
 * base class routes the answer to parseModel. parseModel appends the rows to receiveList and
 * creates or refreshes the adapter. Tapping a row goes through ReceiveItemClickListener to
 * openItem, which marks it read and then downloads a slide resource or plays a course, depending
 * on its resource type. clear empties the shared list so a reload starts fresh.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ItemInfo;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.pojo.CommentsList;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.ReceiveClass;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListHelper extends BaseListHelper {

    /**
     * Shared with ReceiveClassAdapter and ReceiveItemClickListener; stays null until the first
     * non-empty page arrives.
     */
    List<ReceiveClass> receiveList = null;
    ReceiveClassAdapter adapter = null;

    public CommentListHelper(Activity aActivity, ListView aListView) {
        super(aActivity, aListView);
    }

    /**
     * The first non-empty page's list is adopted as it is and later pages are appended to it. An
     * empty or missing list changes nothing, so no adapter is created for an empty first page.
     */
    private void bindComments(CommentsList commentsList) {
        if (commentsList != null && commentsList.ReceiveList != null) {
            if (commentsList.ReceiveList.size() > 0) {
                if (receiveList == null) {
                    receiveList = commentsList.ReceiveList;
                }
                else {
                    for(int i=0; i<commentsList.ReceiveList.size(); i++) {
                        receiveList.add(commentsList.ReceiveList.get(i));
                    }
                }

                if (adapter == null) {
                    adapter = new ReceiveClassAdapter(this);
                    listView.setAdapter(adapter);
                }
                else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void requestPage(int offset, int limit, ListLoadCallback listLoadCallback) {
        // With no member id nothing is posted, so neither data nor onFinish reaches the callback.
        String memberId = ((MyApplication)activity.getApplication()).getMemberId2();
        if(!TextUtils.isEmpty(memberId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("MemberId", memberId);
            params.put("Pager", new PagerArgs(offset, limit));

            // LoadType defaults to 1 and is read from the fragment's arguments when they exist; if
            // those arguments lack the key, getInt yields 0.
            int loadType = 1;
            if(fragment!= null && fragment.getArguments() != null){
                loadType = fragment.getArguments().getInt("LoadType");
            }

            params.put("LoadType", loadType);

            postRequest("http://api.example/api/mobile/JiaXiaoTong/DayReview/DayReview/Search",
                    JSON.toJSONString(params), listLoadCallback);
            // A new item listener is attached on every request and replaces the previous one.
            if( listView != null ) {
                listView.setOnItemClickListener(new ReceiveItemClickListener(this));
            }
        }
    }

    @Override
    protected boolean parseModel(String modelStr) {
        boolean rest = false;
        try {
            CommentsList commentsList = JSON.parseObject(modelStr, CommentsList.class);
            // A missing ReceiveList throws here, so parseModel reports false.
            LogUtils.log("parseModel", ""+commentsList.ReceiveList.size());
            bindComments(commentsList);
            rest = true;
        } catch (Exception e) {
            LogUtils.log("parseModel", e.getMessage());
        }

        return rest;
    }

    void openItem(ReceiveClass rc) {
        if (rc == null) {
            return;
        }

        //读取点评恢复后更新数据与界面
        rc.IsRead = "1";
        adapter.notifyDataSetChanged();

        // Type 2 is downloaded behind a loading dialog that CommentLoadCallback closes; type 1
        // plays a course; any other type is only marked read.
        if( rc.ResourceType == 2 ) {
            fragment.showLoadingDialog(activity.getString(R.string.cs_loading_wait), true);
            DownloadRequest downloadRequest = new DownloadRequest(activity, rc.LQ_commentsId,
                    rc.Resourceurl, rc.getShareParams(activity), false, new CommentLoadCallback(this));
            downloadRequest.reportReadCount = true;
            downloadRequest.resourceType = 4;
            downloadRequest.collectParams = rc.getCollectParams();
            SlideLauncher.prepareDownload(downloadRequest);
        }
        else if ( rc.ResourceType == 1 ){
            //启动课程播放
            CourseInfo courseInfo = rc.getCourseInfo();
            ItemInfo item = new ItemInfo();
            item.label = rc.LQ_commentsId;
            item.index = 4;
            IntentHelper.playCourseWithCallback(activity, courseInfo, item);
        }
    }

    @Override
    protected void clear() {
        if (receiveList != null) {
            receiveList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
