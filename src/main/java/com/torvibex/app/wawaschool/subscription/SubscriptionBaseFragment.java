/*
 * Declares an empty subscription fragment type that adds nothing to BaseFragment.
 */
package com.torvibex.app.wawaschool.subscription;

import com.torvibex.app.wawaschool.fragment.BaseFragment;

public class SubscriptionBaseFragment extends BaseFragment {

}
