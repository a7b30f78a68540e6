/*
 * Shows the details of one scheduled lesson whose ids come from the hosting activity's intent.
 * onCreateView inflates the layout, shows teacher-only buttons based on the static user info in
 * CurriculumMainFragment, sizes the student grid, then posts a load request with
 * LessonDetailListener. updateViews fills the name, room, class, count, date, avatars and title
 * lists from mDetailData and does nothing while that is null. The two teacher buttons start
 * homework creation through SlideLauncher or open the courseware upload screen, and a result code
 * of 100 triggers a reload.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.BackBaseActivity;
import com.torvibex.app.wawaschool.adapter.StringListAdapter;
import com.torvibex.app.wawaschool.common.DensityUtils;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.Handout;
import com.torvibex.app.wawaschool.pojo.Homework;
import com.torvibex.app.wawaschool.pojo.LessonDetail;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.MyListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonDetailFragment extends BaseFragment implements
		View.OnClickListener {
	private View mRootView;
	private GridView mStudentGridView;
	private StudentAvatarAdapter mStudentGridAapter;
	private String mId;
	private String mMemeberId;
	String mSchoolId;
	private String mDate;
	private View mCommitBtn;
	private View mLookOverArrangeBtn;
	/**
	 * The width of one student grid cell in pixels, computed once in initItemParam and reused by
	 * updateStudentIcons.
	 */
	private float mItemW;
	private int mItemSpace;
	NetImageLoader mImageLoader;

	LessonDetail mDetailData;

	/**
	 * Built with this fragment, and only attached to the homework list, in updateListViews.
	 */
	private AdapterView.OnItemClickListener arrignmentOnItemClickListener = new HomeworkItemClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the root element are not applied
		// against the container.
		mRootView = getActivity().getLayoutInflater().inflate(
				R.layout.fragmengt_lesson_detail, null);

		mStudentGridView = (GridView) mRootView
				.findViewById(R.id.student_gridview);
		mStudentGridAapter = new StudentAvatarAdapter(this);
		mStudentGridView.setAdapter(mStudentGridAapter);

		mLookOverArrangeBtn = mRootView.findViewById(R.id.lookover_arrange_btn);
		mCommitBtn = mRootView.findViewById(R.id.commit_btn);

		// Only a teacher role in these static user info roles enables the two buttons. With no
		// user info, or roles without the teacher digits, they are INVISIBLE, so they keep their
		// space but cannot be clicked.
		UserInfo userInfo = CurriculumMainFragment.UserInfo;

		if (userInfo != null && userInfo.getRoles() != null
				&& userInfo.getRoles().contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER))) {
			mLookOverArrangeBtn.setVisibility(View.VISIBLE);
			mCommitBtn.setVisibility(View.VISIBLE);

			mLookOverArrangeBtn.setOnClickListener(this);
			mCommitBtn.setOnClickListener(this);

		} else {
			mLookOverArrangeBtn.setVisibility(View.INVISIBLE);
			mCommitBtn.setVisibility(View.INVISIBLE);
		}

		// 网络图片加载助手
		mImageLoader = new NetImageLoader();

		// 初始化大小参数
		initItemParam();

		// 初始化数据
		initData();

		// 加载数据
		loadData();

		return mRootView;
	}

	private void initItemParam() {
		int itemSpace = DensityUtils.dipToPx(getActivity(), 3);
		mItemSpace = itemSpace;

		float margin = 2 * getResources().getDimension(
				R.dimen.lesson_detail_margin_l);
		int screenW = ScreenUtils.getScreenWidth(getActivity());
		// Seven columns share the screen width after subtracting both side margins and six 3dp
		// gaps. All operands are ints, so the division truncates. For example, screen 1080, margin
		// 60 and space 9 give (1080 - 60 - 54) / 7 = 138.
		mItemW = (screenW - (int) margin - itemSpace * 3 * 2) / 7;
	}

	/**
	 * Reads from the activity's intent rather than fragment arguments, so it needs the host
	 * activity to carry these extras. Any missing extra stays null.
	 */
	private void initData() {
		mId = getActivity().getIntent().getStringExtra("Id");
		mMemeberId = getActivity().getIntent().getStringExtra("MemeberId");
		mSchoolId = getActivity().getIntent().getStringExtra("SchoolId");
		mDate = getActivity().getIntent().getStringExtra("LessonDate");
	}

	/**
	 * The request is sent only when both Id and SchoolId are non-empty, and MemberId may be null.
	 * A loading dialog is shown before the request is sent.
	 */
	private void loadData() {

		if (!TextUtils.isEmpty(mId) && !TextUtils.isEmpty(mSchoolId)) {

			String url = "http://api.school-app.example/api/mobile/Workbench/School/WeekShedule/Load";

			if (url != null) {

				showLoadingDialog();

				Map<String, String> params = new HashMap<String, String>();
				params.put("Id", mId);
				params.put("MemberId", mMemeberId);
				params.put("SchoolId", mSchoolId);

				PostByMapParamsModelRequest postByStringParamsModelRequest = new PostByMapParamsModelRequest(
						url, params, new LessonDetailListener(this));
				postByStringParamsModelRequest.addHeader("Accept-Encoding",
						"*");
				postByStringParamsModelRequest.start(getActivity());
			}
		}
	}

	/**
	 * Views are matched by identity, so only the two teacher buttons, which are given this
	 * listener only for teachers, react here.
	 */
	public void onClick(View v) {
		if(v== mLookOverArrangeBtn ){
			createNewHomework();
		}else if(v==mCommitBtn ){
			// 去提交课件
			enterCoursewareCommit();
		}
	}

	/**
	 * The title starts empty. Once the detail has loaded, it becomes the course name followed by
	 * the part of mDate before its first "T". For example, a course "Art" with mDate "aTb" gives
	 * the title "Arta".
	 */
	private void createNewHomework() {
		HomeworkUploadParams homeworkUploadParams = new HomeworkUploadParams();

		homeworkUploadParams.mSchoolId = mSchoolId;
		homeworkUploadParams.mWeekScheduleId = mId; // 课程表ID
		homeworkUploadParams.title = "";
		
		if(mDetailData!=null){
			homeworkUploadParams.title = mDetailData.getCourseName();
			
			if( mDate !=null){
				String[] datas = mDate.split("T");
				
				if( datas!=null && datas.length>0){
					
					homeworkUploadParams.title += datas[0];
				}
			}
		}
		
		// The integer 6 and these parameters are handed to SlideLauncher unchanged.
		SlideLauncher.showAttachmentChooserWithParam(getActivity(), 6, homeworkUploadParams);
		
	}

	private void enterCoursewareCommit() {
		Intent intent = new Intent(getActivity(), BackBaseActivity.class);

		intent.putExtra("title", getString(R.string.upload));
		intent.putExtra("dest_window", "courseware_commit");
		intent.putExtra("SchoolId", mSchoolId);
		intent.putExtra("Id", mId);

		// Started from the activity with request code 2, so the activity's onActivityResult
		// receives the result.
		getActivity().startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Reloading depends on the custom result code 100, not RESULT_OK, so other result codes
		// leave the shown data as it is.
		if (resultCode == 100) { // 有数据改变,重新加载
			loadData();
		}
	}

	final void updateViews() {
		// 只有当数据加载到以后才更新界面

		if (mDetailData != null) {
			TextView name = (TextView) mRootView.findViewById(R.id.name);
			name.setText(mDetailData.getCourseName());

			TextView class_room = (TextView) mRootView
					.findViewById(R.id.class_room);
			class_room.setText(mDetailData.getRoomName());

			TextView class_name = (TextView) mRootView
					.findViewById(R.id.class_name);
			class_name.setText(mDetailData.getClassNames());

			String countText = this.getString(R.string.student_count,
					mDetailData.getStuCount());
			TextView student_count = (TextView) mRootView
					.findViewById(R.id.student_count);
			student_count.setText(countText);

			TextView time = (TextView) mRootView.findViewById(R.id.time);
			time.setText(mDetailData.getDate());

			updateStudentIcons();

			updateTeacherIcons();

			updateListViews();

		}
	}

	/**
	 * The grid is resized and refilled only when the student list is non-empty. Otherwise the
	 * adapter keeps its previous students.
	 */
	private void updateStudentIcons() {
		if (mDetailData != null && mDetailData.getStuList() != null
				&& mDetailData.getStuList().size() > 0) {

			mStudentGridView.setColumnWidth((int) mItemW); // 设置宽度
			// Subtracting 0.5 and casting truncates, so a 138.0 cell gives a 137-pixel icon.
			mStudentGridAapter.setImageSize((int) (mItemW - 0.5)); // 设置图标大小
			mStudentGridView.setHorizontalSpacing(mItemSpace); // 设置水平间隔
			mStudentGridAapter.setStudents(mDetailData.getStuList());
			mStudentGridAapter.notifyDataSetChanged();
		}
	}

	private void updateTeacherIcons() {

		if (mDetailData != null && mDetailData.getTeacherList() != null
				&& mDetailData.getTeacherList().size() > 0) {

			// At most four teacher avatars are shown. A list of six shows the first four.
			final int maxCount = 4;
			int teacherCount = mDetailData.getTeacherList().size();
			if (teacherCount > maxCount) {
				teacherCount = maxCount;
			}

			LinearLayout teacherIcons = (LinearLayout) mRootView
					.findViewById(R.id.teacher_icons);
			// Clearing first keeps repeated updates from stacking duplicate avatars.
			teacherIcons.removeAllViews();

			int h = (int) getResources().getDimension(R.dimen.item_height);

			for (int i = 0; i < teacherCount; i++) {
				ImageView imageView = new ImageView(getActivity());

				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						h, h);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				teacherIcons.addView(imageView, params);

				// 加载网络头像图片
				if (!TextUtils.isEmpty(mDetailData.getTeacherList().get(i)
						.getHeaderPic())) {
					// The stored header picture path is appended to the upload files base URL. An
					// empty path falls back to the default user icon.
					String imageUrl = "http://files.school-app.example/UploadFiles/"
							+ mDetailData.getTeacherList().get(i)
									.getHeaderPic();

					mImageLoader.loadImage(imageUrl, null, imageView);// 加载图片

				} else {
					imageView.setImageResource(R.drawable.user_icon_default);
				}
			}
		}
	}

	/**
	 * Each list gets a new StringListAdapter of titles only when its source list is non-empty.
	 * Otherwise the list keeps whatever adapter it already had.
	 */
	private void updateListViews() {

		// 作业
		MyListView arrignment_list = (MyListView) mRootView
				.findViewById(R.id.arrignment_list);

		List<Homework> arrangeList = mDetailData.getHomeworkList();

		if (mDetailData != null && arrangeList != null && arrangeList.size() > 0) {
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < arrangeList.size(); i++) {
				String title = arrangeList.get(i).getTitle();
				titles.add(title);
			}
			arrignment_list.setAdapter(new StringListAdapter(getActivity(),
					titles));
		}

		// The homework click listener is set whether or not an adapter was attached. The
		// courseware list gets no click listener here.
		arrignment_list.setOnItemClickListener(arrignmentOnItemClickListener);

		// 课件
		MyListView courseware_list = (MyListView) mRootView
				.findViewById(R.id.courseware_list);

		List<Handout> coursewareList = mDetailData.getHandoutList();

		if (mDetailData != null && coursewareList != null
				&& coursewareList.size() > 0) {

			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < coursewareList.size(); i++) {
				String title = coursewareList.get(i).getTitle();
				titles.add(title);
			}
			courseware_list.setAdapter(new StringListAdapter(getActivity(),
					titles));
		
		}
	}
}
