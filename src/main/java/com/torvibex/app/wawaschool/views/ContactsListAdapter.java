/*
 * Binds the rows of a ContactsListDialog's list and forwards taps on them. Each row is tagged with
 * its data item, and then the dialog's optional item-view creator may restyle or replace the row.
 * A tap closes the dialog first and then runs the dialog's click listener, if one is set.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;

class ContactsListAdapter extends AdapterViewHelper {

    final ContactsListDialog contactsDialog;

    ContactsListAdapter(ContactsListDialog contactsDialog, Context context, AdapterView adapterView, int itemViewLayout) {
        super(context, adapterView, itemViewLayout);
        this.contactsDialog = contactsDialog;
    }

    @Override
    public View getView(int position, View t,
                        ViewGroup parent) {
        View view = super.getView(position, t, parent);
        if (view != null) {
            // The tag carries the row's data item, so the view handed on to the creator or to
            // click handlers already holds it.
            view.setTag(getDataAdapter().getItem(position));
        }

        if (contactsDialog.itemViewCreator != null) {
            view = contactsDialog.itemViewCreator.getView(position, view, parent);
        }

        return view;
    }

    @Override
    public void loadData() {
        //do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing comes before the callback, so the callback always runs with the dialog
        // already closed.
        contactsDialog.dismiss();
        if (contactsDialog.itemViewClickListener != null) {
            contactsDialog.itemViewClickListener.onItemClick(parent, view, position, id);
        }
    }
}
