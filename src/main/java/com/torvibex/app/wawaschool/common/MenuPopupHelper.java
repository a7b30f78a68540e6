package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * The drop-down menus under a screen's menu button. A click closes the menu and goes to the
 * screen's listener with the item's position and, as its id, the item's view id where it has one.
 */
public class MenuPopupHelper {

    /** Scan, add friend, subscribed schools, notices, reviews, assignments, courses: in this order. */
    private static final int[] TONG_MENU = {
            R.string.qrcode_scanning, R.string.add_friend, R.string.enter_subscription,
            R.string.wawatong_menu_notice, R.string.wawatong_menu_review,
            R.string.wawatong_menu_arrignment, R.string.wawatong_menu_course
    };

    public static PopupWindow showMenu(Activity activity,
            AdapterView.OnItemClickListener listener, View anchor) {
        return show(activity, TONG_MENU, null, listener, anchor);
    }

    /** Share, and, when canRemove, stop following the school (ids menu_share and menu_remove). */
    public static PopupWindow show(Activity activity, boolean canRemove,
            AdapterView.OnItemClickListener listener, View anchor) {
        return canRemove
                ? show(activity, new int[] {R.string.share, R.string.cancel_attention},
                        new int[] {R.id.menu_share, R.id.menu_remove}, listener, anchor)
                : show(activity, new int[] {R.string.share}, new int[] {R.id.menu_share},
                        listener, anchor);
    }

    private static PopupWindow show(Activity activity, int[] labels, final int[] ids,
            final AdapterView.OnItemClickListener listener, View anchor) {
        String[] texts = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            texts[i] = activity.getString(labels[i]);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                texts) {
            @Override
            public long getItemId(int position) {
                return ids != null ? ids[position] : position;
            }
        });
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        popup.showAsDropDown(anchor);
        return popup;
    }
}
