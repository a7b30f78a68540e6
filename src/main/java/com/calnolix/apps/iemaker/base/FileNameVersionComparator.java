/*
 * Orders file paths by the numbers in their base names, so page files sort numerically rather than
 * as text. extractPageName cuts the name out of the path, parseVersionParts splits it into numbers
 * through parseLeadingNumber, and compareVersions compares those lists element by element.
 */
package com.calnolix.apps.iemaker.base;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 按文件名中 "pdf_page_" 之后以下划线分隔的数字逐段比较
 */
class FileNameVersionComparator implements Comparator {

    /**
     * Takes the text between the last slash and the last dot, or to the end when the dot is
     * missing or sits before the slash, then keeps what follows the marker when the marker exists
     * and text follows it; e.g. "/a/x_pdf_page_3_1.png" gives "3_1".
     */
    private String extractPageName(String path) {
        int si = path.lastIndexOf('/');
        int ei = path.lastIndexOf('.');
        if (ei <= si) {
            ei = path.length();
        }
        String name = null;
        try {
            name = path.subSequence(si + 1, ei).toString();
            if (name != null) {
                int found = name.indexOf("pdf_page_");
                int index = found + "pdf_page_".length();
                if (found >= 0 && index < name.length()) {
                    name = name.substring(index);
                }
            }
        } catch (Exception e) {
            name = null;
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Collects numbers until one fails to parse or no further underscore follows; returns null,
     * not an empty list, when the first part is not a number. Example: "3_12_x" gives [3, 12].
     */
    private ArrayList<Long> parseVersionParts(String str) {
        ArrayList<Long> parts = null;
        while (true) {
            long n = parseLeadingNumber(str);
            if (n >= 0) {
                if (parts == null) {
                    parts = new ArrayList<Long>();
                }
                parts.add(n);
                // 跳过开头的下划线，再查找下一个分隔符
                int start = 0;
                while (start < str.length() && str.charAt(start) == '_') {
                    start++;
                }
                // The search starts past the leading underscores, so the cut keeps the next
                // separator at the front, which parseLeadingNumber then strips.
                int next = str.indexOf("_", start);
                if (next > 0) {
                    str = str.substring(next);
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return parts;
    }

    /**
     * Strips leading underscores, keeps the text up to the next underscore and parses it,
     * returning -1 on failure; e.g. "_07_2" gives 7 and "ab" gives -1.
     */
    private long parseLeadingNumber(String str) {
        long n = -1;
        while (str.startsWith("_")) {
            str = str.substring(1);
        }
        int ei = str.indexOf('_');
        if (ei > 0) {
            str = str.substring(0, ei);
        }
        if (str != null) {
            try {
                n = Long.valueOf(str);
            } catch (NumberFormatException e) {
            }
        }
        return n;
    }

    /**
     * Missing parts count as 0, so "3" equals "3_0"; e.g. "2_10" against "2_9" compares 2 with 2,
     * then 10 with 9, and returns 1.
     */
    public int compareVersions(String a, String b) {
        String nameA = extractPageName(a);
        String nameB = extractPageName(b);
        ArrayList<Long> partsA = parseVersionParts(nameA);
        ArrayList<Long> partsB = parseVersionParts(nameB);
        if (partsA == null) {
            partsA = new ArrayList<Long>();
        }
        if (partsB == null) {
            partsB = new ArrayList<Long>();
        }

        for (int i = 0, count = Math.max(partsA.size(), partsB.size()); i < count; i++) {
            long valA = 0;
            if (i < partsA.size()) {
                valA = partsA.get(i);
            }
            long valB = 0;
            if (i < partsB.size()) {
                valB = partsB.get(i);
            }
            if (valA < valB) {
                return -1;
            }
            if (valA > valB) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareVersions((String) object1, (String) object2);
    }
}
