/*
 * Reads an Integer tool id from the clicked view's tag and passes it to the editor's
 * onToolSelected. Views without a tag are ignored.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final SlideEditor editor;

    TagClickListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if(view.getTag() != null) {
            try {
                int tool = ((Integer)view.getTag()).intValue();
                this.editor.onToolSelected(tool);
            } catch (NumberFormatException e) {
            }
        }

    }
}
