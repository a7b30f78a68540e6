/*
 * Delete-click handler for message rows. It takes the row's ViewHolder from the clicked view's tag
 * and passes its data to the adapter's delete listener when one is set.
 */
package com.torvibex.app.wawaschool.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

class MessageDeleteListener implements OnClickListener
{
    MessageAdapter adapter;

    MessageDeleteListener(MessageAdapter adapter) 
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) 
    {
        // The clicked view's tag must hold a ViewHolder, or this cast throws ClassCastException.
        @SuppressWarnings("unchecked")
        ViewHolder<Object> holder = (ViewHolder<Object>) v.getTag();
        
        if (adapter.deleteListener != null) {
        	adapter.deleteListener.onItemDeleteClick(holder.data);
        }
    }

}
