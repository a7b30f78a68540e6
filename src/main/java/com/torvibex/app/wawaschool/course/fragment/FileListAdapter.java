/*
 * List adapter that draws the ImportFragment's fileItems. It reads that list straight from the
 * fragment on every call, so a change there shows once the adapter is notified. Each row gets an
 * icon chosen by type, a check flag for real folders, and the name passed through the fragment's
 * getDisplayName.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class FileListAdapter extends BaseAdapter {
    final ImportFragment fragment;

    private Context context;
    int itemLayoutId;

    public FileListAdapter(ImportFragment fragment, Context context, int itemLayoutId) {
        this.fragment = fragment;
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the view shows no rows rather than failing.
        return (fragment.fileItems == null)? 0: fragment.fileItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null while the list is null, and getItemId is just the position.
        return (fragment.fileItems == null)? null: fragment.fileItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is offered for reuse. A reused row keeps its old
        // icon and flag until they are set below.
        if(convertView == null) {
            LayoutInflater infater = LayoutInflater.from(context);
            convertView = infater.inflate(itemLayoutId, null);
        }
        ImageView imageView = (ImageView)convertView.findViewById(R.id.fileIcon);
        TextView textView = (TextView)convertView.findViewById(R.id.fileName);
        ImageView checkView = (ImageView)convertView.findViewById(R.id.fileFlag);

        if (fragment.fileItems != null) {
            String name = fragment.fileItems.get(position).name;
            if (fragment.fileItems.get(position).isFolder) {
                // The ".." folder gets no icon and a hidden flag, unlike every other folder, which
                // shows the folder icon and a visible flag.
                if (name.equals("..")) {
                    imageView.setImageBitmap(null);
                    checkView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.list_folder);
                    checkView.setVisibility(View.VISIBLE);
                }
            } else {
                checkView.setVisibility(View.INVISIBLE);
                // The extension check ignores case, so "Notes.PDF" gets the pdf icon.
                if (name.toLowerCase().endsWith(".pdf")) {
                    imageView.setImageResource(R.drawable.list_pdf);
                } else if (name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpeg")
                        || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".bmp")) {
                    // The png, jpeg, jpg and bmp files all share one image icon.
                    imageView.setImageResource(R.drawable.list_jpeg);
                }
            }
            textView.setText(fragment.getDisplayName(name));
        }
        return convertView;
    }
}
