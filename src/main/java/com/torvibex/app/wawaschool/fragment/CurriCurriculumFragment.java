/*
 * Shows one school's weekly timetable and lets the user move between weeks. Two POST requests feed
 * it: loadWeeksInfo fetches the week list and loadCurriculumInfo fetches one week's schedule, each
 * handing its response to a listener built with this fragment. mWeekInfos and mCurriculumDTO are
 * the shared state that every navigation and drawing method reads. update redraws the week label,
 * dates, lessons and prev/next buttons from those two fields. The week list is treated as running
 * from the highest week number down, so the next week sits at a lower index.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.adapter.WeekListAdapter;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.CurriculumDTO;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.WeekInfo;
import com.torvibex.app.wawaschool.views.CurriculumView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurriCurriculumFragment extends BaseFragment implements View.OnClickListener {
	
	private TextView mSelectWeekBtn;
	PopupWindow mPopupWindow;
	/**
	 * Schedule of the week now shown. While it is null, the week helpers return -1 or null and the
	 * update steps leave the views untouched.
	 */
	CurriculumDTO mCurriculumDTO;
	/**
	 * Weeks of the school, read as ordered by falling week number, so index 0 is the latest week.
	 */
	List<WeekInfo> mWeekInfos;
	String mSchoolId;
	
	private View mSelectPreWeekBtn;
	private View mSelectNextWeekBtn;
	private CurriculumView mCurriculumView;
	private TextView mCurMonthView;
	/**
	 * The seven day labels in column order; updateDay fills them by index 0 to 6.
	 */
	private List<TextView> mWeekDaysView = new ArrayList<TextView>();
	private TextView mSchoolNameView;
	private String mSchoolName;
	
	private View.OnClickListener mLessOnClickListener = new LessonClickListener(this);
	private AdapterView.OnItemClickListener mOnWeekItemClickListener = new WeekItemClickListener(this);
	
	
	/**
	 * Returns the id of the entry one place after the current week when next is true, or one place
	 * before when it is false. It returns null when there is no schedule, there are fewer than two
	 * weeks, the current week is not in the list, or the neighbour would fall outside it.
	 */
	private String getWeekId(boolean next) {
		String id = null;
		
		int weekNo = getCurWeekNo();
		final List<WeekInfo> weekInfos = mWeekInfos;
		if(weekNo > 0 && weekInfos != null && weekInfos.size() > 1) {
			int curIndex = getCurWeekIndex();
			
			if (curIndex > -1) {
				if (next) {
					if (curIndex < weekInfos.size() - 1) {
						id = weekInfos.get(curIndex + 1)
								.getId();
					}
				} else {
					if (curIndex > 0) {
						id = weekInfos.get(curIndex - 1)
								.getId();
					}
				}
			}
			
		}
		
		return id;
	}
	
	/**
	 * Because the list runs from high week numbers down, next takes index-1 and previous takes
	 * index+1. Example: week numbers [20, 19, 18] with week 19 shown gives index 1, so next
	 * returns week 20's start time and previous returns week 18's. At either end, or whenever
	 * getCurWeekIndex gives -1, it returns null.
	 */
	private String getWeekStartTime(boolean next) {
		String time = null;
		
		int weekNo = getCurWeekNo();
		final List<WeekInfo> weekInfos = mWeekInfos;
		if(weekNo > 0 && weekInfos != null && weekInfos.size() > 1) {
			int curIndex = getCurWeekIndex();
			
			if (curIndex > -1) {
				if (next) {
					if (curIndex > 0) {
						time = weekInfos.get(curIndex - 1)
								.getStartTime();
					}
				} else {
					if (curIndex < weekInfos.size() - 1) {
						time = weekInfos.get(curIndex + 1)
								.getStartTime();
					}
				}
			}
			
		}
		
		return time;
	}
	
	/**
	 * Linear search for the entry whose week number equals the shown week, where the first match
	 * wins. Returns -1 if there is no schedule, the week number is not positive, the list has
	 * fewer than two entries or nothing matches.
	 */
	private int getCurWeekIndex() {
		int curIndex = -1;
		
		int weekNo = getCurWeekNo();
		final List<WeekInfo> weekInfos = mWeekInfos;
		if(weekNo > 0 && weekInfos != null && weekInfos.size() > 1) {
			
			int index = 0;
			boolean get = false;
			for(WeekInfo info : weekInfos) {
				
				if(weekNo == info.getWeekNo()) {
					get = true;
					break;
				} else {
					index++;
				}
			}
			
			if(get) {
				curIndex = index;
			} else {
				curIndex = -1;
			}
		} 
		
		return curIndex;
	}
	
	private int getCurWeekNo() {
		
		// -1 marks "no schedule yet" and makes the callers' weekNo > 0 checks fail.
		return mCurriculumDTO != null ? mCurriculumDTO.getWeekNo() :  -1;
	}
	
	private void loadWeeksInfo() {
		String url = "http://api.school.example/api/mobile/Workbench/School/WeekShedule/SearchWeek";
		
		if(url != null) {

			Map<String, String> params = new HashMap<String, String>();
			// The week list depends only on the school, so SchoolId is the sole parameter; a null
			// id is sent as it is.
			params.put("SchoolId", mSchoolId);
			PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params, 
					new WeeksInfoLoadListener(this));
			
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
		}
	}
	
	/** 切换课表 */
	@Override
	public void onClick(View v) {
		// Week picker: a focusable drop-down under the button lists mWeekInfos, and a tap on a row
		// goes to mOnWeekItemClickListener.
		if(mSelectWeekBtn == v) {
			final List<WeekInfo> weekInfos = mWeekInfos;
			
			Activity activity = getActivity();
			LayoutInflater inflater = activity.getLayoutInflater();
			View popupView = inflater.inflate(R.layout.curr_select_week_popup, null);
			
			mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			Resources res = getResources();
			Drawable background = res.getDrawable(R.drawable.shape_border);
			mPopupWindow.setBackgroundDrawable(background);
			mPopupWindow.setOutsideTouchable(true);
			
			mPopupWindow.showAsDropDown(mSelectWeekBtn);

			ListView listView = (ListView) popupView.findViewById(R.id.popup_listview);
			
			WeekListAdapter adapter = new WeekListAdapter(activity);
			adapter.setWeeks(weekInfos);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(mOnWeekItemClickListener);
		} else if(mSelectPreWeekBtn == v) {
			// Null means the shown week is already the oldest, or the weeks are not known yet;
			// then nothing is requested.
			String startTime = getWeekStartTime(false);
			if (startTime != null) {
				loadCurriculumInfo(startTime, true);
			}
		} else if(mSelectNextWeekBtn == v) {
			// Null means the shown week is already the latest, or the weeks are not known yet.
			String startTime = getWeekStartTime(true);
			if (startTime != null) {
				loadCurriculumInfo(startTime, true);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.fragment_curriculum_curriculum, null);
		
		mCurriculumView = (CurriculumView) layout.findViewById(R.id.curriculum);
		mCurriculumView.setListener(mLessOnClickListener);
		
		mSelectWeekBtn = (TextView) layout.findViewById(R.id.curr_fragment_sel_week);
		mSelectWeekBtn.setOnClickListener(this);

		mSelectPreWeekBtn = layout.findViewById(R.id.curr_fragment_sel_prev_week);
		mSelectPreWeekBtn.setOnClickListener(this);
		
		mSelectNextWeekBtn = layout.findViewById(R.id.curr_fragment_sel_next_week);
		mSelectNextWeekBtn.setOnClickListener(this);
		
		mCurMonthView = (TextView) layout.findViewById(R.id.month_day_month);
		
		mSchoolNameView = (TextView) layout.findViewById(R.id.curr_fragment_school_name);

		// Cleared first because onCreateView runs again when the view is rebuilt. Without the
		// clear, the list would grow past seven and indexes 0 to 6 would still point at the old,
		// detached labels.
		mWeekDaysView.clear();
		mWeekDaysView.add((TextView) layout.findViewById(R.id.month_day_1));
		mWeekDaysView.add((TextView) layout.findViewById(R.id.month_day_2));
		mWeekDaysView.add((TextView) layout.findViewById(R.id.month_day_3));
		mWeekDaysView.add((TextView) layout.findViewById(R.id.month_day_4));
		mWeekDaysView.add((TextView) layout.findViewById(R.id.month_day_5));
		mWeekDaysView.add((TextView) layout.findViewById(R.id.month_day_6));
		mWeekDaysView.add((TextView) layout.findViewById(R.id.month_day_7));
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws from the cached schedule when one with lessons exists, as when the view comes
		// back. Otherwise it fetches both the weeks and the schedule.
		if (mCurriculumDTO != null && mCurriculumDTO.getDetailList() != null) {
			update();
		} else {
			loadData();
		}
		if (mSchoolNameView != null) {
			// Applies a name given through setSchoolName before the view existed.
			mSchoolNameView.setText(mSchoolName);
		}
	}
	
	private void loadData() {
		loadWeeksInfo();
		loadCurriculumInfo(null, false);
	}
	
	final void loadCurriculumInfo(String date, boolean showDialog) {
		
		// Static user set by CurriculumMainFragment.initData. While it is null, no request is sent
		// and no dialog is shown.
		UserInfo userInfo = CurriculumMainFragment.UserInfo;
		
		String url = "http://api.school.example/api/mobile/Workbench/School/WeekShedule/SearchSchedule";
		if(userInfo != null && url != null) {
			if (showDialog) {
				showLoadingDialog();
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("MemberId", userInfo.getMemberId());
			params.put("SchoolId", mSchoolId);
			// The role is concatenated into text because every request parameter is a String.
			params.put("Role", userInfo.getRoles() + "");
			// With a null date the request carries only member, school and role.
			if (date != null) {
				params.put("Date", date);
			}
			
			PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params, 
					new CurriculumLoadListener(this));
			
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
		}
	}
	
	/** 更新 */
	final void update() {
		// Runs week label, dates, lessons, then prev/next enablement; each step checks
		// mCurriculumDTO itself.
		updateWeek();
		updateDay();
		updateLessons();

		updateSelectWeekViews();
	}
	
	/** 显示上下周 */
	final void updateSelectWeekViews() {
		List<WeekInfo> weekInfos = mWeekInfos;
		// With no schedule or fewer than two weeks, the buttons keep their earlier enabled state.
		if(weekInfos != null && weekInfos.size() > 1 && mCurriculumDTO != null) {
			int curWeekNo = mCurriculumDTO.getWeekNo();
		
			// Previous is enabled while the shown week is above the last (lowest) entry, and next
			// while it is below the first (highest). Example: with [20, 19, 18] and week 20 shown,
			// previous is enabled and next is disabled.
			if(curWeekNo > weekInfos.get(weekInfos.size() - 1).getWeekNo()) {
				// 存在上一周
				mSelectPreWeekBtn.setEnabled(true);
			} else {
				// 不存在上一周
				mSelectPreWeekBtn.setEnabled(false);
			}
			
			if(curWeekNo < weekInfos.get(0).getWeekNo()) {
				// 存在下一周
				mSelectNextWeekBtn.setEnabled(true);
			} else {
				// 不存在下一周
				mSelectNextWeekBtn.setEnabled(false);
			}
		}
		
	}
	
	/** 更新周数据 */
	final void updateWeeksDatas(List<WeekInfo> datas) {
		// A null list is ignored, so the weeks already stored stay in use.
		if(datas != null) {
			// 保存数据
			mWeekInfos = datas;
		}
	}
	
	/** 更新周数 */
	private void updateWeek() {
		if(mCurriculumDTO != null) {
			mSelectWeekBtn.setText(getString(R.string.week_num, mCurriculumDTO.getWeekNo()));
		}
	}
	
	/** 更新每天的日期 */
	private void updateDay() {
		
		if(mCurriculumDTO != null) {
			mCurMonthView.setText(getString(R.string.month_num, mCurriculumDTO.getMonth()));
			// Index of the first day label, which gets the start date's day of month.
			final int offset = 0;
			final int WEEK_DAY_NUM = 7; // 一周7天
			// The pattern has no separator between the day and the hour.
			Date startDate = DateUtils.parseDate(mCurriculumDTO.getStartTime(), "yyyy-MM-ddHH:mm:ss");
			if (startDate != null) {
				mWeekDaysView.get(offset).setText("" + startDate.getDate());
			}
			
			List<String> weekDays = DateUtils.parseWeekDays(mCurriculumDTO.getStartTime(), "yyyy-MM-ddHH:mm:ss");
			// Only a list of exactly seven overwrites the labels, including the one just set from
			// startDate. With any other size, that first label is the only one updated.
			if(weekDays != null && weekDays.size() == WEEK_DAY_NUM) {
				for (int i = 0; i < WEEK_DAY_NUM; i++) {
					mWeekDaysView.get(i).setText(weekDays.get(i));
				}
			}
		}
	}
	
	/** 更新每天的课程 */
	private void updateLessons() {

		if(mCurriculumDTO != null && mCurriculumDTO.getDetailList() != null) {
			mCurriculumView.setCourses(mCurriculumDTO.getDetailList());
		}
	}
	
	/**
	 * Sent as SchoolId by both requests and used from the next load on.
	 */
	public void setSchoolId(String id) {
		mSchoolId = id;
	}
	
	public void setSchoolName(String name) {
		mSchoolName = name;
		if (mSchoolNameView != null) {
			mSchoolNameView.setText(mSchoolName);
		}
	}
	
	/**
	 * Reloads both weeks and schedule for the school id now set; showDialog affects only the
	 * schedule request.
	 */
	public void updateSchoolChange(boolean showDialog) {
		loadWeeksInfo();
		loadCurriculumInfo(null, showDialog);
	}
}
