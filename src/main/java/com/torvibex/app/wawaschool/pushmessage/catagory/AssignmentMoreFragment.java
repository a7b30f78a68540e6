/*
 * Shows school tasks in one of two modes chosen at construction: long-term homework (isLongTerm)
 * or ordinary tasks filtered by loadType. onResume calls loadData, which posts a JSON search to
 * the task endpoint with DocType "3" for ordinary tasks or "7" for long-term ones, and replies go
 * to TaskListListener or TaskListListener2. Item clicks and openChat act on MTask entries, marking
 * them read before refreshing the shared TaskAdapter. The mode fields survive recreation through
 * the saved-state bundle, and methods that refresh the adapter need onCreateView to have run
 * first.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.chat.activity.ChatFragment;
import com.torvibex.app.wawaschool.chat.activity.HomeworkChatFragment;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatManager;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ItemInfo;
import com.torvibex.app.wawaschool.db.AssignmentDao;
import com.torvibex.app.wawaschool.detail.BaseDetailHelper.DetailParams;
import com.torvibex.app.wawaschool.detail.DetailsActivity;
import com.torvibex.app.wawaschool.fragment.BaseCommonListFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.MTask;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;

public class AssignmentMoreFragment extends BaseCommonListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    AssignmentDao assignmentDao;
    private String schoolId;
    private int loadType;
    /**
     * Selects the DocType, which list a click reads, the adapter's mode and the chat homeworkType.
     */
    private boolean isLongTerm;
    SlideListView listView;
    TaskAdapter adapter;
    /**
     * loadData requests a list only while that list is null.
     */
    List<MTask> longTermTasks;
    List<MTask> taskList;

    void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    public AssignmentMoreFragment() {
        assignmentDao = new AssignmentDao(getActivity());
    }

    /**
     * Long-term mode; loadType keeps its default of 0 and is not used on this path.
     */
    public AssignmentMoreFragment(boolean isLongTerm) {
        this.isLongTerm = isLongTerm;
        assignmentDao = new AssignmentDao(getActivity());
    }

    /**
     * Ordinary mode; the given loadType is sent as LoadType in the search.
     */
    public AssignmentMoreFragment(int loadType) {
        this.loadType = loadType;
        assignmentDao = new AssignmentDao(getActivity());
    }

    /**
     * A fragment that the system recreates gets its mode back from the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isLongTerm = savedInstanceState.getBoolean("long_term");
            loadType = savedInstanceState.getInt("load_type");
        }
    }

    /**
     * These keys must match the ones onCreate reads. Otherwise a recreated fragment falls back to
     * getBoolean's false and getInt's 0, that is, ordinary mode with loadType 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("long_term", isLongTerm);
        outState.putInt("load_type", loadType);
    }

    /**
     * pageIndex and pageSize go straight into PagerArgs. onResume passes 0 and mPageSize.
     */
    private void loadTasks(int pageIndex, int pageSize) {
        String url = "http://api.example/api/mobile/School/Task/Task/SearchTask";
        if (url == null)
            return;
        HashMap params = new HashMap();
        UserInfo userInfo = ((MyApplication) getActivity().getApplication()).getUserInfo();
        // Roles is sent in its string form through the builder. With no user, Role, MemberId and
        // LoadType are all left out and only DocType and Pager are sent.
        if (userInfo != null) {
            params.put("Role", (new StringBuilder()).append(userInfo.getRoles()).toString());
            params.put("MemberId", userInfo.getMemberId());
            params.put("LoadType", Integer.valueOf(loadType));
        }
        // DocType "3" is what separates this query from the long-term one, which sends "7".
        params.put("DocType", "3");
        params.put("Pager", new PagerArgs(pageIndex, pageSize));
        String json = JSON.toJSONString(params);
        PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url, json, new TaskListListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Long-term query: same endpoint and user fields as loadTasks, but DocType "7" and no
     * LoadType. It uses a fixed pager of page 0 and size 30, whatever loadData was given, so at
     * most one page of that size is asked for.
     */
    private void loadLongTermTasks(boolean flag) {
        String url = "http://api.example/api/mobile/School/Task/Task/SearchTask";
        if (url != null) {
            HashMap params = new HashMap();
            UserInfo userInfo = ((MyApplication) getActivity().getApplication()).getUserInfo();
            if (userInfo != null) {
                params.put("Role", (new StringBuilder()).append(userInfo.getRoles()).toString());
                params.put("MemberId", userInfo.getMemberId());
            }
            params.put("DocType", "7");
            params.put("Pager", new PagerArgs(0, 30));
            String json = JSON.toJSONString(params);
            PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url, json, new TaskListListener2(this));
            request.addHeader("Accept-Encoding", "*");
            request.start(getActivity());
            return;
        }
    }

    /**
     * Dispatches on ResourceType: 2 downloads and opens the slide resource behind a loading
     * dialog, 1 plays the course, and any other value opens nothing.
     */
    private void openResource(MTask task) {
        if (task.ResourceType == 2) {
            // The dialog goes up before the download is prepared; AssignmentLoadCallback is handed
            // the download's outcome.
            showLoadingDialog(getActivity().getString(R.string.cs_loading_wait), true);
            DownloadRequest request = new DownloadRequest(getActivity(), task.getTaskSenderId(), task.Resourceurl, task.getShareParams(getActivity()), false, new AssignmentLoadCallback(this));
            request.collectParams = task.getCollectParams();
            // Besides the share parameters, the request carries the task's collect parameters,
            // asks for a read-count report and is tagged with resourceType 3.
            request.reportReadCount = true;
            request.resourceType = 3;
            SlideLauncher.prepareDownload(request);
        } else if (task.ResourceType == 1) {
            CourseInfo course = task.getCourseInfo();
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.label = task.getTaskSenderId();
            itemInfo.index = 3;
            IntentHelper.playCourseWithCallback(getActivity(), course, itemInfo);
        } else {
            int i = task.ResourceType;
        }
    }

    /**
     * Marks the task read, stores it locally, refreshes the list and opens DetailsActivity as
     * detail type 7 for this task's sender id.
     */
    private void openHomeworkDetail(MTask task) {
        task.setIsRead(true);


        // The task is stored as an AssignmentDTO through a newly built AssignmentDao, so the read
        // flag set just above is saved with it.
        new AssignmentDao(getActivity()).addOrUpdateAssignmentDTO(task.toAssignmentDTO());
        adapter.notifyDataSetChanged();
        DetailParams detailParams = new DetailParams();
        detailParams.mId = task.getTaskSenderId();
        // Comes from setSchoolId and is null if that was never called.
        detailParams.mSchoolId = this.schoolId;
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", detailParams);
        bundle.putInt("detail_type", 7);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the homework group chat for a task as a child screen. When the chat service is not
     * connected, only a toast is shown and the task stays unread.
     */
    public void openChat(MTask task) {
        if (!ChatManager.getInstance().isConnected()) {
            Toast.makeText(getActivity(), R.string.chat_service_not_works, Toast.LENGTH_LONG).show();
        } else {
            task.setIsRead(true);


            adapter.notifyDataSetChanged();
            Fragment fragment = new HomeworkChatFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", ChatFragment.CHATTYPE_GROUP);
            // The chat is keyed by the task's sync id, while the other arguments pass the task's
            // title, sender, time, thumbnail and the task itself.
            bundle.putString("groupId", task.getSyncId());
            bundle.putString("groupName", task.getTitle());
            bundle.putString("topic", "homework");
            bundle.putString("senderName", task.getSenderName());
            bundle.putString("senderAvatar", task.getHeadPicUrl());
            bundle.putString("sendTime", task.getCreateDate());
            bundle.putString("thumbnail", task.getThumbnail());
            bundle.putString("homeworkId", task.getTaskSenderId());
            bundle.putSerializable("homeworkData", task);
            if (isLongTerm) {
                bundle.putInt("homeworkType", 7);
            } else {
                bundle.putInt("homeworkType", 6);
            }
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Added over root_content and pushed on the back stack, so Back removes the chat and
            // returns to this list.
            transaction.add(R.id.root_content, fragment, ChatFragment.TAG);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public void setSchoolId(String id) {
        schoolId = id;
    }

    /**
     * Sends a request only while the list for the current mode is null, so every resume retries
     * until that list is set. Long-term mode ignores pageIndex and pageSize.
     */
    @Override
    protected void loadData(int pageIndex, int pageSize) {
        if (isLongTerm) {
            if (longTermTasks == null)
                loadLongTermTasks(true);
        } else if (taskList == null)
            loadTasks(pageIndex, pageSize);
    }

    @Override
    public void onClick(View view) {
        // Only the right button reacts. It opens the attachment chooser for type 7 with upload
        // params that carry just the school id.
        if (view.getId() != R.id.right_btn)
            return;
        AssignmentMoreFragment$LongTermHomeworkUploadParams uploadParams = new AssignmentMoreFragment$LongTermHomeworkUploadParams();
        uploadParams.mSchoolId = schoolId;
        SlideLauncher.showAttachmentChooserWithParam(getActivity(), 7, uploadParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_more_arrignment, null);
        listView = (SlideListView) view.findViewById(R.id.listview);
        // The adapter is given isLongTerm once, at creation, so the mode must be fixed before the
        // view is built.
        adapter = new TaskAdapter(this, isLongTerm);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Stored in the base-class field and registered with setPullToRefreshView so refresh
        // gestures reach the base list logic.
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        setPullToRefreshView(mPullToRefreshView);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In long-term mode a click reads its position from taskList and opens the homework
        // detail; otherwise it reads from longTermTasks and opens the resource. If the list being
        // read is null, the click does nothing. After opening, the task is marked read and the
        // adapter is refreshed.
        if (isLongTerm) {
            if (taskList != null) {
                MTask task = taskList.get(position);
                openHomeworkDetail(task);
                task.setIsRead(true);
                notifyAdapter();
                return;
            }
        } else if (longTermTasks != null) {
            MTask task1 = longTermTasks.get(position);
            openResource(task1);
            task1.setIsRead(true);
            notifyAdapter();
            return;
        }
    }

    /**
     * Runs on every resume with page 0 and the base-class page size, subject to loadData's null
     * check.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(0, mPageSize);
    }

}
