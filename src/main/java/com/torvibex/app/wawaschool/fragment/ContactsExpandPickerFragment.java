/*
 * Keeps the picker's selection as a set of child ids, separate from the adapter. Select-all, the
 * all-selected check and collecting the selected data each walk every group and child of the
 * current helper's adapter. Ids in the set that the adapter no longer has are ignored by those
 * walks.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An expandable contacts list whose children can be selected; a child is known by the adapter's
 * child id.
 */
public class ContactsExpandPickerFragment extends ContactsExpandListFragment {
    /**
     * Selection is stored by id rather than position, and selecting an id twice leaves a single
     * entry.
     */
    private final Set<Integer> selectedIds = new HashSet<Integer>();

    public void selectItem(int id, boolean selected) {
        if (selected) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
    }

    public void addItem(int id, boolean selected) {
        // Has the same effect as selectItem.
        selectItem(id, selected);
    }

    public boolean isItemSelected(int id) {
        return selectedIds.contains(id);
    }

    public boolean hasSelectedItems() {
        return !selectedIds.isEmpty();
    }

    public void selectAllItems(boolean selected) {
        // Clearing first means deselect-all empties the set, and select-all drops ids the adapter
        // no longer has.
        selectedIds.clear();
        if (selected) {
            // The list helper must already be set, or this throws.
            ExpandDataAdapter adapter = getCurrListViewHelper().getDataAdapter();
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                    selectedIds.add((int) adapter.getChildId(group, child));
                }
            }
        }
    }

    public boolean isAllItemsSelected() {
        ExpandDataAdapter adapter = getCurrListViewHelper().getDataAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if (!selectedIds.contains((int) adapter.getChildId(group, child))) {
                    return false;
                }
            }
        }
        // An adapter with no children counts as all selected.
        return true;
    }

    /** The data of the selected children, in list order. */
    public <T> List<T> getSelectedItems() {
        List<T> items = new ArrayList<T>();
        ExpandDataAdapter adapter = getCurrListViewHelper().getDataAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if (selectedIds.contains((int) adapter.getChildId(group, child))) {
                    // The cast to T is unchecked, so the caller's type must match the children's
                    // data.
                    items.add((T) adapter.getChild(group, child));
                }
            }
        }
        return items;
    }
}
