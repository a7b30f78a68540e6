package oc.view;

import android.graphics.Canvas;

/**
 * Interface notificada pelo método onDraw(Canvas) de {@link FreeDrawView}.
 */
public interface OnDrawListener {
    /**
     * Invocado através do método onDraw(Canvas) da view; todo o conteúdo que deve ser desenhado na tela 
     * deve ser aplicado através deste objeto {@link Canvas}.
     * 
     * @param canvas referência ao canvas que será desenhado.
     */
    void draw(Canvas canvas);
}
