package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.pojo.ClassContacts;

/**
 * Click handling for the school and class picker, in single mode (pickerMode 0) or multiple mode
 * (pickerMode 1).
 */
class GroupPickerExpandListViewHelper extends ExpandListViewHelper {
    final GroupExpandPickerFragment fragment;
    private int currPosition = -1;

    GroupPickerExpandListViewHelper(GroupExpandPickerFragment fragment,
            Context context, ExpandableListView expandableListView, ExpandDataAdapter adapter) {
        super(context, expandableListView, adapter);
        this.fragment = fragment;
    }

    /**
     * Called to load data.
     */
    @Override
    public void loadData() {
        fragment.loadGroups();
    }

    /**
     * Callback method to be invoked when a child in this expandable list has
     * been clicked.
     *
     * @param parent        The ExpandableListConnector where the click happened
     * @param v             The view within the expandable list/ListView that was clicked
     * @param groupPosition The group position that contains the child that
     *                      was clicked
     * @param childPosition The child position within the group
     * @param id            The row id of the child that was clicked
     * @return True if the click was handled
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // In single mode the child held as current is deselected first, so at most one child stays
        // selected. Tapping the selected child again deselects it here and selects it again below,
        // so it stays selected.
        ContactsExpandPickerViewHolder viewHolder = (ContactsExpandPickerViewHolder)getCurrViewHolder();
        if (viewHolder != null && fragment.pickerMode == 0) {
            fragment.selectItem(currPosition, false);
            if (viewHolder.position == currPosition) {
                viewHolder.icon.setSelected(false);
                viewHolder.icon.invalidate();
            }
            fragment.notifyPickerBar();
        }

        // The tapped child is handled after the earlier one has been cleared.
        viewHolder = (ContactsExpandPickerViewHolder)v.getTag();
        if (viewHolder != null) {
            // Bit 1 of pickerType means selecting. Single mode selects and remembers the child.
            // Multiple mode toggles it and keeps select-all in step.
            if ((fragment.pickerType & 1) != 0) {
                if (fragment.pickerMode == 0) {
                    fragment.selectItem(viewHolder.position, true);
                    currPosition = viewHolder.position;
                    setCurrViewHolder(viewHolder);
                    viewHolder.icon.setSelected(true);
                    fragment.notifyPickerBar();
                } else if (fragment.pickerMode == 1){
                    boolean selected = !fragment.isItemSelected(viewHolder.position);
                    fragment.selectItem(viewHolder.position, selected);
                    viewHolder.icon.setSelected(selected);
                    if (fragment.selectAllView != null) {
                        fragment.selectAllView.setSelected(fragment.isAllItemsSelected());
                    }
                    fragment.notifyPickerBar();
                }
            } else if ((fragment.pickerType & 2) != 0) {
                ClassContacts classContacts = (ClassContacts)viewHolder.data;
                fragment.enterMemberContacts(classContacts);
            }

            // Forces a redraw of the icon whose selected state may have changed.
            viewHolder.icon.invalidate();
        }

        // Child clicks are always reported as handled.
        return true;
    }

    /**
     * Callback method to be invoked when a group in this expandable list has
     * been clicked.
     *
     * @param parent        the ExpandableListConnector where the click happened
     * @param v             the view within the expandable list/ListView that was clicked
     * @param groupPosition the group position that was clicked
     * @param id            the row id of the group that was clicked
     * @return True if the click was handled
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // Returning false keeps the list's default expand or collapse on a group tap.
        return false;
    }
}
