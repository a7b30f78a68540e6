/*
 * Hosts an assignment screen with two tabs that swap a child list fragment in the body container,
 * and four option buttons that start homework creation through HomeworkLauncher. onCreateView
 * inflates the layout, then initViews wires the buttons, then initFragments shows the first tab.
 * That order matters because the listeners read todayButton. Whichever tab button is disabled
 * marks the active tab, and the option listeners read it to pick the today or long flow.
 * currentFragment tracks the shown child so activity results can be forwarded to it.
 */
package com.torvibex.app.wawaschool.activitytofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.ContactsPickerEntryFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.AssignmentMoreFragment;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.galtalin.apps.weike.wawaweike.R;

public class AssignmentActivityToFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView rightButton;
    private View draftButton;
    private View imageButton;
    private View cameraButton;
    private View whiteboardButton;
    /**
     * Child fragment now in the body container; onActivityResult forwards unhandled results to it.
     * It is null only before initFragments runs.
     */
    private BaseFragment currentFragment;
    /**
     * Package-visible because the four option listeners read its enabled state to choose between
     * the today and long launch.
     */
    View todayButton;
    private AssignmentMoreFragment todayFragment;
    private View longButton;
    private AssignmentMoreFragment longFragment;

    public AssignmentActivityToFragment() {
    }

    private void initViews() {
        rootView.findViewById(R.id.back_base_back).setOnClickListener(new BackButtonListener(this));
        TextView title = (TextView)rootView.findViewById(R.id.back_base_title);
        title.setText(R.string.wawatong_menu_arrignment);
        todayButton = rootView.findViewById(R.id.today_btn);
        longButton = rootView.findViewById(R.id.long_btn);
        rightButton = (TextView)rootView.findViewById(R.id.right_btn);
        todayButton.setOnClickListener(this);
        longButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        whiteboardButton = rootView.findViewById(R.id.whiteboard);
        cameraButton = rootView.findViewById(R.id.camera);
        imageButton = rootView.findViewById(R.id.image);
        draftButton = rootView.findViewById(R.id.draft);
        whiteboardButton.setOnClickListener(new FirstOptionClickListener(this));
        cameraButton.setOnClickListener(new SecondOptionClickListener(this));
        imageButton.setOnClickListener(new ThirdOptionClickListener(this));
        draftButton.setOnClickListener(new FourthOptionClickListener(this));
    }

    private void initFragments() {
        // Both tab fragments are built once and reused. Only the today fragment is added now; the
        // long one first enters on a tab switch through replace.
        todayFragment = new AssignmentMoreFragment(0);
        longFragment = new AssignmentMoreFragment(true);
        todayFragment.setSchoolId((String)null);
        longFragment.setSchoolId((String)null);
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.body, todayFragment);
        ft.commit();
        this.currentFragment = todayFragment;
    }

    /**
     * Null data does nothing. Otherwise the picker is added over the activity's root_content with
     * the result extras as its arguments, and goes on the back stack so back removes it.
     */
    void showContactsPicker(Intent data) {
        if(data != null) {
            Fragment fragment = new ContactsPickerEntryFragment();
            Bundle args = data.getExtras();
            fragment.setArguments(args);
            FragmentManager fm = this.getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.root_content, fragment, ContactsPickerEntryFragment.TAG);
            ft.addToBackStack(null);
            ft.commit();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SlideLauncher gets the result first, and the shown child fragment receives it only when
        // SlideLauncher reports it unhandled. The picker check below runs either way.
        if(!SlideLauncher.handleActivityResult(this.getActivity(), this, requestCode, resultCode, data) && this.currentFragment != null) {
            this.currentFragment.onActivityResult(requestCode, resultCode, data);
        }

        if(resultCode == SlideActivity.RESULT_PICK_CONTACTS) {
            // Request codes 106 and 107 continue with the contacts picker
            int operation = requestCode - 100;
            // Any other offset is ignored; for example, request code 105 gives 5.
            if(operation == 6 || operation == 7) {
                this.showContactsPicker(data);
            }
        }

    }

    public void onClick(View v) {
        FragmentManager fm;
        FragmentTransaction ft;
        if(v == this.todayButton) {
            fm = this.getChildFragmentManager();
            ft = fm.beginTransaction();
            // Replace, not add, and no back stack entry, so switching tabs never stacks pages and
            // adds nothing for back to undo. The enabled flags then record which tab is active.
            ft.replace(R.id.body, todayFragment);
            ft.commit();
            this.todayButton.setEnabled(false);
            this.longButton.setEnabled(true);
            this.currentFragment = todayFragment;
        } else if(v == this.longButton) {
            fm = this.getChildFragmentManager();
            ft = fm.beginTransaction();
            ft.replace(R.id.body, longFragment);
            ft.commit();
            this.longButton.setEnabled(false);
            this.todayButton.setEnabled(true);
            this.currentFragment = longFragment;
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_arrignment, null);
        this.initViews();
        this.initFragments();
        return this.rootView;
    }
}
