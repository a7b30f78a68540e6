/*
 * Holds two int constants, week_name at 2131492864 and month_name one higher.
 */
package com.galtalin.libs.mediapaper;

public final class IntegerResources {
    public static final int month_name = 2131492865;
    public static final int week_name = 2131492864;
}
