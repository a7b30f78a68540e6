/*
 * A settings screen whose back button pops the back stack and whose two rows open the
 * change-password and feedback screens. Each row adds a new fragment over root_content and puts it
 * on the back stack, so Back removes it again. Views are bound in onActivityCreated, after
 * onCreateView has inflated fragment_setting, because getView() returns null before that.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Simple class name, used by UserInfoFragment as the transaction tag when it adds this screen.
     */
    public static final String TAG = SettingFragment.class.getSimpleName();

    private ToolbarTopView toolbarTopView;
    private View modifyPasswordLayout;
    private View feedbackLayout;

    /**
     * Skips binding when the view is missing; the back view and both rows all route to onClick.
     */
    private void initViews() {
        View rootView = getView();
        if (rootView != null) {
            toolbarTopView = (ToolbarTopView) rootView.findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getTitleView().setText(R.string.setting);
            toolbarTopView.getBackView().setOnClickListener(this);

            modifyPasswordLayout = rootView.findViewById(R.id.setting_modify_password_layout);
            feedbackLayout = rootView.findViewById(R.id.setting_feedback_layout);

            modifyPasswordLayout.setOnClickListener(this);
            feedbackLayout.setOnClickListener(this);
        }
    }

    /**
     * Uses add rather than replace, so this fragment's view stays underneath the password screen.
     */
    private void showModifyPasswordFrame() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new ModifyPasswordFragment();
        ft.add(R.id.root_content, fragment, ModifyPasswordFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same pattern as the password screen, with FeedbackFragment and its tag.
     */
    private void showFeedbackFrame() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new FeedbackFragment();
        ft.add(R.id.root_content, fragment, FeedbackFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    /**
     * Dispatches by view id; the back case tolerates a null FragmentManager, which
     * getFragmentManager returns once the fragment is detached.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.toolbar_top_back_btn:
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }
                break;

            case R.id.setting_modify_password_layout:
                showModifyPasswordFrame();
                break;

            case R.id.setting_feedback_layout:
                showFeedbackFrame();
                break;

            default:
                break;
        }
    }
}
