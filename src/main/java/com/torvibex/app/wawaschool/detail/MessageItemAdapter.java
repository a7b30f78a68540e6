/*
 * Binds each entry of helper.messageDetail.ItemList to a detail_item row showing avatar, member
 * name, formatted date, content text and a thumbnail of the item's first attachment; the title
 * view is always hidden. All data comes from the shared MessageDetailHelper, so the adapter works
 * only once messageDetail has been parsed. Each row's thumbnail gets a MessageThumbClickListener
 * carrying that row's item, progress view and position.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class MessageItemAdapter extends BaseAdapter {

    final MessageDetailHelper helper;

    MessageItemAdapter(MessageDetailHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getCount() {
        // The count equals the item list size, so ItemList must be non-null whenever the list
        // asks.
        return helper.messageDetail.ItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return helper.messageDetail.ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView) {
            convertView = helper.inflater.inflate(R.layout.detail_item, parent, false);
        }
        ItemClass ic = helper.messageDetail.ItemList.get(position);
        ImageView iv;
        TextView tv;
        iv = (ImageView)convertView.findViewById(R.id.logo_img);
        if(null != iv) {
            helper.imageLoader.displayUserIcon(FileUrlUtils.toFileUrl(ic.HeaderPic), iv);
        }
        tv = (TextView)convertView.findViewById(R.id.user_name);
        if(null != tv) {
            tv.setText(ic.MemberName);
        }
        tv = (TextView)convertView.findViewById(R.id.date);
        if(null != tv) {
            // The server value separates date and time with a T; replacing it with a space makes
            // it fit the yyyy-MM-dd HH:mm:ss pattern. If parsing yields null, the date text is not
            // set.
            Date date = DateUtils.parseDate(ic.Date.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                tv.setText(DateUtils.formatDateTime(date));
            }
        }
        tv = (TextView)convertView.findViewById(R.id.title);
        if(null != tv) {
            // Message rows never show a title.
            tv.setVisibility(View.GONE);
        }
        tv = (TextView)convertView.findViewById(R.id.content);
        if(null != tv) {
            if(null != ic.Content) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(ic.Content);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        iv = (ImageView)convertView.findViewById(R.id.thumb_img);
        View progressView = convertView.findViewById(R.id.progress);
        if(null != iv) {
            DocContentClass dcc;
            String imgUrl = null;
            // Only the first attachment supplies the thumbnail. A missing or empty list, a null
            // entry or a null picture URL collapses thumb_grp.
            if(null != ic.DocContentList && ic.DocContentList.size() > 0) {
                dcc = ic.DocContentList.get(0);
                if(null != dcc && null != dcc.CPicUrl) {
                    imgUrl = dcc.CPicUrl;
                }
            }
            if(null != imgUrl) {
                convertView.findViewById(R.id.thumb_grp).setVisibility(View.VISIBLE);
                imgUrl = FileUrlUtils.toFileUrl(imgUrl);
                helper.imageLoader.displayImageSized(imgUrl, iv, MyApplication.getScreenHeight());
                iv.setBackgroundResource(R.drawable.attachment_bg);
            } else {
                convertView.findViewById(R.id.thumb_grp).setVisibility(View.GONE);
            }
            // A new listener is made on every bind, so it holds this call's item and position even
            // when the row view is recycled.
            iv.setOnClickListener(new MessageThumbClickListener(this, ic, progressView, position));
        }

        return convertView;
    }
}
