/*
 * Orders page file paths by the numbers in their names. Each path is cut to its file name without
 * extension and any "pdf_page_" prefix, then split at underscores into a list of numbers. The two
 * lists are compared element by element.
 */
package com.torvibex.app.wawaschool.course.fragment;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 页面排序
 */
class PageNameComparator implements Comparator<String> {

    /**
     * Example: "/p/pdf_page_3_2.jpg" gives "3_2". The prefix is kept when nothing follows it, and
     * any exception yields null.
     */
    private String extractPageName(String path) {
        int st = path.lastIndexOf('/');
        int en = path.lastIndexOf('.');
        if (en <= st) {
            //如果后缀都在'/'之前,可能是文件夹
            en = path.length();
        }
        String pageName = null;
        try {
            CharSequence subStr = path.subSequence(st + 1, en);
            if (subStr != null) {
                pageName = subStr.toString();
                final String tag = "pdf_page_";
                if (pageName != null) {
                    int ta = pageName.indexOf(tag);
                    if (ta >= 0 && ta + tag.length() < pageName.length()) {
                        pageName = pageName.substring(ta + tag.length());
                    }
                }
            }
        } catch (Exception e) {
            pageName = null;
            e.printStackTrace();
        }
        return pageName;
    }

    /**
     * Collects numbers until a segment fails to parse or no later underscore follows, e.g. "3_2"
     * gives [3, 2]; a name whose first segment is not a number gives null.
     */
    private ArrayList<Long> parseNumberList(String name) {
        ArrayList<Long> vi = null;

        long iNum = 0;
        do {
            iNum = parseLeadingNumber(name);
            if (iNum >= 0) {
                if (vi == null) {
                    vi = new ArrayList<Long>();
                }
                vi.add(iNum);
                int i = name.indexOf("_");
                if (i > 0) {
                    name = name.substring(i + 1);
                } else {
                    break;
                }
            }
        } while (iNum >= 0);

        return vi;
    }

    /**
     * Returns -1 when the leading segment is not a valid long, including an empty or overflowing
     * one. A parsed negative value such as "-4" is also below 0 and ends the caller's loop.
     */
    private long parseLeadingNumber(String name){
        long ret = -1;
        while(name.startsWith("_")){
            name = name.substring(1);
        }
        int i = name.indexOf('_');
        if (i > 0) {
            name = name.substring(0, i);
        }
        if (name != null) {
            try {
                ret = Long.valueOf(name).longValue();
            } catch (NumberFormatException nfe) {
                ret = -1;
            }
        }
        return ret;
    }

    public int compareNames(String lhsName, String rhsName) {
        long iNum1 = 0, iNum2 = 0;
        ArrayList<Long> vi1 = parseNumberList(extractPageName(lhsName));
        ArrayList<Long> vi2 = parseNumberList(extractPageName(rhsName));
        if (vi1 == null) {
            vi1 = new ArrayList<Long>();
        }
        if (vi2 == null) {
            vi2 = new ArrayList<Long>();
        }
        // Missing positions count as 0, so [3] equals [3, 0] but sorts before [3, 1]; names
        // without numbers compare equal to each other.
        int ss = Math.max(vi1.size(), vi2.size());
        for (int i = 0; i < ss; ++i) {
            iNum1 = (i < vi1.size()) ? vi1.get(i).longValue() : 0;
            iNum2 = (i < vi2.size()) ? vi2.get(i).longValue() : 0;
            if (iNum1 < iNum2) {
                return -1;
            } else if (iNum1 > iNum2) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return compareNames(lhs, rhs);
    }

}
