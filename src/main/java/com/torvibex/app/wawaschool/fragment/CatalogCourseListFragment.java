/*
 * Shows a grid of courses for one catalog section of a school, and lets the user close the screen,
 * collect a course or share one. onActivityCreated wires the header, the pull-to-refresh view and
 * the grid helper, and creates the share controller. onResume then either refreshes the grid from
 * items already held or posts a load request with the school id, the section id and the pager
 * arguments. onShare does nothing while shareCourseInfo is null.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.pojo.CatalogCourseListResult;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.HashMap;
import java.util.Map;

public class CatalogCourseListFragment extends ContactsListFragment
        implements View.OnClickListener,
        ShareCallback {
    public static final String TAG = CatalogCourseListFragment.class.getSimpleName();

    /**
     * Created in onActivityCreated and used by onShare for share items below 4.
     */
    ShareController shareHelper;
    CatalogCourseInfo shareCourseInfo;

    private MyApplication myApp;

    /**
     * Argument keys this fragment reads from getArguments().
     */
    public interface Constants {
        String EXTRA_TITLE = "title";
        String EXTRA_CATALOG_ID = "catalogId";
        String EXTRA_SCHOOL_ID = "schoolId";
    }

    void initViews() {
        // The header title, back button and grid are each null-checked, so a layout that lacks one
        // of them just skips that wiring.
        TextView textView = (TextView)findViewById(R.id.contacts_header_title);
        if (textView != null) {
            textView.setOnClickListener(this);
            textView.setText(getArguments().getString(Constants.EXTRA_TITLE));
        }
        ImageView imageView = (ImageView)findViewById(R.id.contacts_header_left_btn);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        // Registers the header and footer refresh listeners through the base class.
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));

        GridView gridView = (GridView)findViewById(R.id.catalog_course_grid_view);
        if (gridView != null) {
            setCurrAdapterViewHelper(gridView, new CatalogCourseAdapterHelper(this, getActivity(), gridView, R.layout.wawatv_list_item));
        }
    }

    void loadViews() {
        // Coming back to the screen reuses items already loaded instead of fetching again. Only a
        // helper with no data triggers a network load.
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadCourses();
        }
    }

    void loadCourses() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("SchoolId", getArguments().getString(Constants.EXTRA_SCHOOL_ID));
        params.put("SectionId", getArguments().getString(Constants.EXTRA_CATALOG_ID));
        // The pager arguments from the page helper decide which page the request fetches.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());

        String url = "http://hdapi.school.example/api/mobile/WeikeSection/WeikeSection/WeikeSpace/Load";
        // The listener gets this fragment as both of its first two arguments and parses the
        // response as CatalogCourseListResult.
        postRequest(url, params, new CatalogCourseListListener(
                this,
                this,
                CatalogCourseListResult.class
        ));
    }

    final void collect(CatalogCourseInfo catalogCourseInfo) {
        if (catalogCourseInfo != null) {
            CourseInfo courseInfo = catalogCourseInfo.getCourseInfo();
            // The micro id sent when collecting depends on the resource type: type 2 uses the
            // item's own id and type 1 its micro id. Any other type leaves the CourseInfo's micro
            // id as it was.
            if (catalogCourseInfo.getResourceType() == 2) {
                courseInfo.setMicroId(catalogCourseInfo.getId());
            } else if (catalogCourseInfo.getResourceType() == 1) {
                courseInfo.setMicroId(catalogCourseInfo.getMicroID());
            }
            CourseActionHelper courseActionHelper = new CourseActionHelper(getActivity());
            courseActionHelper.collectCourse(courseInfo);
        }
    }

    @Override
    public void finish() {
        // Closing pops the host activity's fragment back stack rather than finishing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.catalog_course_list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadViews();
    }

    @Override
    public void onShare(int shareItem) {
        if (shareCourseInfo != null) {
            // Items below 4 go through the share controller. Any higher item opens the contacts
            // picker with the course's shared resource instead.
            if (shareItem < 4) {
                // Type 2 shares a link to the share address with an image, using the thumbnail
                // when one is set and the launcher icon otherwise. Type 1 shares a video whose
                // play address ends with the micro id. Any other type shares nothing.
                if (shareCourseInfo.getResourceType() == 2) {
                    ShareData data = new ShareData();
                    data.setTitle(shareCourseInfo.getTitle());
                    data.setContent(shareCourseInfo.getUploaderName());
                    data.setTargetUrl(shareCourseInfo.getShareAddress());
                    UMImage image = null;
                    if (!TextUtils.isEmpty(shareCourseInfo.getThumbnail())) {
                        image = new UMImage(getActivity(), FileUrlUtils.toFileUrl(shareCourseInfo.getThumbnail()));
                    } else {
                        image = new UMImage(getActivity(), R.drawable.ic_launcher);
                    }
                    data.setMedia(image);
                    shareHelper.share(shareItem, data);
                } else if (shareCourseInfo.getResourceType() == 1) {
                    ShareData data = new ShareData();
                    data.setTitle(shareCourseInfo.getTitle());
                    data.setContent(shareCourseInfo.getUploaderName());
                    UMVideo video = new UMVideo("http://mcourse.school.example:8080/weike/play?vId="
                            + shareCourseInfo.getMicroID());
                    video.setThumb(FileUrlUtils.toFileUrl(shareCourseInfo.getThumbnail()));
                    data.setMedia(video);
                    shareHelper.share(shareItem, data);
                }
            } else {
                SharedResource sharedResource = shareCourseInfo.getSharedResource();
                PublishResourceFragment.enterContactsPicker(getActivity(), sharedResource);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        myApp = (MyApplication)getActivity().getApplication();
        // The controller is created after initViews, once the activity is available, and must
        // exist before onShare runs.
        shareHelper = new ShareController(getActivity(), this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button is handled here. The header title is given this same listener, but
        // its clicks match no branch and do nothing.
        if (id == R.id.contacts_header_left_btn) {
            finish();
        }
    }
}
