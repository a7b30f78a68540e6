/*
 * Shows type configurations as a selectable list for the type list fragment. The fragment keeps
 * the selection per position. A click clears the fragment's selected types, selects the clicked
 * position and refreshes the adapter, and getView then draws each row's selector from
 * isTypeSelected.
 */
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

class WawaTvTypeAdapterHelper extends AdapterViewHelper {
    final WawaTvTypeListFragment fragment;

    WawaTvTypeAdapterHelper(WawaTvTypeListFragment fragment, Context context, AdapterView adapterView, int itemViewLayout) {
        super(context, adapterView, itemViewLayout);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CourseConfig config = (CourseConfig) getDataAdapter().getItem(position);
        if (config != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder<>();
            }
            holder.data = config;
            // Selection is keyed by list position, not by config, so it points at a different
            // config if the data order changes.
            boolean selected = this.fragment.isTypeSelected(position);
            TextView nameView = (TextView) view.findViewById(R.id.type_name);
            if (nameView != null) {
                nameView.setText(config.getConfigvalue());
            }
            ImageView selectorView = (ImageView) view.findViewById(R.id.type_selector);
            // Both the selected state and the image are set, so a reused row never keeps the
            // previous row's check mark.
            selectorView.setSelected(selected);
            selectorView.setImageResource(selected ? R.drawable.my_detail_right_ico : R.drawable.my_detail_right_off_ico);
            view.setTag(holder);
        }
        return view;
    }

    @Override
    public void loadData() {
        this.fragment.loadConfigs();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clearing first makes the list single-choice; a click on a row without holder data leaves
        // nothing selected.
        this.fragment.clearSelectedTypes();
        ViewHolder holder = (ViewHolder) view.getTag();
        if ((holder != null) && (holder.data != null)) {
            this.fragment.selectType(position, true);
            getDataAdapter().notifyDataSetChanged();
        }
    }
}
