/*
 * Row holder shared by catalog group rows and child rows, keeping the bound catalog, the title
 * view and, for groups, the indicator view.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

class CatalogViewHolder extends ViewHolder {
    ImageView indicator;
    TextView title;
    final CatalogListFragment fragment;

    CatalogViewHolder(CatalogListFragment catalogListFragment) {
        this.fragment = catalogListFragment;
    }
}
