/*
 * Lists a school's grades and classes in an expandable list that has an extra header row, and lets
 * the user open a class's member list, join a class through the QR code screen, or apply to join
 * the school as a teacher. initViews reads the school id and name from the fragment arguments,
 * then wires the list, an empty adapter and a list helper. Each onResume calls loadViews, which
 * redraws the data already held or else posts a grade list request. Status labels carry a
 * GradeChildViewHolder tag that onClick reads to decide which join path to take.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.ContactsActivity;
import com.torvibex.app.wawaschool.QrcodeProcessActivity;
import com.torvibex.app.wawaschool.fragment.ContactsExpandListFragment;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeListResult;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionGradeListFragment extends ContactsExpandListFragment
        implements View.OnClickListener {
    public static final String TAG = SubscriptionGradeListFragment.class.getSimpleName();

    /**
     * Argument keys that initViews reads, so the fragment must be created with arguments holding
     * them.
     */
    public interface Constants {
        String EXTRA_SCHOOL_ID = "schoolId";
        String EXTRA_SCHOOL_NAME = "schoolName";
    }

    /**
     * Inflated once by initListHeader and then reused for every later header update.
     */
    private View headerView;
    private String schoolId;
    private String schoolName;

    private void initViews() {
        schoolId = getArguments().getString(Constants.EXTRA_SCHOOL_ID);
        schoolName = getArguments().getString(Constants.EXTRA_SCHOOL_NAME);

        View view = getView();
        if (view != null) {
            // Every list setup below is skipped while the fragment has no view.
            setPullToRefreshView((PullToRefreshView) view.findViewById(R.id.contacts_pull_to_refresh));
            ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.contacts_list_view);
            if (null != listView) {
                // A null info creates the header and adds it to the list, but keeps its content
                // hidden until there is data.
                initListHeader(listView, null);
                // Removes the default expand arrow from group rows.
                listView.setGroupIndicator(null);
                // The adapter starts with no data and takes separate layouts for group rows and
                // child rows.
                GradeExpandAdapter adapter = new GradeExpandAdapter(this, getActivity(), null,
                        R.layout.contacts_search_expand_list_item,
                        R.layout.contacts_search_expand_list_child_item);
                ExpandListViewHelper currListViewHelper = new GradeListViewHelper(this,
                        getActivity(), listView, adapter);
                // Starting empty makes the first loadViews request the grade list from the server.
                currListViewHelper.setData(null);
                setCurrListViewHelper(listView, currListViewHelper);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_expand_list, null);
    }

    /**
     * Used to show group header as the parent list item
     */
    final void initListHeader(ListView listView, SubscribeClassInfo info) {
        // The header is inflated, tagged with a holder and added to the list only once; later
        // calls reuse it.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.contacts_search_expand_list_header, listView, false);
            GradeChildViewHolder tagObj = new GradeChildViewHolder(this);
            headerView.setTag(tagObj);
            listView.addHeaderView(headerView);
        }
        // With no info, only the inner layout and the header dividers are hidden, so the header
        // row itself stays in the list.
        if (info == null) {
            headerView.findViewById(R.id.contacts_search_list_header_layout).setVisibility(View.GONE);
            listView.setHeaderDividersEnabled(false);
        }
        else {
            headerView.findViewById(R.id.contacts_search_list_header_layout).setVisibility(View.VISIBLE);
            listView.setHeaderDividersEnabled(true);

            GradeChildViewHolder tagObj = (GradeChildViewHolder) headerView.getTag();
            // The info goes into the holder tag, where the header click listener and onClick can
            // reach it.
            tagObj.data = info;
            headerView.setOnClickListener(new GradeItemClickListener(this));

            ImageView imageView = (ImageView) headerView.findViewById(R.id.contacts_item_icon);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            TextView titleView = (TextView) headerView.findViewById(R.id.contacts_item_title);
            if (titleView != null && info != null) {
                titleView.setText(info.getClassName());
            }

            TextView textView = (TextView) headerView.findViewById(R.id.contacts_item_status);
            if (textView != null) {
                // The status label shares the header's holder tag, so onClick can read the same
                // info.
                textView.setTag(tagObj);
                if (info != null) {
                    // Joined entries get a gray label, the underline flag is cleared with a
                    // bitwise AND of its complement, and the click handler is removed. Otherwise
                    // the label reads join class or join school (an entry that is neither gets no
                    // new text), turns green, is underlined and clicks go to onClick.
                    if (info.getIsjoin()) {
                        textView.setText(R.string.joined);
                        textView.setTextColor(getResources().getColor(R.color.text_dark_gray));
                        textView.getPaint().setFlags(
                                textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        textView.setOnClickListener(null);
                    }
                    else {
                        if (info.isClass()) {
                            textView.setText(R.string.join_class);
                        }
                        else if (info.isSchool()) {
                            textView.setText(R.string.join_school);
                        }
                        textView.setTextColor(Color.parseColor("#009039"));
                        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        textView.setOnClickListener(this);
                    }
                }
            }
        }
    }

    private void loadViews() {
        // When the helper already holds data it is only redrawn, so returning to this screen does
        // not reload the list.
        if (getCurrListViewHelper().hasData()) {
            getCurrListViewHelper().update();
        }
        else {
            loadGrades();
        }
    }

    final void loadGrades() {
        Map<String, Object> params=new HashMap<String, Object>();
        // Posts MemberId and SchoolId; the response goes to GradeListLoadListener, which is given
        // SubscribeGradeListResult as its result class.
        params.put("MemberId", getUserInfo().getMemberId());
        params.put("SchoolId", schoolId);
        String url = "http://hdapi.school-service.example/api/mobile/School/School/School/SubscribeListNew";
        postRequest(url, params, new GradeListLoadListener(this, this,
                SubscribeGradeListResult.class));
    }

    final void enterGroupMembers(SubscribeGradeInfo gInfo, SubscribeClassInfo cInfo) {
        Bundle bundle = new Bundle();
        int type = cInfo.getType();
        // Type 2 is sent as 0 and other types pass through unchanged, for example 1 stays 1.
        bundle.putInt("type", type == 2 ? 0 : type);
        bundle.putString("id", cInfo.getClassMailListId());
        bundle.putString("name", cInfo.getClassName());
        bundle.putString("schoolId", schoolId);
        bundle.putString("schoolName", schoolName);
        // Grade keys are added only when a grade is known, which is not the case for the header
        // entry.
        if (gInfo != null) {
            bundle.putString("gradeId", gInfo.getLevelGId());
            bundle.putString("gradeName", gInfo.getLevelGName());
        }
        bundle.putString("classId", cInfo.getClassId());
        bundle.putString("hxGroupId", cInfo.getGroupId());
        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void joinGroup(SubscribeGradeInfo gInfo, SubscribeClassInfo cInfo) {
        // A class entry opens the QR processing screen, a school entry asks for confirmation
        // first, and an entry that is neither does nothing.
        if (cInfo.isClass()) {
            enterClassInfo(gInfo, cInfo);
        }
        else if (cInfo.isSchool()) {
            showJoinSchoolDialog(cInfo);
        }
    }

    private void enterClassInfo(SubscribeGradeInfo gInfo, SubscribeClassInfo cInfo) {
        QrcodeClassInfo qrcodeClassInfo=new QrcodeClassInfo();
        qrcodeClassInfo.setClassId(cInfo.getClassId());
        StringBuilder cname = new StringBuilder();
        // The class display name is the grade name followed directly by the class name, with no
        // separator: grade "G3" and class "C2" give "G3C2".
        if (gInfo != null && !TextUtils.isEmpty(gInfo.getLevelGName())) {
            cname.append(gInfo.getLevelGName());
        }
        cname.append(cInfo.getClassName());
        qrcodeClassInfo.setCname(cname.toString());
        qrcodeClassInfo.setHeadPicUrl(cInfo.getHeadPicUrl());
        qrcodeClassInfo.setSname(schoolName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("qrcode_class_info", qrcodeClassInfo);
        Intent intent = new Intent(getActivity(), QrcodeProcessActivity.class);
        intent.putExtras(bundle);
        // Any exception from starting the activity is caught and ignored.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Confirms to join the school as a teacher.
     */
    final void joinSchool(SubscribeClassInfo info) {
        // Sends MemberId, SchoolId and SchoolName to the teacher application endpoint, with the
        // listener's loading indicator turned off.
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("MemberId", getUserInfo().getMemberId());
        params.put("SchoolId", schoolId);
        params.put("SchoolName", schoolName);
        String url = "http://hdapi.school-service.example/api/mobile/Setting/SchoolApply/TeacherApply/Save";
        CommitApplicationListener listener = new CommitApplicationListener(this, this,
                ModelResult.class);
        listener.setShowLoading(false);
        postRequest(url, params, listener);
    }

    private void showJoinSchoolDialog(SubscribeClassInfo info) {
        // The dialog has no title: cancel goes to a listener that dismisses it, and confirm goes
        // to a listener that holds the entry.
        ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(),
                null,
                getString(R.string.join_as_school_teacher),
                getString(R.string.cancel), new DismissDialogListener(this),
                getString(R.string.confirm), new JoinSchoolDialogListener(this, info));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contacts_item_status) {
            GradeChildViewHolder tagObj = (GradeChildViewHolder) view.getTag();
            if (tagObj != null) {
                SubscribeGradeInfo gInfo = null;
                // The grade is looked up only when groupPosition is below the group count. With 3
                // groups, position 3 gives a null grade, and joinGroup then runs without one.
                if (tagObj.groupPosition
                        < getCurrListViewHelper().getDataAdapter().getGroupCount()) {
                    gInfo = (SubscribeGradeInfo) getCurrListViewHelper()
                            .getDataAdapter().getGroup(tagObj.groupPosition);
                }
                joinGroup(gInfo, tagObj.data);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the list is redrawn or fetched each time the user comes back
        // from a screen opened here.
        super.onResume();
        loadViews();
    }
}
