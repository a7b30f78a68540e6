/*
 * Applies changes from the pen settings panel to the slide editor. Each new value is stored on the
 * editor before the matching setter is called.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.graphics.Color;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView.PenSettingHandler;

class PenSettingListener implements PenSettingHandler {
    final SlideEditor editor;

    PenSettingListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void close() {
        // Closing the pen panel always returns to MODE_NONE.
        this.editor.switchMode(BasePaintView.MODE_NONE);
    }

    @Override
    public void onColorChange(int color) {
        // A color of 0, which is fully transparent as an Android ARGB int, is replaced by red.
        if(color == 0) {
            color = Color.RED;
        }

        this.editor.penColor = color;
        this.editor.setPenColor(this.editor.penColor);
    }

    @Override
    public void onWidthChange(int width) {
        // Widths of 0 or below fall back to 6.
        if(width <= 0) {
            width = 6;
        }

        this.editor.penWidth = width;
        this.editor.setPenWidth(this.editor.penWidth);
    }

    @Override
    public void undo() {
        PaintView paintView;
        // Undo does nothing when the draw view has no paint view.
        if((paintView = this.editor.drawView.getPaintView()) != null) {
            paintView.undo();
        }
    }
}
