/*
 * Drives a paged list of courses. loadData posts the member id, load type and pager as JSON, and
 * CourseListResponseListener hands the reply to parseResponse, which stores the page and list and
 * refreshes the view. getView binds each Course to a recycled row and tags the collect, share,
 * body and delete views with that Course, so one onClick can route them to collectCourse,
 * openCourse, showShareDialog or delete. Deletion completes in DeleteResponseListener, and a
 * CommitReadCountOk broadcast registered in onFragmentCreate updates a row's read count locally.
 * mFragment, mContext, mDatas and mAdapter come from BaseListHelper and are shared with those
 * listener classes.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ItemInfo;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.component.listfragment.BaseListHelper;
import com.torvibex.app.wawaschool.common.share.SharePopupHelper;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.Course;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the row binder for the list and the click listener that getView sets on each
 * row's action views.
 */
public class CourseListFragment extends BaseListHelper implements View.OnClickListener {

	public CourseListFragment(Activity context) {
		super(context);
	}
	
	/**
	 * Posts a delete for the course's Id and Type. The row leaves mDatas only when
	 * DeleteResponseListener gets a non-empty reply, so a failed request leaves the list
	 * unchanged. The same item object is handed to that listener so it can remove exactly this
	 * entry. A null item sends nothing and shows no dialog.
	 */
	private void delete(Object item) {
		if (item != null) {
			Course course = (Course) item;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Id", course.CourseId);
			params.put("Type", course.Type);
			String strParams = JSON.toJSONString(params);
            String url = "http://api.school.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/DeleteCreateSpace";
			// DeleteResponseListener.onFinish dismisses this dialog, and it checks for the host
			// fragment again before doing so.
			if (mFragment != null) {
				mFragment.showLoadingDialog();
			}
            PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(
                    url, strParams, new DeleteResponseListener(this, item));
            request.addHeader("Accept-Encoding", "*");
            request.start(mContext);
		}
	}

    /**
     * Endpoint used by loadData, which sends no request at all when this returns null.
     */
    protected String getListUrl() {
        return "http://api.school.example/api/mobile/School/Course/Course/Search";
    }

