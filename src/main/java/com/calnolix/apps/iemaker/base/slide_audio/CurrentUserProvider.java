/*
 * Supplies the user whose id and name the manager assigns to new notes and owners.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import com.calnolix.apps.iemaker.base.interactionlayer.data.User;

public interface CurrentUserProvider {
	User getUser();
}
