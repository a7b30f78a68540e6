/*
 * Lets the user pick WawaTv categories for a chosen type and then publishes the course with them.
 * initViews reads the type id, course name, confirm text and an optional UploadParameter from the
 * arguments, sets up the header and the CategorySelectorView, and requests the config list for the
 * type. On confirm, onCategorySelect turns the selection into a columns string by walking
 * allCategories. With no UploadParameter it sends a copy-to-TV request; otherwise it sets the
 * columns on the parameter and hands it to UploadHelper.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.course.helper.UploadHelper;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategorySelectorFragment;
import com.torvibex.app.wawaschool.fragment.category.CategorySelectorView;
import com.torvibex.app.wawaschool.fragment.category.CategoryValue;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a list of category for selecting, and so if the category is selected will upload the WawaTv
 */
public class WawaTvCategorySelectorFragment extends CategorySelectorFragment implements View.OnClickListener,
        CategorySelectorView.OnCategorySelectListener {

    public static interface Constants {
        public String EXTRA_TYPE_ID = "typeId";
        public String EXTRA_TYPE_NAME = "typeName";
        public String EXTRA_ALL_CONFIGS_STR = "allConfigStr";
        public String EXTRA_COURSE_ID = "courseId";
        public String EXTRA_COURSE_NAME = "courseName";
        public String EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText";
        public String EXTRA_UPLOAD_PARAMETER = "uploadParameter";
    }

    public static interface OnUploadFinishListener {
        public void onUploadFinish();
    }

    /**
     * Type id from the arguments, sent as titleId when configs are loaded.
     */
    private int titleId;
    private String courseName;
    CategorySelectorView categoryView;

    String allConfigsStr;
    /**
     * Every category in display order; getColumns writes one column per entry, so the order and
     * types here decide the columns string.
     */
    List<Category> allCategories;

    /**
     * Null selects the copy-to-TV request on confirm; non-null selects the UploadHelper path.
     */
    private UploadParameter uploadParameter;

    /**
     * Told of the upload after uploadCourse has started it and the fragment has popped itself; may
     * be null.
     */
    OnUploadFinishListener listener;

    public static final String TAG = WawaTvCategorySelectorFragment.class.getSimpleName();

    @Override
    public void finish() {
        // Leaving pops the host activity's back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        finish();
        // Returning true reports the back press as consumed, after finish has popped the back
        // stack.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from the container are applied to the root.
        return inflater.inflate(R.layout.wawatv_category_selector, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    void initViews() {
        // The arguments bundle must be present; a missing EXTRA_TYPE_ID reads as 0.
        titleId = getArguments().getInt(Constants.EXTRA_TYPE_ID);
        courseName = getArguments().getString(Constants.EXTRA_COURSE_NAME);
        uploadParameter = (UploadParameter) getArguments().getSerializable(Constants.EXTRA_UPLOAD_PARAMETER);

        TextView header = (TextView) findViewById(R.id.contacts_header_title);
        if (header != null) {
            header.setText(getArguments().getString(Constants.EXTRA_TYPE_NAME));
        }

        TextView rightButton = (TextView) findViewById(R.id.contacts_header_right_btn);
        if (rightButton != null) {
            String text = getArguments().getString(Constants.EXTRA_CONFIRM_BUTTON_TEXT);
            // A missing or empty confirm text falls back to the standard confirm string.
            rightButton.setText(TextUtils.isEmpty(text) ? getString(R.string.confirm) : text);
            rightButton.setBackgroundResource(R.drawable.sel_nav_button_bg);
            rightButton.setOnClickListener(this);
            rightButton.setVisibility(View.VISIBLE);
        }

        categoryView = (CategorySelectorView) findViewById(R.id.category_selector_view);
        if (categoryView != null) {
            categoryView.setFillDefaultCategory(false);
            // The selector's own confirm button is hidden, so selection is confirmed only through
            // the header button, whose onClick reads the current selection from this view.
            categoryView.getConfirmButton().setVisibility(View.GONE);
            categoryView.setOnCategorySelectListener(this);
        }

        loadConfigs(titleId);
    }

    private void loadConfigs(int titleId) {
        showLoadingDialog();

        String language = Locale.getDefault().getLanguage();
        // The server gets 0 for a Chinese default locale and 1 for any other; e.g. zh_CN sends 0
        // and en_US sends 1.
        int i = 1;
        if (language.equals("zh"))
            i = 0;

        JSONObject j = new JSONObject();
        try {
            j.put("titleId", titleId);
            j.put("language", i);
        } catch (JSONException e) {
            // The request is still sent after a failure here, with only the keys that were set.
            e.printStackTrace();
        }
        // The JSON goes into the j query parameter without URL encoding, e.g.
        // ?j={"titleId":3,"language":1}.
        String queryParams = "?j=" + j.toString();
        // The reply is handled by CategoryConfigListener, which is given this fragment.
        ThisStringRequest request = new ThisStringRequest(0,
                "http://api.example:8080/kukewebservice/wawatv/getConfigList" + queryParams,
                new CategoryConfigListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Builds up to three categories from the learnLevel, language and package arrays of a JSON
     * object, in that order, skipping any key that is missing or empty. It returns an empty list
     * when none is present and null when the text isn't valid JSON. Categories made here carry
     * only values, no type or name.
     */
    private List<Category> parseConfigs(String jsonStr) {
        List<Category> categories = null;
        try {
            categories = new ArrayList<Category>();
            JSONObject json = new JSONObject(jsonStr);
            if (json != null) {
                Category category;
                // try get 'learnLevel' array
                category = parseConfig(json, "learnLevel");
                if (category != null) {
                    categories.add(category);
                }

                // try get 'language' array
                category = parseConfig(json, "language");
                if (category != null) {
                    categories.add(category);
                }

                // try get 'package' array
                category = parseConfig(json, "package");
                if (category != null) {
                    categories.add(category);
                }
            }
        } catch (JSONException e) {
            categories = null;
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Converts server configs to categories, numbering types from 1 in list order so that they
     * line up with the positions getColumns walks. Each config's item list becomes its values,
     * with ids as strings; a config with no items gets an empty value list. Null or empty input
     * returns null, not an empty list. Example: configs [Level, Language] become types 1 and 2.
     */
    List<Category> toCategories(List<CourseConfig> allConfigs) {
        List<Category> categories = null;
        if (allConfigs != null && allConfigs.size() > 0) {
            categories = new ArrayList<Category>();
            Category category;
            for (int index = 0; index < allConfigs.size(); index++) {
                CourseConfig config = allConfigs.get(index);
                category = new Category();
                category.setType(index + 1);
                category.setName(config.getConfigvalue());
                category.setAllValues(new ArrayList<CategoryValue>());
                if (config.getItemList() != null && config.getItemList().size() > 0) {
                    for (CourseConfig item : config.getItemList()) {
                        CategoryValue value = new CategoryValue();
                        value.setId(String.valueOf(item.getId()));
                        value.setValue(item.getConfigvalue());
                        category.getAllValues().add(value);
                    }
                }
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Turns each element of the JSON array under key into one value of a single category, parsing
     * the array with fastjson into CourseConfig objects; id becomes the value id and configvalue
     * its text. A missing or empty array, or a parse that yields nothing, returns null.
     */
    private Category parseConfig(JSONObject json, String key) {
        Category category = null;
        JSONArray items = json.optJSONArray(key);
        if (items != null && items.length() > 0) {
            List<CourseConfig> configs = JSON.parseArray(items.toString(), CourseConfig.class);
            if (configs != null && configs.size() > 0) {
                CourseConfig config = configs.get(0);
                category = new Category();
                category.setAllValues(new ArrayList<CategoryValue>());
                for (int index = 0; index < configs.size(); index++) {
                    config = configs.get(index);
                    CategoryValue value = new CategoryValue();
                    value.setId(String.valueOf(config.getId()));
                    value.setValue(config.getConfigvalue());
                    category.getAllValues().add(value);
                }
            }
        }
        return category;
    }

    @Override
    public void onClick(View v) {
        // Only the header confirm button is handled; the current selection is passed on just as if
        // the selector had reported it.
        if (v.getId() == R.id.contacts_header_right_btn) {
            List<Category> selectedCategories = categoryView.getSelectedCategories();
            onCategorySelect(selectedCategories);
        }
    }

    @Override
    public void onCategorySelect(List<Category> selectedCategories) {
        // Without an UploadParameter the course is copied by the server request; with one, the
        // parameter is handed to UploadHelper.
        if (uploadParameter == null) {
            uploadResource(selectedCategories);
        } else {
            uploadCourse(selectedCategories);
        }
    }

    /**
     * Sends the copy-to-TV request with nickname, course id, type id, member id and, when
     * non-empty, the columns; the JSON is URL-encoded as UTF-8 into the j parameter. If building
     * or encoding fails, the method returns without sending anything.
     */
    private void uploadResource(List<Category> selectedCategories) {
        showLoadingDialog();
        StringBuilder buffer = new StringBuilder("http://api.example:8080/kukewebservice/wawatv/copyToTVNew");
        JSONObject j = new JSONObject();
        try {
            j.put("nickName", getArguments().getString(Constants.EXTRA_COURSE_NAME));
            j.put("courseId", getArguments().getString(Constants.EXTRA_COURSE_ID));
            // courseType is the type id this fragment was opened with, not a selected category.
            j.put("courseType", getArguments().getInt(Constants.EXTRA_TYPE_ID));
            j.put("memberId", getUserInfo().getMemberId());
            String columns = getColumns(selectedCategories);
            if (!TextUtils.isEmpty(columns)) {
                j.put("columns", columns);
            }
            buffer.append("?j=").append(URLEncoder.encode(j.toString(), "UTF-8"));
        } catch (JSONException e) {
            return;
        } catch (UnsupportedEncodingException e) {
            return;
        }
        ThisStringRequest request = new ThisStringRequest(0, buffer.toString(), new UploadResultListener(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Columns are set only when non-empty, so an empty selection keeps whatever columns the
     * parameter already had. The upload is started first, then this fragment pops itself, and the
     * listener, if set, is told last.
     */
    private void uploadCourse(List<Category> selectedCategories) {
        String columns = getColumns(selectedCategories);
        if (!TextUtils.isEmpty(columns) && uploadParameter != null) {
            uploadParameter.setColumns(columns);
        }
        uploadCourse(uploadParameter, 2);
        finish();
        if (listener != null) {
            listener.onUploadFinish();
        }
    }

    /**
     * Builds the ';'-separated value ids of all categories, "0" for those not selected.
     */
    private String getColumns(List<Category> selectedCategories) {
        String columns = null;
        if (selectedCategories != null && selectedCategories.size() > 0) {
            // Selected categories are keyed by type; a later one with the same type replaces an
            // earlier one.
            HashMap<Integer, Category> hashMap = new HashMap<Integer, Category>();
            for (Category category : selectedCategories) {
                hashMap.put(category.getType(), category);
            }
            StringBuilder builder = new StringBuilder();
            // Worked example: allCategories with types 1, 2 and 3, and selected types 1 and 3
            // whose current value ids are 12 and 34, give "12;0;34;", which is trimmed below to
            // "12;0;34".
            if (hashMap.size() > 0 && allCategories != null && allCategories.size() > 0) {
                int size = allCategories.size();
                for (int index = 0; index < size; index++) {
                    Category category = allCategories.get(index);
                    if (hashMap.containsKey(category.getType())) {
                        // The id is read from the current value of the allCategories entry, not
                        // from the selected object, so the selector's choice must be held there
                        // and getCurrValue must be non-null.
                        builder.append(new StringBuilder(String.valueOf(category.getCurrValue().getId())).append(";").toString());
                    } else {
                        builder.append("0;");
                    }
                }
            }
            // If allCategories is null or empty, the builder stays empty and "" is returned; a
            // null or empty selection returns null. Callers treat both as no columns.
            columns = builder.toString();
            if (!TextUtils.isEmpty(columns)) {
                columns = columns.substring(0, columns.lastIndexOf(";"));
            }
        }
        return columns;
    }

    /**
     * Calls UploadHelper.upload2 only for a non-negative uploadType and a non-null parameter;
     * otherwise it does nothing.
     */
    private void uploadCourse(UploadParameter parameter, int uploadType) {
        if (uploadType >= 0 && parameter != null) {
            if (parameter != null) {
                UploadHelper helper = new UploadHelper(getActivity());
                helper.upload2(parameter, uploadType);
            }
        }
    }

    /**
     * Must be set before confirm for the listener to hear about the upload.
     */
    public void setOnUploadFinishListener(OnUploadFinishListener listener) {
        this.listener = listener;
    }

}
