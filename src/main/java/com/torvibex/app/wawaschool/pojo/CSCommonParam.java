/*
 * Parameter object. The constructor sets the member id and type, starts Keyword as an empty string
 * and builds a PagerArgs from the page index and size. SchoolId stays null.
 */
package com.torvibex.app.wawaschool.pojo;

public class CSCommonParam {
    public String MemberId;
    public int Type;
    public PagerArgs Pager;
    public String SchoolId;
    public String Keyword;

    public CSCommonParam(String memberId, int type, int pageIndex, int pageSize) {
        Keyword = "";
        MemberId = memberId;
        Type = type;
        Pager = new PagerArgs();
        Pager.setPageIndex(pageIndex);
        Pager.setPageSize(pageSize);
    }
}
