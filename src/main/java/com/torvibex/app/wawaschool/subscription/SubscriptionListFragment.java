/*
 * Declares a subscription list fragment that adds nothing to CommonBaseListFragment.
 */
package com.torvibex.app.wawaschool.subscription;

import com.torvibex.app.wawaschool.common.component.listfragment.CommonBaseListFragment;

public class SubscriptionListFragment extends CommonBaseListFragment {

}
