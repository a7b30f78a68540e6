package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * List helper that binds CourseConfig rows and keeps one selected type; the selection itself lives
 * in the fragment, looked up by row position.
 */
class WawaTvTypeAdapterHelper extends AdapterViewHelper {
    final WawaTvTypeListFragment fragment;

    WawaTvTypeAdapterHelper(WawaTvTypeListFragment paramWawaTvTypeListFragment, Context paramContext, AdapterView paramAdapterView, int paramInt) {
        super(paramContext, paramAdapterView, paramInt);
        this.fragment = paramWawaTvTypeListFragment;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getView(paramInt, paramView, paramViewGroup);
        CourseConfig localCourseConfig = (CourseConfig) getDataAdapter().getItem(paramInt);
        if (localCourseConfig != null) {
            ViewHolder localViewHolder = (ViewHolder) localView.getTag();
            if (localViewHolder == null) {
                localViewHolder = new ViewHolder<>();
            }
            localViewHolder.data = localCourseConfig;
            // Selection is looked up by position, so it follows the row index and not the item.
            boolean bool = this.fragment.isTypeSelected(paramInt);
            TextView localTextView = (TextView) localView.findViewById(R.id.type_name);
            if (localTextView != null) {
                localTextView.setText(localCourseConfig.getConfigvalue());
            }
            ImageView localImageView = (ImageView) localView.findViewById(R.id.type_selector);
            localImageView.setSelected(bool);
            // Both the selected state and the drawable are set, so only the selected type shows
            // the checked icon.
            localImageView.setImageResource(bool ? R.drawable.my_detail_right_ico : R.drawable.my_detail_right_off_ico);
            localView.setTag(localViewHolder);
        }
        return localView;
    }

    @Override
    public void loadData() {
        this.fragment.loadConfigs();
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Selections are cleared before the holder check, so a click on a row with no bound data
        // leaves nothing selected.
        this.fragment.clearSelectedTypes();
        ViewHolder localViewHolder = (ViewHolder) paramView.getTag();
        if ((localViewHolder != null) && (localViewHolder.data != null)) {
            this.fragment.selectType(paramInt, true);
            // Redraws every row so the previous selection's icon switches off.
            getDataAdapter().notifyDataSetChanged();
        }
    }
}
