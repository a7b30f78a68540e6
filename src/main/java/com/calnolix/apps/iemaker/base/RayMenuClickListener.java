/*
 * Maps ray menu item ids to actions on the draw menu controller, then sets the overlay menu icon
 * to the chosen id.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.galtalin.apps.views.RayMenu;
import com.calnolix.apps.iemaker.base.widget.PaintView;

class RayMenuClickListener implements RayMenu.MenuItemClickListener {
    final DrawMenuController controller;

    RayMenuClickListener(DrawMenuController controller) {
        this.controller = controller;
    }

    /**
     * Ids 4 to 6 are the pen, the laser and the eraser.
     */
    @Override
    public void onMenuItemClick(RayMenu.MenuItem itemInfo) {
        // Ids 1, 8 and 9 call startPick with 0, 1 and 2; ids 10 and 11 call pickResource with 0
        // and 1; id 7 calls undo on the paint view when there is one.
        switch (itemInfo.id) {
        case 1:
            controller.startPick(0);
            break;
        case 2:
            controller.takePhoto();
            break;
        case 3:
            controller.addBoardPage();
            break;
        case 4:
            controller.switchMode(BasePaintView.MODE_DRAW_CURVE);
            break;
        case 5:
            controller.switchMode(BasePaintView.MODE_LASER);
            break;
        case 6:
            controller.switchMode(BasePaintView.MODE_ERASER_NORMAL);
            break;
        case 7:
            PaintView paintView = controller.drawView.getPaintView();
            if (paintView != null) {
                paintView.undo();
            }
            break;
        case 8:
            controller.startPick(1);
            break;
        case 9:
            controller.startPick(2);
            break;
        case 10:
            controller.pickResource(0);
            break;
        case 11:
            controller.pickResource(1);
            break;
        case 12:
            // Ids 12 and 13 pass true and false; a false result returns early, so the icon keeps
            // its previous state.
            if (!controller.startRecording(true)) {
                return;
            }
            break;
        case 13:
            if (!controller.startRecording(false)) {
                return;
            }
            break;
        default:
            break;
        }

        // Reached for every id, unknown ones included, except a failed recording start.
        controller.setMenuIconState(controller.overlayIcon, itemInfo.id);
    }
}
