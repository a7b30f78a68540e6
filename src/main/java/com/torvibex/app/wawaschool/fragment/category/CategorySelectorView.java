/*
 * Builds the filter rows in code from a list of Category objects and keeps the chosen value inside
 * those objects, so the caller's list and the panel share that state. Each value cell carries a
 * tag pair of its category and its value; onClick reads that pair to set the category's current
 * value and repaint only that row. setFillDefaultCategory must be called before setAllCategories
 * to change the rows, because the flag is read only while the rows are built.
 */
package com.torvibex.app.wawaschool.fragment.category;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter panel: one row of values per category and a confirm button. A tap chooses a value of
 * its row (the "all" entry, shown while fillDefaultCategory is on, clears the row); confirm hands
 * the categories that have a chosen value to the listener.
 */
public class CategorySelectorView extends LinearLayout implements View.OnClickListener {

    public interface OnCategorySelectListener {
        void onCategorySelect(List<Category> selectedList);
    }

    /**
     * Holds a name label and then a horizontal scroll view for each category, one after the other;
     * setAllCategories rebuilds it.
     */
    private final LinearLayout rowsLayout;
    private final Button confirmButton;
    private List<Category> allCategories;
    /**
     * Read only inside setAllCategories, so changing it later leaves the rows already built as
     * they are.
     */
    private boolean fillDefaultCategory = true;
    private OnCategorySelectListener listener;

    public CategorySelectorView(Context context) {
        this(context, null);
    }

    public CategorySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(VERTICAL);
        addView(rowsLayout);
        confirmButton = new Button(context);
        confirmButton.setText(R.string.confirm);
        confirmButton.setOnClickListener(this);
        addView(confirmButton);
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public void setFillDefaultCategory(boolean fillDefaultCategory) {
        this.fillDefaultCategory = fillDefaultCategory;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public void setAllCategories(List<Category> categories) {
        allCategories = categories;
        // Old rows are removed first so repeated calls do not stack rows; a null list leaves the
        // panel empty, and getSelectedCategories then returns an empty list.
        rowsLayout.removeAllViews();
        if (categories == null) {
            return;
        }
        for (Category category : categories) {
            TextView nameView = new TextView(getContext());
            nameView.setText(category.getName());
            rowsLayout.addView(nameView);
            LinearLayout row = new LinearLayout(getContext());
            if (fillDefaultCategory) {
                // The "all" cell is tagged with a null value, so it is highlighted while the
                // category has no chosen value, and tapping it sets the current value back to
                // null.
                row.addView(createValueView(category, null, getContext().getString(R.string.category_all)));
            }
            if (category.getAllValues() != null) {
                for (CategoryValue value : category.getAllValues()) {
                    row.addView(createValueView(category, value, value.getValue()));
                }
            }
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.addView(row);
            rowsLayout.addView(scrollView);
            // Paints the new row from the value the category already holds, so a choice made
            // earlier shows straight away.
            updateRow(row, category);
        }
    }

    private TextView createValueView(Category category, CategoryValue value, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(16, 8, 16, 8);
        // Index 0 is the category and index 1 the value; updateRow and onClick read the tag by
        // these indexes.
        view.setTag(new Object[] {category, value});
        view.setOnClickListener(this);
        return view;
    }

    private void updateRow(LinearLayout row, Category category) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Compares by reference, so the current value must be one of the objects in
            // getAllValues; an equal but different object matches no cell. A null value matches
            // only the "all" cell, so without that cell nothing is highlighted.
            boolean selected = ((Object[]) child.getTag())[1] == category.getCurrValue();
            child.setSelected(selected);
            child.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    /** The categories that have a chosen value, in their order. */
    public List<Category> getSelectedCategories() {
        // A new list on each call, but it holds the same Category objects, so changes to them
        // reach the panel.
        List<Category> list = new ArrayList<Category>();
        if (allCategories != null) {
            for (Category category : allCategories) {
                if (category.getCurrValue() != null) {
                    list.add(category);
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // The confirm button shares this listener with the value cells and has no tag, so it is
        // handled first and returns before the tag cast.
        if (v == confirmButton) {
            if (listener != null) {
                listener.onCategorySelect(getSelectedCategories());
            }
            return;
        }
        Object[] tag = (Object[]) v.getTag();
        Category category = (Category) tag[0];
        category.setCurrValue((CategoryValue) tag[1]);
        // A value cell's parent is its row LinearLayout, inside the scroll view; only that row is
        // repainted.
        updateRow((LinearLayout) v.getParent(), category);
    }
}
