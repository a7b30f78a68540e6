/*
 * Holder pairing a text and a number with the TestActivity that created it; both fields stay
 * mutable.
 */
package com.torvibex.app.wawaschool;

class TestItemHolder {
    final TestActivity activity;
    String text;
    int number;

    TestItemHolder(TestActivity activity, String text, int number) {
        this.activity = activity;
        this.text = text;
        this.number = number;
    }
}
