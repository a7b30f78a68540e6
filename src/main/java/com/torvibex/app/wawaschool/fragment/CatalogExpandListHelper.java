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
 * mode 2, opens the next screen.
 */
class CatalogExpandListHelper extends ExpandListViewHelper {
    final CatalogListFragment fragment;

    CatalogExpandListHelper(CatalogListFragment catalogListFragment, Context paramContext, ExpandableListView paramExpandableListView, ExpandDataAdapter paramExpandDataAdapter) {
        super(paramContext, paramExpandableListView, paramExpandDataAdapter);
        this.fragment = catalogListFragment;
    }

    @Override
    public void loadData() {
        this.fragment.loadCatalogs();
    }

    @Override
    public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong) {
        // Selection is cleared before the holder check, so a child without data leaves nothing
        // selected.
        this.fragment.clearSelectedCatalogs();
        CatalogViewHolder localCatalogViewHolder = (CatalogViewHolder) paramView.getTag();
        if ((localCatalogViewHolder != null) && (localCatalogViewHolder.data != null)) {
            Catalog localCatalog = (Catalog) localCatalogViewHolder.data;
            this.fragment.selectCatalog(localCatalog.getId(), true);
            getDataAdapter().notifyDataSetChanged();
            // Only mode 2 navigates; a non-empty school id opens the course list, otherwise the
            // media type list.
            if (this.fragment.mode == 2) {
                if (!TextUtils.isEmpty(this.fragment.schoolId)) {
                    this.fragment.enterCourseListByCatalog(localCatalog);
                } else {
                    this.fragment.enterMediaTypeList(localCatalog);
                }
            }
        }
        // Returning true consumes the child click.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong) {
        CatalogViewHolder localCatalogViewHolder = (CatalogViewHolder) paramView.getTag();
        if ((localCatalogViewHolder != null) && (localCatalogViewHolder.data != null)) {
            Catalog localCatalog = (Catalog) localCatalogViewHolder.data;
            // Only groups without children are selected; groups with children just expand or
            // collapse.
            if ((localCatalog.getChildren() == null) || (localCatalog.getChildren().size() <= 0)) {
                this.fragment.clearSelectedCatalogs();
                this.fragment.selectCatalog(((Catalog) localCatalogViewHolder.data).getId(), true);
                getDataAdapter().notifyDataSetChanged();
                if (this.fragment.mode == 2) {
                    if (!TextUtils.isEmpty(this.fragment.schoolId)) {
                        this.fragment.enterCourseListByCatalog(localCatalog);
                    } else {
                        this.fragment.enterMediaTypeList(localCatalog);
                    }
                }
            }
        }
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
