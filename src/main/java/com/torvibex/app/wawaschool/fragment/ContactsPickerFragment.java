/*
 * Adds a row selection to a contacts list and keeps it as a set of row positions, not of items.
 * Counts and lookups read the current adapter helper's data, so after that data changes, a stored
 * position points to whatever row now sits there. getSelectedItems returns the selected rows' data
 * objects.
 */
package com.torvibex.app.wawaschool.fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A contacts list whose rows can be selected; the selection is kept by row position of the
 * current adapter's data.
 */
public class ContactsPickerFragment extends ContactsListFragment {
    private final Set<Integer> selectedPositions = new HashSet<Integer>();

    private int itemCount() {
        List data = getCurrAdapterViewHelper().getData();
        // A list with no data counts as having zero rows.
        return data != null ? data.size() : 0;
    }

    public void selectItem(int position, boolean selected) {
        if (selected) {
            // Positions are stored without a range check; one past the end is kept but never
            // returned by getSelectedItems.
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
    }

    public boolean isItemSelected(int position) {
        return selectedPositions.contains(position);
    }

    public void selectAllItems(boolean selected) {
        // Clears first, so passing false empties the selection and passing true selects exactly
        // rows 0 to count−1.
        selectedPositions.clear();
        if (selected) {
            for (int i = 0; i < itemCount(); i++) {
                selectedPositions.add(i);
            }
        }
    }

    public boolean isAllItemsSelected() {
        // An empty list is never "all selected", even though its selection set is empty too.
        return itemCount() > 0 && selectedPositions.size() == itemCount();
    }

    public boolean hasSelectedItems() {
        return !selectedPositions.isEmpty();
    }

    /** The selected rows' data, in list order. */
    public <T> List<T> getSelectedItems() {
        List<T> items = new ArrayList<T>();
        List data = getCurrAdapterViewHelper().getData();
        for (int i = 0; i < itemCount(); i++) {
            if (selectedPositions.contains(i)) {
                // The cast is unchecked; the caller's T must match the adapter's item type.
                items.add((T) data.get(i));
            }
        }
        return items;
    }
}
