/*
 * Abstract grid fragment over NBaseListFragment that adds no members, so subclasses get the list
 * behaviour unchanged.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

public abstract class NBaseGridFragment extends NBaseListFragment {

}
