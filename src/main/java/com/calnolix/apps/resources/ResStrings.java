/*
 * Holds a single string-entry constant, assigned in the static initializer rather than inline.
 */
package com.calnolix.apps.resources;

public final class ResStrings {
    /** new_attachment_type */
    public final static int new_attachment_type;

    static {
        new_attachment_type = 2131492866;
    }
}
