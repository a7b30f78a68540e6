/*
 * Shows in a grid the teachers listed by a machine on the local network. The reply cached under
 * "myTeacherList" is drawn first. Then, with an address saved under "ipAddress", loadTeachers asks
 * that machine for a page and TeacherListListener gets the reply. Without an address the input
 * dialog opens first, its confirm going to IpAddressInputListener. Tapping a teacher stacks a
 * WawatvBaseFragment carrying the teacher and the address.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterFragment;
import com.torvibex.app.wawaschool.fragment.library.MyPageHelper;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.TeacherInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.List;

/**
 * Instant courses (menu 12): the teachers of a teacher's machine on the local network, whose
 * address the user enters; a teacher opens the grid of his courses from that machine.
 */
public class InstantCourseFragment extends AdapterFragment {
    public static final String TAG = InstantCourseFragment.class.getSimpleName();

    PullToRefreshView pullView;
    String ipAddress;
    /**
     * Supplies the page index and size sent in each request and takes the total count from each
     * accepted reply.
     */
    private MyPageHelper pageHelper = new MyPageHelper();

    public MyPageHelper getPageHelper() {
        return pageHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_gridview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        pullView.setOnTouchListener(new PullStateTouchListener(this));
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // The helper is set before showTeachers, which returns at once while
        // getCurrAdapterViewHelper is null.
        setCurrAdapterViewHelper(gridView, new TeacherListHelper(this, getActivity(), gridView,
                R.layout.local_course_grid_item));
        // The last list is shown at once; a fresh one comes from the saved address.
        showTeachers(PreferenceUtils.getString2(getActivity(), "myTeacherList"));
        ipAddress = PreferenceUtils.getString2(getActivity(), "ipAddress");
        if (TextUtils.isEmpty(ipAddress)) {
            showIpAddressDialog();
        } else {
            loadTeachers();
        }
    }

    void showIpAddressDialog() {
        // The current ipAddress, null on first use, is the dialog's preset text.
        new ContactsInputBoxDialog(getActivity(), getString(R.string.pls_input_ipaddress),
                ipAddress, null, getString(R.string.cancel), new DismissDialogListener(this),
                getString(R.string.confirm), new IpAddressInputListener(this)).show();
    }

    void loadTeachers() {
        if (TextUtils.isEmpty(ipAddress)) {
            return;
        }
        try {
            JSONObject input = new JSONObject();
            // Both numbers go as strings in a JSON object, which is URL-encoded into the j query
            // parameter.
            input.put("pageIndex", String.valueOf(pageHelper.getFetchingPageIndex()));
            input.put("pageSize", String.valueOf(pageHelper.getPageSize()));
            // Only the host comes from the user; port and path are fixed.
            String url = "http://" + ipAddress + ":8080/weiCourse/user/getTeacherList?j="
                    + URLEncoder.encode(input.toString(), "UTF-8");
            ThisStringRequest request = new ThisStringRequest(0, url, new TeacherListListener(this));
            request.start(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the teachers of a reply {"code":0,"total":n,"data":[...]}; other replies are ignored. */
    void showTeachers(String response) {
        if (TextUtils.isEmpty(response) || getCurrAdapterViewHelper() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            JSONArray array = json.optJSONArray("data");
            // optInt gives 0 when "code" is missing, so a reply with only a data array is accepted
            // too.
            if (json.optInt("code") == 0 && array != null) {
                pageHelper.updateTotalCountByJsonString(response);
                List<TeacherInfo> teachers = JSON.parseArray(array.toString(), TeacherInfo.class);
                getCurrAdapterViewHelper().setData(teachers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onTeacherClick(TeacherInfo teacherInfo) {
        WawatvBaseFragment fragment = new WawatvBaseFragment();
        Bundle args = new Bundle();
        // The tag below is WawatvBaseFragment.TAG followed by 2, matching this gridType.
        args.putInt("gridType", 2);
        args.putSerializable("teacherInfo", teacherInfo);
        args.putString("ipAddress", ipAddress);
        fragment.setArguments(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // add rather than replace keeps this fragment underneath, so Back pops the teacher's grid
        // and returns here.
        ft.add(R.id.root_content, fragment, WawatvBaseFragment.TAG + 2);
        ft.addToBackStack(null);
        ft.commit();
    }
}
