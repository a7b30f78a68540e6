/*
 * Turns the row chosen in an attachment dialog into a SlideManager action: add a whiteboard page,
 * take a camera photo, or pick an image from the gallery.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

class SlideAttachmentTypeListener implements DialogInterface.OnClickListener
{
	final SlideManager slideManager;
	
	SlideAttachmentTypeListener(SlideManager manager)
	{
		slideManager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int item)
	{
		// Item is the position of the clicked row; any index other than 0 to 2 does nothing.
		switch (item)
		{
		case 0:
			slideManager.addWhiteboardPage();
			break;
		case 1:
			slideManager.captureCamera();
			break;
		case 2:
			slideManager.pickImageFromGallery();
			break;
		default:
			break;
		}
	}
}
