/*
 * Orders page file paths by the numbers in their names rather than alphabetically. Each path is
 * cut to its base name, any text up to and including "pdf_page_" is dropped, and the remaining
 * underscore-separated numbers are compared one by one, with missing ones counting as 0.
 */
package com.calnolix.apps.base;

import java.util.ArrayList;
import java.util.Comparator;

class PageNameComparator implements Comparator<String> {
    PageNameComparator() {
    }

    // file name without directory and extension, with anything up to "pdf_page_" dropped
    private String extractPageName(String str) {
        // 47 is the code of '/' and 46 of '.'; a dot before the last slash, or no dot at all,
        // means there is no extension and the name runs to the end. Example: "/a/pdf_page_12.png"
        // gives "12".
        int slashIndex = str.lastIndexOf(47);
        int dotIndex = str.lastIndexOf(46);
        if (dotIndex <= slashIndex) {
            dotIndex = str.length();
        }
        String pageName = null;
        try {
            pageName = str.subSequence(slashIndex + 1, dotIndex).toString();
            if (pageName != null) {
                int pdfPrefixIndex = pageName.indexOf("pdf_page_");
                // The prefix is dropped only when something follows it, so a name of just
                // "pdf_page_" stays as it is.
                if (pdfPrefixIndex >= 0 && pdfPrefixIndex + "pdf_page_".length() < pageName.length()) {
                    pageName = pageName.substring(pdfPrefixIndex + "pdf_page_".length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageName;
    }

    // the underscore separated numbers of a name, or null if it starts with none
    private ArrayList<Long> parseNumbers(String name) {
        ArrayList<Long> numbers = null;
        long num;
        // Example: "3_12" gives [3, 12]; "3_x" gives [3] because "x" is not a number; "cover"
        // gives null.
        do {
            num = parseLeadingNumber(name);
            if (num < 0) {
                return numbers;
            }
            if (numbers == null) {
                numbers = new ArrayList<>();
            }
            numbers.add(Long.valueOf(num));
            int nextUnderscore = name.indexOf("_");
            // An underscore at index 0 also ends the scan, so "_5_6" yields only [5].
            if (nextUnderscore <= 0) {
                return numbers;
            }
            name = name.substring(nextUnderscore + 1);
        } while (num >= 0);
        return numbers;
    }

    /**
     * Skips leading underscores and reads up to the next underscore; any negative result means no
     * number, so "-3" is treated the same as text.
     */
    private long parseLeadingNumber(String name) {
        while (name.startsWith("_")) {
            name = name.substring(1);
        }
        int endIndex = name.indexOf(95);
        if (endIndex > 0) {
            name = name.substring(0, endIndex);
        }
        long val = -1;
        if (name != null) {
            try {
                // Long.valueOf accepts only digits with an optional sign, so "12a" or a number
                // beyond the long range leaves -1.
                val = Long.valueOf(name).longValue();
            } catch (NumberFormatException e) {
                // not a number, stays -1
            }
        }
        return val;
    }

    /**
     * Example: "2" against "10" gives -1 because 2 < 10, where a string comparison would put "10"
     * first; "3" and "3_0" compare equal, and names without numbers equal each other and any
     * all-zero name.
     */
    public int compareNames(String path1, String path2) {
        ArrayList<Long> numbers1 = parseNumbers(extractPageName(path1));
        ArrayList<Long> numbers2 = parseNumbers(extractPageName(path2));
        if (numbers1 == null) {
            numbers1 = new ArrayList<>();
        }
        if (numbers2 == null) {
            numbers2 = new ArrayList<>();
        }
        int maxLen = Math.max(numbers1.size(), numbers2.size());
        for (int index = 0; index < maxLen; index++) {
            long val1 = 0;
            long val2 = 0;
            if (index < numbers1.size()) {
                val1 = numbers1.get(index).longValue();
            }
            if (index < numbers2.size()) {
                val2 = numbers2.get(index).longValue();
            }
            if (val1 < val2) {
                return -1;
            }
            if (val1 > val2) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int compare(String path1, String path2) {
        return compareNames(path1, path2);
    }
}
