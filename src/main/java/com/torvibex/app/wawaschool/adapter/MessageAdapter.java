package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.torvibex.app.wawaschool.chat.helper.ConversationHelper;
import com.torvibex.app.wawaschool.chat.helper.ConversationItem;
import com.torvibex.app.wawaschool.chat.utils.SmileUtils;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.slidelistview.SlideBaseAdapter;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.galtalin.apps.weike.wawaweike.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * List adapter for a mixed list of MessageDTO and ConversationItem rows, each with a slide-out
 * delete view.
 */
public class MessageAdapter extends SlideBaseAdapter {

	private Context context;

	private List<Object> items;

	private NetImageLoader imageLoader;

	OnItemDeleteListener deleteListener;

	public MessageAdapter(Context context) {
		super(context);
		this.context = context;
		imageLoader = new NetImageLoader();
	}

	/**
	 * Maps a message type to its icon, e.g. type 3 gives the comment icon; unlisted types fall
	 * back to ic_launcher.
	 */
	public static int getIconResId(MessageDTO dto) {
		int iconId = R.drawable.ic_launcher;
		int type = dto.getType();
		switch (type) {
		case 0:
			iconId = R.drawable.wawachat_ico;
			break;
		case 1:
			iconId = R.drawable.wawatong_news_ico;
			break;
		case 2:
			iconId = R.drawable.wawatong_notice_ico;
			break;
		case 3:
			iconId = R.drawable.wawatong_comment_ico;
			break;
		case 4:
			iconId = R.drawable.wawatong_homework_ico;
			break;
		case 11:
			iconId = R.drawable.kc_ico;
			break;
		default:
			break;
		}
		return iconId;
	}

	private void setIcon(ImageView icon, MessageDTO dto) {
		int resId = getIconResId(dto);
		if (resId > 0) {
			icon.setImageResource(resId);
		}
	}

	public synchronized List getItems() {
		return items;
	}

	public void setDeleteListener(OnItemDeleteListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * Replaces the list reference rather than copying it, so later changes to the caller's list
	 * show on the next redraw.
	 */
	public synchronized void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void clear() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public int getFrontViewId(int position) {
		return R.layout.common_listview_item;
	}

	public int getLeftBackViewId(int position) {
		return 0;
	}

	public int getRightBackViewId(int position) {
		return R.layout.common_listview_item_delete;
	}

	@Override
	public SlideMode getSlideModeInPosition(int position) {
		return super.getSlideModeInPosition(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		if (view == null) {
			view = createConvertView(position);
		}

		ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
		TextView title = (TextView) view.findViewById(R.id.item_title);
		TextView subtitle = (TextView) view.findViewById(R.id.item_subtitle);
		TextView time = (TextView) view.findViewById(R.id.item_time);
		TextView tips = (TextView) view.findViewById(R.id.item_tips);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Rows of any other type leave every field null or zero below.
		Object obj = items.get(position);

		int number = 0;
		String t = null;
		String subtitleText = null;
		String tm = null;
		String url = null;
		if (obj instanceof MessageDTO) {
			MessageDTO dto = (MessageDTO) obj;
			t = dto.getTitle();
			subtitleText = dto.getSubTitle();
			tm = sdf.format(new Date(((MessageDTO) obj).getTime()));
			number = dto.getNewCount();
		} else if (obj instanceof ConversationItem) {
			ConversationItem item = (ConversationItem) obj;
			
			EMConversation emConversation = item.conversation;
			// An empty conversation leaves the title and time null, so those views are cleared.
			if (emConversation.getMsgCount() != 0) {
				EMMessage latestMessage = emConversation.getLastMessage();
				
				if (!TextUtils.isEmpty(item.avatarUrl)) {
					url = FileUrlUtils.toFileUrl(item.avatarUrl);
				}
				else {
					if (emConversation.getType() == EMConversationType.Chat) {
						icon.setImageResource(R.drawable.default_avatar);
					}
					else {
						icon.setImageResource(R.drawable.groups_icon);
					}
				}
				
				t = item.nickname;
				if (TextUtils.isEmpty(t)) {
					
				}
				
				// prefix the last message with its sender's name when known
				StringBuilder builder = new StringBuilder();
				if (!TextUtils.isEmpty(item.senderName)) {
					builder.append(item.senderName).append(": ");
				}
				builder.append(ConversationHelper.getMessageDigest(context, latestMessage));
				// The conversation subtitle is set here as spannable text; subtitleText stays null on this
				// path, so the plain setText below does not overwrite it.
				subtitle.setText(SmileUtils.getSmiledText(context, builder.toString()), BufferType.SPANNABLE);
				
				tm = sdf.format(new Date(latestMessage.getMsgTime()));
				number = emConversation.getUnreadMsgCount();
			}

		}
		title.setText(t);
		if (subtitleText != null) {
			subtitle.setText(subtitleText);
		}
		time.setText(tm);
		String strNum = String.valueOf(number);
		// Counts over 99 are capped, e.g. 150 shows "99+"; zero or less hides the badge.
		if (number > 99) {
			strNum = "99+";
		}
		if (number > 0) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("" + strNum);
		} else {
			tips.setVisibility(View.GONE);
		}
		// Both views are made visible again because a recycled row may have hidden them for a type
		// 0 message.
		time.setVisibility(View.VISIBLE);
		subtitle.setVisibility(View.VISIBLE);
		if (obj instanceof MessageDTO) {
			setIcon(icon, (MessageDTO) obj);
			// Type 0 rows hide the time but keep its space (INVISIBLE) and drop the subtitle
			// entirely (GONE).
			if (((MessageDTO) obj).getType() == 0) {
				time.setVisibility(View.INVISIBLE);
				subtitle.setVisibility(View.GONE);
			}
		} else {
			if (url != null) {
				imageLoader.loadImage(url, this, icon);
			}
		}

		// bind view and data
		ViewHolder<Object> holder = (ViewHolder<Object>) view.getTag();
		if (holder == null) {
			holder = new ViewHolder<Object>();
			view.setTag(holder);
		}
		holder.data = obj;

		TextView viewDelete = (TextView) view
				.findViewById(R.id.common_item_delete);
		if (viewDelete != null) {
			viewDelete.setOnClickListener(new MessageDeleteListener(this));
			// The delete button shares the row's holder, which MessageDeleteListener reads on
			// click.
			viewDelete.setTag(holder);
		}

		return view;
	}
}
