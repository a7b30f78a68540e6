/*
 * Binds advisory messages to list rows and sets the reply target when a row is tapped. getView
 * builds a title line from the sender, an optional reply marker with the receiver, and the
 * content, with the names coloured green. It also reformats the creation time to minutes and
 * stores the message in the row's ViewHolder tag. onItemClick reads that tag back: tapping one's
 * own message clears the reply target, and tapping someone else's sets the input hint and the
 * fragment's selectedMsg. loadData delegates paging to the fragment's loadMessages.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.galtalin.apps.weike.wawaweike.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class SchoolAdvisoryAdapterHelper extends AdapterViewHelper {

    final SchoolAdvisoryFragment fragment;

    SchoolAdvisoryAdapterHelper(SchoolAdvisoryFragment fragment, Context context, AdapterView view, int pageSize) {
        super(context, view, pageSize);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SchoolAdvisoryComment message = (SchoolAdvisoryComment) getDataAdapter().getItem(position);

        TextView textView;
        textView = (TextView) view.findViewById(R.id.item_title);
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(message.getSender());

            SpannableString content;
            // With no receiver, the text is the sender, a full-width colon, then the content. Only
            // the sender prefix starting at index 0 is coloured.
            if (TextUtils.isEmpty(message.getReceiver())) {
                sb.append("：").append(message.getContent());
                content = new SpannableString(sb.toString());
                // The span is set only for a non-empty sender, because its end index is the
                // sender's length.
                if (!TextUtils.isEmpty(message.getSender())) {
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#009039")), 0,
                            message.getSender().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                sb.append(fragment.getString(R.string.reply));
                // startIndex is taken after the reply marker is appended, so it points to where
                // the receiver begins. A 3-character sender and a 2-character marker put the
                // receiver span at indices 5 to 5 plus the receiver's length.
                int startIndex = sb.toString().length();
                sb.append(message.getReceiver()).append("：").append(message.getContent());
                content = new SpannableString(sb.toString());

                if (!TextUtils.isEmpty(message.getSender())) {
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#009039")), 0,
                            message.getSender().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(message.getReceiver())) {
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#009039")),
                            startIndex, startIndex + message.getReceiver().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(content);
        }

        textView = (TextView) view.findViewById(R.id.item_time);
        if (textView != null) {
            // The creation time is parsed with seconds and written back without them. A
            // ParseException leaves the time view's text as it was.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                textView.setText(output.format(input.parse(message.getCreatedOn())));
            } catch (ParseException e) {
            }
        }

        // The message is stored on every row, even one without a title or time view, so that
        // onItemClick can find it.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
        }
        holder.data = message;
        view.setTag(holder);

        return view;
    }

    @Override
    public void loadData() {
        fragment.loadMessages();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        SchoolAdvisoryComment message = (SchoolAdvisoryComment) holder.data;
        // The message's creator is compared with the fragment user's member id. A match means the
        // user tapped their own message, so there is nothing to reply to and the default hint
        // comes back.
        if (message.getCreatePerson().equals(fragment.getUserInfo().getMemberId())) {
            fragment.msgView.setHint(R.string.ask_some_questions);
            fragment.selectedMsg = null;
        } else {
            fragment.msgView.setHint(fragment.getString(R.string.reply_to_sb, message.getSender()));
            fragment.selectedMsg = message;
        }
    }
}
