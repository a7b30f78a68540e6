/*
 * Lists WawaTv types fetched from the server and lets the user confirm one to publish a course
 * under. The list is fetched on resume only while the adapter helper holds no data. Checked rows
 * are tracked in typeSelectedMap by position, and the confirm button looks up the first checked
 * position in allTypes. A type with items opens WawaTvCategorySelectorFragment with this
 * fragment's arguments plus the config data; a type without items goes straight to the copy-to-TV
 * request.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WawaTvTypeListFragment extends ContactsListFragment implements View.OnClickListener {

    public static interface Constants {
        public String EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText";
    }

    /**
     * Maps row position to its checked flag; positions index allTypes, so entries only make sense
     * for the current list.
     */
    private Map<Integer, Boolean> typeSelectedMap = new HashMap<Integer, Boolean>();

    /**
     * Types in row order; getSelectedType indexes this list by row position.
     */
    List<CourseConfig> allTypes;
    /**
     * Raw config response text, passed to the category selector under EXTRA_ALL_CONFIGS_STR.
     */
    String allConfigsStr;

    public static final String TAG = WawaTvTypeListFragment.class.getSimpleName();

    @Override
    public void finish() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wawatv_type_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen redraws data already held instead of
        // fetching it again.
        loadViews();
    }

    void initViews() {
        TextView header = (TextView) findViewById(R.id.contacts_header_title);
        if (header != null) {
            header.setOnClickListener(this);
            header.setText(R.string.wawatv);
        }

        ImageView leftButton = (ImageView) findViewById(R.id.contacts_header_left_btn);
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }

        TextView rightButton = (TextView) findViewById(R.id.contacts_header_right_btn);
        if (rightButton != null) {
            String text = getArguments().getString(Constants.EXTRA_CONFIRM_BUTTON_TEXT);
            rightButton.setText(TextUtils.isEmpty(text) ? getString(R.string.confirm) : text);
            rightButton.setBackgroundResource(R.drawable.sel_nav_button_bg);
            rightButton.setOnClickListener(this);
            rightButton.setVisibility(View.VISIBLE);
        }

        ListView lv = (ListView) findViewById(R.id.type_list_view);
        if (lv != null) {
            setCurrAdapterViewHelper(lv, new WawaTvTypeAdapterHelper(this, getActivity(), lv, R.layout.wawatv_type_list_item));
        }
    }

    void loadViews() {
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadConfigs();
        }
    }

    final void loadConfigs() {
        showLoadingDialog();

        // Unlike the category selector's request, this one sends no titleId or language query.
        StringBuilder buffer = new StringBuilder("http://api.example:8080/kukewebservice/wawatv/getConfigList");
        ThisStringRequest request = new ThisStringRequest(0, buffer.toString(), new TvTypeConfigsListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            finish();
        } else if (v.getId() == R.id.contacts_header_right_btn) {
            CourseConfig configType = getSelectedType();
            if (configType != null) {
                // haveItem chooses the path: a type with sub-items has categories picked first,
                // while any other type is published at once.
                if (configType.haveItem) {
                    enterCategorySelector(configType);
                } else {
                    uploadResource(configType);
                }
            }
        }
    }

    void enterCategorySelector(CourseConfig config) {
        // The existing arguments bundle is reused and extended, so course id, course name and
        // confirm text reach the selector; the added keys also show up in this fragment's own
        // arguments.
        Bundle bundle = getArguments();
        bundle.putString(WawaTvCategorySelectorFragment.Constants.EXTRA_ALL_CONFIGS_STR, allConfigsStr);
        bundle.putInt(WawaTvCategorySelectorFragment.Constants.EXTRA_TYPE_ID, config.getId());
        bundle.putString(WawaTvCategorySelectorFragment.Constants.EXTRA_TYPE_NAME, config.getConfigvalue());
        WawaTvCategorySelectorFragment fragment = new WawaTvCategorySelectorFragment();
        fragment.setArguments(bundle);
        // The selector replaces the content of fragment_body in the parent fragment's child
        // manager, so this fragment must be nested in a parent whose view holds that container.
        FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_body, fragment, WawaTvCategorySelectorFragment.TAG);
        transaction.commit();
    }

    /**
     * Sends course id, this type's id as courseType and the member id; the JSON is appended to the
     * j parameter without URL encoding. A JSON failure returns without sending.
     */
    private void uploadResource(CourseConfig courseConfig) {
        showLoadingDialog();
        StringBuilder buffer = new StringBuilder("http://api.example:8080/kukewebservice/wawatv/copyToTVNew");
        JSONObject j = new JSONObject();
        try {
            j.put("courseId", getArguments().getString(WawaTvCategorySelectorFragment.Constants.EXTRA_COURSE_ID));
            j.put("courseType", courseConfig.getId());
            j.put("memberId", getUserInfo().getMemberId());
        } catch (JSONException e) {
            return;
        }
        buffer.append("?j=").append(j.toString());
        ThisStringRequest request = new ThisStringRequest(0, buffer.toString(), new TvTypeUploadResultListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    protected boolean isTypeSelected(int pos) {
        // A position that was never set counts as unchecked.
        return typeSelectedMap != null && typeSelectedMap.containsKey(pos) ? typeSelectedMap.get(pos) : false;
    }

    protected void selectType(int pos, boolean isChecked) {
        if (typeSelectedMap != null) {
            // Entries set to false stay in the map; only true entries count as selected.
            typeSelectedMap.put(pos, isChecked);
        }
    }

    protected void clearSelectedTypes() {
        if (typeSelectedMap != null) {
            typeSelectedMap.clear();
        }
    }

    protected CourseConfig getSelectedType() {
        CourseConfig selectedType = null;
        // Returns the first checked entry in HashMap iteration order, which is not row order, so
        // only one position should be checked at a time; it returns null when none is checked, and
        // allTypes must hold the position found.
        for (Map.Entry<Integer, Boolean> entry : typeSelectedMap.entrySet()) {
            if (entry.getValue()) {
                int pos = entry.getKey();
                selectedType = allTypes.get(pos);
                break;
            }
        }
        return selectedType;
    }
}
