package com.calnolix.apps.iemaker.base;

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
        // Picking an eraser width also switches to draw mode 4. Widths of 0 or less fall back to
        // 6.
        editor.setDrawMode(4);
    }

    @Override
    public void close() {
        if (editor.drawMode != 0) {
            editor.setDrawMode(0);
        }
    }

    @Override
    public void clearAll() {
        editor.clearCanvas();
        // Clearing drops out of mode 4, the mode set when an eraser width is picked.
        if (editor.drawMode == 4) {
            editor.setDrawMode(0);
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
