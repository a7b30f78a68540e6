package com.calnolix.apps.iemaker.base.playback;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView.PenClearSettingHandler;

class PenClearSettingListener implements PenClearSettingHandler {
    final SlideEditor editor;

    PenClearSettingListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void clearAll() {
        this.editor.clearPaint();
        // Clearing leaves the eraser mode, the mode entered on eraser width change, for MODE_NONE.
        if(this.editor.drawMode == BasePaintView.MODE_ERASER_NORMAL) {
            this.editor.switchMode(BasePaintView.MODE_NONE);
        }

    }

    @Override
    public void close() {
        // Close only switches when not already in MODE_NONE.
        if(this.editor.drawMode != BasePaintView.MODE_NONE) {
            this.editor.switchMode(BasePaintView.MODE_NONE);
        }

    }

    @Override
    public void onWidthChange(int width) {
        // Widths of zero or below fall back to 6.
        if(width <= 0) {
            width = 6;
        }

        this.editor.eraserWidth = width;
        this.editor.setEraserWidth(this.editor.eraserWidth);
        // Changing the eraser width also enters the eraser mode.
        this.editor.switchMode(BasePaintView.MODE_ERASER_NORMAL);
    }

    @Override
    public void undo() {
        PaintView paintView;
        if((paintView = this.editor.drawView.getPaintView()) != null) {
            paintView.undo();
        }

    }
}
