/*
 * Shows one detail screen, delegating its list content and loading to a BaseDetailHelper subclass
 * picked from the detail type in the fragment arguments. onCreateView reads that type and the
 * serializable params and chooses a layout. onActivityCreated then binds the views, creates the
 * share controller, builds the helper for the type and calls its loadData. Results from launched
 * screens either pop this fragment or ask the helper to refresh. For questions it can post a
 * solved or unsolved state, and shareTo builds share data from the stored shareItem and sends it
 * to one of four share targets.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.detail.BaseDetailHelper;
import com.torvibex.app.wawaschool.detail.CommentDetailHelper;
import com.torvibex.app.wawaschool.detail.EnjoyMindDetailHelper;
import com.torvibex.app.wawaschool.detail.HomeworkDetailHelper;
import com.torvibex.app.wawaschool.detail.LongHomeworkDetailHelper;
import com.torvibex.app.wawaschool.detail.MessageDetailHelper;
import com.torvibex.app.wawaschool.detail.QuestionAnswerDetailHelper;
import com.torvibex.app.wawaschool.detail.QuestionAnswerDetailHelper.QuestionDetailParams;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.QuestionAnswerDetail;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;

public class DetailsFragment extends BaseFragment {
	public static final String TAG = DetailsFragment.class.getSimpleName();
	
    /**
     * Argument keys: DETAIL_PARAMS holds the Serializable passed unchanged to the helper, and
     * DETAIL_TYPE holds one of the TYPE_ codes below.
     */
    public static final String DETAIL_PARAMS = "params";
    public static final String DETAIL_TYPE = "detail_type";

	/**
	 * Detail type codes handled by setupDetailByType; a value outside 2 to 7 builds no helper.
	 */
	public static final int TYPE_COMMENT = 2;
	public static final int TYPE_MESSAGE = 3;
	public static final int TYPE_QUESTION = 4;
	public static final int TYPE_NOTE = 5;
	public static final int TYPE_HOMEWORK = 6;
	public static final int TYPE_LONGHOMEWORK = 7;

	public interface OnShareListener {
		void onShare(ShareItem item);
	}
	
	/**
	 * Kept as TYPE_HOMEWORK only when there are no arguments; with arguments, a missing type key
	 * falls back to TYPE_COMMENT instead.
	 */
	private int mDetailType = TYPE_HOMEWORK;
	private Serializable mDetailParam = null;
	
	private ListView mDetailList = null;
	/**
	 * Stays null when the type matches no case, so every use below checks for null first.
	 */
	BaseDetailHelper mHelper = null;
	private ImageView mReplyBtn = null;

	View rootView;
	
	private boolean isSolve = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host window fills the screen in both directions.
		getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// findViews must run before setupDetailByType, because the helpers receive mDetailList and
		// the type setup changes the visibility of mReplyBtn and mBottomLayout.
		findViews();
		shareHelper = new ShareController(getActivity());
		setupDetailByType(mDetailType);
		if (mHelper != null) {
			mHelper.loadData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 112 pops comment and homework details whatever the result code, because it
		// is checked before the RESULT_OK test.
		if (requestCode == 112) {
			if (mDetailType == TYPE_COMMENT || mDetailType == TYPE_HOMEWORK) {
				finish();
			}
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		
		// Codes 108, 109 and 110 all reload the current helper in place, and only on RESULT_OK.
		switch (requestCode) {
		case 108:
			if (mHelper != null) {
				mHelper.refresh();
			}
			break;
			
		case 109:
			if (mHelper != null) {
				mHelper.refresh();
			}	
			break;
		case 110:
			if (mHelper != null) {
				mHelper.refresh();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			mDetailType = args.getInt(DETAIL_TYPE, TYPE_COMMENT);
			mDetailParam = args.getSerializable(DETAIL_PARAMS);
		}

		// Message, long homework and note details use the full detail layout; every other type
		// uses the loading layout.
		int layoutId = R.layout.activity_detail_loading;
		if (mDetailType == TYPE_MESSAGE 
				|| mDetailType == TYPE_LONGHOMEWORK 
				|| mDetailType == TYPE_NOTE) {
			layoutId = R.layout.activity_detail;
		}
		return inflater.inflate(layoutId, null);
	}
	
	/**
	 * Both solve buttons share one listener, which questionSolved tells apart by the view's tag.
	 */
	private void findViews() {
		View view = null;
		view = findViewById(R.id.back_btn);
		view.setOnClickListener(new BackClickListener(this));

		mDetailList = (ListView) findViewById(R.id.detail_list);
	
		mReplyBtn = (ImageView) findViewById(R.id.reply_btn);
		mReplyBtn.setOnClickListener(new HelperStateClickListener(this));
		mBottomLayout = (LinearLayout)findViewById(R.id.detail_bottom_layout);
		mSolveBtn = (TextView)findViewById(R.id.solve_btn);
		mUnsolveBtn = (TextView)findViewById(R.id.unsolve_btn);
		mSolveBtn.setOnClickListener(solveClickListener);
		mUnsolveBtn.setOnClickListener(solveClickListener);
	}

	/**
	 * Each case builds the helper from the activity, the list and the raw params, sets the title
	 * and hides whichever bars the type does not use; only the note helper also gets
	 * shareListener.
	 */
	private void setupDetailByType(int type) {
		TextView titleView = (TextView) findViewById(R.id.top_title);
		switch (type) {
		case TYPE_HOMEWORK:
			mHelper = new HomeworkDetailHelper(getActivity(), mDetailList, mDetailParam);
			if (titleView != null) {
				titleView.setText(R.string.homework_detail_top_title);
			}
			if (mBottomLayout != null) {
				mBottomLayout.setVisibility(View.GONE);
			}
			
			if (mReplyBtn != null) {
				mReplyBtn.setVisibility(View.GONE);
			}
			break;
		case TYPE_COMMENT:
			mHelper = new CommentDetailHelper(getActivity(), mDetailList, mDetailParam);
			if (titleView != null) {
				titleView.setText(R.string.comment_top_optitle);
			}
			if (mReplyBtn != null) {
				mReplyBtn.setVisibility(View.GONE);
			}
			if (mBottomLayout != null) {
				mBottomLayout.setVisibility(View.GONE);
			}
			break;
		case TYPE_QUESTION:
			mHelper = new QuestionAnswerDetailHelper(getActivity(), mDetailList, mDetailParam);
			if (titleView != null) {
				titleView.setText(R.string.askanswer);
			}
			//mReplyBtn是否显示
			MyApplication app = (MyApplication) getActivity().getApplication();
			UserInfo user = app.getUserInfo();
			String roles = user != null ? user.getRoles() : null;
			if (!TextUtils.isEmpty(roles) && !roles.contains(String.valueOf(RoleType.ROLE_TYPE_PARENT))) {
				mReplyBtn.setVisibility(View.VISIBLE);
			}else {
				mReplyBtn.setVisibility(View.GONE);
			}
			//底部是否显示
			UserInfo userInfo =  ((MyApplication) getActivity().getApplication()).getUserInfo();
			if ((userInfo != null && userInfo.getRoles().contains(String.valueOf(RoleType.ROLE_TYPE_STUDENT)))
					&& mDetailParam instanceof QuestionDetailParams
					&& !((QuestionDetailParams) mDetailParam).mbSolved ) {
				if (mBottomLayout != null) {
					mBottomLayout.setVisibility(View.VISIBLE);
				}
			}else {
				if (mBottomLayout != null) {
					mBottomLayout.setVisibility(View.GONE);
				}
			}
			break;
		// Message details leave the reply button as the layout defines it.
		case TYPE_MESSAGE:
			mHelper = new MessageDetailHelper(getActivity(), mDetailList, mDetailParam);
			if (titleView != null) {
				titleView.setText(R.string.message_detail_top_title);
			}
			if (mBottomLayout != null) {
				mBottomLayout.setVisibility(View.GONE);
			}
			break;
			
		case TYPE_NOTE:
			mHelper = new EnjoyMindDetailHelper(getActivity(), mDetailList, mDetailParam, shareListener);
			if (titleView != null) {
				titleView.setText(R.string.note_top_title);
			}
			if (mBottomLayout != null) {
				mBottomLayout.setVisibility(View.GONE);
			}
			break;
		case TYPE_LONGHOMEWORK:
			mHelper = new LongHomeworkDetailHelper(getActivity(), mDetailList, mDetailParam);
			if (titleView != null) {
				titleView.setText(R.string.longhomework_detail_top_title);
			}
			if (mBottomLayout != null) {
				mBottomLayout.setVisibility(View.GONE);
			}
			
			if (mReplyBtn != null) {
				mReplyBtn.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * Returns null only if the application object is null; getActivity must be attached here.
	 */
	public String getMemberId() {
		MyApplication app = (MyApplication) getActivity().getApplication();
		if (app != null) {
			return app.getMemberId2();
		}
		return null;
	}
	
	private TextView mSolveBtn;
	private TextView mUnsolveBtn;
	LinearLayout mBottomLayout;
	
	/**
	 * Does nothing until shareItem is set. Tags 0 to 3 pick the target, and any other tag builds
	 * the data but shares nothing.
	 */
	final void shareTo(int tag) {
		if (shareItem == null) {
			return;
		}
		// The shared link carries the item Id as a query parameter.
		String actionUrl = "http://file.example/HomeworkPlugin/TaskShare.aspx?Id=" + shareItem.Id + "&type=2";
		String picUrl = null;
		DocContentClass content = null;
		// Only the first document entry can supply the thumbnail, and it is set below only when
		// its picture URL is non-empty.
		if(shareItem.DocContentList!=null && shareItem.DocContentList.size()>0){
			content = shareItem.DocContentList.get(0);
			if (content != null && content.CPicUrl!=null) {
				picUrl = content.CPicUrl;
			}
		}
		
		ShareData data = new ShareData();
		// An empty Content falls back to the my_share string for both the title and the body.
		if(TextUtils.isEmpty(shareItem.Content)){
			data.setTitle(getString(R.string.my_share));
			data.setContent(getString(R.string.my_share));
		}else{
			data.setTitle(shareItem.Content);
			data.setContent(shareItem.Content);
		}
		
		// The link is wrapped as video media, so the share shows the link plus the optional
		// thumbnail.
		UMVideo videoMedia = new UMVideo(actionUrl);
		if(!TextUtils.isEmpty(picUrl)){
			videoMedia.setThumb(FileUrlUtils.toFileUrl(picUrl));
		}
		
		data.setMedia(videoMedia);

		switch (tag) {
		case 0:
			shareHelper.share(SHARE_TO_WEIXIN, data);
			break;
		case 1:
			shareHelper.share(SHARE_TO_WEIXINCIRCLE, data);
			break;
		case 2:
			shareHelper.share(SHARE_TO_QQ, data);
			break;
		case 3:
			shareHelper.share(SHARE_TO_QZONE, data);
			break;
		}
	}
	
	/**
	 * Target identifiers passed to ShareController.share; their values match the tags that shareTo
	 * switches on.
	 */
	private final int SHARE_TO_WEIXIN = 0;
	private final int SHARE_TO_WEIXINCIRCLE= 1;
	private final int SHARE_TO_QQ = 2;
	private final int SHARE_TO_QZONE = 3;
	private ShareController shareHelper;
	SharePopupView sharePopupView;
	ShareItem shareItem;
	
	
	/**
	 * Field initializers run at construction, so this listener exists before setupDetailByType
	 * hands it to the note helper.
	 */
	private OnShareListener shareListener = new DetailsShareListener(DetailsFragment.this);
	AdapterView.OnItemClickListener onItemClickListener = new SharePopupItemClickListener(
			DetailsFragment.this);
	/**
	 * The view tag must be a numeric String: "0" means solved and any other number means unsolved,
	 * while a non-numeric tag throws NumberFormatException. Nothing is sent unless the params are
	 * QuestionDetailParams.
	 */
	final void questionSolved(View view) {
		int tempTag = Integer.valueOf((String) view.getTag());
		boolean isSolved = tempTag==0 ? true : false;
		
		if (mDetailParam != null && mDetailParam instanceof QuestionDetailParams) {
			QuestionAnswerDetail comment = new QuestionAnswerDetail();
			comment.Id = ((QuestionDetailParams) mDetailParam).mId;
			comment.SchoolId = ((QuestionDetailParams) mDetailParam).mSchoolId;
			comment.IsSolve = isSolved;
			// The body is JSON holding only Id, SchoolId and IsSolve; QuestionDetailListener
			// receives isSolved to handle the response.
			String jsonParam = JSON.toJSONString(comment);
			String requestUrl = "http://hdapi.example/api/mobile/QuestionAnswer/QuestionAnswer/QuestionAnswer/SetState";

			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(requestUrl, 
					jsonParam, new QuestionDetailListener(DetailsFragment.this, isSolved));
			request.addHeader("Accept-Encoding", "*");
			// Each call builds a new request queue for this one request.
			Netroid.newRequestQueue(getActivity()).add(request);
			
		}
	}
	/**
	 * Also created at construction, so it is ready when findViews attaches it.
	 */
	private View.OnClickListener solveClickListener = new QuestionSolvedClickListener(DetailsFragment.this);
	
	
	@Override
	public void finish() {
		// Closing pops this fragment off the back stack instead of finishing the host activity.
		getActivity().getSupportFragmentManager().popBackStack();
	}
	
	/**
	 * Keeps the text before the first 'T', so a date, a 'T', then a time returns only the date
	 * part; null or a string with no 'T' comes back unchanged.
	 */
	public String formatDateString(String dateStr) {
		if (dateStr != null && dateStr.contains("T")) {
			return dateStr.substring(0, dateStr.indexOf("T"));
		}
		return dateStr;
	}
}
