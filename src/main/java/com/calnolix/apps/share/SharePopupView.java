/*
 * Shows a full-screen, focusable popup window with a grid of share targets and a cancel row. The
 * constructor inflates the layout and wires up the touch handling and the cancel row's
 * PopupDismissListener. bindAdapter then chooses the grid's data, which is either five built-in
 * targets made from two parallel id arrays or a ShareItemAdapter made on this popup, whose list
 * setItems replaces. Grid taps go to the listener passed to setOnItemClickListener, and a touch
 * released above the inner panel dismisses the window.
 */
package com.calnolix.apps.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePopupView extends PopupWindow implements View.OnTouchListener {
	Context context;
	private ShareItemAdapter shareAdapter;
	List<SharePopupItem> shareItems;
	private LayoutInflater inflater;
	private GridView gridView;
	private View contentView;
	private RelativeLayout cancelView;
	private SimpleAdapter simpleAdapter;

	/**
	 * Read by index together with labelIds, so entry i of both arrays forms grid cell i; the two
	 * arrays must keep the same length and order.
	 */
	private int[] iconIds = new int[] { ShareIconRes.umeng_share_wechat_btn,
			ShareIconRes.umeng_share_wxcircle_btn, ShareIconRes.umeng_share_qq_btn, ShareIconRes.umeng_share_qzone_btn,
			 ShareIconRes.umeng_share_wawachat_btn };

	private int[] labelIds = new int[]{ShareStringRes.wechat_friends,ShareStringRes.wxcircle,ShareStringRes.qq_friends,
			ShareStringRes.qzone,ShareStringRes.wawachat};

	public SharePopupView(Context cx) {
		super(cx);
		context = cx;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setupView();
	}

	private void setupView() {
		// Inflated with no parent, so the root's own layout params are not applied; the window
		// size set below decides the size.
		contentView = inflater.inflate(ShareLayoutRes.share_popup_view, null);
		gridView = (GridView) contentView.findViewById(ShareViewIds.share_gridView);
		cancelView = (RelativeLayout) contentView.findViewById(ShareViewIds.share_cancel);
		// The listener is on the whole content view, so touches on the area around the inner panel
		// reach onTouch.
		contentView.setOnTouchListener(this);
		this.setContentView(contentView);
		this.setFocusable(true);
		this.setAnimationStyle(ShareResourceIds.AnimBottom);
		// Width and height both match the parent, so the window covers the screen and the panel
		// sits inside it.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(ShareColorRes.popup_root_view_bg));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		cancelView.setOnClickListener(new PopupDismissListener(this));
	}

	/**
	 * Only forwards to the grid, so the listener gets positions in whichever adapter bindAdapter
	 * last installed.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		gridView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * shareAdapter is only created by bindAdapter(true), so that call must come first or this line
	 * throws NullPointerException.
	 */
	public void setItems(List<SharePopupItem> items) {
		this.shareItems = items;
		shareAdapter.notifyDataSetChanged();
	}

	/**
	 * With hasData false the grid shows the five built-in targets through a SimpleAdapter; with
	 * true it shows a ShareItemAdapter; each call builds a new adapter.
	 */
	public void bindAdapter(boolean hasData) {
		if (!hasData) {
			List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();

			// For i = 0 the map holds the wechat_btn drawable id under ItemImage and the
			// wechat_friends text under ItemText; SimpleAdapter binds the two keys to imageView1
			// and textView1 by their position in its from and to arrays.
			for (int i = 0; i < iconIds.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", iconIds[i]);// 添加图像资源的ID
				map.put("ItemText", context.getString(labelIds[i]));

				mapList.add(map);
			}

			// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
			simpleAdapter = new SimpleAdapter(context,
					mapList, // 数据来源
					ShareLayoutRes.share_item,

					// 动态数组与ImageItem对应的子项
					new String[] { "ItemImage", "ItemText" },

					// ImageItem的XML文件里面的一个ImageView,一个TextView ID
					new int[] { ShareViewIds.imageView1, ShareViewIds.textView1 });
			gridView.setAdapter(simpleAdapter);
		} else {
			shareAdapter = new ShareItemAdapter(this);
			gridView.setAdapter(shareAdapter);
		}
	}

	/**
	 * With the panel's top at 600 px, a release at y 300 dismisses, while a release at 700 or any
	 * down or move event leaves the window open; returning true consumes every event the content
	 * view receives.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 判断触屏位置，如果在选择框外面则销毁弹出框
		int popupTop = contentView.findViewById(ShareViewIds.share_pop_layout).getTop();

		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < popupTop) {
				dismiss();
			}
		}
		return true;
	}

}
