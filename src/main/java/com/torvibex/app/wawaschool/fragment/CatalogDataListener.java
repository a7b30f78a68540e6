package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.Catalog;
import com.torvibex.app.wawaschool.pojo.NewCatalogListResult;

import java.util.List;

/**
 * Loads the catalog tree and indexes every top-level and second-level catalog by id in the
 * fragment's map.
 */
class CatalogDataListener extends BaseFragment.DefaultDataListener<NewCatalogListResult> {
    final CatalogListFragment fragment;

    CatalogDataListener(CatalogListFragment catalogListFragment, BaseFragment paramBaseFragment, Class paramClass) {
        super(paramBaseFragment, paramClass);
        this.fragment = catalogListFragment;
    }

    @Override
    public void onSuccess(String paramString) {
        super.onSuccess(paramString);
        NewCatalogListResult localNewCatalogListResult = getResult();
        if ((localNewCatalogListResult != null) && (localNewCatalogListResult.isSuccess())) {
            List localList = (List) localNewCatalogListResult.getModel().getData();
            // A missing or empty list leaves both the map and the shown data unchanged.
            if (localList != null && localList.size() > 0) {
                if (localList != null && localList.size() > 0) {
                    int i = 0;
                    while (i < localList.size()) {
                        Catalog localCatalog = (Catalog) localList.get(i);
                        // Entries are only added, never removed, so ids from earlier loads stay in
                        // the map; a repeated id keeps the last catalog put.
                        this.fragment.catalogMap.put(localCatalog.getId(), localCatalog);
                        List localList2 = localCatalog.getChildren();
                        if ((localList2 != null) && (localList2.size() > 0)) {
                            // Only two levels are indexed; deeper children are not put in the map.
                            for (int j = 0; j < localList2.size(); j++) {
                                Catalog localCatalog2 = (Catalog) localList2.get(j);
                                this.fragment.catalogMap.put(localCatalog2.getId(), localCatalog2);
                            }
                        }
                        i++;
                    }
                }
                this.fragment.getCurrListViewHelper().setData(localList);
            }
        }
    }
}
