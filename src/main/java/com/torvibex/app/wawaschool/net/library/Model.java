package com.torvibex.app.wawaschool.net.library;

import com.torvibex.app.wawaschool.pojo.PagerArgs;

/**
 * The "Model" object of a reply; a paged list carries its page in Pager.
 */
public class Model {
    private PagerArgs Pager;

    public PagerArgs getPager() {
        return Pager;
    }

    public void setPager(PagerArgs pager) {
        Pager = pager;
    }
}
