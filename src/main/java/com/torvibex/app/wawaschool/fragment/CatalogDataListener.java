/*
 * Handles a catalog list reply for the catalog list fragment. Each top-level catalog and each of
 * its direct children is indexed by id in the fragment's catalogMap, and the top-level list is
 * then handed to the current list view helper. Grandchildren and deeper levels are not indexed.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.Catalog;
import com.torvibex.app.wawaschool.pojo.NewCatalogListResult;

import java.util.List;

class CatalogDataListener extends BaseFragment.DefaultDataListener<NewCatalogListResult> {
    final CatalogListFragment fragment;

    CatalogDataListener(CatalogListFragment catalogListFragment, BaseFragment baseFragment, Class clz) {
        super(baseFragment, clz);
        this.fragment = catalogListFragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        NewCatalogListResult catalogListResult = getResult();
        if ((catalogListResult != null) && (catalogListResult.isSuccess())) {
            List catalogs = (List) catalogListResult.getModel().getData();
            // An empty or missing list leaves both the map and the displayed data unchanged, so
            // the previous catalogs stay on screen.
            if (catalogs != null && catalogs.size() > 0) {
                if (catalogs != null && catalogs.size() > 0) {
                    int i = 0;
                    while (i < catalogs.size()) {
                        Catalog catalog = (Catalog) catalogs.get(i);
                        // put replaces the entry on a duplicate id, so a later catalog with the
                        // same id wins in the map.
                        this.fragment.catalogMap.put(catalog.getId(), catalog);
                        List children = catalog.getChildren();
                        if ((children != null) && (children.size() > 0)) {
                            for (int j = 0; j < children.size(); j++) {
                                Catalog child = (Catalog) children.get(j);
                                this.fragment.catalogMap.put(child.getId(), child);
                            }
                        }
                        i++;
                    }
                }
                this.fragment.getCurrListViewHelper().setData(catalogs);
            }
        }
    }
}
