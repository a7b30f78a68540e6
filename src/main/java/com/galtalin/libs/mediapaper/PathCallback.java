package com.galtalin.libs.mediapaper;

public interface PathCallback
{

    /**
     * Callback with two string arguments, invoked when a file is selected.
     */
    public abstract void onFileSelected(String s, String s1);
}
