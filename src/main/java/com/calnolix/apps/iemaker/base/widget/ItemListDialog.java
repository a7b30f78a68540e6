/*
 * Shows a list of strings in a dialog and dismisses it when a row is tapped, unless the registered
 * listener returns false. Each constructor fills mStrings from a string-array resource, from a set
 * of string resource ids, or from a given array, and raises the requested width to at least one
 * fifth of the display's longer side. onCreate then inflates the layout, binds StringListAdapter
 * over mStrings and applies that width to the ListView. Taps reach ListItemClickListener, which
 * passes the row position to the optional ItemClickListener as the item id.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.R;

public class ItemListDialog extends Dialog {
    
    /**
     * Cached display size filled lazily by getWindowsWidth; a value of 0 means not measured yet.
     */
    int mDispW = 0;
    int mDispH = 0;
    
    Context mContext = null;
    String[] mStrings = null;
    ListView  mListView = null;
    int mWidth = 0;
    
    ItemClickListener mItemClickListener = null;
    
    /** Receives item clicks; returning false keeps the dialog open. */
    public interface ItemClickListener {
        boolean onItemClick(Dialog dialog, int itemId);
    }
    
    /**
     * Example of the width floor: on a 1080x1920 display getWindowsWidth returns 1920, so a
     * requested width of 200 becomes 384, while 500 is kept.
     */
    public ItemListDialog(Context context, int arrayId, int width)
    {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        
        Resources res = mContext.getResources();
        mStrings = res.getStringArray(arrayId);
        mWidth = width;
        if(mWidth < (getWindowsWidth() / 5))
            mWidth = getWindowsWidth() / 5;
    }
    
    /**
     * Each id is resolved once here, so mStrings has the same length and order as arrayResIds and
     * later resource changes are not seen.
     */
    public ItemListDialog(Context context, int[] arrayResIds, int width)
    {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mStrings = new String[arrayResIds.length];
        int i = 0;
        for(; i < arrayResIds.length; i ++)
        {
            mStrings[i] = mContext.getString(arrayResIds[i]);
        }

        mWidth = width;
        if(mWidth < (getWindowsWidth() / 5))
            mWidth = getWindowsWidth() / 5;
    }
    
    /**
     * Keeps the caller's array reference rather than a copy, so later element changes appear when
     * rows are rebound.
     */
    public ItemListDialog(Context context, String[] arrays, int width)
    {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mStrings = arrays;
        mWidth = width;
        if(mWidth < (getWindowsWidth() / 5))
            mWidth = getWindowsWidth() / 5;
    }
    
    /**
     * Returns the longer display side whatever the orientation, swapping the values so mDispW >=
     * mDispH; the size is measured on the first call and reused while mDispW stays positive.
     */
    private int getWindowsWidth()
    {
        if (mDispW <= 0) {
            WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            mDispW = display.getWidth();
            mDispH = display.getHeight();
            if(mDispW < mDispH) {
                int tmp = mDispH;
                mDispH = mDispW;
                mDispW = tmp;
            }            
        }
        
        return mDispW;
    }
    
    /**
     * With no listener set, every tap dismisses the dialog; with one, the dialog stays open only
     * when the listener returns false.
     */
    class ListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(mItemClickListener != null)
                if(!mItemClickListener.onItemClick((Dialog)ItemListDialog.this, position))
                    return;
               
            ItemListDialog.this.dismiss();
        }
    }
    
    /**
     * Serves rows straight from the outer mStrings; getItem and getItemId both return the
     * position, so callers identify a choice by its index.
     */
    class StringListAdapter extends BaseAdapter {
        
        Dialog mDialog = null;
        public StringListAdapter(Dialog dialog)
        {
            mDialog = dialog;
        }
        
        @Override
        public int getCount() {
            return mStrings.length;
        }
        
        @Override
        public Object getItem(int position) {
            return position;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        class ViewHolder {
            TextView txtView = null;
        }
        
        /**
         * Reuses a recycled row when one is given, reading its TextView from the ViewHolder tag
         * instead of calling findViewById again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ItemListDialog.this.getContext())
                        .inflate(R.layout.iemaker_list_dialog_item, null);
                holder = new ViewHolder();
                holder.txtView = (TextView) convertView.findViewById(R.id.list_dialog_item_txt);
                if (holder != null)
                    convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            
            String itemStr = mStrings[position];
            holder.txtView.setText(itemStr);
            
            return convertView;
        }
    }
    
    /**
     * Runs when the dialog is first shown, so the width fixed by the constructor is applied before
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.list_dialog);
        
        WindowManager.LayoutParams params=getWindow().getAttributes();
        // A dim amount of 0 together with FLAG_DIM_BEHIND keeps the dim flag set while leaving the
        // content behind undarkened.
        params.dimAmount=0.0f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mListView = (ListView) findViewById(R.id.dialog_list);
        StringListAdapter listAdapter = new StringListAdapter(this);
        mListView.setAdapter(listAdapter);
        
        if (mWidth > 0)
            mListView.getLayoutParams().width = mWidth;

        mListView.setOnItemClickListener(new ListItemClickListener());
    }
    
    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }
}
