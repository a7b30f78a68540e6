/*
 * Integer constants naming the four help page types that HelpFragment chooses between using its
 * "helpType" argument.
 */
package com.torvibex.app.wawaschool.fragment;

/**
 * Page types shown by {@link HelpFragment}.
 */
public interface HelpFragment$HelpType {
    public static final int HELP_TYPE_INTRO = 0;
    public static final int HELP_TYPE_AGENCY = 1;
    public static final int HELP_TYPE_WAWACHAT = 2;
    public static final int HELP_TYPE_QRCODE = 3;
}