    /**
     * Returns null when the application has no member id, and loadData then posts with null
     * params. Otherwise it serializes MemberId, a Pager built from pageIndex and pageSize, and,
     * when a host fragment exists, LoadType taken from its arguments with 1 as the default.
     */
    protected String buildRequestParams(int pageIndex, int pageSize) {
        String strParams = null;
        String memberId = ((MyApplication) mContext.getApplication()).getMemberId2();
        if(!TextUtils.isEmpty(memberId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            PagerArgs pagerArgs = new PagerArgs(pageIndex, pageSize);

            params.put("MemberId", memberId);
            // getInt is called directly on getArguments(), so a host fragment must have been given
            // an arguments bundle.
            if (mFragment != null) {
                params.put("LoadType", mFragment.getArguments().
                        getInt("LoadType", 1));
            }
            params.put("Pager", pagerArgs);
            strParams = JSON.toJSONString(params);
        }
        return strParams;
    }

    /**
     * Copies the course into a CourseInfo for CourseActionHelper.collect, with Title stored as the
     * nickname and Author as the code. A null item is ignored.
     */
    protected void collectCourse(Course item) {
        if (item != null) {
            CourseInfo courseInfo = new CourseInfo();
            courseInfo.setMicroId(item.MicroID);
            courseInfo.setImgurl(item.Thumbnail);
            courseInfo.setNickname(item.Title);
            courseInfo.setCode(item.Author);
            courseInfo.setDescription(item.Content);
            courseInfo.setResourceurl(item.Resourceurl);
            courseInfo.setResourceType(item.ResourceType);
            new CourseActionHelper(mContext).collect(courseInfo);
        }
    }

    /**
     * Reads the reply twice: as a raw JSONObject to reach Model and its CourseList, and as
     * NetResult to check HasError at the top level. The Model object is then parsed again as
     * NetResult, and the page and list are applied only when its ErrorMessage is null. Any
     * failure, such as a missing Model or CourseList, is caught and printed, and the list keeps
     * its old data. The pull-to-refresh indicator is stopped by the listener's onFinish, not here.
     */
    protected boolean parseResponse(String strResult) {
        try {
            LogUtils.d("", "network back result: \n" + strResult);
            JSONObject jsonObject = JSON.parseObject(strResult);
            NetResult netResult = JSON.parseObject(strResult, NetResult.class);
            if (netResult != null && !netResult.getHasError()) {
                jsonObject = jsonObject.getJSONObject("Model");
                // Pager information is read from inside Model, not from the top level of the
                // reply.
                PagerArgs pagerArgs = getPager(jsonObject);
                JSONArray jsonArray = jsonObject.getJSONArray("CourseList");
                netResult = JSON.parseObject(jsonObject.toString(), NetResult.class);
                if (netResult.getErrorMessage() == null) {
                    updatePageAndData(pagerArgs, JSON.parseArray(
                            jsonArray.toJSONString(), Course.class));
                    updateView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
	
	/**
	 * ResourceType 2 starts a download through SlideLauncher behind a wait dialog, which
	 * ActionResultCallback later closes. ResourceType 1 plays the course through IntentHelper. Any
	 * other type opens nothing, but it is still marked read. Without a host fragment nothing
	 * happens at all.
	 */
	protected void openCourse(Course item) {
		if (mFragment != null) {
			if (item.ResourceType == 2) {
				mFragment.showLoadingDialog(mContext.getString(R.string.cs_loading_wait), true);
				DownloadRequest request = new DownloadRequest(mContext,
						item.CourseId, item.Resourceurl,
						item.getShareParams(mContext), false,
						new ActionResultCallback(this));
				// Download options: the course's collect params, a request to report the read
				// count, and resourceType 1 on the request.
				request.collectParams = item.getCollectParams();
				request.reportReadCount = true;
				request.resourceType = 1;
				SlideLauncher.prepareDownload(request);
			} else if (item.ResourceType == 1) {
                CourseInfo courseInfo = item.getCourseInfo();
                // The play is labelled with the course id at index 1.
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.label = item.CourseId;
                itemInfo.index = 1;
                IntentHelper.playCourseWithCallback(mContext, courseInfo, itemInfo);
			}
			// Marked read locally whether or not the open succeeds, so the refresh hides the row's
			// unread alarm.
			item.IsRead = true;
			updateView();
		}
	}

	/**
	 * Anchors the share popup on the host fragment's root view. Without a host fragment nothing is
	 * shown.
	 */
	protected void showShareDialog(Course item) {
		if (mFragment != null) {
            SharePopupHelper helper = new SharePopupHelper(mContext);
            helper.showSharePopup(mFragment.getView(), item);
		}
	}

    /**
     * Rows are recycled through a CourseListViewHolder kept as the view's tag. The four action
     * views get their listener and Course tag on every call, not only when inflated, because a
     * recycled row must point at the item for its new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }

        CourseListViewHolder holder = null;
        if (convertView == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            convertView = mInflater.inflate(R.layout.cs_course_listview_item, parent, false);
            holder = new CourseListViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.alarmView = convertView.findViewById(R.id.item_alarm);
            holder.authorView = (TextView) convertView.findViewById(R.id.item_author);
            holder.userIconView = (CircleImageView) convertView.findViewById(R.id.user_icon);
            holder.readCountView = (TextView) convertView.findViewById(R.id.item_read_count);
            holder.chmMarkView = (ImageView) convertView.findViewById(R.id.chm_mark);
            holder.videoMarkView = (ImageView) convertView.findViewById(R.id.video_mark);
            convertView.setTag(holder);
        } else {
            holder = (CourseListViewHolder) convertView.getTag();
        }

        convertView.findViewById(R.id.operations_collect).setOnClickListener(this);
        convertView.findViewById(R.id.operations_share).setOnClickListener(this);
        convertView.findViewById(R.id.cs_body).setOnClickListener(this);
        convertView.findViewById(R.id.cs_delete).setOnClickListener(this);
        Course item = (Course) mDatas.get(position);
        convertView.findViewById(R.id.cs_delete).setTag(item);
        convertView.findViewById(R.id.operations_collect).setTag(item);
        convertView.findViewById(R.id.operations_share).setTag(item);
        convertView.findViewById(R.id.cs_body).setTag(item);
        if (holder.titleView != null) {
            holder.titleView.setText(item.Title);
        }
        // The subtitle is the receive-time label, followed by the formatted time when DateTime
        // parses with the yyyy-MM-dd HH:mm:ss pattern. An empty or unparseable date leaves just
        // the label.
        String text = mContext.getString(R.string.cs_receive_time);
        if (holder.subtitleView != null && item.DateTime != null
                && !TextUtils.isEmpty(item.DateTime)) {
            Date date = DateUtils.parseDate(item.DateTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                text = text + DateUtils.formatDateTime(date);
            }
        }
        holder.subtitleView.setText(text);
        // The play count is formatted into the cs_read_times string; onReceive raises it after a
        // read is reported.
        holder.readCountView.setText(mContext.getString(R.string.cs_read_times, item.getPlayerNumber()));
        // An image is requested only for a non-empty URL, with mAdapter passed to the loader
        // together with the target view.
        if (!TextUtils.isEmpty(item.Thumbnail)) {
            mImageLoader.loadImage(item.Thumbnail, mAdapter, holder.iconView);
        }
        if (!TextUtils.isEmpty(item.getAuthorPic())) {
            mImageLoader.loadImage(item.getAuthorPic(), mAdapter, holder.userIconView);
        }
        holder.authorView.setText(item.getAuthorName());
        // The alarm marks unread courses; openCourse sets IsRead, so the alarm disappears after
        // the course is opened.
        if (item.IsRead) {
            holder.alarmView.setVisibility(View.GONE);
        } else {
            holder.alarmView.setVisibility(View.VISIBLE);
        }
        // ResourceType 1 shows the video mark and any other type, including 2, shows the chm mark.
        // INVISIBLE keeps the hidden mark's space in the layout.
        if (item.ResourceType == 1) {
            holder.chmMarkView.setVisibility(View.INVISIBLE);
            holder.videoMarkView.setVisibility(View.VISIBLE);
        } else {
            holder.chmMarkView.setVisibility(View.VISIBLE);
            holder.videoMarkView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The base class's loadData runs first, then the page request is posted. startPage and step
     * become the pager index and size. The reply goes to CourseListResponseListener, which calls
     * parseResponse and then hideRefresh.
     */
    @Override
    public void loadData(int startPage, int step) {
        super.loadData(startPage, step);

        String url = getListUrl();
        String strParams = buildRequestParams(startPage, step);
        if (url != null) {
            PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(
                    url, strParams, new CourseListResponseListener(this));
            request.addHeader("Accept-Encoding", "*");
            request.start(mContext);
        }
    }

    /**
     * Each action view carries its Course as its tag from getView, so the view id picks the action
     * and the tag supplies the item.
     */
    @Override
	public void onClick(View v) {
		if (v.getId() == R.id.operations_collect) {
			collectCourse((Course) v.getTag());
		} else if (v.getId() == R.id.cs_body) {
			openCourse((Course) v.getTag());
		} else if (v.getId() == R.id.operations_share) {
			showShareDialog((Course) v.getTag());
		} else if (v.getId() == R.id.cs_delete) {
			delete(v.getTag());
		}
	}

	/**
	 * Registers for CommitReadCountOk through the base class, so onReceive can update read counts
	 * while the list is shown.
	 */
	@Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CommitReadCountOk");
        registReceiver(filter);
    }

    /**
     * Left empty; opening a course goes through the cs_body click in onClick instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Does nothing once the host fragment or its activity is gone. The ResourceType extra defaults
     * to 1 and picks which id to compare: 2 matches Id against CourseId, 1 against MicroID, and
     * any other value matches no row. For example, ResourceType 1 with Id m7 raises PlayerNumber
     * on the course whose MicroID is m7, refreshes the adapter, and leaves later rows with the
     * same id unchanged.
     */
    @Override
    protected void onReceive(Context context, Intent intent) {
        if (mFragment != null && mFragment.getActivity() != null) {
            if ("CommitReadCountOk".equals(intent.getAction())) {
                int resourceType = intent.getIntExtra("ResourceType", 1);
                String resourceId = intent.getStringExtra("Id");
                if (!TextUtils.isEmpty(resourceId) && mDatas != null && mDatas.size() > 0) {
                    // Bump the read count of the first course matching the reported id
                    boolean b = false;
                    Course item;
                    for (int i = 0; i < mDatas.size(); i++) {
                        // The flag is reset for each row so that only the current item's
                        // comparison counts.
                        b = false;
                        item = (Course) mDatas.get(i);
                        if (resourceType == 2) {
                            if (resourceId.equals(item.CourseId)) {
                                b = true;
                            }
                        } else if (resourceType == 1) {
                            if (resourceId.equals(item.MicroID)) {
                                b = true;
                            }
                        }

                        if (b) {
                            item.PlayerNumber++;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only passes the view on to BaseListHelper.
     */
    @Override
    protected void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
        super.setPullToRefreshView(pullToRefreshView);
    }
}
