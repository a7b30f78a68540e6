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

/**
 * Two-level adapter for catalogs: groups are top-level Catalog entries and children come from
 * getChildren(); selection is held by the fragment by catalog id.
 */
class CatalogExpandAdapter extends ExpandDataAdapter {
    final CatalogListFragment fragment;

    CatalogExpandAdapter(CatalogListFragment paramCatalogListFragment, Context paramContext, List paramList, int paramInt1, int paramInt2) {
        super(paramContext, paramList, paramInt1, paramInt2);
        this.fragment = paramCatalogListFragment;
    }

    @Override
    public Object getChild(int paramInt1, int paramInt2) {
        // Assumes the group has a non-null children list with an entry at this index.
        return ((Catalog) getGroup(paramInt1)).getChildren().get(paramInt2);
    }

    @Override
    public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getChildView(paramInt1, paramInt2, paramBoolean, paramView, paramViewGroup);
        // Unlike getGroupView there is no null check, so child entries must be non-null.
        Catalog localCatalog = (Catalog) getChild(paramInt1, paramInt2);
        CatalogViewHolder localCatalogViewHolder = (CatalogViewHolder) localView.getTag();
        if (localCatalogViewHolder == null) {
            localCatalogViewHolder = new CatalogViewHolder(this.fragment);
        }
        localCatalogViewHolder.data = localCatalog;
        boolean bool = this.fragment.isCatalogSelected(localCatalog.getId());
        TextView localTextView = (TextView) localView.findViewById(R.id.catalog_item_title);
        if (localTextView != null) {
            localCatalogViewHolder.title = localTextView;
            localTextView.setText(localCatalog.getName());
            // Selected rows get a green background and white text (-1 is 0xFFFFFFFF, white);
            // others get a transparent background and grey text.
            localTextView.setBackgroundColor(bool ? Color.parseColor("#009039") : Color.TRANSPARENT);
            int i = -1;
            if (!bool) {
                i = Color.parseColor("#6d6d6d");
            }
            localTextView.setTextColor(i);
        }
        // The holder is set back on the view so click handlers can read the bound Catalog.
        localView.setTag(localCatalogViewHolder);
        return localView;
    }

    @Override
    public int getChildrenCount(int paramInt) {
        Catalog localCatalog = (Catalog) getGroup(paramInt);

        // A null children list counts as zero children, so the group has nothing to expand.
        if ((localCatalog.getChildren() != null)) {
            return localCatalog.getChildren().size();
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View localView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        Catalog localCatalog = (Catalog) getGroup(groupPosition);
        // A null group gets the base view with no holder set, so click handlers find no data for
        // it.
        if (localCatalog == null) {
            return localView;
        }
        CatalogViewHolder localCatalogViewHolder = (CatalogViewHolder) localView.getTag();
        if (localCatalogViewHolder == null) {
            localCatalogViewHolder = new CatalogViewHolder(this.fragment);
        }
        localCatalogViewHolder.data = localCatalog;
        boolean bool = this.fragment.isCatalogSelected(localCatalog.getId());
        ImageView localImageView = (ImageView) localView.findViewById(R.id.catalog_item_indicator);
        if (localImageView != null) {
            localCatalogViewHolder.indicator = localImageView;
            // Groups with children show a ring while collapsed and a dot when expanded; leaf
            // groups always show a dot.
            if ((localCatalog.getChildren() != null) && (localCatalog.getChildren().size() > 0)) {
                if (isExpanded) {
                    localImageView.setImageResource(R.drawable.catalog_dot);
                } else {
                    localImageView.setImageResource(R.drawable.catalog_ring);
                }
            } else {
                localImageView.setImageResource(R.drawable.catalog_dot);

            }
        }
        TextView localTextView = (TextView) localView.findViewById(R.id.catalog_item_title);
        if (localTextView != null) {
            localCatalogViewHolder.title = localTextView;
            localTextView.setText(localCatalog.getName());
            localTextView.setBackgroundColor(bool ? Color.parseColor("#009039") : Color.TRANSPARENT);
            // Group text is white when selected and black otherwise, where child rows use grey.
            int i = -1;
            if (!bool) {
                i = Color.BLACK;
            }
            localTextView.setTextColor(i);
        }
        localView.setTag(localCatalogViewHolder);
        return localView;
    }
}
