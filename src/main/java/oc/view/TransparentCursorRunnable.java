package oc.view;

/**
 * Passo da animação do cursor: aproxima a posição atual do alvo e refaz o caminho desenhado.
 *
 */
class TransparentCursorRunnable implements Runnable {

    final HorizontalTransparentDownCursorView view;
    
    TransparentCursorRunnable(HorizontalTransparentDownCursorView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        // The remaining gap shrinks by the animation progress each step, easing in toward the
        // target. The path is then rebuilt on the UI thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                float v = 1f - view.mCursorAnimationTL.getCurrentValue();
                view.mCursorDifference = v * view.mCursorDifference;
                
                view.mCurrentCursor = (int) (view.mTargetCursor - view.mCursorDifference);
                view.preparePath(view.mWidth, view.mHeight);
                
                view.postInvalidate();
            }
        });
    }
}
