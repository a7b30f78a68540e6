package oc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Uma versão simplificada de {@link View}.
 * <p>
 * Esta é uma implementação da classe {@link View} que apenas implementa o método
 * {@link View#onDraw(Canvas)} <b>sem</b> chamar o seu método equivalente na classe-mãe, 
 * repassando o desenho a uma implementação de {@link OnDrawListener}.
 */
public class FreeDrawView extends View {
    
    protected OnDrawListener mOnDrawListener;

    /**
     * Cria um novo objeto da classe {@link FreeDrawView}.
     * 
     * @param context referência ao {@link Context} que o usará.
     */
    public FreeDrawView(Context context) {
        super(context);
    }

    /**
     * Cria um novo objeto da classe {@link FreeDrawView}.
     * 
     * @param context referência ao {@link Context} que o usará.
     * @param attrs atributos do View (XML).
     */
    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cria um novo objeto da classe {@link FreeDrawView}.
     * 
     * @param context referência ao {@link Context} que o usará.
     * @param attrs atributos do View (XML).
     * @param defStyle padrão de estilos a serem empregados no View.
     */
    public FreeDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Apenas repassa as intruções desenhadas com um objeto {@link Canvas} 
     * (passado como parâmetro) a uma implementação de {@link OnDrawListener}.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the listener draws content. With no listener, onDraw
        // draws nothing, though View.draw still paints the background.
        if(mOnDrawListener != null) {
            mOnDrawListener.draw(canvas);
        }
    }
    /**
     * Fixa a implementação de {@link OnDrawListener}.
     * 
     * @param listener implementação da interface que será notificada para desenhar 
     * o conteúdo.
     */
    public void setOnDrawListener(OnDrawListener listener) {
        // Passing null removes the listener. The new listener takes effect at the next draw, which
        // this method does not request.
        mOnDrawListener = listener;
    }
}
