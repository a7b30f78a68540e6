/*
 * Shows a book's catalog tree from the server in an expandable list, lets the user pick a catalog,
 * and then either uploads or publishes a resource into that catalog or opens the catalog's course
 * list. onActivityCreated calls initViews, which reads the arguments and installs the list helper.
 * Each onResume then either refreshes the helper or fetches catalogs. onSuccess indexes the
 * returned catalogs by id in catalogMap and hands the list to the helper. Selection is tracked by
 * id in catalogSelectedMap, and the confirm button resolves it back to a Catalog before branching
 * on mode and on which argument keys are present.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.helper.UploadHelper;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.CSUploadCommonTypeParam;
import com.torvibex.app.wawaschool.pojo.Catalog;
import com.torvibex.app.wawaschool.pojo.NewCatalogListResult;
import com.torvibex.app.wawaschool.slide.SlideAttachmentUploader;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.base.SlideEditResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogListFragment extends ContactsExpandListFragment
        implements View.OnClickListener, NetBackListener {
    public static final String TAG = CatalogListFragment.class.getSimpleName();

    /**
     * Read from EXTRA_MODE. UPLOAD_MODE shows the confirm button and sends the chosen catalog to
     * an upload path, and REVIEW_MODE changes how the back button leaves and which request fields
     * are sent.
     */
    int mode;
    /**
     * Chooses the request endpoint in loadCatalogs, and in uploadCourseToSChoolSpace the value 3
     * sets the isPmaterial flag.
     */
    private int scope;

    /**
     * Maps catalog id to catalog. onSuccess fills it with top-level catalogs and their direct
     * children only, overwriting on a repeated id and never removing entries.
     */
    Map<String, Catalog> catalogMap = new HashMap<>();
    /**
     * An id mapped to false counts the same as an absent id. Several ids can be true at once, and
     * getSelectedCatalog then takes whichever the HashMap iterates first.
     */
    private Map<String, Boolean> catalogSelectedMap = new HashMap<String, Boolean>();
    String schoolId;

    /**
     * Used only by publishLocalResource, to call onPreExecute before the attachment upload starts.
     */
    UploadListener<String> defaultListener = new UploadListener<String>(this);

    protected void clearSelectedCatalogs() {
        catalogSelectedMap.clear();
    }

    protected boolean isCatalogSelected(String catalogId) {
        boolean selected = false;
        // The containsKey check makes an unknown id return false instead of unboxing a null
        // Boolean.
        if (catalogSelectedMap.containsKey(catalogId)) {
            selected = catalogSelectedMap.get(catalogId);
        }
        return selected;
    }

    protected void selectCatalog(String catalogId, boolean selected) {
        catalogSelectedMap.put(catalogId, selected);
    }

    /**
     * Returns the catalog for the first true entry found. It returns null if nothing is selected,
     * or if that id was never put in catalogMap, because the loop stops at the first true entry
     * either way.
     */
    protected Catalog getSelectedCatalog() {
        Catalog selectedCatalog = null;
        for (Map.Entry<String, Boolean> entry : catalogSelectedMap.entrySet()) {
            if (entry.getValue()) {
                String catalogId = entry.getKey();
                selectedCatalog = catalogMap.get(catalogId);
                break;
            }
        }
        return selectedCatalog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.catalog_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before onResume, because loadViews relies on the list helper that initViews
        // installs.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadViews();
    }

    /**
     * Requires arguments to be set, since getArguments() is dereferenced immediately.
     */
    void initViews() {
        final Bundle data = getArguments();

        mode = data.getInt(Constants.EXTRA_MODE);
        scope = data.getInt(Constants.EXTRA_SCOPE);
        schoolId = data.getString(Constants.EXTRA_SCHOOL_ID);

        ImageView leftBtn = (ImageView) findViewById(R.id.contacts_header_left_btn);
        if (leftBtn != null) {
            leftBtn.setOnClickListener(this);
        }

        TextView titleView = (TextView) findViewById(R.id.contacts_header_title);
        if (titleView != null) {
            titleView.setText(data.getString(Constants.EXTRA_BOOK_TITLE));
        }

        TextView rightBtn = (TextView) findViewById(R.id.contacts_header_right_btn);
        if (rightBtn != null) {
            String text = data.getString(Constants.EXTRA_CONFIRM_BUTTON_TEXT);
            if (TextUtils.isEmpty(text)) {
                text = getString(R.string.confirm);
            }
            rightBtn.setText(text);
            rightBtn.setBackgroundResource(R.drawable.sel_nav_button_bg);
            rightBtn.setOnClickListener(this);
            // Only upload mode makes the button visible. In other modes it keeps the visibility
            // the layout gives it.
            if (mode == Constants.UPLOAD_MODE) {
                rightBtn.setVisibility(View.VISIBLE);
            }
        }

        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.contacts_list_view);
        if (expandableListView != null) {

            expandableListView.setGroupIndicator(null);

            CatalogExpandAdapter adapter = new CatalogExpandAdapter(
                    this, getActivity(), null, R.layout.catalog_list_item, R.layout.catalog_list_child_item);
            ExpandListViewHelper listViewHelper = new CatalogExpandListHelper(
                    this, getActivity(), expandableListView, adapter);
            // Starting with no data makes the first loadViews see hasData() as false and fetch the
            // catalogs.
            listViewHelper.setData(null);
            setCurrListViewHelper(expandableListView, listViewHelper);
        }
    }

    void loadViews() {
        // Runs on every resume. Once onSuccess has supplied data, later resumes only refresh the
        // list and do not refetch it.
        if (getCurrListViewHelper().hasData()) {
            getCurrListViewHelper().update();
        } else {
            loadCatalogs();
        }
    }

    /**
     * A scope other than 1, 2 or 3 leaves url null, so no request is sent and the list stays
     * empty.
     */
    void loadCatalogs() {
        String url = null;

        Map<String, Object> params = new HashMap<>();
        Bundle data = getArguments();
        params.put("OutlineId", data.getString(Constants.EXTRA_BOOK_ID));
        if (scope == Constants.SCOPE_ALL) {
            // In this branch scope is SCOPE_ALL, so in review mode ResourceCategory is sent as 1
            // and Type as 2.
            params.put("Type", mode);
            if(mode ==  Constants.REVIEW_MODE) {
                params.put("SchoolId", schoolId);
                params.put("ResourceCategory", scope);
                params.put("TypeCode", data.getString(Constants.EXTRA_TYPE_CODE));
            }

            url = "http://hdapi.example/api/amwawa/PlMaterial/PlMaterial/PlMaterialList/MCatalogList";
        } else if (scope == Constants.SCOPE_SCHOOL) {
            params.put("SchoolId", schoolId);
            url = "http://hdapi.example/api/amwawa/ChuangEShuWu/ChuangMicro/MicroUpload/OutlineCatalog";
        }else if(scope ==  3){
            url = "http://hdapi.example/api/amwawa/PlMaterial/OutlineMaterial/OutlineMaterial/PlatformSection";
        }

        if (!TextUtils.isEmpty(url)) {
            // The fragment itself is passed as the NetBackListener, and the response is parsed as
            // NewCatalogListResult.
            postRequest(url, params,
                    new CatalogDataListener(
                            this, this,
                            NewCatalogListResult.class));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Review mode pops from this fragment's manager. Other modes call finish(), which pops
            // from the activity's support fragment manager.
            if (mode == Constants.REVIEW_MODE) {
                getFragmentManager().popBackStack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.contacts_header_right_btn) {
            Catalog selectedCatalog = getSelectedCatalog();
            if (selectedCatalog == null) {
                Toast.makeText(getActivity(), R.string.pls_select_catalog, Toast.LENGTH_LONG).show();
            } else {
                if (mode == Constants.UPLOAD_MODE) {
                    Bundle data = getArguments();
                    // Checks the argument keys in a fixed order: "params", then "draftData", then
                    // "uploaParameter". If several are present only the first is used, and if none
                    // is present the click does nothing.
                    if (data.containsKey("params")) {
                        publishResource(selectedCatalog);
                    }else if(data.containsKey("draftData")) {
                        publishLocalResource(selectedCatalog);
                    } else if (data.containsKey("uploaParameter")){
                        // A non-empty schoolId sends the course to the school space, while an
                        // empty or missing one sends it to the cloud resource.
                        if (!TextUtils.isEmpty(schoolId)){
                            uploadCourseToSChoolSpace(selectedCatalog);
                        } else{
                            uploadCourseToCloudResource(selectedCatalog);
                        }
                        // Pop every entry off the back stack
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            // The count is read once because popBackStack is asynchronous, so the
                            // entry count does not drop until the pending pops run. Only this
                            // upload branch clears the stack.
                            int count = fragmentManager.getBackStackEntryCount();
                            while (count > 0) {
                                count--;
                                fragmentManager.popBackStack();
                            }
                        }
                    }
                } else {
                    // Any mode other than UPLOAD_MODE opens the course list of the chosen catalog.
                    enterCourseListByCatalog(selectedCatalog);
                }
            }
        }
    }

    /**
     * Fills the serialized parameter from the arguments (Title, schoolId, bookId) and from the
     * chosen catalog's id and name. If "params" holds null, nothing is uploaded. A fresh
     * UploadListener is used here rather than defaultListener.
     */
    void publishResource(Catalog catalog) {
        Bundle data = getArguments();
        CSUploadCommonTypeParam mCSUploadCommonTypeParam =
                (CSUploadCommonTypeParam) data.getSerializable("params");
        if (mCSUploadCommonTypeParam != null) {
            mCSUploadCommonTypeParam.setTitle(data.getString("Title"));
            mCSUploadCommonTypeParam.setSchoolId(data.getString("schoolId"));
            mCSUploadCommonTypeParam.setOutlineId(data.getString("bookId"));
            mCSUploadCommonTypeParam.setSectionId(catalog.getId());
            mCSUploadCommonTypeParam.setSectionName(catalog.getName());

            SlideUploadHelper.uploadCommonType(
                    this, mCSUploadCommonTypeParam, new UploadListener(this));
        }
    }


    void publishLocalResource(Catalog catalog) {
        Bundle data = getArguments();
        // A null draftData reaches the overload below and throws at getChw().
        DraftData draftData = (DraftData) data.getSerializable("draftData");
        defaultListener.onPreExecute();
        publishLocalResource(draftData, new CatalogUploadCallback(this, catalog));
    }

    void publishLocalResource(DraftData draftData,
                              UploadCallback callback) {
        // Wraps the draft's courseware path and thumbnail path as an edit result, so the
        // attachment uploader can send them. The catalog reaches the upload only through the
        // callback.
        SlideEditResult slideEditResult = new SlideEditResult();
        slideEditResult.setmAttachmentFilePath(draftData.getChw());
        slideEditResult.setmHeadImgPath(draftData.thumbnail);
        SlideAttachmentUploader.uploadAttachment(getActivity(), slideEditResult, callback);
    }

    @Override
    public void finish() {
        // Pops one entry from the activity's manager and needs the fragment to still be attached.
        FragmentManager fragmentMgr = getActivity().getSupportFragmentManager();
        fragmentMgr.popBackStack();
    }

    @Override
    public void onSuccess(Object result) {
        // The response can arrive after the fragment has left its activity, and the code below
        // needs an attached fragment.
        if (getActivity() == null) {
            return;
        }
        // The cast is unchecked. A null result skips indexing, but null is still passed to setData
        // below.
        List<Catalog> catalogs = (List<Catalog>) result;
        if (catalogs != null) {
            if (catalogs.size() > 0) {
                for (int i = 0; i < catalogs.size(); i++) {
                    Catalog catalog = catalogs.get(i);
                    // Only two levels are indexed. A grandchild id can be selected in the list,
                    // yet getSelectedCatalog would not find it.
                    catalogMap.put(catalog.getId(), catalog);

                    List<Catalog> subCatalogs = catalog.getChildren();
                    if (subCatalogs != null && subCatalogs.size() > 0) {
                        for (int j = 0; j < subCatalogs.size(); j++) {
                            Catalog subCatalog = subCatalogs.get(j);
                            catalogMap.put(subCatalog.getId(), subCatalog);
                        }
                    }
                }
            }
        }
        // Runs for null and empty lists too, so the helper always receives the latest response.
        getCurrListViewHelper().setData(catalogs);
    }

    /**
     * Writes into this fragment's own arguments bundle and gives the same bundle to the next
     * fragment, so both share it. EXTRA_SCHOOL_ID is "schoolId", so the first put stores the value
     * back under its own key.
     */
    void enterCourseListByCatalog(Catalog catalog) {
        Bundle bundle = getArguments();
        bundle.putString(Constants.EXTRA_SCHOOL_ID, getArguments().getString("schoolId"));
        bundle.putString("catalogId", catalog.getId());
        bundle.putString("title", catalog.getName());

        Fragment fragment = new CatalogCourseListFragment();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The new fragment is added over root_content rather than replacing this one, and it goes
        // on the back stack so that back returns here.
        fragmentTransaction.add(R.id.root_content, fragment, CatalogCourseListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    void uploadCourseToCloudResource(Catalog catalog) {
        Bundle data = getArguments();
        UploadParameter param = (UploadParameter) data.getSerializable(
                "uploaParameter");
        // getInt returns 0 when "uploadCourseType" is missing, and that 0 is then passed as the
        // request code.
        int requestCode = data.getInt(
                "uploadCourseType");

        // Sets the book as the outline and the chosen catalog as the section, then uploads.
        // Nothing happens if the parameter is null.
        if (param != null) {
            param.setOutlineId(data.getString("bookId"));
            param.setSectionId(catalog.getId());
            UploadHelper helper = new UploadHelper(getActivity());
            helper.uploadSilently(param, requestCode);
        }
    }

    void uploadCourseToSChoolSpace(Catalog catalog) {
        Bundle data = getArguments();
        UploadParameter param = (UploadParameter) data.getSerializable(
                "uploaParameter");
        int requestCode = data.getInt(
                "uploadCourseType");

        // Skips the upload unless both the parameter and its school info are present. isPmaterial
        // is true only when scope is 3.
        if (param != null && param.getUploadSchoolInfo() != null) {
            param.setOutlineId(data.getString("bookId"));
            param.setSectionId(catalog.getId());
            if (scope == 3) {
                param.setIsPmaterial(true);
            } else {
                param.setIsPmaterial(false);
            }
            UploadHelper helper = new UploadHelper(getActivity());
            helper.uploadSilently(param, requestCode);
        }
    }

    /**
     * Like enterCourseListByCatalog, this mutates the shared arguments bundle and also sets
     * is_cloud to true for the next screen.
     */
    void enterMediaTypeList(Catalog catalog) {
        Bundle bundle = getArguments();
        bundle.putString(Constants.EXTRA_SCHOOL_ID, getArguments().getString("schoolId"));
        bundle.putString("catalogId", catalog.getId());
        bundle.putString("title", catalog.getName());
        //将是否是云资源传递到下一界面
        bundle.putBoolean("is_cloud", true);

        MediaTypeListFragment fragment = new MediaTypeListFragment();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // When is_import is false or missing, the fragment goes into activity_body. Otherwise it
        // goes into root_content with mListener set as its import-finish listener.
        if (!getArguments().getBoolean("is_import")) {
            fragmentTransaction.add(R.id.activity_body, fragment, MediaTypeListFragment.TAG);
        }else{
            fragment.setOnImportFinishListener(mListener);
            fragmentTransaction.add(R.id.root_content, fragment, MediaTypeListFragment.TAG);
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * UPLOAD_MODE and SCOPE_ALL share the value 1, and REVIEW_MODE and SCOPE_SCHOOL share 2. They
     * are told apart only by the argument key each is read from.
     */
    public interface Constants {
        int SCOPE_ALL = 1;
        int SCOPE_SCHOOL = 2;
        int UPLOAD_MODE = 1;
        int REVIEW_MODE = 2;
        String EXTRA_MODE = "mode";
        String EXTRA_SCOPE = "scope";
        String EXTRA_SCHOOL_ID = "schoolId";
        String EXTRA_TYPE_CODE = "typeCode";
        String EXTRA_BOOK_ID = "bookId";
        String EXTRA_BOOK_TITLE = "bookTitle";
        String EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText";
        String EXTRA_IS_PICK = "is_pick";
    }
}
