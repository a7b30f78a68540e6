/*
 * Shows a grid of a school's recent courses above a search row that opens the school's syllabus
 * list in review mode. onActivityCreated runs initViews, which reads schoolId from the arguments
 * and registers the pull-to-refresh view and the grid's adapter helper. onResume then calls
 * loadViews, which redraws data already held or, when there is none, posts a request carrying
 * schoolId. Because onActivityCreated comes before onResume, schoolId and the adapter helper are
 * set before the first load.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.RecentCourseListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;

public class RecentCourseListFragment extends ContactsListFragment
        implements View.OnClickListener {

    public static final String TAG = RecentCourseListFragment.class.getSimpleName();

    public interface Constants {
        public static final String EXTRA_SCHOOL_ID = "schoolId";
    }

    /**
     * Read from EXTRA_SCHOOL_ID in initViews; used both for the course request and for the
     * syllabus list's arguments.
     */
    private String schoolId;

    /**
     * The syllabus list browses (review mode) the outlines of this school's space; the new Bundle
     * holds none of this fragment's other arguments.
     */
    void enterSearchCourse() {
        Fragment fragment = new SyllabusListFragment();
        Bundle args = new Bundle();
        // The key is the literal "schoolId", which matches EXTRA_SCHOOL_ID's value.
        args.putString("schoolId", schoolId);
        args.putInt(SyllabusListFragment$Constants.EXTRA_MODE, SyllabusListFragment$Constants.REVIEW_MODE);
        args.putInt(SyllabusListFragment$Constants.EXTRA_SCOPE, SyllabusListFragment$Constants.SCOPE_SCHOOL);
        fragment.setArguments(args);
        // Nothing is popped first, so this list stays on the back stack beneath the syllabus list.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(
                R.id.root_content, fragment, SyllabusListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    void initViews() {
        Bundle args = getArguments();
        schoolId = args.getString(Constants.EXTRA_SCHOOL_ID);

        // The search row works like a list item: the icon, title and subtitle below fill it, and
        // the whole row takes the click.
        View view = findViewById(R.id.contacts_search_list_item_layout);
        if (view != null) {
            view.setOnClickListener(new RecentCourseSearchClickListener(this));
        }

        ImageView imageView = (ImageView) findViewById(R.id.contacts_search_item_icon);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.search_course_ico);
        }

        TextView textView = (TextView) findViewById(R.id.contacts_search_item_title);
        if (textView != null) {
            textView.setText(R.string.search_course);
        }

        textView = (TextView) findViewById(R.id.contacts_search_item_subtitle);
        if (textView != null) {
            textView.setText(R.string.search_course_hint);
        }

        // The pull-to-refresh view is registered before the adapter helper so the base list class
        // holds both before any load.
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
        GridView listView = (GridView) findViewById(R.id.course_grid_view);
        if (listView != null) {
            setCurrAdapterViewHelper(listView,
                    new RecentCourseAdapterHelper(this, getActivity(), listView, R.layout.course_grid_item));
        }
    }

    void loadCourses() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The request key is "SchoolId", with a capital S, unlike the argument key.
        params.put("SchoolId", schoolId);

        String url = "http://api.example/api/mobile/WeikeSection/WeikeSection/WeikeSpace/SearchTop";
        // The response is parsed as RecentCourseListResult and handled by
        // RecentCourseListListener, which gets this fragment both as its owner and as a listener.
        postRequest(url, params, new RecentCourseListListener(this, this, RecentCourseListResult.class));
    }

    void loadViews() {
        // When the helper already holds courses, for example on return from the syllabus list, the
        // grid is redrawn without a new request.
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadCourses();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button is handled; it pops this screen.
        if (v.getId() == R.id.contacts_header_left_btn) {
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recent_course_list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the course request is sent again only when the grid is empty.
        loadViews();
    }
}
