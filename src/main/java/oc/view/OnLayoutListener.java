package oc.view;

/**
 * Interface notificada pelo método onLayout(boolean, int, int, int, int) de {@link FreeLayoutFrameLayout},
 * após o layout feito pela classe-mãe.
 */
public interface OnLayoutListener {
    /**
     * Receives the container's bounds after its children are laid out.
     */
    void onLayout(boolean changed, int left, int top, int right, int bottom);
}
