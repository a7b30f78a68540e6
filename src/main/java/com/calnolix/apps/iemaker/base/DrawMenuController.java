package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.galtalin.apps.views.RayMenu;

/**
 * The tool menu of the course editor and player: its items start the pickers, the camera, a
 * blank page, the draw modes and recording, and the tag icon shows the tool last chosen. The
 * settings of a tool show in the overlay container.
 */
public abstract class DrawMenuController {

	public Activity activity = null;
	public TouchView drawView = null;
	protected ViewGroup overlayContainer = null;
	protected ImageView overlayIcon = null;
	public int drawMode = BasePaintView.MODE_NONE;
	protected boolean menuActive = false;
	protected boolean toolActive = false;
	protected RayMenu.MenuItemClickListener menuItemListener = new RayMenuClickListener(this);

	/** Menu items 1, 8 and 9: opens the media picker for pictures (0), videos (1) or audio (2). */
	protected abstract void startPick(int type);

	/** Menu item 2: takes a photo with the camera. */
	protected abstract void takePhoto();

	/** Menu item 3: adds a whiteboard page. */
	protected abstract void addBoardPage();

	/** Sets the draw mode: 0 none, 2 pen, 4 eraser, 5 laser, with its settings in the overlay. */
	protected abstract void switchMode(int mode);

	/** Menu items 10 and 11: picks material from the member's own (0) or the public (1) resources. */
	protected void pickResource(int source) {
	}

	/**
	 * Menu items 12 and 13: the next tap on the page places an audio note, recorded with the
	 * microphone (true) or taken from an audio file (false). False when no note can be placed.
	 */
	protected abstract boolean startRecording(boolean record);

	/** Shows the tag icon of the tool with the given menu id. */
	protected void setMenuIconState(ImageView icon, int id) {
		if (icon != null) {
			icon.setTag(Integer.valueOf(id));
			icon.setVisibility(View.VISIBLE);
		}
	}

	/** Shows or hides the settings of the current tool. */
	protected void toggleOverlay() {
		if (overlayContainer != null) {
			overlayContainer.setVisibility(overlayContainer.getVisibility() == View.VISIBLE
					? View.GONE : View.VISIBLE);
		}
	}

	protected void hideOverlay() {
		if (overlayContainer != null) {
			overlayContainer.setVisibility(View.GONE);
		}
	}
}
