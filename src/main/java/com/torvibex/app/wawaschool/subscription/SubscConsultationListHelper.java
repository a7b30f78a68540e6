/*
 * Drives a school's consultation list: it requests pages of consultations from the server, turns a
 * response body into Consults items, draws each row and opens a detail web page on tap. loadData
 * sends the request with a listener that holds this helper, and parseResult fills mDatas and
 * mPageIndex from a response body before calling updateView. onFragmentCreate registers for the
 * advisory_success broadcast, which onReceive uses to raise the message count of one listed item.
 * Opening a row marks it read in memory, which hides its unread marker.
 */
package com.torvibex.app.wawaschool.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.torvibex.app.wawaschool.fragment.SchoolAdvisoryFragment;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.CommonParamsWithRole;
import com.torvibex.app.wawaschool.pojo.Consults;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscConsultationListHelper extends BaseListHelper {

    public SubscConsultationListHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void onFragmentCreate() {
        // Registers for the same action that onReceive checks, so a finished advisory can update
        // the count of the matching listed item.
        registReceiver(new IntentFilter("advisory_success"));
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // The base call runs before the member check, so it runs even when no request is sent.
        super.loadData(pageIndex, pageSize);
        String memberId = ((MyApplication) mContext.getApplication()).getMemberId2();
        // Without a member id no request is made, and the list keeps its current data.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        Object object = new CommonParamsWithRole(mContext, memberId, pageIndex, pageSize);
        ((CommonParamsWithRole) object).SchoolId = SubscriptionSchoolHomeFragment.mSchoolId;
        String params = JSON.toJSONString(object);
        String url = "http://hdapi.school-service.example/api/mobile/JiaXiaoTong/News/News/Consultation";
        if (url != null) {
            PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(url, params, new ConsultationListListener(this));
            request.addHeader("Accept-Encoding", "*");
            request.start(mContext);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions past the loaded data are ignored, as are taps before any page has loaded.
        if (mDatas == null || position >= mDatas.size()) {
            return;
        }
        Consults news = (Consults) mDatas.get(position);
        openNews(news);
        // The item is marked read after opening, and the adapter is refreshed so the row's unread
        // marker hides.
        news.HasRead = true;
        mAdapter.notifyDataSetChanged();
    }

    private void openNews(Consults news) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("Id", news.Id);
        parameters.put("SchoolId", news.SchoolId);
        parameters.put("Type", String.valueOf(1));
        // The role defaults to the visitor role and is replaced by the user's roles when user info
        // exists.
        String role = String.valueOf(RoleType.ROLE_TYPE_VISITOR);
        if (((MyApplication) mContext.getApplication()).getUserInfo() != null) {
            role = ((MyApplication) mContext.getApplication()).getUserInfo().getRoles();
        }
        parameters.put("MemberId", ((MyApplication) mContext.getApplication()).getMemberId2());
        parameters.put("Role", String.valueOf(role));
        // The detail page gets Id, SchoolId, Type 1, MemberId and Role as parameters, and the
        // item's title and id go along to the page that opens.
        openWebView("http://hdapi.school-service.example/mobileHtml/DetailView.aspx", parameters, news.Title, news.Id, SchoolAdvisoryFragment.class);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after the fragment has detached are dropped.
        if (mFragment == null
                || mFragment.getActivity() == null) {
            return;
        }
        if ("advisory_success".equals(intent.getAction())) {
            String id = intent.getStringExtra("id");
            // With no loaded data or no id there is nothing to match.
            if (mDatas == null || TextUtils.isEmpty(id)) {
                return;
            }
            for (Object item : this.mDatas) {
                Consults consults = (Consults) item;
                // Only the first item whose Id matches is incremented, and then the list is
                // redrawn.
                if (id.equals(consults.Id)) {
                    consults.MessageCount++;
                    updateView();
                    break;
                }
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ConsultationListViewHolder viewHolder = null;
        // A new row is inflated and its subviews are cached in a holder stored as the tag; a
        // recycled row reuses that holder.
        if (view == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            view = mInflater.inflate(R.layout.subs_consultation_list_item, viewGroup, false);
            viewHolder = new ConsultationListViewHolder(this);
            // The holder fields are bound as they stand: summaryView gets the title view,
            // titleView the time view and timeView the content view, and the code below fills them
            // in that sense.
            viewHolder.summaryView = (TextView) view.findViewById(R.id.title);
            viewHolder.titleView = (TextView) view.findViewById(R.id.time);
            viewHolder.timeView = (TextView) view.findViewById(R.id.content);
            viewHolder.coverView = (ImageView) view.findViewById(R.id.thumb_img);
            viewHolder.dividerView = view.findViewById(R.id.item_alarm);
            viewHolder.countView = view.findViewById(R.id.share);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ConsultationListViewHolder) view.getTag();
        }
        Consults news = (Consults) mDatas.get(position);
        if (viewHolder.titleView != null && news.Time != null) {
            // Times arrive with the date and the time run together, with no separator. If parsing
            // returns null, the time text is left unchanged.
            String format = "yyyy-MM-ddHH:mm:ss";
            Date date = DateUtils.parseDate(news.Time, format);
            if (date != null) {
                viewHolder.titleView.setText(DateUtils.formatDateTime(date));
            }
        }
        if (viewHolder.summaryView != null) {
            // Title and content are rendered as HTML.
            viewHolder.summaryView.setText(Html.fromHtml(news.Title));
        }
        if (viewHolder.timeView != null) {
            viewHolder.timeView.setText(Html.fromHtml(news.Content));
        }
        // The view under item_alarm acts as the unread marker and stays visible until the item is
        // read.
        if (news.HasRead) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // The count view is looked up on every call instead of being kept in the holder, and a row
        // without it is skipped.
        TextView countView = (TextView) view.findViewById(R.id.msg_count);
        if (countView != null) {
            countView.setText(mContext.getString(R.string.comment_count, news.MessageCount));
        }

        return view;
    }

    protected boolean parseResult(String result) {
        try {
            LogUtils.d("", "network back result: \n" + result);
            // The body is parsed twice: as a raw object to reach Model, and as a NetResult to read
            // the error flag.
            JSONObject jsonObject = JSON.parseObject(result);
            NetResult netResult = JSON.parseObject(result, NetResult.class);
            if (netResult != null
                    && !netResult.getHasError()) {
                JSONObject modelObject =  jsonObject.getJSONObject("Model");
                PagerArgs pagerArgs = getPager(modelObject);
                JSONArray listArray = modelObject.getJSONArray("NewsList");
                String objString = modelObject.toString();
                // Model is also read as a NetResult, and the list is used only when its
                // ErrorMessage is null.
                NetResult answerResult = JSON.parseObject(objString, NetResult.class);
                if (answerResult.getErrorMessage() == null) {
                    List datas = JSON.parseArray(listArray.toJSONString(), Consults.class);
                    // Page 0 replaces the list and resets mPageIndex. A page that differs from
                    // mPageIndex is appended: with mPageIndex 1, page 2 is added and mPageIndex
                    // becomes 2, while a second page 2 response is ignored. A null pager leaves
                    // the data as it is, and updateView runs in every one of these cases.
                    if (pagerArgs != null && pagerArgs.getPageIndex() == 0) {
                        if (mDatas != null) {
                            mDatas.clear();
                        }
                        this.mDatas =datas;
                        mPageIndex = 0;
                    } else if (pagerArgs != null && pagerArgs.getPageIndex() != mPageIndex) {
                        if (mDatas != null) {
                            mDatas.addAll(datas);
                        } else {
                            this.mDatas =datas;
                        }
                        mPageIndex = pagerArgs.getPageIndex();
                    }
                    updateView();
                }
            }
        } catch (Exception e) {
            // A missing Model or NewsList ends up here before mDatas is touched.
            NetResult netResult = new NetResult(true, "pasre data error");
            Response.error(new NetroidError(JSON.toJSONString(netResult)));
        }
        return false;
    }
}
