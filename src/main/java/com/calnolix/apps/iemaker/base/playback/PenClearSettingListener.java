package com.calnolix.apps.iemaker.base.playback;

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
        // Clearing leaves mode 4, the mode entered on eraser width change, for mode 0.
        if(this.editor.drawMode == 4) {
            this.editor.switchMode(0);
        }

    }

    @Override
    public void close() {
        // Close only switches when not already in mode 0.
        if(this.editor.drawMode != 0) {
            this.editor.switchMode(0);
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
        // Changing the eraser width also enters mode 4.
        this.editor.switchMode(4);
    }

    @Override
    public void undo() {
        PaintView paintView;
        if((paintView = this.editor.drawView.getPaintView()) != null) {
            paintView.undo();
        }

    }
}
