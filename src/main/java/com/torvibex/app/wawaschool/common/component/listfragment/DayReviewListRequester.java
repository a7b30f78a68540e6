/*
 * Non-paged or paged requester, chosen by the caller, for the day-review list. It parses the
 * "ReceiveList" array of the response model into ReceiveClass items through the TYPE_LIST parser
 * path.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.torvibex.app.wawaschool.pojo.ReceiveClass;

class DayReviewListRequester extends ListRequester {
	final NListDemoDayReviewFragment fragment2;
	DayReviewListRequester(NListDemoDayReviewFragment fragment2, 
			NBaseListFragment fragment, boolean paged) {
    	super(fragment, paged);
    	this.fragment2 = fragment2;
	}
    @Override
    protected ListRequestConfig createConfig() {
        ListRequestConfig config = new ListRequestConfig();
        config.key = "ReceiveList";
        config.itemClass = ReceiveClass.class;
        config.type = ListResultParser.TYPE_LIST;
        return config;
    }
}
