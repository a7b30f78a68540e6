/*
 * A TranslateAnimation that tells the framework it changes only the transformation matrix and
 * never the view's bounds; its constructor passes all arguments straight to TranslateAnimation's
 * typed form.
 */
package com.galtalin.libs.mediapaper;

import android.view.animation.TranslateAnimation;

class NoBoundsTranslateAnimation extends TranslateAnimation
{

    public NoBoundsTranslateAnimation(int i, float f, int j, float f1, int k, float f2, int l, float f3)
    {
        super(i, f, j, f1, k, f2, l, f3);
    }

    public boolean willChangeBounds()
    {
        return false;
    }

    public boolean willChangeTransformationMatrix()
    {
        return true;
    }
}
