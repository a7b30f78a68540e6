/*
 * Builds a themed dialog from a shared frame: an optional title, a content area that can hold a
 * caller-chosen layout, and two optional buttons. Subclasses pass in their own content layout,
 * then fill it through getContentView after this constructor returns. Either button click
 * dismisses the dialog first and then calls the matching listener, if one was given.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class ContactsDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Root of the inflated frame. It is kept so subclasses and callers can look up views inside
     * the content layout.
     */
    private View contentView;
    private Context context;

    private DialogInterface.OnClickListener rightButtonClickListner;
    private DialogInterface.OnClickListener leftButtonClickListener;

    public ContactsDialog(Context context, int theme,
                          String title, int contentLayoutResId,
                          String leftButtonText, DialogInterface.OnClickListener leftButtonClickListener,
                          String rightButtonText, DialogInterface.OnClickListener rightButtonClickListener) {
        super(context, theme);
        this.context = context;
        this.leftButtonClickListener = leftButtonClickListener;
        this.rightButtonClickListner = rightButtonClickListener;

        // The layout is inflated without a parent, so its root layout attributes are not applied
        // until setContentView attaches it.
        contentView = LayoutInflater.from(context).inflate(R.layout.contacts_dialog, null);

        TextView titleView = (TextView)contentView.findViewById(R.id.contacts_dialog_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View titleLayout = contentView.findViewById(R.id.contacts_dialog_title_layout);
        // A null or empty title hides the whole title row, not just its text.
        if (titleLayout != null && TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        }

        ViewGroup contentLayout = (ViewGroup) contentView.findViewById(R.id.contacts_dialog_content_layout);
        // A resource id of zero or less leaves the content area empty. Each subclass passes a real
        // layout here.
        if (contentLayoutResId > 0) {
            View dialogContentView = LayoutInflater.from(context).inflate(contentLayoutResId, null);
            contentLayout.addView(dialogContentView);

            // addView with no params gives the inflated view default params from the container,
            // and this cast expects them to be FrameLayout params. Width is then forced to fill
            // the container and height to wrap the content.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)dialogContentView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            dialogContentView.setLayoutParams(layoutParams);
        }

        // The separator line between the two buttons is hidden when either button is hidden.
        View buttonSplitLine = contentView.findViewById(R.id.contacts_dialog_button_seperator);

        Button leftButton = (Button)contentView.findViewById(R.id.contacts_dialog_left_button);
        if (leftButton != null) {
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(this);

            // A null or empty label hides the button, which gives a single-button dialog. The
            // click listener is still set but cannot fire while the button is gone.
            if (TextUtils.isEmpty(leftButtonText)) {
                leftButton.setVisibility(View.GONE);
                buttonSplitLine.setVisibility(View.GONE);
            }
        }

        Button rightButton = (Button)contentView.findViewById(R.id.contacts_dialog_right_button);
        if (rightButton != null) {
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(this);

            if (TextUtils.isEmpty(rightButtonText)) {
                rightButton.setVisibility(View.GONE);
                buttonSplitLine.setVisibility(View.GONE);
            }
        }

        setContentView(contentView);
    }

    public ContactsDialog(Context context, String title, int contentLayoutResId,
                          String leftButtonText, DialogInterface.OnClickListener leftButtonClickListener,
                          String rightButtonText, DialogInterface.OnClickListener rightButtonClickListener) {
        // Uses the shared dialog theme.
        this(context, R.style.Theme_ContactsDialog, title, contentLayoutResId, leftButtonText, leftButtonClickListener, rightButtonText, rightButtonClickListener);
    }

    /**
     * Subclasses call this right after the super constructor to find and fill their own views
     * inside the content layout.
     */
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. The listener receives this dialog and
        // the clicked button's view id as its which argument, not a DialogInterface button
        // constant.
        if (v.getId() == R.id.contacts_dialog_left_button) {
            dismiss();
            if (leftButtonClickListener != null) {
                leftButtonClickListener.onClick(this, v.getId());
            }
        } else if (v.getId() == R.id.contacts_dialog_right_button) {
            dismiss();
            if (rightButtonClickListner != null) {
                rightButtonClickListner.onClick(this, v.getId());
            }
        }
    }
}
