package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView.PenClearSettingHandler;

class PenClearSettingListener implements PenClearSettingHandler {
    final CourseEditor editor;

    PenClearSettingListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onWidthChange(int width) {
        editor.eraserWidth = width > 0 ? width : 6;
        editor.setEraserWidth(editor.eraserWidth);
        // Picking an eraser width also switches to the eraser mode. Widths of 0 or less fall back
        // to 6.
        editor.setDrawMode(BasePaintView.MODE_ERASER_NORMAL);
    }

    @Override
    public void close() {
        if (editor.drawMode != BasePaintView.MODE_NONE) {
            editor.setDrawMode(BasePaintView.MODE_NONE);
        }
    }

    @Override
    public void clearAll() {
        editor.clearCanvas();
        // Clearing drops out of the eraser mode, the mode set when an eraser width is picked.
        if (editor.drawMode == BasePaintView.MODE_ERASER_NORMAL) {
            editor.setDrawMode(BasePaintView.MODE_NONE);
        }
    }

    @Override
    public void undo() {
        PaintView paintView = editor.drawView.getPaintView();
        if (paintView != null) {
            paintView.undo();
        }
    }
}
