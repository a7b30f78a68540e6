/*
 * Selecting a different merge item deselects the old one and releases the player. It then shows
 * the new item's still thumbnail with time labels reset to zero over its total duration. Clicking
 * the already selected item does nothing.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

import com.galtalin.apps.weike.wawaweike.R;

class ThumbnailClickListener implements View.OnClickListener {
	final MergeActivity activity;
	ThumbnailClickListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedItem != v) {
			if (activity.selectedItem != null) {
				activity.selectedItem.selected(false);
			}
			activity.player.release();
			activity.selectedItem = (SelectableItem)v;
			activity.selectedItem.selected(true);
			activity.touchView.setVisibility(View.INVISIBLE);
			activity.thumbImage.setVisibility(View.VISIBLE);
			MergeItemTag tag = (MergeItemTag) v.getTag();
			// A missing or recycled bitmap falls back to the whiteboard drawable, since a recycled
			// bitmap cannot be drawn.
			if (tag.thumbnail != null && !tag.thumbnail.isRecycled()) {
				activity.thumbImage.setImageBitmap(tag.thumbnail);
			} else {
				activity.thumbImage.setImageResource(R.drawable.whiteboard_color);
			}
			activity.timeText.setText("00:00:00");
			activity.totalTimeText.setText("/"+activity.formatTime(tag.pageCount));
		}
	}
}
