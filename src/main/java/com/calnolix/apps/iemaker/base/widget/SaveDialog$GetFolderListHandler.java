package com.calnolix.apps.iemaker.base.widget;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

/**
 * Supplies folders to SaveDialog; null means no spinner, no unique name.
 */
public interface SaveDialog$GetFolderListHandler {
		public ArrayList<NormalProperty> getFolderList();
	}
