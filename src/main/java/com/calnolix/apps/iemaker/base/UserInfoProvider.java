/*
 * Supplies the current user by asking the slide editor on each call, so later changes to the user
 * are seen.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.slide_audio.CurrentUserProvider;

class UserInfoProvider implements CurrentUserProvider {
    final SlideEditorBase host;

    UserInfoProvider(SlideEditorBase host) {
	this.host = host;
    }

    @Override
    public User getUser() {
	return host.getCurrentUser();
    }
}
