package com.galtalin.apps.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Adapter for sortable lists whose items can be deleted. Each item view carries a delete button
 * (view id 100) that shows only in delete mode; a click hands the position held in the button's
 * tag to the delete handler.
 */
public abstract class DragSortDeleteAdapter extends BaseAdapter {

    public interface DragSortDeleteHandler {
        void onDeleteItem(int position);
    }

    private static final int DELETE_BUTTON_ID = 100;

    private final Context context;
    private final int deleteBtnId;
    private final RelativeLayout.LayoutParams deleteParams;
    private DragSortDeleteHandler deleteHandler;
    private boolean deleteStatus;

    /**
     * deleteBtnId is the delete button's image; rllp places the button in the item, null for the
     * top right corner.
     */
    public DragSortDeleteAdapter(Context context, int deleteBtnId, RelativeLayout.LayoutParams rllp) {
        this.context = context;
        this.deleteBtnId = deleteBtnId;
        this.deleteParams = rllp;
    }

    protected abstract boolean getIsDeleteEnable(int position);

    public void setDragDeleteHandler(DragSortDeleteHandler handler) {
        deleteHandler = handler;
    }

    public boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean status) {
        deleteStatus = status;
    }

    /** An item view of the layout, with the delete button laid over it. */
    protected View createConvertView(int position, int layoutId) {
        RelativeLayout item = new RelativeLayout(context);
        item.addView(LayoutInflater.from(context).inflate(layoutId, item, false));
        ImageView deleteButton = new ImageView(context);
        deleteButton.setId(DELETE_BUTTON_ID);
        deleteButton.setImageResource(deleteBtnId);
        RelativeLayout.LayoutParams lp;
        if (deleteParams != null) {
            lp = new RelativeLayout.LayoutParams(deleteParams);
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteHandler != null && v.getTag() instanceof Integer) {
                    deleteHandler.onDeleteItem((Integer) v.getTag());
                }
            }
        });
        item.addView(deleteButton, lp);
        return item;
    }

    /** Shows the item's delete button in delete mode when the item may be deleted. */
    protected void setDeleteView(View convertView, int position) {
        boolean show = deleteStatus && getIsDeleteEnable(position);
        convertView.findViewById(DELETE_BUTTON_ID).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
