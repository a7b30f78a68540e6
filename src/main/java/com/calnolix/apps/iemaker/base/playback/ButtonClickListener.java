/*
 * Forwards a click on the view it is attached to into the slide editor, which calls playMedia.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final SlideEditor editor;

    ButtonClickListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.playMedia();
    }
}
