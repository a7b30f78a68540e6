/*
 * Binds each entry of helper.detail.ItemList to a detail_item row for the question-and-answer
 * screen, showing avatar, poster name, trimmed date, content and a thumbnail of the item's first
 * attachment. The thread title is shown once, on the first row only. Everything is read from the
 * shared QuestionAnswerDetailHelper, so detail must be parsed before the list is drawn. Each
 * thumbnail gets a QuestionAnswerThumbClickListener carrying that row's item, progress view and
 * position.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class QuestionAnswerItemAdapter extends BaseAdapter {

    final QuestionAnswerDetailHelper helper;

    QuestionAnswerItemAdapter(QuestionAnswerDetailHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getCount() {
        return helper.detail.ItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return helper.detail.ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView) {
            convertView = helper.inflater.inflate(R.layout.detail_item, parent, false);
        }
        ItemClass ic = helper.detail.ItemList.get(position);
        ImageView iv;
        TextView tv;
        iv = (ImageView)convertView.findViewById(R.id.logo_img);
        if(null != iv) {
            // Icons and thumbnails go through helper.imageLoader here.
            helper.imageLoader.displayUserIcon(FileUrlUtils.toFileUrl(ic.HeaderPic), iv);
        }
        tv = (TextView)convertView.findViewById(R.id.user_name);
        if(null != tv) {
            // The teacher name is used when present; otherwise the parent name is shown, which may
            // itself be null.
            tv.setText((null!=ic.TeacherName)?ic.TeacherName:ic.ParentName);
        }
        tv = (TextView)convertView.findViewById(R.id.date);
        if(null != tv) {
            // Date formatting is left to the helper's trimDate.
            tv.setText(helper.trimDate(ic.Date));
        }
        tv = (TextView)convertView.findViewById(R.id.title);
        if(null != tv) {
            // The title appears only above the first item, and only if it is non-null. Every other
            // row hides it, so a recycled first-row view does not keep the title elsewhere.
            if(0==position && null!=helper.detail.Title) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(helper.detail.Title);
            } else {
                tv.setVisibility(View.GONE);
            }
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
            // A new listener on every bind holds this call's item and position, even for a
            // recycled row view.
            iv.setOnClickListener(new QuestionAnswerThumbClickListener(this, ic, progressView, position));
        }

        return convertView;
    }
}
