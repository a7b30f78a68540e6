/*
 * Adapts a two-level catalog tree to an expandable list: each group is a top-level Catalog, and
 * its children come from getChildren. Both view methods let the base adapter inflate or reuse the
 * row. They then bind a CatalogViewHolder that carries the catalog, fill in the title, and paint
 * it according to the fragment's per-id selection state. Because of this, a notifyDataSetChanged
 * after a selection change repaints the highlight.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.pojo.Catalog;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class CatalogExpandAdapter extends ExpandDataAdapter {
    final CatalogListFragment fragment;

    CatalogExpandAdapter(CatalogListFragment fragment, Context context, List data, int groupViewLayout, int childViewLayout) {
        super(context, data, groupViewLayout, childViewLayout);
        this.fragment = fragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group has a non-null child list; for a null list getChildrenCount returns 0,
        // so the list view asks for no children.
        return ((Catalog) getGroup(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        Catalog catalog = (Catalog) getChild(groupPosition, childPosition);
        CatalogViewHolder holder = (CatalogViewHolder) view.getTag();
        // Recycled rows already carry a holder; a new holder is made only for freshly inflated
        // rows.
        if (holder == null) {
            holder = new CatalogViewHolder(this.fragment);
        }
        holder.data = catalog;
        boolean selected = this.fragment.isCatalogSelected(catalog.getId());
        TextView titleView = (TextView) view.findViewById(R.id.catalog_item_title);
        if (titleView != null) {
            holder.title = titleView;
            titleView.setText(catalog.getName());
            // Selected rows get a fixed highlight background, and all other rows get a transparent
            // one.
            titleView.setBackgroundColor(selected ? Color.parseColor("#009039") : Color.TRANSPARENT);
            // -1 as an ARGB colour int is opaque white, which is used for text on the highlight;
            // unselected child titles switch to a fixed colour instead.
            int textColor = -1;
            if (!selected) {
                textColor = Color.parseColor("#6d6d6d");
            }
            titleView.setTextColor(textColor);
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Catalog catalog = (Catalog) getGroup(groupPosition);

        if ((catalog.getChildren() != null)) {
            return catalog.getChildren().size();
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        Catalog catalog = (Catalog) getGroup(groupPosition);
        // A null group returns the row unbound, so the row keeps whatever a recycled view showed
        // before.
        if (catalog == null) {
            return view;
        }
        CatalogViewHolder holder = (CatalogViewHolder) view.getTag();
        if (holder == null) {
            holder = new CatalogViewHolder(this.fragment);
        }
        holder.data = catalog;
        boolean selected = this.fragment.isCatalogSelected(catalog.getId());
        ImageView indicatorView = (ImageView) view.findViewById(R.id.catalog_item_indicator);
        if (indicatorView != null) {
            holder.indicator = indicatorView;
            // Groups with children show a ring when collapsed and a dot when expanded, and
            // childless groups always show a dot, which sets them apart as leaves.
            if ((catalog.getChildren() != null) && (catalog.getChildren().size() > 0)) {
                if (isExpanded) {
                    indicatorView.setImageResource(R.drawable.catalog_dot);
                } else {
                    indicatorView.setImageResource(R.drawable.catalog_ring);
                }
            } else {
                indicatorView.setImageResource(R.drawable.catalog_dot);

            }
        }
        TextView titleView = (TextView) view.findViewById(R.id.catalog_item_title);
        if (titleView != null) {
            holder.title = titleView;
            titleView.setText(catalog.getName());
            titleView.setBackgroundColor(selected ? Color.parseColor("#009039") : Color.TRANSPARENT);
            int textColor = -1;
            if (!selected) {
                // Unselected group titles are black, unlike child titles, so the two levels differ
                // in colour.
                textColor = Color.BLACK;
            }
            titleView.setTextColor(textColor);
        }
        view.setTag(holder);
        return view;
    }
}
