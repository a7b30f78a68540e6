/*
 * Dialog that works in one of two modes fixed at construction: number selection through
 * NumSelectHelper or choice selection through ChoiceSelectHelper. Only the helper for that mode is
 * created, and onCreate asks it to build the view.
 */
package com.calnolix.apps.answercard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 答题代码选择的窗口
 */
public class SelectDialog extends Dialog {

    private int mMode;
    private NumSelectHelper mSelectNumManager;
    private ChoiceSelectHelper mSelectChoiceManager;
    int mItemIndex;

    public static final int MODE_SELECT_NUM = 0;
    public static final int MODE_SELECT_CHOICES = 1;

    public SelectDialog(Context context, int themeResId, int mode) {
        super(context, themeResId);
        mMode = mode;
        if (mMode == MODE_SELECT_NUM) {
            mSelectNumManager = new NumSelectHelper(this);
        } else {
            mSelectChoiceManager = new ChoiceSelectHelper(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mMode == MODE_SELECT_NUM) {
            mSelectNumManager.setupView();
        } else {
            mSelectChoiceManager.setupView();
        }
    }

    /**
     * Only for choice mode; any mode other than MODE_SELECT_NUM creates the choice helper, and in
     * number mode it is null, so this and setConfirmChoiceListener throw NullPointerException.
     */
    public void setChoiceData(int size, int defaultNum) {
        mSelectChoiceManager.initChoices(size, defaultNum);
    }

    /**
     * Only for MODE_SELECT_NUM, like setConfirmNumListener; otherwise the number helper is null.
     */
    public void setNumData(int min, int max, int current) {
        mSelectNumManager.setRange(min, max, current);
    }

    public void setItemIndex(int index) {
        mItemIndex = index;
    }

    public void setConfirmChoiceListener(OnAnswerChosenListener l) {
        mSelectChoiceManager.listener = l;
    }

    public void setConfirmNumListener(OnChoiceNumListener l) {
        mSelectNumManager.listener = l;
    }

}
