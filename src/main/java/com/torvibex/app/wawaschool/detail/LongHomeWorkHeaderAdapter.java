/*
 * Supplies a single header row showing the long-homework detail held in helper.detail: sender
 * avatar and name, creation date, optional title, start and end dates, class, sender, content text
 * and a thumbnail of the first attachment. All state is read from the shared
 * LongHomeworkDetailHelper (inflater, imageLoader, activity, detail), so helper.detail must be set
 * before the list asks for the view. Tapping the thumbnail hands off to
 * LongHomeWorkThumbClickListener, which asks the helper to load that first attachment.
 */
package com.torvibex.app.wawaschool.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class LongHomeWorkHeaderAdapter extends BaseAdapter {

    final LongHomeworkDetailHelper helper;

    LongHomeWorkHeaderAdapter(LongHomeworkDetailHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getCount() {
        // There is exactly one row, since the whole detail is rendered as one header; getItem and
        // getItemId return fixed values to match.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so the fields below are set on every call rather
        // than only when the view is inflated.
        if(null == convertView) {
            convertView = helper.inflater.inflate(R.layout.longhomework_detail_item, parent, false);
        }
        ImageView iv;
        TextView tv;
        String imgUrl;
        iv = (ImageView)convertView.findViewById(R.id.logo_img);
        // Each view is looked up and null-checked, so a layout that lacks one of these ids simply
        // skips that field.
        if(null != iv) {
            imgUrl = FileUrlUtils.toFileUrl(helper.detail.HeadPicUrl);
            helper.imageLoader.displayUserIcon(imgUrl, iv);
        }
        tv = (TextView)convertView.findViewById(R.id.user_name);
        if(null != tv) {
            tv.setText(helper.detail.SenderName);
        }
        tv = (TextView)convertView.findViewById(R.id.date);
        if(null != tv) {
            tv.setText(helper.trimDate(helper.detail.CreateDate));
        }
        tv = (TextView)convertView.findViewById(R.id.title);
        if(null != tv) {
            // A null title uses GONE rather than INVISIBLE, so the row takes no space for it.
            if(null != helper.detail.Title) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(helper.detail.Title);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        tv = (TextView)convertView.findViewById(R.id.start_time_txt);
        if(null != tv) {
            String strTemp = helper.detail.StartTime;
            // Only the part before the first T is shown, so a value written as a day part, then T,
            // then a clock part keeps just the day part. An empty or null value leaves the text as
            // it was.
            if(!TextUtils.isEmpty(strTemp)) {
                strTemp = strTemp.substring(0, strTemp.indexOf("T"));
                tv.setText(helper.activity.getString(R.string.starttime, strTemp));
            }
        }
        tv = (TextView)convertView.findViewById(R.id.end_time_txt);
        if(null != tv) {
            String strTemp = helper.detail.EndTime;
            if(!TextUtils.isEmpty(strTemp)) {
                // The end time follows the same trimming rule as the start time.
                strTemp = strTemp.substring(0, strTemp.indexOf("T"));
                tv.setText(helper.activity.getString(R.string.endtime, strTemp));
            }
        }

        tv = (TextView)convertView.findViewById(R.id.class_name_txt);
        if(null != tv) {
            tv.setText(helper.activity.getString(R.string.n_class, helper.detail.ClassName));
        }
        tv = (TextView)convertView.findViewById(R.id.sender_name_txt);
        if(null != tv) {
            tv.setText(helper.activity.getString(R.string.n_sender, helper.detail.SenderName));
        }
        tv = (TextView)convertView.findViewById(R.id.content);
        if(null != tv) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(helper.detail.Content);
        }
        iv = (ImageView)convertView.findViewById(R.id.thumb_img);
        View progressView = convertView.findViewById(R.id.progress);
        if(null != iv) {
            DocContentClass dcc;
            imgUrl = null;
            // Only the first attachment supplies the thumbnail. A missing list, an empty list, a
            // null entry or a null picture URL all leave imgUrl null, and the whole thumb_grp
            // container is then collapsed.
            if(null != helper.detail.DocContentList && helper.detail.DocContentList.size() > 0) {
                dcc = helper.detail.DocContentList.get(0);
                if(null != dcc && null != dcc.CPicUrl) {
                    imgUrl = dcc.CPicUrl;
                }
            }
            if(null != imgUrl) {
                convertView.findViewById(R.id.thumb_grp).setVisibility(View.VISIBLE);
                imgUrl = FileUrlUtils.toFileUrl(imgUrl);
                // The picture is requested sized against the screen height, and the attachment
                // background is set behind it.
                helper.imageLoader.displayImageSized(imgUrl, iv, MyApplication.getScreenHeight());
                iv.setBackgroundResource(R.drawable.attachment_bg);
            } else {
                convertView.findViewById(R.id.thumb_grp).setVisibility(View.GONE);
            }
            // The listener is attached even when the group is hidden, and it is handed this row's
            // progress view.
            iv.setOnClickListener(new LongHomeWorkThumbClickListener(this, progressView));
        }

        return convertView;
    }
}
