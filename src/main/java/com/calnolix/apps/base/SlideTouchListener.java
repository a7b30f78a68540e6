/*
 * Handles a tap on the slide's TouchView by placing whichever one-shot tool is armed in
 * SlideManager at the tapped spot. The screen point is first mapped back to original-bitmap
 * coordinates. Then the first armed flag wins, checked in this order: recorded audio, text box,
 * image, local audio. Each of those four branches calls resetToolState, and the audio and text
 * branches also clear their own flag, so one selection places one item.
 */
package com.calnolix.apps.base;

import android.graphics.PointF;

import com.calnolix.apps.base.audioRecorder.AudioRecorder;
import com.calnolix.apps.base.pagechild.ChildInfo;
import com.calnolix.apps.base.widgets.TouchView;
import com.calnolix.apps.base.widgets.TouchView.OnClickListener;

class SlideTouchListener implements OnClickListener
{

	final SlideManager slideManager;
	
	SlideTouchListener(SlideManager manager)
	{
		slideManager = manager;
	}
	
	@Override
	public void onClick(TouchView touchView, int x, int y)
	{
		// Cleared first so an image target from an earlier tap is not reused when this tap goes to
		// another branch.
		slideManager.pickerPageIndex = -1;
		slideManager.pickerSubIndex = -1;
		// Converts zoomed screen pixels to original-bitmap coordinates; every stored position
		// below uses these values, truncated to int.
		PointF originPt = slideManager.touchView.transformZoomScreenPointToOriginalBitmapRect(x, y);
		x = (int)originPt.x;
		y = (int)originPt.y;
		if (slideManager.audioRecorderSelected && slideManager.recorderManager != null)
		{
			// Only builds a recorder when currentPage indexes an existing page; otherwise the tool
			// is still disarmed below.
			if (slideManager.workDir != null && slideManager.pages != null && slideManager.pages.size() > slideManager.currentPage)
			{
				// The page object's hashCode is what identifies the current page to addRecorder.
				int pageHash = slideManager.pages.get(slideManager.currentPage).hashCode();
				// The mode passed here is penFlags with the 0x4 bit set, which
				// AudioRecorder.checkRecorderType tests against the manager state.
				AudioRecorder recorder = slideManager.recorderManager.addRecorder(slideManager.activity, touchView.getRecorderRootView(), touchView, x, y, pageHash,
						slideManager.workDir, slideManager.penFlags | 4);
				if (recorder != null)
				{
					// The new recorder's RecordData is also kept in the page's records list.
					slideManager.pages.get(slideManager.currentPage).records.add(recorder.getData());
				}
			}
			slideManager.audioRecorderSelected = false;
			slideManager.resetToolState();
		}
		else if (slideManager.textSelected)
		{
			slideManager.childPageManager.setEditable(slideManager.editMode); 
			slideManager.childPageManager.addChild(ChildInfo.TYPE_TEXTBOX, x, y, null);
			slideManager.textSelected = false;
			slideManager.resetToolState();
		}
		else if (slideManager.imageSelected)
		{
			// These fields were reset to -1 above, so only this branch leaves a real tap position
			// in them while the picker is open.
			slideManager.pickerPageIndex = x;
			slideManager.pickerSubIndex = y;
			slideManager.showResourcePicker();
			slideManager.resetToolState();
		}
		else if (slideManager.localAudioSelected)
		{
			if (slideManager.workDir != null && slideManager.pages != null && slideManager.pages.size() > slideManager.currentPage)
			{
				int pageHash = slideManager.pages.get(slideManager.currentPage).hashCode();
				// Same page guard as the recording branch; AUDIO_TYPE_LOCAL selects the style, and
				// the mode gets the same 0x4 bit as recorded audio.
				AudioRecorder recorder = slideManager.recorderManager.addRecorderWithStyle(slideManager.activity, touchView.getRecorderRootView(), touchView, x, y, pageHash,
						slideManager.workDir, slideManager.penFlags | 4, AudioRecorder.AUDIO_TYPE_LOCAL);
				if (recorder != null)
				{
					slideManager.pages.get(slideManager.currentPage).records.add(recorder.getData());
				}
			}
			slideManager.localAudioSelected = false;
			slideManager.resetToolState();
		}
		else if (slideManager.isShowThumbnails())
		{
		}
	}

}
