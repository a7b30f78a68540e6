/*
 * Wraps an ExpandableListView whose groups are the main menu items and whose children are each
 * group's sub-items. One bindView draws both kinds: it marks the row of the current type as
 * selected and shows or hides its new-count mark from a table kept by type. Selection is just a
 * type number: selectMenu moves the current type into lastMenuType, stores the new one, redraws
 * and calls the listener. Rows are matched by type, not by position, so two items with the same
 * type are marked together.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu: main items, some with sub-items below them. Selecting an item marks it and
 * tells the listener its type; an item can show a new-content mark.
 */
public class MenuView extends LinearLayout {

    public static class MenuItem {
        public int type;
        public int titleResId;
        public int iconResId;
    }

    public static class MainMenuItem extends MenuItem {
        public List<MenuItem> subMenuList;
    }

    public interface OnMenuSelectListener {
        void onMenuSelect(int menuType);
    }

    private final ExpandableListView listView;
    /**
     * The inner adapter reads the outer menuList field, so replacing that field and calling notify
     * is enough to redraw.
     */
    private final MenuAdapter adapter = new MenuAdapter();
    private List<MenuItem> menuList = new ArrayList<MenuItem>();
    /**
     * Visibility per menu type, such as View.VISIBLE or View.GONE; bindView reads a type that was
     * never set as GONE.
     */
    private final SparseIntArray newCountVisibility = new SparseIntArray();
    private OnMenuSelectListener listener;
    /**
     * -1 means nothing is selected yet; lastMenuType stays -1 until the second selection.
     */
    private int currMenuType = -1;
    private int lastMenuType = -1;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ExpandableListView(context);
        // Removes the default expand arrow from group rows.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new MenuGroupClickListener(this));
        listView.setOnChildClickListener(new MenuChildClickListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }

    public void setMenuList(List<MenuItem> menuList) {
        // A null list becomes an empty one, so the adapter's calls never meet null.
        this.menuList = menuList != null ? menuList : new ArrayList<MenuItem>();
        adapter.notifyDataSetChanged();
    }

    public int getCurrMenuType() {
        return currMenuType;
    }

    public int getLastMenuType() {
        return lastMenuType;
    }

    /**
     * Selects the menu of that type and tells the listener. A type that has no item here (the
     * messages, menu 0, opened from a push message) is selected all the same, with no item marked.
     */
    public void selectMenu(int menuType) {
        // Records the type from before this call even when the same type is selected again, so
        // selecting 3 twice leaves both fields at 3.
        lastMenuType = currMenuType;
        currMenuType = menuType;
        // Redraws so the selected mark moves to the rows of the new type.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onMenuSelect(menuType);
        }
    }

    public void selectMenu(MenuItem item) {
        selectMenu(item.type);
    }

    public void updateNewCount(int menuType, int visibility) {
        // Stored by type, so every row of that type, group or child, shows the same mark.
        newCountVisibility.put(menuType, visibility);
        adapter.notifyDataSetChanged();
    }

    /**
     * A plain MenuItem, or a MainMenuItem with a null list, gives an empty list, so that group has
     * no children.
     */
    private List<MenuItem> getSubMenuList(int groupPosition) {
        MenuItem item = menuList.get(groupPosition);
        return item instanceof MainMenuItem && ((MainMenuItem) item).subMenuList != null
                ? ((MainMenuItem) item).subMenuList : new ArrayList<MenuItem>();
    }

    private View bindView(MenuItem item, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_view_item, parent, false);
        }
        // A new holder on every bind, reused views included, so the tag always holds the item now
        // shown.
        ViewHolder<MenuItem> holder = new ViewHolder<MenuItem>();
        holder.data = item;
        convertView.setTag(holder);
        ((ImageView) convertView.findViewById(R.id.menu_item_icon)).setImageResource(item.iconResId);
        TextView title = (TextView) convertView.findViewById(R.id.menu_item_title);
        // A titleResId of 0 leaves the text view as it is.
        if (item.titleResId != 0) {
            title.setText(item.titleResId);
        }
        // Selected when the row's type equals the current type, whether the row is a group or a
        // child.
        convertView.setSelected(item.type == currMenuType);
        convertView.findViewById(R.id.menu_item_new_count).setVisibility(
                newCountVisibility.get(item.type, View.GONE));
        return convertView;
    }

    private class MenuAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return menuList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getSubMenuList(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return menuList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getSubMenuList(groupPosition).get(childPosition);
        }

        /**
         * Ids are positions, which change whenever the list is replaced, so hasStableIds reports
         * false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            return bindView(menuList.get(groupPosition), convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            return bindView(getSubMenuList(groupPosition).get(childPosition), convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Lets every sub-item take clicks, which child-click handling needs.
            return true;
        }
    }
}
