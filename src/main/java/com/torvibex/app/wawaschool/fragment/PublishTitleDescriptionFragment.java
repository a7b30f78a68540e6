/*
 * Collects a title and a description for publishing, with both edit fields prefilled from the
 * arguments, and on confirm hands them to a contacts picker. onCreateView inflates the layout, and
 * onActivityCreated then runs initViews, which caches the two EditTexts; onClick relies on those
 * fields, so the views must be initialised first. Confirming with a non-empty title swaps this
 * screen for ContactsPickerEntryFragment, which gets this fragment's arguments plus the typed
 * text. A RESULT_OK activity result closes the screen.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtalin.apps.weike.wawaweike.R;

public class PublishTitleDescriptionFragment extends BaseFragment
        implements View.OnClickListener {

    public static final String TAG = PublishTitleDescriptionFragment.class.getSimpleName();

    /**
     * Argument keys read by initViews: the header text, the prefilled title and description, and
     * an optional label for the confirm button.
     */
    public interface Constants {
        public static final String EXTRA_TITLE = "title";
        public static final String EXTRA_DATA_TITLE = "dataTitle";
        public static final String EXTRA_DATA_DESCRIPTION = "dataDesc";
        public static final String EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText";
    }

    /**
     * Assigned in initViews from the layout; the confirm path reads titleView, and
     * enterContactsPicker reads both fields.
     */
    EditText titleView;
    EditText descView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code keeps this screen open; RESULT_OK pops it through finish.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void enterContactsPicker() {
        // The fragment's own arguments Bundle is changed in place and passed on, so the picker
        // sees every original extra plus "Title" and "Content".
        Bundle args = getArguments();
        args.putString("Title",
                titleView.getText().toString());
        args.putString("Content",
                descView.getText().toString());
        Fragment fragment = new ContactsPickerEntryFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The pop is queued ahead of the add transaction, so the picker takes this screen's place
        // on the back stack instead of stacking above it.
        fragmentManager.popBackStack();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.root_content, fragment, ContactsPickerEntryFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    void initViews() {
        View view = getView();

        // Before the view exists there is nothing to bind, so the method returns and leaves both
        // EditText fields unset.
        if (view == null) {
            return;
        }

        TextView textView = (TextView) view.findViewById(
                R.id.contacts_header_title);
        if (textView != null) {
            // The EXTRA_TITLE argument is formatted into the publish_to_sp string resource.
            textView.setText(getString(R.string.publish_to_sp,
                    getArguments().getString(Constants.EXTRA_TITLE)));
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.contacts_header_left_btn);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        textView = (TextView) view.findViewById(R.id.contacts_header_right_btn);
        if (textView != null) {
            String text = getArguments().getString(Constants.EXTRA_CONFIRM_BUTTON_TEXT);
            // A missing or empty EXTRA_CONFIRM_BUTTON_TEXT falls back to the generic confirm
            // string.
            textView.setText(TextUtils.isEmpty(text) ? getString(R.string.confirm)
                    : text);
            textView.setBackgroundResource(R.drawable.sel_nav_button_bg);
            textView.setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
        }

        // The same local variable is reused, now cast to EditText, and each found view is kept in
        // a field right after it is filled.
        textView = (EditText) view.findViewById(R.id.edit_title);
        if (textView != null) {
            textView.setText(getArguments().getString(Constants.EXTRA_DATA_TITLE));
        }
        titleView = (EditText) textView;

        textView = (EditText) view.findViewById(R.id.edit_description);
        if (textView != null) {
            textView.setText(getArguments().getString(Constants.EXTRA_DATA_DESCRIPTION));
        }
        descView = (EditText) textView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because getView() is already available at this point in the lifecycle.
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            finish();
        } else if (v.getId() == R.id.contacts_header_right_btn) {
            // Only the title is required; an empty description still lets the picker open.
            if (TextUtils.isEmpty(titleView.getText().toString())) {
                Toast.makeText(getActivity(), R.string.pls_enter_title,
                        Toast.LENGTH_LONG).show();
            } else {
                enterContactsPicker();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // resolved against a container.
        return inflater.inflate(R.layout.publish_title_description, null);
    }
}
