/*
 * Binds syllabus outlines to list items and opens a book catalog when one is tapped. getView loads
 * each cover through the fragment's thumbnail manager, shows the book name, and saves the outline
 * in the item's ViewHolder tag. onItemClick reads that tag and calls enterBookCatalog. loadData
 * delegates to the fragment's loadOutlines.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.Outline;
import com.galtalin.apps.weike.wawaweike.R;

class SyllabusAdapterHelper extends AdapterViewHelper {

    final SyllabusListFragment fragment;

    SyllabusAdapterHelper(SyllabusListFragment fragment, Context context, AdapterView view, int pageSize) {
        super(context, view, pageSize);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Outline outline = (Outline) getDataAdapter().getItem(position);
        // A null outline leaves the view unbound and without a holder.
        if (outline != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
            }
            holder.data = outline;

            ImageView imageView = (ImageView) view.findViewById(R.id.syllabus_item_icon);
            if (imageView != null) {
                // The stored cover value is converted by FileUrlUtils before the thumbnail manager
                // loads it.
                String url = FileUrlUtils.toFileUrl(outline.getCoverUrl());
                fragment.getThumbnailManager().displayThumbnail(url, imageView);
            }

            TextView titleView = (TextView) view.findViewById(R.id.syllabus_item_title);
            if (titleView != null) {
                titleView.setText(outline.getBookName());
            }

            // Setting the tag attaches a newly created holder, which is what onItemClick depends
            // on.
            view.setTag(holder);
        }
        return view;
    }

    @Override
    public void loadData() {
        fragment.loadOutlines();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Taps on a view with no holder, or a holder with no data, are ignored.
        if (holder != null && holder.data != null) {
            Outline outline = (Outline) holder.data;
            fragment.enterBookCatalog(outline);
        }
    }
}
