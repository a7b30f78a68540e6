package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
	public int drawMode = 0;
	protected boolean menuActive = false;
	protected boolean toolActive = false;
	protected RayMenu.MenuItemClickListener menuItemListener = new RayMenuClickListener(this);

	/** Opens the resource picker: 0 pictures, 1 videos, 2 audio. */
	protected void startPick(int type) {
	}

	/** Menu item 2. */
	protected void onStart() {
	}

	/** Menu item 3. */
	protected void onStop() {
	}

	/** Sets the draw mode: 0 none, 2 pen, 4 eraser, with its settings in the overlay. */
	protected abstract void switchMode(int mode);

	/** Menu items 10 and 11. */
	protected void onDrawModeChanged(int newMode) {
	}

	/** Menu items 12 and 13; false when recording did not start. */
	protected boolean startRecording(boolean newRecording) {
		return false;
	}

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
