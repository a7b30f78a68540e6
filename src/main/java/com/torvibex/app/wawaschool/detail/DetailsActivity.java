/*
 * Shows the detail screen for one item, chosen by the detail_type intent extra, and hands loading
 * and actions to a BaseDetailHelper subclass. onCreate reads the type and the serializable params,
 * picks the layout, binds the views, then builds the matching helper and calls its loadData. The
 * order matters, because the helper needs listView and the type setup changes views found in
 * initViews. Beyond the helper, the activity handles the solve and unsolve buttons for questions
 * and sharing through ShareController. It also takes results from the slide and send screens,
 * which either refresh the detail or close it.
 */
package com.torvibex.app.wawaschool.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.detail.QuestionAnswerDetailHelper.QuestionDetailParams;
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
import com.osastudio.apps.BaseActivity;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;

public class DetailsActivity extends BaseActivity {
	
	/**
	 * The default 6 is replaced in onCreate by the extra, whose own default is 2, so a launch
	 * without detail_type shows a comment detail.
	 */
	private int detailType = 6;
	private Serializable params = null;
	
	private View rootLayout;
	private ListView listView = null;
	BaseDetailHelper detailHelper = null;
	
	private TextView solveButton;
	private TextView unsolveButton;
	LinearLayout bottomLayout;
	
	private ImageView replyButton = null;
	
	private DetailActionCallback detailCallback = new DetailsActivityCallback(this);
	
	private ShareController shareManager;
	private ShareItem shareItem;
	SharePopupView sharePopup;
	
