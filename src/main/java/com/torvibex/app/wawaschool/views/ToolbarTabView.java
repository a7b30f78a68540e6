/*
 * Horizontal tab strip built at run time from a list of TabItem. setData stores the list and
 * rebuilds one ImageTextButton per item. onClick moves the isSelect flag from the old tab to the
 * tapped one, restyles every button, and then tells OnTabViewClickListener about each tap. The
 * selection is kept both in mCurIndex and in the items' isSelect flags, and onClick keeps the two
 * in step.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class ToolbarTabView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ViewGroup rootView;
    private ToolbarTabView.OnTabViewClickListener listener;
    private ImageTextButton[] textButtons;
    private List<ToolbarTabView.TabItem> data;
    private int mCurIndex = 0;
    private LinearLayout contentView;
    private View backView;

    private SizedImageLoader thumbnailManager;

    public ToolbarTabView(Context context) {
        this(context, null);
    }

    public ToolbarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toolbar_tab, this, true);
        initViews();
    }

    private void initLayout(List<ToolbarTabView.TabItem> data) {
        contentView.removeAllViews();
        // An empty list clears the strip but leaves the previous textButtons array and mCurIndex
        // as they were.
        if (data == null || data.size() <= 0) {
            return;
        }
        textButtons = new ImageTextButton[data.size()];
        mCurIndex = 0;

        for (int i = 0; i < data.size(); i++) {
            TabItem item = data.get(i);
            // If several items are flagged, the last one wins. If none is flagged, mCurIndex stays
            // 0 while no button is drawn as selected.
            if (item.isSelect) {
                mCurIndex = i;
            }
            textButtons[i] = new ImageTextButton(getContext());

            if (item.tabIcon > 0) {
                textButtons[i].setImageResource(item.tabIcon);
            }
            // The icon resource and the thumbnail both target the same image view, and the
            // thumbnail load is started last.
            if (!TextUtils.isEmpty(item.tabThumbnail)) {
                thumbnailManager.displayImage(item.tabThumbnail,
                        textButtons[i].getImageView());
            }
            textButtons[i].getTextView().setPadding(0, 5, 0, 0);
            textButtons[i].setText(item.tabName);
            textButtons[i].getTextView().setSingleLine();
            textButtons[i].getTextView().setEllipsize(TextUtils.TruncateAt.END);
            textButtons[i].setTextColor(item.isSelect ? getResources().getColor(R.color.text_green) : Color.BLACK);
            textButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textButtons[i].setBackgroundResource(item.isSelect ? R.drawable.tab_pre_bg : R.drawable.tab_bg);
            textButtons[i].setTag(i);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.width = context.getResources()
                    .getDimensionPixelSize(R.dimen.toolbar_tab_item_width);
            textButtons[i].setLayoutParams(buttonParams);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The icon is a square of toolbar_tab_item_size. CENTER_INSIDE scales a larger image
            // down to fit inside it and never enlarges a smaller one.
            params.height = params.width = context.getResources()
                    .getDimensionPixelSize(R.dimen.toolbar_tab_item_size);
            textButtons[i].getImageView().setLayoutParams(params);
            textButtons[i].getImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            textButtons[i].setOnClickListener(this);

            contentView.addView(textButtons[i]);
        }
    }

    private void initViews() {
        backView = rootView.findViewById(R.id.toolbar_tab_back_btn);
        contentView = (LinearLayout) rootView.findViewById(R.id.toolbar_tab_content);
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        thumbnailManager = MyApplication.getImageLoader((Activity) getContext());
    }

    public View getBackView() {
        return backView;
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer)v.getTag();

        // Example: with four items and tab 0 selected, tapping tab 2 flags item 2, clears item 0,
        // sets mCurIndex to 2 and restyles all four buttons. Tapping the tab that is already
        // selected skips this block but still notifies the listener.
        if (mCurIndex != index && data != null && data.size() > 0) {
            if (index < data.size()) {
                data.get(index).isSelect = true;
            }

            // Guards against mCurIndex lying beyond the current list.
            if (mCurIndex < data.size()) {
                data.get(mCurIndex).isSelect = false;
            }

            mCurIndex = index;

            // The loop indexes textButtons by the list's size, so the list given to setData must
            // not grow after the buttons were built.
            for (int i = 0, size = data.size(); i < size; i++) {
                TabItem item = data.get(i);
                textButtons[i].setTextColor(item.isSelect ? getResources().getColor(R.color.text_green) : Color.BLACK);
                textButtons[i].setBackgroundResource(item.isSelect ? R.drawable.tab_pre_bg : R.drawable.tab_bg);
            }
        }

        if (listener != null) {
            listener.OnTabViewClick(index);
        }
    }

    public void setData(List<ToolbarTabView.TabItem> data) {
        this.data = data;
        // A null list is stored, but the existing buttons stay on screen.
        if (data != null) {
            initLayout(data);
        }
    }

    public void setOnTabViewClickListener(ToolbarTabView.OnTabViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Data for one tab: its label, whether it is selected, an icon resource used when above 0, and
     * an image address loaded when non-empty.
     */
    public static class TabItem {
        public String tabName;
        public boolean isSelect;
        public int tabIcon;
        public String tabThumbnail;
    }

    public interface OnTabViewClickListener {
        public void OnTabViewClick(int index);
    }
}
