/*
 * Bottom navigation bar of five tabs, inflated from toolbar_bottom. Each tab's text view carries
 * its index as a tag and reports taps through OnBottomViewClickListener. setSelectItemView marks
 * one tab as selected, and showBadgeView or hideBaedgeView toggle a badge on each tab. The arrays
 * are filled only by the two-argument constructor, which is the one used when the view is inflated
 * from XML.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class ToolbarBottomView extends LinearLayout {
    private Context context;

    private ViewGroup layout;

    OnBottomViewClickListener listener;

    /**
     * 底部5个tab
     */
    private int tabsNum = 5;
    /**
     * All three arrays take their length from tabsNum. The layout must therefore supply five
     * children in toolbar_bottom_layout, plus the five button ids and five tip ids looked up in
     * initViews.
     */
    private ViewGroup[] bottomViews = new ViewGroup[tabsNum];
    private TextView[] textViews = new TextView[tabsNum];
    private TextView[] tipsViews = new TextView[tabsNum];

    public ToolbarBottomView(Context context) {
        super(context);
    }

    public ToolbarBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toolbar_bottom, this, true);
        initViews();
    }

    private void initViews() {
        ViewGroup toolbarBottomLayout = (ViewGroup) layout.findViewById(R.id.toolbar_bottom_layout);
        for (int i = 0; i < bottomViews.length; i++) {
            // getChildAt returns null past the container's child count, so fewer than five
            // children leaves null slots.
            bottomViews[i] = (ViewGroup) toolbarBottomLayout.getChildAt(i);
        }
        textViews[0] = (TextView) layout.findViewById(R.id.wawatong_btn);
        textViews[1] = (TextView) layout.findViewById(R.id.contacts_btn);
        textViews[2] = (TextView) layout.findViewById(R.id.wawacourse_btn);
        textViews[3] = (TextView) layout.findViewById(R.id.share_btn);
        textViews[4] = (TextView) layout.findViewById(R.id.my_btn);
        for (int i = 0; i < textViews.length; i++) {
            // The tag is the tab's index, boxed as an Integer, which the click listener unboxes.
            textViews[i].setTag(i);
            textViews[i].setOnClickListener(bottomViewClickListener);
        }

        tipsViews[0] = (TextView) layout.findViewById(R.id.item_tips1);
        tipsViews[1] = (TextView) layout.findViewById(R.id.item_tips2);
        tipsViews[2] = (TextView) layout.findViewById(R.id.item_tips3);
        tipsViews[3] = (TextView) layout.findViewById(R.id.item_tips4);
        tipsViews[4] = (TextView) layout.findViewById(R.id.item_tips5);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it.
     */
    private OnClickListener bottomViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            if (listener != null) {
                listener.OnBottomViewClick(index);
            }
        }
    };

    public void setOnBottomViewClickListener(OnBottomViewClickListener listener) {
        this.listener = listener;
    }

    public void setSelectItemView(int arg0) {
         for (int i = 0; i < tabsNum; i++) {
             textViews[i].setSelected(false);
         }
         // An index outside 0 to 4 leaves every tab unselected.
         if (arg0 >= 0 && arg0 < textViews.length) {
             textViews[arg0].setSelected(true);
         }
    }

    public void showBadgeView(int index, int msgCount) {
        // Tab 2 only shows its badge and sets no text on it. Other tabs show the count, capped as
        // "99+" above 99: a count of 7 shows "7" and 150 shows "99+". A count of 0 or less hides
        // the badge as INVISIBLE, which keeps its space in the layout.
        if (index == 2 && msgCount > 0) {
            tipsViews[index].setVisibility(View.VISIBLE);
        } else if (msgCount > 0) {
            tipsViews[index].setVisibility(View.VISIBLE);
            String num = "";
            if (msgCount > 99) {
                num = "99+";
            }
            else {
                num = String.valueOf(msgCount);
            }
            tipsViews[index].setText(num);
        } else {
            tipsViews[index].setVisibility(View.INVISIBLE);
        }
    }

    public void hideBaedgeView(int arg0) {
        tipsViews[arg0].setVisibility(View.INVISIBLE);
    }

    /**
     * 底部导航栏点击监听接口
     */
    public interface OnBottomViewClickListener {
        public void OnBottomViewClick(int index);
    }

}