	private AdapterView.OnItemClickListener itemClickListener = new DetailsItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			detailType = intent.getIntExtra("detail_type", 2);
			params = intent.getSerializableExtra("params");
		}
		
		setLayoutForType(detailType);
		initViews();
		// Must come after initViews: the helper receives listView, and the type setup changes
		// replyButton and bottomLayout.
		setupDetailType(detailType);
		
		// detailHelper stays null for a type with no case, and then nothing loads.
		if (detailHelper != null) {
			detailHelper.loadData();
		}
		
		shareManager = new ShareController(this);
	}
	
	private void initViews() {
		findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
		listView = (ListView)findViewById(R.id.detail_list);
		replyButton = (ImageView)findViewById(R.id.reply_btn);
		replyButton.setOnClickListener(new HelperActionClickListener(this));
		rootLayout = findViewById(R.id.detail_root_layout);
		
		bottomLayout = (LinearLayout)findViewById(R.id.detail_bottom_layout);
		
		solveButton = (TextView)findViewById(R.id.solve_btn);
		unsolveButton = (TextView)findViewById(R.id.unsolve_btn);
		// Both buttons share one listener; setSolveState tells them apart by their tags.
		solveButton.setOnClickListener(clickListener);
		unsolveButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Does nothing while shareItem is null. Title and content fall back to the my_share string
	 * when the item text is empty. The thumbnail is the first attachment's picture, turned into a
	 * full file URL. Only loc 0 to 3 share anything; any other value builds the data and drops it.
	 */
	final void shareContent(int loc) {
		if (shareItem != null) {
			String thumbnailUrl = null;
			if (shareItem.DocContentList != null && shareItem.DocContentList.size() > 0) {
				DocContentClass dcc = shareItem.DocContentList.get(0);
				if (dcc != null && dcc.CPicUrl != null)
					thumbnailUrl = dcc.CPicUrl;
			}
			ShareData shareData = new ShareData();
			if (TextUtils.isEmpty(shareItem.Content)) {
				shareData.setTitle(getString(R.string.my_share));
				shareData.setContent(getString(R.string.my_share));
			} else {
				shareData.setTitle(shareItem.Content);
				shareData.setContent(shareItem.Content);
			}
			UMVideo video = new UMVideo("http://file.school.example/HomeworkPlugin/TaskShare.aspx?Id="
					+ shareItem.Id + "&type=2");
			if (!TextUtils.isEmpty(thumbnailUrl)) {
				video.setThumb(FileUrlUtils.toFileUrl(thumbnailUrl));
			}
			shareData.setMedia(video);
			switch (loc) {
			case 0:
				shareManager.share(0, shareData);
				break;
			case 1:
				shareManager.share(1, shareData);
				break;
			case 2:
				shareManager.share(2, shareData);
				break;
			case 3:
				shareManager.share(3, shareData);
				break;
			}
		}
	}
	
	/**
	 * Only question params send a request. The tag must be a numeric String: it is cast and
	 * parsed, so any other tag throws. A tag such as "1" on the unsolve button posts IsSolve
	 * false.
	 */
	void setSolveState(View button) {
		// tag "0" marks the solved button
		boolean isSolved = Integer.valueOf((String)button.getTag()) == 0;
		if (params != null && params instanceof QuestionDetailParams) {
			QuestionAnswerDetail detail = new QuestionAnswerDetail();
			detail.Id = ((QuestionDetailParams)params).mId;
			detail.SchoolId = ((QuestionDetailParams)params).mSchoolId;
			detail.IsSolve = isSolved;
			String body = JSON.toJSONString(detail);
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					"http://hdapi.school.example/api/mobile/QuestionAnswer/QuestionAnswer/QuestionAnswer/SetState",
					body, new QuestionAnswerListener(this, isSolved));
			request.addHeader("Accept-Encoding", "*");
	        request.start(this);
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.solve_btn || id == R.id.unsolve_btn) {
				setSolveState(v);
			}
		}
	};
	
	/**
	 * Message, long homework and note types (3, 7 and 5) use the plain detail layout, and every
	 * other type uses the loading layout; the window is then stretched to full size.
	 */
	private void setLayoutForType(int type) {
		if(type == 3 || type == 7 || type == 5) {
			setContentView(R.layout.activity_detail);
		} else {
			setContentView(R.layout.activity_detail_loading);
		}
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Each case creates its helper and sets the title. The bottom solve/unsolve bar is hidden for
	 * every type except questions, where the user's role decides.
	 */
	private void setupDetailType(int dett) {
		TextView titleView = (TextView)findViewById(R.id.top_title);
		switch (dett) {
		case 2: // comment
			detailHelper = new CommentDetailHelper(this, listView, params);
			if (titleView != null) {
				titleView.setText(R.string.comment_top_optitle);
			}
			if (replyButton != null) {
				replyButton.setVisibility(View.GONE);
			}
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.GONE);
			}
			break;
		case 3: // message
			detailHelper = new MessageDetailHelper(this, listView, params);
			if (titleView != null) {
				titleView.setText(R.string.message_detail_top_title);
			}
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.GONE);
			}
			break;
		case 4: // question and answer
			detailHelper = new QuestionAnswerDetailHelper(this, listView,
					params);
			if (titleView != null) {
				titleView.setText(R.string.askanswer);
			}
			// The roles string is searched as text for the role number. The reply button is hidden
			// when roles are empty or contain the parent role, and shown otherwise.
			String roles = ((MyApplication) getApplication()).getUserInfo() != null
					? ((MyApplication) getApplication()).getUserInfo().getRoles() : null;
			if (TextUtils.isEmpty(roles) || (!TextUtils.isEmpty(roles) && roles.contains(String.valueOf(RoleType.ROLE_TYPE_PARENT)))) {
				replyButton.setVisibility(View.GONE);
			} else {
				replyButton.setVisibility(View.VISIBLE);
			}
			
			UserInfo info = ((MyApplication)getApplication()).getUserInfo();
			
			// The solve/unsolve bar appears only for a student whose question params are not yet
			// marked solved.
			if (info != null && info.getRoles() != null && info.getRoles().contains(String.valueOf(RoleType.ROLE_TYPE_STUDENT))) {
				if (params instanceof QuestionDetailParams 
						&& !((QuestionDetailParams)params).mbSolved) {
					if (bottomLayout != null) {
						bottomLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (bottomLayout != null) {
						bottomLayout.setVisibility(View.GONE);
					}
				}
			} else {
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.GONE);
				}
			}
			
			break;
		case 6: // homework
			detailHelper = new HomeworkDetailHelper(this, listView, params);
			if (titleView != null) {
				titleView.setText(R.string.homework_detail_top_title);
			}
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.GONE);
			}
			if (replyButton != null) {
				replyButton.setVisibility(View.GONE);
			}
			break;
		case 7: // long homework
			detailHelper = new LongHomeworkDetailHelper(this, listView, params);
			if (titleView != null) {
				titleView.setText(R.string.longhomework_detail_top_title);
			}
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.GONE);
			}
			if (replyButton != null) {
				replyButton.setVisibility(View.GONE);
			}
			break;
		case 5: // note
			// No share listener is passed, and the reply button keeps whatever visibility the
			// layout gives it.
			detailHelper = new EnjoyMindDetailHelper(this, listView, params, null);
			if(titleView != null) titleView.setText(R.string.note_top_title);
			if(bottomLayout != null) bottomLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 112) {
			if (detailType == 2 || detailType == 6) {
				finish();
			}
		}
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 108:
				if (detailHelper != null) {
					detailHelper.refresh();
				}
				break;
			case 109:
				if (detailHelper != null) {
					detailHelper.refresh();
				}
				break;
			case 110:
				if (detailHelper != null) {
					detailHelper.refresh();
				}
				break;
			default:
				break;
			}
		}
	}
}
