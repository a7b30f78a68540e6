/*
 * Handles a tapped notice according to its resource type and tells the server when an unread
 * notice is viewed. The three notice pages in this package extend this class. openReceiverList
 * puts a NoticeReceiverListFragment on the activity's back stack with the notice id as its
 * argument. finish pops the top of that stack instead of closing the activity.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ItemInfo;
import com.torvibex.app.wawaschool.common.component.listfragment.BaseListHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment.DefaultListener;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NoticeListFragment extends ContactsListFragment {
	public static final String TAG = NoticeListFragment.class.getSimpleName();

	protected void handleNoticeClick(Notice notice) {
		// Type 2 starts a shared slide download without marking the notice read. Type 1 plays it
		// as a course, type 3 opens it as a web page, and any other type does nothing.
		if (notice.getResourceType() == 2) {
			openShareSlide(notice);

		} else if (notice.getResourceType() == 1) {
			// Types 1 and 3 mark the notice read before opening it.
			markAsRead(notice);

			ItemInfo info = new ItemInfo();
			// The ItemInfo passed with the course carries the notice id as its label and index 2.
			info.label = notice.Id;
			info.index = 2;

			CourseInfo courseInfo = notice.toCourseInfo();

			IntentHelper.playCourseWithCallback(getActivity(), courseInfo,
					info);

		} else if (notice.getResourceType() == 3) {
			markAsRead(notice);

			openWebNotice(notice);
		}
	}

	protected void openReceiverList(Notice notice) {
		Bundle bundle = new Bundle();
		// NoticeReceiverListFragment.requestReceivers reads this "noticeId" and sends it as the
		// AnnountId parameter.
		bundle.putString("noticeId", notice.getId());
		NoticeReceiverListFragment fragment = new NoticeReceiverListFragment();
		fragment.setArguments(bundle);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(R.id.root_content, fragment,
				NoticeReceiverListFragment.TAG);
		// Added to the back stack so the new fragment's finish, which pops the stack, returns
		// here.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	protected void markAsRead(Notice notice) {
		// Only notices with hasRead 0 send a request; already-read notices send nothing.
		if (notice.getHasRead() == 0) {
			String url = "http://api.school.example/api/mobile/WorkSpace/IsRead/IsRead/SetRead";
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("MemberId", getUserInfo().getMemberId());
			params.put("Type", 2);
			params.put("Id", notice.getId());
			DefaultListener<ModelResult> listener = new NoticeReadListener(this, this, ModelResult.class);
			// The request runs silently, with no loading dialog and no error tips. The notice is
			// set as the listener's target so the response can be tied to it.
			listener.setShowLoading(false);
			listener.setShowErrorTips(false);
			listener.setTarget(notice);
			postRequest(url, params, listener);
		}
	}

	protected void openShareSlide(Notice notice) {
		showLoadingDialog(getString(R.string.loading_and_wait), true);

		DownloadRequest downloadRequest = new DownloadRequest(
				getActivity(), notice.Id, notice.Resourceurl,
				notice.toShareParams(getActivity()), false,
				new NoticeActionCallback(this, notice));
		// The request is marked as a share with source type 2 and carries the notice's collect
		// params before SlideLauncher.prepareDownload starts it. NoticeActionCallback is built
		// with the notice and is the callback given for the outcome.
		downloadRequest.isShare = true;
		downloadRequest.sourceType = 2;
		downloadRequest.collectParams = notice.getCollectParams();

		SlideLauncher.prepareDownload(downloadRequest);
	}

	protected void openWebNotice(Notice notice) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("Id", notice.Id);
		params.put("Type", String.valueOf(0));
		// Falls back to the visitor role when no user info is available.
		String role = getUserInfo() != null ? getUserInfo().getRoles() : String.valueOf(RoleType.ROLE_TYPE_VISITOR);
		params.put("MemberId", getUserInfo().getMemberId());
		params.put("Role", String.valueOf(role));
		params.put("VersionCode", String.valueOf(1));
		// All parameters here are strings, unlike the Object map that markAsRead posts.
		BaseListHelper.openWebView(getActivity(), params, getString(R.string.top_bar_notice));
	}

	/**
	 * Server time "yyyy-MM-ddTHH:mm:ss" as "yyyy-MM-dd HH:mm"; text in another form is shown as it is.
	 */
	String transDateFormat(String time) {
		// A null time gives an empty string.
		Date date = time != null ? DateUtils.parseDate(time.replace("T", " "), "yyyy-MM-dd HH:mm:ss") : null;
		return date != null ? DateUtils.formatDateTime(date) : (time != null ? time : "");
	}

	@Override
	public void finish() {
		// Pops the top entry of the activity's fragment back stack.
		getActivity().getSupportFragmentManager().popBackStack();
	}
}
