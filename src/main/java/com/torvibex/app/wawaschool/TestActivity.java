/*
 * Screen that lists contact-related API calls and, when one is tapped, sends that request through
 * ContactsNetApi and shows the outcome in a dialog. onCreate builds a local list of TestItemHolder
 * entries, each a title and a method number, and hands their titles to a StringListAdapter.
 * onItemClick finds the tapped entry's number and fills a NetApiParam with this activity as both
 * context and listener, plus any fixed parameters. It then calls ContactsNetApi.request. Results
 * return through the NetBackListener callbacks: success shows the result serialized to JSON, and
 * an error shows its text.
 */
package com.torvibex.app.wawaschool;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.adapter.StringListAdapter;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部分接口测试类
 */
public class TestActivity extends BaseActivity implements AdapterView.OnItemClickListener, NetBackListener {

	//数据列表
	private List<TestItemHolder> items = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		// This must run before getItemTitles, which iterates items and would throw
		// NullPointerException while items is still null.
		initMenuItems();	//初始化数据列表（本地）
		
		ListView listView = (ListView) findViewById(R.id.listview);
		List<String> listedItems = getItemTitles();
		// List positions follow the order of items, and onItemClick relies on this to find the
		// tapped entry by position.
		listView.setAdapter(new StringListAdapter(this, listedItems));
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化数据列表
	 */
	private void initMenuItems() {
		items = new ArrayList<TestItemHolder>();
		// Entries are in display order, not number order: 107 sits between 103 and 104, and 206
		// and 207 come before 203. Each number is both the switch key in onItemClick and the
		// mApiMethodId sent.
		items.add(new TestItemHolder(this, "班级通讯录", 100));
		items.add(new TestItemHolder(this, "班级通讯录成员列表", 101));
		items.add(new TestItemHolder(this, "班级通讯录个人详情", 102));
		items.add(new TestItemHolder(this, "班级通讯录二维码", 103));
		items.add(new TestItemHolder(this, "班级通讯录加好友", 107));
		items.add(new TestItemHolder(this, "班级通讯录审批列表", 104));
		items.add(new TestItemHolder(this, "班级通讯录审批通过", 105));
		items.add(new TestItemHolder(this, "班级通讯录审批拒绝", 106));
		items.add(new TestItemHolder(this, "个人通讯录", 200));
		items.add(new TestItemHolder(this, "个人通讯录新朋友数", 201));
		items.add(new TestItemHolder(this, "个人通讯录新朋友列表", 202));
		items.add(new TestItemHolder(this, "个人通讯录审核好友", 206));
		items.add(new TestItemHolder(this, "个人通讯录审核好友拒绝", 207));
		items.add(new TestItemHolder(this, "个人通讯录朋友资料", 203));
		items.add(new TestItemHolder(this, "个人通讯录删除朋友", 204));
		items.add(new TestItemHolder(this, "个人通讯录修改备注名", 205));
		items.add(new TestItemHolder(this, "个人通讯录搜索新朋友", 208));
	}
	
	/**
	 * Builds the titles in the same order as items, so each list position lines up with its entry.
	 */
	private List<String> getItemTitles() {
		List<String> titles = new ArrayList<String>();
		for (TestItemHolder item : items) {
			titles.add(item.text);
		}
		return titles;
	}

	@Override
	public void onSuccess(Object result) {
		// fastjson turns any result object into text for the message. Confirm uses
		// TestDialogClickListenerAlt.
		AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
		builder.setMessage(JSON.toJSONString(result));
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new TestDialogClickListenerAlt(this));
		builder.create().show();
		
	}

	@Override
	public void onError(String error) {
		// The error string is shown as is. Confirm uses TestDialogClickListener, not the Alt
		// listener used on success.
		AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
		builder.setMessage(error);
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new TestDialogClickListener(this));
		builder.create().show();
	}

	/**
	 * Nothing happens when a request finishes; results are handled only in onSuccess and onError.
	 */
	@Override
	public void onFinish() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A new param object and map on each click, so parameters from an earlier tap cannot carry
		// into this request. The map is attached only in cases that put entries into it.
		NetApiParam netApiParam = new NetApiParam();
		Map<String, Object> map = new HashMap<String, Object>();
		// Switches on the entry's number, not its list position. A number with no case falls to
		// default and sends nothing.
		switch (items.get(position).number) {
		// The cases for 100, 104, 200, 201 and 202 send no extra parameters and leave mExtraParam
		// unset.
		case 100:
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 100;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 101:
			map.put("Id", "0e2fbee2-c3dc-47b7-a97f-e25f7c984a0e");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 101;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 102:
			map.put("Id", "e001dc6e-e0b4-425e-a702-1195211aea2f");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 102;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 103:
			map.put("Id", "0e2fbee2-c3dc-47b7-a97f-e25f7c984a0e");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 103;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 104:
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 104;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 105:
			map.put("Id", "015c8048-54f4-4513-a7f2-0801c034c274");
			// CheckState 1 goes with the approve entry, 105. The reject entry, 106, sends the same
			// Id without CheckState.
			map.put("CheckState", 1);
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 105;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 106:
			map.put("Id", "015c8048-54f4-4513-a7f2-0801c034c274");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 106;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 107:
			// The add-friend call uses the key NewFriendId instead of Id.
			map.put("NewFriendId", "d7b79bbf-e1be-409b-85be-2d6aa11263c9");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 107;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 200:
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 200;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 201:
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 201;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 202:
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 202;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 203:
			map.put("Id", "c37f83a6-7f16-4d0a-894f-e9f40119c207");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 203;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 204:
			map.put("Id", "d449497b-7cba-4ab6-b1a4-a49b00044b00");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 204;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 205:
			map.put("Id", "f7604015-46c7-48ab-b422-a49a018377ab");
			// Renaming sends both the friend's Id and the new NoteName.
			map.put("NoteName", "爱谁谁");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 205;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 206:
			map.put("Id", "6775cce6-1fd9-4d8c-be26-f58c81802409");
			// Friend review follows the same pattern: 206 sends CheckState 1, and 207 sends the
			// same Id without it.
			map.put("CheckState", 1);
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 206;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 207:
			map.put("Id", "6775cce6-1fd9-4d8c-be26-f58c81802409");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 207;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		case 208:
			// Search sends a Key string instead of an Id.
			map.put("Key", "赵");
			netApiParam.mExtraParam = map;
			netApiParam.mActivity = this;
			netApiParam.mApiMethodId = 208;
			netApiParam.mListener = this;
			ContactsNetApi.request(netApiParam);
			break;
		default:
			break;
		}
		
	}
}
