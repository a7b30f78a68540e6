/*
 * Drives the image selection grid: each cell shows a square, center-cropped image with a check
 * box, and a tap toggles that image's selection. A tap that would go past
 * ResourcePicFragment.MAX_FILE_NUM is undone and a reminder dialog is shown. Otherwise the
 * fragment rebuilds its selection list and only the tapped cell's check box is redrawn. Each cell
 * keeps its image and check box in a ResourceViewHolder stored as the view tag.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.ResourceInfo;
import com.torvibex.app.wawaschool.views.CommonEditSelectDialog;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.image.loader.ImageLoaderHelper;

import java.util.List;

public class ResourcePicAdapter extends AdapterViewHelper {
    final ResourcePicFragment fragment;

    public ResourcePicAdapter(ResourcePicFragment fragment, Context context, AdapterView adapterView, int resourceId, final int gridSize) {
        super(context, adapterView, resourceId);
        this.fragment = fragment;
        // The data adapter is built over the fragment's resourceInfos and receives gridSize, which
        // getView uses for every image's width and height.
        setDataAdapter(new CompatFilePathViewAdapter(context, fragment.resourceInfos, resourceId, gridSize));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        ResourceViewHolder viewHolder = (ResourceViewHolder) convertView.getTag();
        CompatFilePathViewAdapter adapter = (CompatFilePathViewAdapter) getDataAdapter();
        if (viewHolder == null) {
            viewHolder = new ResourceViewHolder(convertView);
        }
        ResourceInfo info = (ResourceInfo) adapter.getItem(position);
        // The holder's view references are looked up again on every bind, so they always point at
        // this cell's own children.
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
        // Width and height both equal gridSize, the same value the fragment uses as the GridView
        // column width, so the cells come out square.
        params.width = adapter.gridSize;
        params.height = adapter.gridSize;
        viewHolder.imageView.setLayoutParams(params);
        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper.loadImage(adapter.resource.get(position).getFilePath(), viewHolder.imageView);
        viewHolder.checkBox.setChecked(info.isSelected());

        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CompatFilePathViewAdapter adapter = (CompatFilePathViewAdapter) getDataAdapter();
        // Taps on positions outside the adapter's data are ignored.
        if(adapter.resource != null && position < adapter.resource.size()) {

        } else {
            return;
        }
        ResourceInfo info = adapter.resource.get(position);
        if (info != null) {
            info.setSelected(!info.isSelected());
            if (info.isSelected()) {
                // The count comes from the selection list as it stood before this tap, because
                // loadSelectPicInfos runs only afterwards. With 6 already selected, a seventh tap
                // sees 6 >= 6 and is undone; with 5 selected, it sees 5 and is kept, bringing the
                // total to 6.
                if (fragment.getSelectedDataCount() >= ResourcePicFragment.MAX_FILE_NUM) {
                    info.setSelected(false);
                    showRemider();
                    return;
                }
            }
            // The fragment's selection is rebuilt before the cell is redrawn, so the count and the
            // select-all icon match the new state.
            fragment.loadSelectPicInfos();
            adapter.revertSelect(position);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Holds a cell's image and check box so revertSelect can reach the check box through the view
     * tag.
     */
    public static class ResourceViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        ResourceViewHolder(View parent) {
            imageView = (ImageView) parent.findViewById(R.id.imageView);
            checkBox = (CheckBox) parent.findViewById(R.id.checkbox);
        }
    }

    public class CompatFilePathViewAdapter extends FilePathViewAdapter {

        public CompatFilePathViewAdapter(Context context, List<ResourceInfo> resource, int resourceId, int gridSize) {
            super(context, resource, resourceId, gridSize);
        }

        // Refreshes only the check box of a visible item
        public void revertSelect(final int position) {
            // GridView children are only the visible cells, so the data position is shifted by the
            // first visible position. For example, first visible 12 and position 15 give child 3.
            // Cells off screen are skipped; getView sets their state when they are shown.
            int firstPos = ((GridView) getAdapterView()).getFirstVisiblePosition();
            int index = position - firstPos;

            if (index >= 0 && index < ((GridView) getAdapterView()).getChildCount()) {
                View convertView = ((GridView) getAdapterView()).getChildAt(index);

                ResourceViewHolder viewHolder = (ResourceViewHolder) convertView.getTag();
                viewHolder.checkBox.setChecked(resource.get(position).isSelected());
            }
        }
    }

    /**
     * Tells the user at most MAX_FILE_NUM images can be chosen. The fragment's select-all also
     * uses it, and the confirm listener adds no action of its own.
     */
    void showRemider() {
        CommonEditSelectDialog dialog = new CommonEditSelectDialog(fragment.getActivity());
        dialog.setTitle(R.string.tip);
        dialog.setMessage(fragment.getString(R.string.resource_file_too_much, ResourcePicFragment.MAX_FILE_NUM));
        CommonEditSelectDialog.OnConfirmClickListener listener = new CommonEditSelectDialog.OnConfirmClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        dialog.setConfirmClickListener(fragment.getString(R.string.confirm), listener);
        dialog.show();
    }
}
