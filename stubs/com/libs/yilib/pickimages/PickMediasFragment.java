// Stand-in for the yilib media picker fragment (outside library, not available): only the list of
// picture extensions that the project's resource screens scan for.
package com.libs.yilib.pickimages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickMediasFragment {

	/** Picture file extensions, with the dot, as the picker activity matches them. */
	public static List<String> getImageFormatList() {
		return new ArrayList<String>(Arrays.asList(PickMediasActivity.EXTS[0]));
	}
}
