/*
 * Drives a paged list of news items for the current subscription school, and lets the user open or
 * share each item. loadData posts paging and role parameters as JSON, and NewsListListener
 * receives the reply. parseResult turns a reply into NewsClass items, replaces the list for page 0
 * or appends a new page, then refreshes the view. Each row's share link carries its item in the
 * view tag for NewsShareClickListener, which can use shareTo. Tapping a row opens the detail page
 * in a web view and marks the item as read.
 */
package com.torvibex.app.wawaschool.subscription;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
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
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Response;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.component.listfragment.BaseListHelper;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.CommonParamsWithRole;
import com.torvibex.app.wawaschool.pojo.NewsClass;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubsNewsListHelper extends BaseListHelper {


    public SubsNewsListHelper(Activity context) {
        super(context);
        shareHelper = new ShareController(context);
    }

    NewsClass mSelectData;
    private ShareController shareHelper;

    private View.OnClickListener mShareClickListener = new NewsShareClickListener(
            this);

    SharePopupView sharePopupView;

    /**
     * Builds the share link with Type 2, while openNews uses Type 1 for the same detail page. Role
     * defaults to the visitor role and is replaced by the user's roles string when user info
     * exists.
     */
    private String getShareUrl(NewsClass selectData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", selectData.Id);
        params.put("SchoolId", selectData.SchoolId);
        params.put("Type", String.valueOf(2));
        String role = String.valueOf(RoleType.ROLE_TYPE_VISITOR);
        if (((MyApplication) mContext.getApplication()).getUserInfo() != null) {
            role = ((MyApplication) mContext.getApplication()).getUserInfo().getRoles();
        }
        params.put("MemberId", ((MyApplication) mContext.getApplication()).getMemberId2());
        params.put("Role", String.valueOf(role));
        // Hands off to the three-argument getShareUrl overload, passing the base page, the
        // parameters and the news title.
        return getShareUrl("http://api.example/mobileHtml/DetailView.aspx", params, mContext.getString(R.string.top_bar_news));
    }

    private void openNews(NewsClass selectData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", selectData.Id);
        params.put("SchoolId", selectData.SchoolId);
        params.put("Type", String.valueOf(1));
        String role = String.valueOf(RoleType.ROLE_TYPE_VISITOR);
        if (((MyApplication) mContext.getApplication()).getUserInfo() != null) {
            role = ((MyApplication) mContext.getApplication()).getUserInfo().getRoles();
        }
        params.put("MemberId", ((MyApplication) mContext.getApplication()).getMemberId2());
        params.put("Role", String.valueOf(role));
        openWebView("http://api.example/mobileHtml/DetailView.aspx", params, mContext.getString(R.string.top_bar_news));
    }

    /**
     * Positions 0 to 3 pass the same ShareData to shareHelper, using the position as the channel.
     * Position 4 sends an html SharedResource to the contacts picker, with the item's picture as
     * its thumbnail. Any other position, or a null item, does nothing.
     */
    final void shareTo(NewsClass selectData, int position) {
        if (selectData != null) {
            ShareData shareData = new ShareData();
            shareData.setTitle(selectData.Title);
            shareData.setContent(selectData.Content);
            shareData.setTargetUrl(getShareUrl(selectData));
            // The external-channel preview is the launcher icon even when the item has a PicUrl.
            shareData.setMedia(new UMImage(mContext, R.drawable.ic_launcher));
            switch (position) {
                case 0:
                    shareHelper.share(0, shareData);
                    break;
                case 1:
                    shareHelper.share(1, shareData);
                    break;
                case 2:
                    shareHelper.share(2, shareData);
                    break;
                case 3:
                    shareHelper.share(3, shareData);
                    break;
                case 4:
                    SharedResource shareRes = new SharedResource();
                    shareRes.setTitle(selectData.Title);
                    shareRes.setDescription(selectData.Content);
                    shareRes.setShareUrl(getShareUrl(selectData));
                    shareRes.setThumbnailUrl(FileUrlUtils.toFileUrl(selectData.PicUrl));
                    shareRes.setType("html");

                    PublishResourceFragment.enterContactsPicker(mContext, shareRes);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The holder fields map to these views: summaryView is R.id.title and shows the title,
     * titleView is R.id.time and shows the time, and timeView is R.id.content and shows the
     * content. dividerView is the unread marker R.id.item_alarm, and countView is the share link
     * R.id.share.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListViewHolder holder = null;
        if (convertView == null) {
            if (mInflater == null)
                mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.subs_news_list_item, parent, false);
            holder = new NewsListViewHolder(this);
            holder.summaryView = (TextView) convertView.findViewById(R.id.title);
            holder.titleView = (TextView) convertView.findViewById(R.id.time);
            holder.timeView = (TextView) convertView.findViewById(R.id.content);
            holder.coverView = (ImageView) convertView.findViewById(R.id.thumb_img);
            holder.dividerView = convertView.findViewById(R.id.item_alarm);
            holder.countView = (TextView) convertView.findViewById(R.id.share);
            convertView.setTag(holder);
        } else {
            holder = (NewsListViewHolder) convertView.getTag();
        }

        NewsClass selectData = (NewsClass) mDatas.get(position);

        if (holder.titleView != null) {
            // The time view is cleared first, so a recycled row doesn't keep an older date when
            // Time is null or doesn't match the pattern. The pattern has no separator between the
            // date and the time.
            holder.titleView.setText("");
            if (selectData.Time != null) {
                Date d = DateUtils.parseDate(selectData.Time,
                        "yyyy-MM-ddHH:mm:ss");
                if (d != null) {
                    String time = DateUtils.formatDateTime(d);
                    holder.titleView.setText(time);
                }
            }
        }

        if (holder.summaryView != null) {
            // Title and content are parsed as HTML, so any markup in them is rendered rather than
            // shown as text.
            holder.summaryView
                    .setText(Html.fromHtml(selectData.Title));
        }

        if (holder.timeView != null) {
            holder.timeView.setText(Html.fromHtml(selectData.Content));
        }

        // Without a picture the cover is made INVISIBLE rather than GONE, so it still takes up its
        // space and rows keep the same layout.
        if (!TextUtils.isEmpty(selectData.PicUrl)) {
            holder.coverView.setVisibility(View.VISIBLE);
            mImageLoader.loadImage(FileUrlUtils.toFileUrl(selectData.PicUrl),
                    mAdapter, holder.coverView);
        } else {
            holder.coverView.setVisibility(View.INVISIBLE);
        }
        holder.countView.setTag(selectData);
        holder.countView.setOnClickListener(mShareClickListener);
        // OR-ing with the current paint flags adds the underline without dropping anti-aliasing.
        holder.countView.getPaint().setFlags(holder.countView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The unread marker stays visible until HasRead is set, which happens in onItemClick.
        if (selectData.HasRead) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void loadData(int pageIndex, int loadCount) {
        super.loadData(pageIndex, loadCount);

        String memberId = ((MyApplication) (mContext.getApplication()))
                .getMemberId2();
        if (!TextUtils.isEmpty(memberId)) {
            // Page index and count go into CommonParamsWithRole. SchoolId is then added, and the
            // whole object is serialised to JSON as the request body. Without a member id, no
            // request is made.
            CommonParamsWithRole params = new CommonParamsWithRole(mContext, memberId, pageIndex, loadCount);
            params.SchoolId = SubscriptionSchoolHomeFragment.mSchoolId;
            String json = JSON.toJSONString(params);
            String url = "http://api.example/api/mobile/JiaXiaoTong/News/News/Search";

            if (!TextUtils.isEmpty(url)) {
                PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(url, json, new NewsListListener(this));
                request.addHeader("Accept-Encoding", "*");
                request.start(mContext);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of mDatas are ignored. The item is marked read locally, and
        // the adapter is refreshed so its unread marker disappears.
        if (mDatas != null) {
            if (position < mDatas.size()) {
                NewsClass selectData = (NewsClass) mDatas.get(position);
                openNews(selectData);
                selectData.HasRead = true;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads NewsList only when the outer reply has no error and its Model object carries no
     * ErrorMessage. A Model page index of 0 replaces mDatas. Any other index is appended only when
     * it differs from mPageIndex: with mPageIndex 1, a reply for page 2 is appended and sets
     * mPageIndex to 2, while a second reply for page 2 is dropped. Exceptions thrown while parsing
     * are caught here and don't reach the caller.
     */
    protected boolean parseResult(String result) {
        try {
            LogUtils.d("", "network back result: \n" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            NetResult netResult = JSON.parseObject(result, NetResult.class);
            if (netResult != null && netResult.getHasError() != true) {
                JSONObject jo = jsonObject.getJSONObject("Model");
                PagerArgs pagerArgs = getPager(jo);
                JSONArray da = jo.getJSONArray("NewsList");
                NetResult errorObj = JSON.parseObject(
                        jo.toString(), NetResult.class);
                if( errorObj.getErrorMessage() != null ) {
                    return false;
                }
                List datas = JSON.parseArray(da.toJSONString(),
                        NewsClass.class);
                if (pagerArgs.getPageIndex() == 0) {
                    if (mDatas != null) {
                        mDatas.clear();
                    }
                    mDatas = datas;
                    mPageIndex = 0;
                } else if (pagerArgs != null) {
                    if (pagerArgs.getPageIndex() != mPageIndex) {
                        if (mDatas != null) {
                            mDatas.addAll(datas);
                        } else {
                            mDatas = datas;
                        }
                        mPageIndex = pagerArgs.getPageIndex();
                    }
                }
                // Runs for every error-free reply, even one that leaves the list unchanged.
                updateView();
            }
        } catch (Exception e) {
            NetResult errorObj = new NetResult(true, "pasre data error");
            Response.error(new NetroidError(JSON
                    .toJSONString(errorObj)));
        }

        return false;
    }

}
