/*
 * Concrete list fragment that adds nothing to CommonBaseListFragment, so the base behaviour can be
 * instantiated as is.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

public class CommonListFragment extends CommonBaseListFragment {
	
}
