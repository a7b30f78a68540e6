/*
 * Binds PDF files to grid cells and keeps a single selected file. getView shows a PDF icon, the
 * file name and a checked or unchecked flag for each ResourceInfo. onItemClick moves the selection
 * within the fragment's resourceInfos, tracked by fragment.curPosition, and then rebinds the whole
 * list.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.ResourceInfo;
import com.galtalin.apps.weike.wawaweike.R;

class PdfResourceAdapterHelper extends AdapterViewHelper {
    final ResourcePdfFragment fragment;

    PdfResourceAdapterHelper(ResourcePdfFragment fragment, Context context, AdapterView adapterView, int resourceId) {
        super(context, adapterView, resourceId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        ResourceInfo info = (ResourceInfo) getDataAdapter().getItem(position);
        if (info != null) {
            com.torvibex.app.wawaschool.fragment.library.ViewHolder<ResourceInfo> viewHolder = (com.torvibex.app.wawaschool.fragment.library.ViewHolder<ResourceInfo>) convertView.getTag();
            // A recycled cell keeps its holder; a new cell gets a fresh holder, which is stored as
            // the tag further down.
            if (viewHolder == null) {
                viewHolder = new com.torvibex.app.wawaschool.fragment.library.ViewHolder<ResourceInfo>();
            }
            viewHolder.data = info;
            ImageView iconImage = (ImageView) convertView.findViewById(R.id.imageView);
            TextView filename = (TextView) convertView.findViewById(R.id.textView);
            ImageView flagView = (ImageView) convertView.findViewById(R.id.flagView);
            iconImage.setImageResource(R.drawable.resource_list_pdf_ico);
            // The flag mirrors ResourceInfo.isSelected, so the image changes only after the list
            // is rebound via setData.
            flagView.setImageResource(info.isSelected() ? R.drawable.single_checked : R.drawable.single_uncheck);
            // Only the file-name part of the path is shown.
            filename.setText(FileUtils.getFileName(info.getFilePath()));
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (fragment.resourceInfos != null && fragment.resourceInfos.size() > 0) {
            // Tapping the already selected cell changes nothing. Otherwise the old item is cleared
            // and the new one toggled, which turns it on because only curPosition was selected.
            // For example, with curPosition 0, tapping 2 turns item 0 off and item 2 on, and sets
            // curPosition to 2. curPosition must index a real entry here.
            if(position < fragment.resourceInfos.size() && position != fragment.curPosition) {
                fragment.resourceInfos.get(fragment.curPosition).setSelected(false);
                fragment.curPosition = position;
                ResourceInfo info = fragment.resourceInfos.get(position);
                if (info != null) {
                    info.setSelected(!info.isSelected());
                }
            }

            // The rebind runs on every tap, even when the selection stayed the same, so the flags
            // are redrawn from the data.
            fragment.getAdapterViewHelper(fragment.gridViewTag).setData(fragment.resourceInfos);
        }
    }

    @Override
    public void loadData() {

    }

}
