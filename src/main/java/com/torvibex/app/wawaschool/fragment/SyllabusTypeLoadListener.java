/*
 * Turns syllabus type data into Category filters for SyllabusListFragment. After the base listener
 * parses the reply, each SyllabusType becomes a Category with its type and name. Each entry in its
 * detail list becomes a CategoryValue holding an id and a name. The finished list is stored in
 * allCategories, and is passed to categoryView only while filterLayout is selected.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.pojo.NewSyllabusTypeListResult;
import com.torvibex.app.wawaschool.pojo.SyllabusType;
import com.torvibex.app.wawaschool.pojo.TypeName;

import java.util.ArrayList;
import java.util.List;

class SyllabusTypeLoadListener extends BaseFragment.DefaultDataListener<NewSyllabusTypeListResult> {
    final SyllabusListFragment outerFragment;

    SyllabusTypeLoadListener(SyllabusListFragment outerFragment, BaseFragment fragment, Class<?> clazz) {
        super(fragment, clazz);
        this.outerFragment = outerFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        NewSyllabusTypeListResult result = getResult();
        if (result != null && result.isSuccess()) {
            List<SyllabusType> typeList = result.getModel().getData();
            // An empty or missing list leaves allCategories as it was, so a null value stays null
            // and SyllabusListFragment's outline listener can still call loadCategories later.
            if (typeList != null && typeList.size() > 0) {
                List<Category> categories = new ArrayList<Category>();
                Category category = null;
                CategoryValue categoryValue = null;
                // The two variables are reused across iterations, but each pass creates fresh
                // objects, so every Category and CategoryValue is distinct.
                for (SyllabusType item : typeList) {
                    category = new Category();
                    category.setType(item.getType());
                    category.setName(item.getTypeName());
                    // A type without details gets no allValues list set here, so callers of
                    // getAllValues see whatever a new Category starts with.
                    if (item.getDetailList() != null && item.getDetailList().size() > 0) {
                        category.setAllValues(new ArrayList<CategoryValue>());
                        for (TypeName typeName : item.getDetailList()) {
                            categoryValue = new CategoryValue();
                            categoryValue.setId(typeName.getId());
                            categoryValue.setValue(typeName.getName());
                            category.getAllValues().add(categoryValue);
                        }
                    }
                    categories.add(category);
                }
                outerFragment.allCategories = categories;
                // Showing the view and switching on the filter indicator happen together, and only
                // when the filter is currently selected.
                if (outerFragment.filterLayout.isSelected()) {
                    outerFragment.categoryView.setAllCategories(categories);
                    outerFragment.categoryView.setVisibility(View.VISIBLE);
                    outerFragment.selectFilterIndicatorView(true);
                }
            }
        }
    }
}
