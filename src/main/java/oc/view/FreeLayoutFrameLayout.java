package oc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Versão da classe FrameLayout que, após o layout normal, repassa a chamada de 
 * onLayout(boolean, int, int, int, int) a uma implementação de {@link OnLayoutListener}. 
 */
public class FreeLayoutFrameLayout extends FrameLayout {
    
    /**
     * Called on every layout pass, including passes where changed is false.
     */
    protected OnLayoutListener mOnLayoutListener;
    
    /**
     * Cria um novo objeto da classe {@link FreeLayoutFrameLayout}. 
     * 
     * @param context referência ao contexto no qual esta View será usada.
     */
    public FreeLayoutFrameLayout(Context context) {
        super(context);
    }

    /**
     * Cria um novo objeto da classe {@link FreeLayoutFrameLayout}, para ser adicionado dentro de um layout-XML.
     * 
     * @param context referência ao contexto no qual esta View será usada.
     * @param attrs atributos definidos no próprio layout-XML.
     */
    public FreeLayoutFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cria um novo objeto da classe {@link FreeLayoutFrameLayout}, para ser adicionado através dos atributos do 
     * layout-XML.
     * 
     * @param context referência ao contexto no qual esta View será usada.
     * @param attrs atributos definidos no próprio layout-XML.
     * @param defStyle estilos default com padrões a serem aplicados a este View.
     */
    public FreeLayoutFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /* (não-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout positions the children first, so the listener sees their final positions and
        // can adjust them afterwards.
        super.onLayout(changed, left, top, right, bottom);

        if(mOnLayoutListener != null) {
            // The bounds are passed on unchanged, relative to this view's parent.
            mOnLayoutListener.onLayout(changed, left, top, right, bottom);
        }
    }
    
    /**
     * Fixa a implementação de {@link OnLayoutListener} usada por esta classe.
     * 
     * @param listener implementação a ser usada no método 
     * {@link FreeLayoutFrameLayout#onLayout(boolean, int, int, int, int)}.
     */
    public void setOnLayoutListener(OnLayoutListener listener) {
        // Null removes the listener. It is used from the next layout pass, which this method does
        // not request.
        mOnLayoutListener = listener;
    }
}
