/*
 * Shows a member's role applications and parent/child relations in two lists, and lets the user
 * add roles or relations and approve or reject a relation. onAttach caches the application, then
 * onActivityCreated runs initData to read the member id, role type and label arrays, and initViews
 * to wire the toolbar and buttons, build the adapters and send the POST requests. Each response
 * listener is given this fragment and the ids it needs, and updateRoleInfoList and
 * updateRelationInfoList refresh the adapters. Tapping a role row or an add button stacks
 * RoleAddFragment or RelationAddFragment over root_content.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.torvibex.app.wawaschool.pojo.RoleInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ScrollViewWithListView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleBindFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = RoleBindFragment.class.getSimpleName();

    //角色信息
    private ScrollViewWithListView roleInfoListView;
    private View addRoleLayout;
    private View addParentLayout;
    private View addParentBtn;

    //关系信息
    SlideListView parentInfoListView;
    View parentBindView;
    View parentBindSpaceView;

    //标题栏
    private ToolbarTopView toolbarTopView;

    /**
     * Package-visible lists that the adapters and response listeners, both built with this
     * fragment, can reach; initRoleInfoLayout empties the role list before each reload.
     */
    List<RoleInfo> roleInfoList = new ArrayList<>();
    List<RelationInfo> relationInfoList = new ArrayList<>();
    private RoleListAdapter roleInfoAdapter;
    private RelationListAdapter slideAdapter;
    MyApplication myApp;
    /**
     * Filled from string-array resources in initData, before any view or request is set up.
     */
    String[] roleStateStrs;
    String[] relationStateStrs;
    /**
     * Empty until initData replaces it with the application's member id, which every list request
     * then sends as MemberId.
     */
    String memberId = "";
    /**
     * Stays null when the application has no user info. Its emptiness decides whether the relation
     * section is shown and whether the Role parameter is sent.
     */
    private String roleType;
    UserInfo userInfo;

    /**
     * Looks up the relation at the given row and does nothing if the list is empty, the row is out
     * of range, the entry is null or its id is empty. For example, with two relations, position 2
     * is ignored.
     */
    final void checkBindState(int position, int checkState) {
        if (relationInfoList != null && relationInfoList.size() > 0
                && position < relationInfoList.size()) {
            RelationInfo relationInfo = relationInfoList.get(position);
            if (relationInfo != null) {
                String relationId = relationInfo.getId();
                if (!TextUtils.isEmpty(relationId)) {
                    checkBindState(position, relationId, relationInfo.getChildId(), checkState);
                }
            }
        }
    }

    /**
     * 审核绑定关系
     * @param position
     * @param relationId
     * @param childId
     * @param checkState
     */
    private void checkBindState(int position, String relationId, String childId, int checkState) {
        String url = "http://api.example/api/mobile/Setting/Relation/Relation/Check";

        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", relationId);
        // The check state is sent as a decimal string, so 1 becomes "1".
        params.put("CheckState", "" + checkState);

        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params,
                new BindStateListener(this, relationId, childId, position));
        // Every request in this fragment sends the same Accept-Encoding header.
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(request);
        // The loading dialog appears only after the request has been queued.
        showLoadingDialog();
    }

    private void initData() {
        String[] strings = getResources().getStringArray(R.array.role_check_state);
        roleStateStrs = strings;
        strings = getResources().getStringArray(R.array.relation_check_state);
        relationStateStrs = strings;
        // Roles are read only when user info exists. Otherwise roleType keeps its earlier value,
        // which is null on first use.
        UserInfo userInfo = myApp.getUserInfo();
        if (userInfo != null) {
            roleType = myApp.getUserInfo().getRoles();
        }
        memberId = myApp.getMemberId2();
    }

    /**
     * Empties the role list before attaching a fresh adapter, so a reload cannot show rows from an
     * earlier member.
     */
    private void initRoleInfoLayout() {
        roleInfoList.clear();
        roleInfoAdapter = new RoleListAdapter(this, getActivity());
        roleInfoListView.setAdapter(roleInfoAdapter);
    }

    private void initViews() {
        // getView is null before onCreateView has returned, and in that case nothing is wired or
        // loaded.
        View rootView = getView();
        if (rootView != null) {
            //初始化标题栏
            toolbarTopView = (ToolbarTopView) rootView.findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getTitleView().setText(R.string.role_bind);
            toolbarTopView.getCommitView().setVisibility(View.INVISIBLE);
            toolbarTopView.getBackView().setOnClickListener(this);

            addRoleLayout = rootView.findViewById(R.id.userinfo_add_role_layout);
            addParentLayout = rootView.findViewById(R.id.userinfo_add_parent_layout);
            addParentBtn = rootView.findViewById(R.id.userinfo_add_parent_btn);
            parentBindView = rootView.findViewById(R.id.userinfo_parent_info_layout);
            parentBindSpaceView = rootView.findViewById(R.id.userinfo_parent_info_bind_layout);
            addRoleLayout.setOnClickListener(this);
            addParentBtn.setOnClickListener(this);
            parentBindSpaceView.setOnClickListener(this);

            //绑定角色信息列表
            roleInfoListView = (ScrollViewWithListView) rootView.findViewById(R.id.userinfo_role_info_listview);

            parentInfoListView = (SlideListView) rootView.findViewById(R.id.userinfo_parent_info_listview);

            roleInfoListView.setOnItemClickListener(this);

            //初始化角色信息列表
            initRoleInfoLayout();

            //获取角色信息列表
            loadData();

            slideAdapter = new RelationListAdapter(this, getActivity());

            parentInfoListView.setAdapter(slideAdapter);

            // A member with a role sees the relation list and the parent block, and the
            // empty-state bind view is hidden. With no role, the parent block is hidden and row
            // sliding is turned off.
            if (!TextUtils.isEmpty(roleType)) {
                parentBindView.setVisibility(View.VISIBLE);
                parentInfoListView.setVisibility(View.VISIBLE);
                parentBindSpaceView.setVisibility(View.GONE);
            } else {
                parentBindView.setVisibility(View.GONE);
                parentInfoListView.setSlideMode(SlideListView.SlideMode.NONE);
            }
        }
    }

    private void loadData() {
        //获取角色信息列表
        loadRoleInfoList(memberId);
        //获取关系信息列表
        loadRelationInfoList(roleType, memberId);
    }

    /**
     * 加载关系信息列表
     * @param roleType
     */
    private void loadRelationInfoList(String roleType, String memberId) {
        String url = "http://api.example/api/mobile/Setting/Relation/Relation/Search";
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", memberId);
        // Role is added only when non-empty, so a member without a role is searched by MemberId
        // alone.
        if (!TextUtils.isEmpty(roleType)) {
            params.put("Role", "" + roleType);
        }

        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params,
                new RelationListListener(this, memberId, roleType));
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(request);
    }

    /**
     * 加载角色信息列表
     * @param memberId
     */
    private void loadRoleInfoList(String memberId) {
        String url = "http://api.example/api/mobile/Setting/SchoolApply/SchoolApply/Search";
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", memberId);

        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params,
                new RoleListListener(this, memberId));
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(request);
    }


    /**
     * Posts UserId to the personal-info endpoint, and the reply goes to a UserInfoListener that
     * holds this fragment and the id.
     */
    private void loadUserInfo(String userId) {
        String url = "http://api.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Load";
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("UserId", userId);

        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params,
                new UserInfoListener(this, userId));
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(request);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first because initViews calls loadData, which sends memberId and
        // roleType, and it also sets visibility from roleType.
        initData();
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onActivityCreated, so myApp is set by the time initData reads it.
        myApp = (MyApplication) activity.getApplication();
    }

    @Override
    public void onClick(View v) {
        // A transaction is opened on every click but committed only in the two add branches.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.toolbar_top_back_btn:
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.userinfo_add_role_layout:// 增加角色
                RoleAddFragment roleAddFragment = new RoleAddFragment();
                Bundle bundle = new Bundle();
                // Passes an empty roleId and no roleType, unlike onItemClick, which passes the
                // row's id and type.
                bundle.putString("roleId", "");
                roleAddFragment.setArguments(bundle);
                // add rather than replace keeps this fragment underneath. Together with
                // addToBackStack, Back removes the new screen and returns here.
                fragmentTransaction.add(R.id.root_content, roleAddFragment, RoleAddFragment.TAG);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            // The empty-state bind view and the add-parent button both open the same relation
            // screen.
            case R.id.userinfo_parent_info_bind_layout:// 增加家长
            case R.id.userinfo_add_parent_btn:
                fragmentTransaction.add(R.id.root_content,
                        new RelationAddFragment(), RelationAddFragment.TAG);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_role_bind, container, false);
    }

    final void updateRoleInfoList() {
        // Package-visible so code holding this fragment can redraw after changing roleInfoList. It
        // assumes initViews has already created the adapter.
        roleInfoAdapter.notifyDataSetChanged();
    }

    final void updateRelationInfoList() {
        // Same as for roles, but for the relation list's slide adapter.
        slideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows outside the list, null entries and entries with an empty id are ignored, so only
        // saved roles open the editor.
        if (roleInfoList != null && roleInfoList.size() > 0
                && position < roleInfoList.size()) {
            RoleInfo roleInfo = roleInfoList.get(position);
            if (roleInfo != null) {
                String roleId = roleInfo.getId();
                if (!TextUtils.isEmpty(roleId)) {
                    FragmentTransaction fragmentTransaction =
                            getFragmentManager().beginTransaction();
                    RoleAddFragment roleAddFragment = new RoleAddFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("roleId", roleInfo.getId());
                    bundle.putInt("roleType", roleInfo.getRoleType());
                    roleAddFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.root_content, roleAddFragment,
                            RoleAddFragment.TAG);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        }
    }
}
