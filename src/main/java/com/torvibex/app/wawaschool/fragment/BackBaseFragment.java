/*
 * Hosts a screen with a title bar, a back button and a body container, and the child fragment
 * placed in that body is chosen by the "dest_window" argument. onCreateView inflates the layout
 * first. onActivityCreated then wires the back button, sets the title from the "title" argument
 * and builds the child, so the view exists before setTitle and attachView touch it. The chosen
 * child is kept in mFragment, so activity results that reach this fragment are passed on to it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pushmessage.catagory.AssignmentMoreFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.ListFragment;
import com.galtalin.apps.weike.wawaweike.R;

public class BackBaseFragment extends BaseFragment {

    public static final String TAG = BackBaseFragment.class.getSimpleName();

    /**
     * Child fragment added by attachView. It stays null until then, and also when dest_window
     * matches none of the known names; in that case results are not forwarded.
     */
    private Fragment mFragment;

    /**
     * getView() must already be non-null here, which is why this runs from onActivityCreated and
     * not earlier.
     */
    private void setTitle(){
        ((TextView)getView().findViewById(R.id.back_base_title)).setText(getArguments().getString("title"));
    }

    private void attachView(){

        String fragmentName = getArguments().getString("dest_window");

        // An empty or missing name skips the transaction entirely and leaves the body container
        // empty.
        if (!TextUtils.isEmpty(fragmentName)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // A child the fragment manager restored into the body would otherwise stay under the
            // new one, so it is removed in the same transaction as the add.
            Fragment restored = getChildFragmentManager().findFragmentById(R.id.activity_body);
            if (restored != null) {
                ft.remove(restored);
            }

            if ("lesson_detail".equals(fragmentName)){
                LessonDetailFragment lessonDetailFragment = new LessonDetailFragment();
                ft.add(R.id.activity_body, lessonDetailFragment);
                mFragment = lessonDetailFragment;
            }else if ("today_arrignment".equals(fragmentName)){
                // The two assignment variants differ only in this constructor flag: false here,
                // true for long_arrignment.
                AssignmentMoreFragment fragment = new AssignmentMoreFragment(false);
                fragment.setSchoolId(getArguments().getString("SchoolId"));
                ft.add(R.id.activity_body, fragment);
                mFragment = fragment;
            } else if ("long_arrignment".equals(fragmentName)){
                AssignmentMoreFragment fragment = new AssignmentMoreFragment(true);
                fragment.setSchoolId(getArguments().getString("SchoolId"));
                String roles = CurriculumMainFragment.UserInfo.getRoles();
                // The header's right button is shown only when the roles text contains the teacher
                // role value as a substring. Its clicks go to the assignment fragment, which acts
                // as the listener.
                if (!TextUtils.isEmpty(roles) && roles.contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER))){
                    ((TextView)getView().findViewById(R.id.right_btn)).setVisibility(View.VISIBLE);
                    ((TextView)getView().findViewById(R.id.right_btn)).setText(getString(R.string.create));
                    ((TextView)getView().findViewById(R.id.right_btn)).setOnClickListener(fragment);
                }

                ft.add(R.id.activity_body, fragment);
                mFragment = fragment;

            }else if ("courseware_commit".equals(fragmentName)){
                CoursewareCommitFragment fragment = new CoursewareCommitFragment();
                ((TextView)getView().findViewById(R.id.right_btn)).setVisibility(View.VISIBLE);
                ((TextView)getView().findViewById(R.id.right_btn)).setText(getString(R.string.upload));
                ((TextView)getView().findViewById(R.id.right_btn)).setOnClickListener(fragment);
                // Replace removes whatever is already in activity_body before adding this one.
                ft.replace(R.id.activity_body, fragment);
                mFragment = fragment;
            } else if ("list_fragment".equals(fragmentName)){

                // The list type falls back to 1 when the listType argument is absent.
                int type = getArguments().getInt("listType", 1);

                ListFragment fragment = new ListFragment(type);
                ft.add(R.id.activity_body, fragment);
                mFragment = fragment;
            }

            // The commit runs later, so mFragment already points at the child before the child is
            // actually attached.
            ft.commit();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_backbase, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getView().findViewById(R.id.back_base_back).setOnClickListener(new PopBackStackClickListener(this));
        setTitle();
        attachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand so that the child which started an activity receives its
        // result. With no child chosen, only the base handling runs.
        if(mFragment != null){
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
