/*
 * Lets the user view and edit five profile fields (real name, mobile, email, sex and birthday) in
 * one fragment that switches between a list page and an edit page. initViews builds the five-row
 * list before initData reads the UserInfo and origin arguments and fills it, so onActivityCreated
 * must run them in that order. Tapping a row records its index in position and opens the editor
 * for that field. The commit button validates and applies the edit, and when something changed it
 * saves the user locally and posts it to the server. isFirstPage tracks which page is showing and
 * decides what back does.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.net.UserListener;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.torvibex.app.wawaschool.views.wheelview.CalendarView;
import com.galtalin.apps.weike.wawaweike.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicInfoFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = BasicInfoFragment.class.getSimpleName();
	private ToolbarTopView toolbarTopView;
	private ListView basicInfoListView;
	private FrameLayout basicInfoEditLayout;
	private EditText contentTxt;
	private LinearLayout sexLayout, maleLayout, femaleLayout;
	private CalendarView calendarView;

	private int roleType;

	private UserInfo userInfo;
	/**
	 * Index of the row being edited, matching mBasicInfoNames and basicInfoList: 0 real name, 1
	 * mobile, 2 email, 3 sex, 4 birthday. It is -1 until a row is tapped, and saving does nothing
	 * while it is negative.
	 */
	private int position = -1;
	/**
	 * Sex picked on the edit page, 0 male and 1 female; it becomes the male or female string only
	 * when saved.
	 */
	private int sexType = 0;

	private String origin;

	/**
	 * True while the list page shows and false on the edit page; back and an unchanged save use it
	 * to choose between leaving the fragment and returning to the list.
	 */
	boolean isFirstPage = true;

	List<BasicInfoItem> basicInfoList = new ArrayList<BasicInfoItem>();
	private BasicInfoAdapter basicInfoAdapter;
	MyApplication myApp;
	private DialogHelper.LoadingDialog loadingDialog;
	
	UserListener.OnUserNameChangeListener userNameChangeListener;

	private void initData() {
		// Without arguments, userInfo and origin stay null and the list rows are never filled.
		Bundle bundle = getArguments();
		if (bundle != null) {
			userInfo = (UserInfo) bundle.getSerializable("userInfo");
			origin = bundle.getString("origin");
			enterBasicLayout();
		}
	}

	/**
	 * Row titles in display order; position indexes this array, so its order must match the switch
	 * cases in enterEditLayout and saveBasicUserInfo and the rows set in updateUserInfo.
	 */
	private int[] mBasicInfoNames = { R.string.real_name, R.string.phone_number, R.string.mailbox,
			R.string.sex, R.string.birthday };

	private void initBasicInfoLayout() {
		basicInfoList.clear();
		// Fixed at five to match mBasicInfoNames; the first three rows get flagHidden false, and
		// sex and birthday get true.
		int len = 5;
		for (int i = 0; i < len; i++) {
			BasicInfoItem basicInfoItem = new BasicInfoItem(this);
			basicInfoItem.nameResId = mBasicInfoNames[i];
			if (i < 3) {
				basicInfoItem.flagHidden = false;
			} else {
				basicInfoItem.flagHidden = true;
			}
			basicInfoList.add(basicInfoItem);
		}
		basicInfoAdapter = new BasicInfoAdapter(this, getActivity());
		basicInfoListView.setAdapter(basicInfoAdapter);
	}

	/**
	 * Shows the list page, hides the commit button and refreshes the rows from userInfo; it needs
	 * initViews to have run first.
	 */
	final void enterBasicLayout() {
		toolbarTopView.getCommitView().setVisibility(View.INVISIBLE);
		toolbarTopView.getTitleView().setText(R.string.basic_info);
		basicInfoListView.setVisibility(View.VISIBLE);
		basicInfoEditLayout.setVisibility(View.GONE);
		updateUserInfo();
		isFirstPage = true;
	}

	private void enterEditLayout() {
		toolbarTopView.getCommitView().setVisibility(View.VISIBLE);
		basicInfoListView.setVisibility(View.GONE);
		basicInfoEditLayout.setVisibility(View.VISIBLE);
		// Only the widget for the chosen field is made visible, and the text field is prefilled
		// from userInfo; with no userInfo or no row chosen, only the page switch happens.
		if (userInfo != null && position >= 0) {
			toolbarTopView.getTitleView().setText(mBasicInfoNames[position]);
			contentTxt.setVisibility(View.INVISIBLE);
			sexLayout.setVisibility(View.INVISIBLE);
			calendarView.setVisibility(View.INVISIBLE);

			switch (position) {
			case 0:
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setText(userInfo.getRealName());
				break;
			case 1:
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setText(userInfo.getMobile());
				break;
			case 2:
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setText(userInfo.getEmail());
				break;
			case 3:
				sexLayout.setVisibility(View.VISIBLE);	
				// Starts at male and switches to 1 only when the stored sex is the female text
				// that the save below stores.
				sexType = 0;
				if (!TextUtils.isEmpty(userInfo.getSex())
					&& userInfo.getSex().equals(getString(R.string.female))) {
					sexType = 1;
				}
				setSexLayout(sexType);
				break;
			case 4:
				calendarView.setVisibility(View.VISIBLE);
				if (userInfo != null) {
					if (!TextUtils.isEmpty(userInfo.getBirthday())) {
						SimpleDateFormat dataFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						try {
							Date date = dataFormat.parse(userInfo.getBirthday());
							
							// Date.getYear counts from 1900 and getMonth is zero-based, like
							// Calendar.MONTH below, so both branches pass a zero-based month;
							// 2010-03-05 gives 2010, 2, 5.
							int year = date.getYear() + 1900;
							int month = date.getMonth();
							int day = date.getDate();
							
							calendarView.setCurrentYearMonthDay(year, month, day);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						// With no stored birthday the picker starts on today.
						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);

						calendarView.setCurrentYearMonthDay(year, month, day);
					}
				}
				break;
			}
		}
		isFirstPage = false;
	}

	private void saveBasicUserInfo(int pos) {
		if (pos >= 0) {
			String content = contentTxt.getText().toString().trim();
			String sexStr, birthday;

			// apply the edited field; needUpdate records whether it changed
			boolean needUpdate = false;
			switch (pos) {
			case 0:
				// An empty name is refused with a toast and the edit page stays open; otherwise
				// the name is applied when the stored one is empty or differs.
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showToastText(getActivity(),
							getString(R.string.pls_input_realname));
					return;
				}
				if (TextUtils.isEmpty(userInfo.getRealName())) {
					userInfo.setRealName(content);
					needUpdate = true;
					break;
				} else if (!TextUtils.isEmpty(userInfo.getRealName())
						&& !userInfo.getRealName().equals(content)) {
					userInfo.setRealName(content);
					needUpdate = true;
					break;
				} else {
					break;
				}
			case 1:
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showToastText(getActivity(),
							getString(R.string.pls_input_mobile));
					return;
				}
				// Besides being non-empty, the mobile must pass FileUtils.matchesPattern;
				// otherwise a toast shows and userInfo is left untouched.
				if (!FileUtils.matchesPattern(content)) { 
					ToastUtils.showToastText(getActivity(),
							getString(R.string.wrong_phone_number));
					return;
				}
				if (TextUtils.isEmpty(userInfo.getMobile())) {
					userInfo.setMobile(content);
					needUpdate = true;
					break;
				} else if (!TextUtils.isEmpty(userInfo.getMobile())
						&& !userInfo.getMobile().equals(content)) {
					userInfo.setMobile(content);
					needUpdate = true;
					break;
				} else {
					break;
				}
			case 2:
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showToastText(getActivity(),
							getString(R.string.pls_input_email));
					return;
				}
					
				if (!FileUtils.isValidEmail(content)) {
					ToastUtils.showToastText(getActivity(),
							getString(R.string.wrong_email_format));
					return;
				}
				// Email is applied unless it equals the stored value; the two checks above keep
				// empty or malformed text out.
				if (!TextUtils.isEmpty(userInfo.getEmail())
						&& userInfo.getEmail().equals(content)) {
					break;
				} else {
					userInfo.setEmail(content);
					needUpdate = true;
					break;
				}
			case 3:
				if (sexType == 0) {
					sexStr = getString(R.string.male);
				} else {
					sexStr = getString(R.string.female);
				}
				if (!TextUtils.isEmpty(userInfo.getSex())
						&& userInfo.getSex().equals(sexStr)) {
					break;
				} else {
					userInfo.setSex(sexStr);
					needUpdate = true;
					break;
				}
			case 4:
				// The picker's text is compared with the stored string as is, and saved when the
				// stored one is empty or differs.
				birthday = calendarView.GetCurrentTime();
				if (TextUtils.isEmpty(userInfo.getBirthday())) {
					userInfo.setBirthday(birthday);
					needUpdate = true;
					break;
				} else if (!TextUtils.isEmpty(userInfo.getBirthday())
						&& !userInfo.getBirthday().equals(birthday)) {
					userInfo.setBirthday(birthday);
					needUpdate = true;
					break;
				} else {
					break;
				}
			}

			// A change is stored through myApp and then sent to the server. With no change, the
			// list page pops this fragment if the back stack has an entry, and the edit page
			// returns to the list.
			if (needUpdate) {
				myApp.saveUserInfo(userInfo);
				saveBasicUserInfo(userInfo);
			} else {
				if (isFirstPage) {
					FragmentManager fragmentManager = getFragmentManager();
					if (fragmentManager.getBackStackEntryCount() > 0) {
						fragmentManager.popBackStack();
					}
				} else {
					isFirstPage = true;
					enterBasicLayout();
				}				
			}
		}
	}

	/**
	 * Posts the profile to the save endpoint, with the response going to BasicInfoSaveListener.
	 * RealName and Sex are always sent, as empty strings when missing, while Mobile, Email and
	 * Birthday are left out when empty.
	 */
	private void saveBasicUserInfo(final UserInfo userInfo) {
		String url = "https://api.school.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Save";
		if (!TextUtils.isEmpty(url)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("UserId", userInfo.getMemberId());
			params.put("NickName", userInfo.getNickName());
			if (!TextUtils.isEmpty(userInfo.getRealName())) {
				params.put("RealName", userInfo.getRealName());					
			} else {
				params.put("RealName", "");
			}
			if (!TextUtils.isEmpty(userInfo.getSex())) {
				params.put("Sex", userInfo.getSex());
			} else {
				params.put("Sex", "");
			}
			if (!TextUtils.isEmpty(userInfo.getMobile())) {
				params.put("Mobile", userInfo.getMobile());
			}
			if (!TextUtils.isEmpty(userInfo.getEmail())) {
				params.put("Email", userInfo.getEmail());
			}
			if (!TextUtils.isEmpty(userInfo.getBirthday())) {
				params.put("Birthday", userInfo.getBirthday());
			}
			
			PostByMapParamsModelRequest postRequest = new PostByMapParamsModelRequest(
					url, params, new BasicInfoSaveListener(this));
			postRequest.addHeader("Accept-Encoding", "*");
			postRequest.start(getActivity());
		}
	}

	/**
	 * Does nothing if the view is not inflated yet. Otherwise it wires the toolbar back and save
	 * buttons, row taps and the two sex options to this fragment, then builds the rows.
	 */
	private void initViews() {
		View view = getView();
		if (view != null) {
			toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbartopview);
			toolbarTopView.getBackView().setVisibility(View.VISIBLE);
			toolbarTopView.getCommitView().setVisibility(View.VISIBLE);
			toolbarTopView.getCommitView().setText(R.string.save);
			toolbarTopView.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);

			toolbarTopView.getBackView().setOnClickListener(this);
			toolbarTopView.getCommitView().setOnClickListener(this);

			basicInfoListView = (ListView) view
					.findViewById(R.id.userinfo_basic_info_listview);
			basicInfoEditLayout = (FrameLayout) view
					.findViewById(R.id.basic_userinfo_edit_layout);

			contentTxt = (EditText) view
					.findViewById(R.id.basic_userinfo_content_edittext);

			sexLayout = (LinearLayout) view
					.findViewById(R.id.basic_userinfo_sex_layout);
			maleLayout = (LinearLayout) view
					.findViewById(R.id.basic_userinfo_male_layout);
			femaleLayout = (LinearLayout) view
					.findViewById(R.id.basic_userinfo_female_layout);
			calendarView = (CalendarView) view
					.findViewById(R.id.basic_userinfo_calendarview);

			basicInfoListView.setOnItemClickListener(this);
			maleLayout.setOnClickListener(this);
			femaleLayout.setOnClickListener(this);

			initBasicInfoLayout();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_basic_userinfo,
				container, false);
	}

	/**
	 * The second child of each option layout marks the selected option and is hidden on the other;
	 * 0 selects male, and any other value selects female.
	 */
	private void setSexLayout(int sex) {
		if (sex == 0) {
			maleLayout.getChildAt(1).setVisibility(View.VISIBLE);
			femaleLayout.getChildAt(1).setVisibility(View.INVISIBLE);
		} else {
			maleLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			femaleLayout.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			// On the list page, a dialog blocks leaving when required fields are empty. Coming
			// from RegisterFragment, name, email and mobile are required; from any other origin
			// except UserInfoFragment, name and email are. From UserInfoFragment it always
			// finishes. On the edit page, back returns to the list without saving.
			if (isFirstPage) {
				if (!origin.equals(UserInfoFragment.class.getSimpleName())) {
					boolean incomplete = false;
					if (origin.equals(RegisterFragment.class.getSimpleName())) {
						if (TextUtils.isEmpty(userInfo.getRealName())
								|| TextUtils.isEmpty(userInfo.getEmail())
								|| TextUtils.isEmpty(userInfo.getMobile())) {
							showUserInfoDialog();
							incomplete = true;
						}						
					} else {
						if (TextUtils.isEmpty(userInfo.getRealName())
								|| TextUtils.isEmpty(userInfo.getEmail())) {
							showUserInfoDialog2();
							incomplete = true;
						}
					}
					
					if (incomplete) {
						break;
					}
				}
				setResult(new Bundle());
				finish();
			} else {
				isFirstPage = true;
				enterBasicLayout();
			}
			break;
		case R.id.toolbar_top_commit_btn:
			if (userInfo != null) {
				ActivityHelper.hideSoftInput(getActivity());

                saveBasicUserInfo(position);				
			}
			break;
		case R.id.basic_userinfo_male_layout:
			// Picking a sex only moves the mark; the value is stored when the save button runs
			// saveBasicUserInfo.
			sexType = 0;
			setSexLayout(sexType);
			break;
		case R.id.basic_userinfo_female_layout:
			sexType = 1;
			setSexLayout(sexType);
			break;
		}
	}

	/**
	 * Two-button dialog asking for missing info: no goes to BasicInfoDismissListener and yes to
	 * DialogBackClickListener, both given this fragment.
	 */
	private void showUserInfoDialog() {
		new ContactsMessageDialog(getActivity(), null,
				getString(R.string.pls_input_user_info),
				getString(R.string.no),
				new BasicInfoDismissListener(this),
				getString(R.string.yes), 
				new DialogBackClickListener(this))
				.show();
	}
	
	private void showUserInfoDialog2() {
		new ContactsMessageDialog(getActivity(), null,
				getString(R.string.pls_input_name_email),
				getString(R.string.confirm), 
				new DialogDismissClickListener(this), null, null)
				.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parameter shadows the field, so this. is needed; the tapped row index selects which
		// field the editor shows.
		this.position = position;
		enterEditLayout();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Cached here for saveBasicUserInfo, which stores changed user info through it.
		myApp = (MyApplication) activity.getApplication();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// initViews must run first, because initData calls enterBasicLayout, which reads the
		// toolbar and the five rows that initViews creates.
		initViews();
		initData();
	}

	private void updateUserInfo() {
		// Copies the five UserInfo values into the rows in position order and redraws the list;
		// with no userInfo the rows keep their earlier values.
		if (userInfo != null) {
			basicInfoList.get(0).value = userInfo
					.getRealName();
			basicInfoList.get(1).value = userInfo
					.getMobile();
			basicInfoList.get(2).value = userInfo
					.getEmail();
			basicInfoList.get(3).value = userInfo
					.getSex();
			basicInfoList.get(4).value = userInfo
					.getBirthday();
			
			basicInfoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		super.finish();
		getActivity().getSupportFragmentManager().popBackStack();
	}
	
	@Override
	public boolean onBackPressed() {
		// Follows the same rules as the toolbar back button and returns true when it shows the
		// dialog or finishes. From the edit page it goes back to the list and returns what the
		// base handler returns.
		if (isFirstPage) {			
			if (!origin.equals(UserInfoFragment.class.getSimpleName())) {
				boolean incomplete = false;
				if (origin.equals(RegisterFragment.class.getSimpleName())) {
					if (TextUtils.isEmpty(userInfo.getRealName())
							|| TextUtils.isEmpty(userInfo.getEmail())
							|| TextUtils.isEmpty(userInfo.getMobile())) {
						showUserInfoDialog();
						incomplete = true;
					}
				} else {
					if (TextUtils.isEmpty(userInfo.getRealName())
							|| TextUtils.isEmpty(userInfo.getEmail())) {
						showUserInfoDialog2();
						incomplete = true;
					}
				}
				
				if (incomplete) {
					return true;
				}
			}
			setResult(new Bundle());
			finish();
			return true;
		} else {
			isFirstPage = true;
			enterBasicLayout();
			return super.onBackPressed();
		}
	}
	
	public void setUserNameChangeListener(UserListener.OnUserNameChangeListener userNameChangeListener) {
		this.userNameChangeListener = userNameChangeListener;
	}
}
