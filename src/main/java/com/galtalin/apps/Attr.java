/*
 * Holds a single named int constant, image_rotate, inlined wherever it is referenced.
 */
package com.galtalin.apps;

public final class Attr {
        public static final int image_rotate = 2130968586;
    }
