/*
 * Forwards any click on the view it is attached to to the delete method of its AudioBox.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.View;

class AudioBoxDeleteListener implements View.OnClickListener {
    final AudioBox audioBox;
    AudioBoxDeleteListener(AudioBox box) {
        audioBox = box;
    }
    @Override
    public void onClick(View v) {
        audioBox.delete();
    }
}
