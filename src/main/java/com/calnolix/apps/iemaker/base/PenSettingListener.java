/*
 * Applies the pen panel's choices to the editor. Colour and width are stored on the editor and
 * then pushed to the drawing, close leaves drawing mode, and undo reverts the paint view's last
 * step.
 */
package com.calnolix.apps.iemaker.base;

import android.graphics.Color;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView.PenSettingHandler;

class PenSettingListener implements PenSettingHandler {
    final CourseEditor editor;

    PenSettingListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorChange(int color) {
        // A colour value of 0 is replaced by red.
        if (color == 0) {
            color = Color.RED;
        }
        editor.penColor = color;
        editor.setLineColor(editor.penColor);
    }

    @Override
    public void onWidthChange(int width) {
        // Widths of 0 or less fall back to 6.
        editor.penWidth = width > 0 ? width : 6;
        editor.setLineWidth(editor.penWidth);
    }

    @Override
    public void close() {
        // Closing the panel returns to MODE_NONE unless already there.
        if (editor.drawMode != BasePaintView.MODE_NONE) {
            editor.setDrawMode(BasePaintView.MODE_NONE);
        }
    }

    @Override
    public void undo() {
        // Undo does nothing when the draw view has no paint view.
        PaintView paintView = editor.drawView.getPaintView();
        if (paintView != null) {
            paintView.undo();
        }
    }
}
