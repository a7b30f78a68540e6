/*
 * Shows and edits the signed-in member's roles and parent relations on one screen. onCreate runs
 * initData, which reads the role string and member id from the application, and then initViews,
 * which wires the views, attaches the two adapters and starts the school-apply and relation
 * searches. Server replies go to listener objects that are handed this activity, and the lists
 * redraw through refreshRoleList and refreshRelationList. Adding a role or relation opens another
 * screen with request code 5 or 6, and onActivityResult inserts the returned item at the head of
 * the matching list.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.torvibex.app.wawaschool.pojo.RoleInfo;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ScrollViewWithListView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleBindActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ToolbarTopView toolbarView;

	MyApplication app;
	/**
	 * Role string of the signed-in user; it stays null when the application holds no user info,
	 * which makes initViews hide the parent section.
	 */
	private String roles;
	private View addRoleLayout;

	private View addParentLayout;
	View addParentBtn;
	View parentInfoLayout, parentInfoBindLayout;
	private ScrollViewWithListView roleListView;
	SlideListView parentListView;

	private RoleInfoAdapter roleAdapter;
	private RoleBindAdapter relationAdapter;

	/**
	 * Items that onActivityResult adds to either list go in at index 0.
	 */
	List<RoleInfo> roleList = new ArrayList<RoleInfo>();
	List<RelationInfo> relationList = new ArrayList<RelationInfo>();

	/**
	 * Label arrays are loaded from resources in initData and stay null until onCreate has run.
	 */
	String[] roleCheckStates;
	String[] relationCheckStates;
	
	//个人信息
	UserInfo user;
	/**
	 * Stays empty until initData copies the member id in, so a request built before then would
	 * send an empty MemberId.
	 */
	String userId = "";

	/**
	 * Must run before initViews, because initViews reads roles and loadData sends userId.
	 */
	private void initData() {
		roleCheckStates = getResources().getStringArray(R.array.role_check_state);
		relationCheckStates = getResources().getStringArray(R.array.relation_check_state);
		app = (MyApplication) getApplication();
		if (app.getUserInfo() != null) {
			roles = app.getUserInfo().getRoles();
		}
		userId = app.getMemberId2();
	}
	
	/**
	 * Ignores a position outside relationList and any relation with no id, so only stored
	 * relations reach the server; pos is passed on to the reply listener.
	 */
	void updateRelationState(int pos, int state) {
		if (relationList != null && relationList.size() > 0 && pos < relationList.size()) {
			RelationInfo relationInfo = relationList.get(pos);
			if (relationInfo != null && !TextUtils.isEmpty(relationInfo.getId())) {
				submitRelationCheck(pos, relationInfo.getId(), relationInfo.getChildId(), state);
			}
		}
	}
	
	private void submitRelationCheck(int pos, String relationId, String childId, int checkState) {
		String url = "http://hdapi.schoolapp.example/api/mobile/Setting/Relation/Relation/Check";
		Map<String, String> par = new HashMap<String, String>();
		par.put("Id", relationId);
		// The state is sent as decimal text, so 2 becomes "2".
		par.put("CheckState", checkState + "");
		PostByMapParamsModelRequest updateSchoolApplyRequest = new PostByMapParamsModelRequest(
				url, par, new RoleCheckStateListener(this, relationId, childId, pos));
		updateSchoolApplyRequest.addHeader("Accept-Encoding", "*");
		updateSchoolApplyRequest.start(this);
		// The loading dialog is shown for check-state updates only, not for the searches started
		// by loadData.
		showLoadingDialog();
	}

    /**
     * Posts the user id and hands the reply to RoleBindLoginListener. onActivityResult calls this
     * after a role or relation is added while the stored user state is 0.
     */
    private void loadPersonalInfo(String userId) {

        String url = "http://hdapi.schoolapp.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Load";
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, String> par = new HashMap<String, String>();
        par.put("UserId", userId);

        // UserId (String): 用户ID;
        PostByMapParamsModelRequest loadPersonalInfoRequest = new PostByMapParamsModelRequest(
                url, par, new RoleBindLoginListener(this, userId));
        loadPersonalInfoRequest.addHeader("Accept-Encoding", "*");
        loadPersonalInfoRequest.start(this);
    }
	
	private void searchRelations(String roles, String userId) {

		String url = "http://hdapi.schoolapp.example/api/mobile/Setting/Relation/Relation/Search";
		if (TextUtils.isEmpty(url)) {
			return;
		}

		Map<String, String> par = new HashMap<String, String>();
		par.put("MemberId", userId);
		// Role is left out when roles is null or empty, so the search then filters by member id
		// alone.
		if (!TextUtils.isEmpty(roles)) {
			par.put("Role", roles + "");
		}

		PostByMapParamsModelRequest searchMemberHomeworkRequest = new PostByMapParamsModelRequest(
				url, par, new RoleBindRelationListener(this, userId, roles));
		searchMemberHomeworkRequest.addHeader("Accept-Encoding", "*");
		searchMemberHomeworkRequest.start(this);
	}

	private void initViews() {
		toolbarView = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbarView.getBackView().setVisibility(View.VISIBLE);
		toolbarView.getTitleView().setText(R.string.role_bind);
		toolbarView.getCommitView().setVisibility(View.INVISIBLE);
		toolbarView.getBackView().setOnClickListener(this);

		addRoleLayout = findViewById(R.id.userinfo_add_role_layout);
		addParentLayout = findViewById(R.id.userinfo_add_parent_layout);
		addParentBtn = findViewById(R.id.userinfo_add_parent_btn);
		parentInfoLayout = findViewById(R.id.userinfo_parent_info_layout);
		parentInfoBindLayout = findViewById(R.id.userinfo_parent_info_bind_layout);
		roleListView = (ScrollViewWithListView) findViewById(R.id.userinfo_role_info_listview);
		parentListView = (SlideListView) findViewById(R.id.userinfo_parent_info_listview);

		roleListView.setOnItemClickListener(this);
		addRoleLayout.setOnClickListener(this);
		addParentBtn.setOnClickListener(this);
		parentInfoBindLayout.setOnClickListener(this);

		initRoleAdapter();
		// Both searches start here, once per onCreate.
		loadData();

		relationAdapter = new RoleBindAdapter(this, this);
		parentListView.setAdapter(relationAdapter);

		// With roles set, the relation list is shown and its bind prompt is hidden. The add-parent
		// button appears only when the student role value occurs as text inside the roles string,
		// which is a substring test.
		if (!TextUtils.isEmpty(roles)) {
			parentInfoLayout.setVisibility(View.VISIBLE);
			parentListView.setVisibility(View.VISIBLE);
			parentInfoBindLayout.setVisibility(View.GONE);
			if (roles.contains(String.valueOf(RoleType.ROLE_TYPE_STUDENT))) {
				addParentBtn.setVisibility(View.VISIBLE);
			} else {
				addParentBtn.setVisibility(View.GONE);
			}
		} else {
			// Without roles, the parent section is hidden and row sliding is turned off.
			parentInfoLayout.setVisibility(View.GONE);
			parentListView.setSlideMode(SlideMode.NONE);
		}
	}

	private void searchSchoolApply(String userId) {

		String url = "http://hdapi.schoolapp.example/api/mobile/Setting/SchoolApply/SchoolApply/Search";
		if (TextUtils.isEmpty(url)) {
			return;
		}

		Map<String, String> par = new HashMap<String, String>();
		par.put("MemberId", userId);
		PostByMapParamsModelRequest updateSchoolApplyRequest = new PostByMapParamsModelRequest(
				url, par, new SchoolApplyCallback(this, userId));
		updateSchoolApplyRequest.addHeader("Accept-Encoding", "*");
		updateSchoolApplyRequest.start(this);
	}
	
	private void initRoleAdapter() {
		
		// Clearing here drops any roles left in the list before a fresh adapter is attached.
		roleList.clear();
		roleAdapter = new RoleInfoAdapter(this, this);
		roleListView.setAdapter(roleAdapter);
	}

	private void loadData() {
		searchSchoolApply(userId);
		searchRelations(roles, userId);
	}

	/**
	 * Call this after roleList changes so the list view redraws. It is package-private, so other
	 * classes in this package can call it.
	 */
	final void refreshRoleList() {

		roleAdapter.notifyDataSetChanged();
	}

	final void refreshRelationList() {

		relationAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		// result of RoleInfoActivity
		case 5: {
			// Request code 5 is the one onClick uses for RoleInfoActivity. resultCode is not
			// checked, so any returned intent that carries roleInfo is applied.
			if (data != null) {
				RoleInfo info = (RoleInfo) data.getSerializableExtra("roleInfo");
				if (info != null) {
					if (!roleList.isEmpty()) {
						RoleInfo info0 = roleList.get(0);
						// A head entry with an empty id is replaced rather than kept: adding B to
						// [empty, A] gives [B, A], and adding B to [A] also gives [B, A].
						if (info0 != null && TextUtils.isEmpty(info0.getId())) {
							roleList.remove(0);
						}
					}
					roleList.add(0, info);
					refreshRoleList();
					
					UserInfo userInfo = app.getUserInfo();
					// Personal info is reloaded only when the stored user state is 0 and a member
					// id is known.
					if (null != userInfo && userInfo.getState() == 0 && !TextUtils.isEmpty(userId)) {
						loadPersonalInfo(userId);
					}
				}
			}
		}
		break;
		
		// result of RelationInfoActivity
		case 6: { 
			// Request code 6 comes from either parent entry point in onClick.
			if (data != null) {
				RelationInfo info = (RelationInfo) data.getSerializableExtra("relationInfo");
				if (info != null) {
					relationList.add(0, info);
					// Once the list holds an entry, it is shown and the bind prompt is hidden.
					if (relationList.size() > 0) {
						parentInfoBindLayout.setVisibility(View.GONE);
						parentListView.setVisibility(View.VISIBLE);
						refreshRelationList();
					} else {
						parentInfoBindLayout.setVisibility(View.VISIBLE);
						parentListView.setVisibility(View.GONE);
					}
					
					UserInfo userInfo = app.getUserInfo();
					if (null != userInfo && userInfo.getState() == 0 && !TextUtils.isEmpty(userId)) {
						loadPersonalInfo(userId);
					}
				}
			}
		}
		break;
		
		default:
			break;
		}
		
		// The base class still receives every result, including codes 5 and 6.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// A fresh intent is made on each click; only the two add actions use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.userinfo_add_role_layout: { 
			intent.setClass(this, RoleInfoActivity.class);
			// An empty roleId is the same value onItemClick sends for a row that has no id.
			intent.putExtra("roleId", "");
			startActivityForResult(intent, 5); 
		}
		break;
		
		case R.id.userinfo_add_parent_btn:
		case R.id.userinfo_parent_info_bind_layout: { 
			intent.setClass(this, RelationInfoActivity.class);
			startActivityForResult(intent, 6); 
		}
		break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_role_bind);

		initData();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Positions past the end of roleList are ignored.
		if (roleList != null && roleList.size() > 0 && pos < roleList.size()) {
			RoleInfo info = roleList.get(pos);
			if (info != null) {
				Intent intent = new Intent();
				intent.setClass(this, RoleInfoActivity.class);
				if (!TextUtils.isEmpty(info.getId())) {
					intent.putExtra("roleId", info.getId());
					intent.putExtra("roleType", info.getRoleType());
				} else {
					intent.putExtra("roleId", "");
				}
				// Started without a request code, so edits made on that screen do not come back
				// through onActivityResult.
				startActivity(intent);
			}
		}
	}
}
