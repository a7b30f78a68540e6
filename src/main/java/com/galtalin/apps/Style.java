/*
 * Holds three named int constants for a line style and two dialog styles.
 */
package com.galtalin.apps;

public final class Style {
        public static final int line_gray = 2131296270;
        public static final int CustomDialogLoding = 2131296271;
        public static final int normal_dialog = 2131296272;
    }
