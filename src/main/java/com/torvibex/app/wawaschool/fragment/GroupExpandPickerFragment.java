/*
 * Lets the user pick class groups from a list of schools that the adapter expands into their
 * classes. The arguments "type", "mode", "groupType", "useExtended" and "confirmButtonText" decide
 * which header, confirm button, select-all row and picker bar are shown. When the helper is empty,
 * loadViews requests the list through ContactsNetApi. onSuccess drops history classes, drops
 * classes of the wrong type when groupType is 0 or 1, drops schools left with no classes, and can
 * preselect every class. Confirming turns the selected classes into ContactItem objects for
 * pickerListener.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.fragment.contacts.ContactItem;
import com.torvibex.app.wawaschool.fragment.contacts.ContactsPickerListener;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.pojo.SchoolContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupExpandPickerFragment extends ContactsExpandPickerFragment
		implements View.OnClickListener {
	public static final String TAG = GroupExpandPickerFragment.class
			.getSimpleName();

	/**
	 * From the "type" argument; its lowest bit turns on confirming, select-all and the picker bar.
	 */
	int pickerType;
	/**
	 * From the "mode" argument; the value 1, together with the pickerType bit, shows the
	 * select-all row.
	 */
	int pickerMode;
	/**
	 * The values 0 and 1 keep only classes of that type; any other value keeps every type.
	 */
	int groupType;

	/**
	 * Receives the picked items; if it is null, confirming builds the list but reports nothing.
	 */
	ContactsPickerListener.GroupPickerListener pickerListener;
	
	/**
	 * Non-null only when the select-all row is shown; onSuccess reads its state to preselect
	 * classes.
	 */
	View selectAllView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contacts_expand_picker, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_header_left_btn) {
			finish();
		} else if (v.getId() == R.id.contacts_header_right_btn) {
			if ((pickerType & 1) != 0) {
				completePickContacts();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadViews();
	}

	@Override
	public void finish() {
		// Pops the back stack, so this fragment must have been added with addToBackStack to leave
		// it here.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * Shows a toast when nothing is selected. Otherwise each selected class becomes a type 0
	 * ContactItem carrying its id, name, school, class and group ids, with the icon path run
	 * through FileUrlUtils.toFileUrl.
	 */
	void completePickContacts() {
		List<ClassContacts> datas = getSelectedItems();
		if (datas == null || datas.size() <= 0) {
			Toast.makeText(getActivity(), R.string.pls_select_a_class_at_least,
					Toast.LENGTH_LONG).show();
		} else {
			ArrayList<ContactItem> items = new ArrayList<ContactItem>();
			ContactItem contactItem = null;
			for (ClassContacts data : datas) {
				contactItem = new ContactItem();
				contactItem.setId(data.getId());
				contactItem.setName(data.getClassMailName());
				contactItem.setIcon(FileUrlUtils.toFileUrl(data
						.getHeadPicUrl()));
				contactItem.setType(0);
				contactItem.setSchoolId(data.getLQ_SchoolId());
				contactItem.setClassId(data.getClassId());
				contactItem.setHxId(data.getGroupId());
				items.add(contactItem);
			}
			if (pickerListener != null) {
				pickerListener.onGroupPicked(items);
			}
		}
	}

	void initViews() {
		View rootView = getView();
		if (rootView == null) {
			return;
		}

		// Requires arguments; a fragment created without them fails here.
		pickerType = getArguments().getInt("type");
		pickerMode = getArguments().getInt("mode");
		groupType = getArguments().getInt("groupType");

		View headerLayout = rootView
				.findViewById(R.id.contacts_header_layout);
		if (headerLayout != null) {
			// In extended mode the header is hidden, and the picker bar below carries clear and
			// confirm instead.
			if (getArguments().getBoolean("useExtended")) {
				headerLayout.setVisibility(View.GONE);
			} else {
				headerLayout.setVisibility(View.VISIBLE);
			}
		}

		TextView title = (TextView) rootView
				.findViewById(R.id.contacts_header_title);
		if (title != null) {
			title.setText(R.string.select_class);
		}

		ImageView backBtn = (ImageView) rootView
				.findViewById(R.id.contacts_header_left_btn);
		if (backBtn != null) {
			backBtn.setOnClickListener(this);
		}
		TextView doneBtn = (TextView) rootView
				.findViewById(R.id.contacts_header_right_btn);
		if (doneBtn != null) {
			String text = getArguments().getString("confirmButtonText");
			if (TextUtils.isEmpty(text)) {
				text = getString(R.string.confirm);
			}
			doneBtn.setText(text);
			doneBtn.setBackgroundResource(R.drawable.sel_nav_button_bg);
			doneBtn.setOnClickListener(this);
			// For example, type 3 has the bit set, so Done is shown unless extended mode is on.
			// With the bit clear, Done keeps the visibility from the layout.
			if ((pickerType & 1) != 0) {
				if (getArguments().getBoolean("useExtended")) {
					doneBtn.setVisibility(View.INVISIBLE);
				} else {
					doneBtn.setVisibility(View.VISIBLE);
				}
			}
		}

		View selectAllLayout = rootView.findViewById(R.id.contacts_select_all);
		selectAllLayout.setOnClickListener(new GroupPickerSelectAllListener(this));
		if ((pickerType & 1) != 0
				&& pickerMode == 1) {
			selectAllLayout.setVisibility(View.VISIBLE);
			selectAllView = rootView.findViewById(R.id.contacts_select_all_icon);
			// Starts selected, so the first onSuccess selects every class loaded.
			selectAllView.setSelected(true);
		} else {
			selectAllLayout.setVisibility(View.GONE);
		}

		// picker bar
		View lyPickerBar = rootView
				.findViewById(R.id.contacts_picker_bar_layout);
		if (lyPickerBar != null) {
			TextView tvClear = (TextView) lyPickerBar
					.findViewById(R.id.contacts_picker_clear);
			if (tvClear != null) {
				tvClear.setOnClickListener(new GroupPickerClearSelectionListener(this));
			}
			TextView tvConfirm = (TextView) lyPickerBar
					.findViewById(R.id.contacts_picker_confirm);
			if (tvConfirm != null) {
				tvConfirm.setOnClickListener(new GroupPickerCompleteListener(this));
			}
			// The picker bar appears only for multi-pick in extended mode.
			if ((pickerType & 1) != 0
					&& getArguments().getBoolean("useExtended")) {
				lyPickerBar.setVisibility(View.VISIBLE);
			} else {
				lyPickerBar.setVisibility(View.GONE);
			}
		}

		setPullToRefreshView((PullToRefreshView) rootView.findViewById(R.id.contacts_pull_to_refresh));
		ExpandableListView expLv = (ExpandableListView) rootView.findViewById(R.id.contacts_list_view);
		if (expLv != null) {
			expLv.setGroupIndicator(null);

			GroupPickerExpandAdapter expAdapter = new GroupPickerExpandAdapter(this,
					getActivity(), null, R.layout.contacts_expand_list_item_group,
					R.layout.contacts_search_expand_list_child_item_with_selector);
			GroupPickerExpandListViewHelper listHelper = new GroupPickerExpandListViewHelper(
					this, getActivity(), expLv, expAdapter);
			// Starts empty so the first loadViews triggers loadGroups.
			listHelper.setData(null);
			setCurrListViewHelper(expLv, listHelper);
		}
	}

	void loadViews() {
		if (getCurrListViewHelper().hasData()) {
			getCurrListViewHelper().update();
		} else {
			loadGroups();
		}
	}

	void loadGroups() {
		NetApiParam param = new NetApiParam();
		param.mApiMethodId = 100;
		param.mActivity = getActivity();
		param.mFragment = this;
		// The request reports back to this fragment's onSuccess.
		param.mListener = this;
		param.mNeedShowWaitDialog = true;
		ContactsNetApi.request(param);
	}

	@Override
	public void onSuccess(Object result) {
		if (getActivity() != null) {
			List<SchoolContacts> results = (List<SchoolContacts>) result;
			// A null result leaves the current rows unchanged.
			if (results == null) {
				return;
			}

			SchoolContacts item = null;
			Iterator<SchoolContacts> iterator = null;
			Iterator<ClassContacts> classIterator = null;
			ClassContacts mdl = null;
			List<SchoolContacts> groups = new ArrayList<SchoolContacts>();
			for (iterator = results.iterator(); iterator.hasNext();) {
				item = iterator.next();
				if (item.getClassMailList() == null
						|| item.getClassMailList().size() <= 0) {
					continue;
				}

				// Removes entries from each school's own class list in place, so the result
				// objects are changed as well as filtered.
				classIterator = item.getClassMailList().iterator();
				while (classIterator.hasNext()) {
					mdl = classIterator.next();
					// History classes are removed before the type filter, whatever groupType is.
					if (mdl.getIsHistory()) {
						classIterator.remove();
						continue;
					}
					// For example, with groupType 1 a type 0 class is removed and a type 1 class
					// is kept; with groupType 2 every non-history class stays.
					if (groupType == 0
							|| groupType == 1) {
						if (groupType != mdl.getType()) {
							classIterator.remove();
						}
					}
				}
				
				// Schools whose classes were all removed are left out of the list.
				if (item.getClassMailList().size() > 0) {
					groups.add(item);
				}
			}

			if (groups != null) {
				getCurrListViewHelper().setData(groups);
				getCurrListView().expandGroup(0);
			}

			// Marks every class with the select-all state, using the adapter's child id as the
			// selection key. For example, schools with 3 and 2 classes give 5 addItem calls, and
			// the picker bar is then enabled.
			if (selectAllView != null && getCurrListViewHelper().hasData()) {
				boolean isSelected = selectAllView.isSelected();
				List<SchoolContacts> datas = getCurrListViewHelper().getData();
				List<ClassContacts> classes = null;
				int groupId = 0;
				int childId = 0;
				for (int i = 0; i < datas.size(); i++) {
					classes = datas.get(i).getClassMailList();
					if (classes != null && classes.size() > 0) {
						for (int j = 0; j < classes.size(); j++) {
							groupId = i;
							childId = (int) getCurrListViewHelper().
									getDataAdapter().getChildId(groupId, j);
							addItem(childId, isSelected);
						}
					}
				}
				notifyPickerBar(true);
			} else {
				// With no select-all row or no data, the select-all icon is cleared and clear and
				// confirm are disabled.
				if (selectAllView != null) {
					selectAllView.setSelected(false);
				}
				notifyPickerBar(false);
			}
		}
	}

	/**
	 * Sets the icon and selects or clears every item. It then enables the picker bar from the
	 * actual selection and redraws the rows.
	 */
	void selectAllContacts(boolean isSelected) {
		ImageView ivSelectAll = (ImageView) findViewById(
				R.id.contacts_select_all_icon);
		if (ivSelectAll != null) {
			ivSelectAll.setSelected(isSelected);
		}

		selectAllItems(isSelected);

		notifyPickerBar();
		getCurrListViewHelper().update();
	}

	/**
	 * Writes the group keys into this fragment's own argument bundle and passes that same bundle
	 * on, so "type", "mode" and the other keys carry over. The parent fragment must implement
	 * GroupMemberPickerListener, or the cast fails.
	 */
	void enterMemberContacts(ClassContacts classContacts) {
		Bundle bundle = getArguments();
	    bundle.putString("groupId", classContacts.getId());
	    bundle.putString("groupName", classContacts.getClassMailName());
	    bundle.putString("schoolId", classContacts.getLQ_SchoolId());
	    bundle.putString("classId", classContacts.getClassId());

		GroupMemberPickerFragment fragment = new GroupMemberPickerFragment();
		fragment.setArguments(getArguments());
		fragment.setPickerListener((ContactsPickerListener.GroupMemberPickerListener) getParentFragment());

		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.add(R.id.root_content, fragment, GroupMemberPickerFragment.TAG);
		ft.addToBackStack(null);
		ft.commit();
	}

	void notifyPickerBar() {
		// Enables clear and confirm only while at least one item is selected.
		boolean hasItem = hasSelectedItems();
		notifyPickerBar(hasItem);
	}

	void notifyPickerBar(boolean enable) {
		View lyPickerBar = findViewById(R.id.contacts_picker_bar_layout);
		if (lyPickerBar != null) {
			TextView tvClear = (TextView) lyPickerBar
					.findViewById(R.id.contacts_picker_clear);
			if (tvClear != null) {
				tvClear.setEnabled(enable);
			}
			TextView tvConfirm = (TextView) lyPickerBar
					.findViewById(R.id.contacts_picker_confirm);
			if (tvConfirm != null) {
				tvConfirm.setEnabled(enable);
			}
		}
	}

	public void setPickerListener(ContactsPickerListener.GroupPickerListener l) {
		pickerListener = l;
	}
}
