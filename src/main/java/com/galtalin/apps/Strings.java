/*
 * String resource ids; the editor's toasts use input_valid and input_max_len with the limit.
 */
package com.galtalin.apps;

public final class Strings {
        public static final int app_name = 2131230720;
        public static final int input_valid = 2131230786;
        public static final int input_max_len = 2131230787;
    }
