package com.galtalin.libs.mediapaper;

/**
 * Callbacks that report a page number, in one form together with a path.
 */
public interface PageChangeListener {
    public void onPageChanged(int page);
    public void onPageChangedWithPath(int page,String path);
}
