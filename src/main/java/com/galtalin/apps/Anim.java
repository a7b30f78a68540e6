/*
 * Declares an empty final class with no members or behaviour.
 */
package com.galtalin.apps;

public final class Anim {
    }
