/*
 * Connects the catalog tree's click events to the catalog list fragment's selection and
 * navigation. A child click, or a click on a group with no children, clears the fragment's
 * selection and selects that one catalog id. It then calls notifyDataSetChanged so the adapter
 * repaints the highlights, and in review mode it navigates. Data reloads are delegated to the
 * fragment's loadCatalogs.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.pojo.Catalog;

/**
 * Click handling for the catalog tree: a picked leaf becomes the only selected catalog and, in
 * review mode, opens the next screen.
 */
class CatalogExpandListHelper extends ExpandListViewHelper {
    final CatalogListFragment fragment;

    CatalogExpandListHelper(CatalogListFragment catalogListFragment, Context context, ExpandableListView listView, ExpandDataAdapter dataAdapter) {
        super(context, listView, dataAdapter);
        this.fragment = catalogListFragment;
    }

    @Override
    public void loadData() {
        this.fragment.loadCatalogs();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The selection is cleared before the holder is checked, so a click on a row without a
        // holder still leaves nothing selected.
        this.fragment.clearSelectedCatalogs();
        CatalogViewHolder holder = (CatalogViewHolder) v.getTag();
        if ((holder != null) && (holder.data != null)) {
            Catalog catalog = (Catalog) holder.data;
            this.fragment.selectCatalog(catalog.getId(), true);
            getDataAdapter().notifyDataSetChanged();
            // Only review mode navigates; a non-empty school id opens the course list, otherwise the
            // media type list.
            if (this.fragment.mode == CatalogListFragment.Constants.REVIEW_MODE) {
                if (!TextUtils.isEmpty(this.fragment.schoolId)) {
                    this.fragment.enterCourseListByCatalog(catalog);
                } else {
                    this.fragment.enterMediaTypeList(catalog);
                }
            }
        }
        // Returning true marks the child click as consumed.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        CatalogViewHolder holder = (CatalogViewHolder) v.getTag();
        if ((holder != null) && (holder.data != null)) {
            Catalog catalog = (Catalog) holder.data;
            // Groups with children are left alone here and only expand or collapse, while
            // childless groups behave like a picked child.
            if ((catalog.getChildren() == null) || (catalog.getChildren().size() <= 0)) {
                this.fragment.clearSelectedCatalogs();
                this.fragment.selectCatalog(((Catalog) holder.data).getId(), true);
                getDataAdapter().notifyDataSetChanged();
                if (this.fragment.mode == CatalogListFragment.Constants.REVIEW_MODE) {
                    if (!TextUtils.isEmpty(this.fragment.schoolId)) {
                        this.fragment.enterCourseListByCatalog(catalog);
                    } else {
                        this.fragment.enterMediaTypeList(catalog);
                    }
                }
            }
        }
        // Returning false lets the list view run its default expand or collapse for the group.
        return false;
    }
}
