/*
 * Shows the first screen of local resource import: a list with a pictures entry and a PDF entry,
 * plus a separate local-storage row. enterResourceList opens ResourcePicFragment or
 * ResourcePdfFragment for a given type, and the local-storage row opens ImportFragment with the
 * folder path. Each of these is added over root_content on the back stack with the same
 * import-finish listener this fragment holds.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.course.fragment.ImportFragment;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceTypeListFragment extends ContactsListFragment {
    public static final String TAG = ResourceTypeListFragment.class.getSimpleName();

    /**
     * Values stored in ResourceTypeItem.type. enterResourceList treats any value other than
     * RESOURCE_TYPE_PIC as PDF.
     */
    public static final int RESOURCE_TYPE_PIC = 0;
    public static final int RESOURCE_TYPE_PDF = 1;

    /**
     * Row model for the type list; loadLocalResourceTypes fills type, title and iconId.
     */
    public class ResourceTypeItem {
        public int type;
        public String title;
        public int iconId;
        public String materialId;
    }

    /**
     * Registers the list's adapter as the current one, and makes the local-storage row visible and
     * clickable, with its taps handled in onClick.
     */
    private void initViews() {
        ListView listView = (ListView) findViewById(R.id.listview);
        if (listView != null) {
            ResourceTypeAdapter adapterViewHelper = new ResourceTypeAdapter(this, getActivity(), listView, R.layout.resource_type_list_item);
            setCurrAdapterViewHelper(listView, adapterViewHelper);
        }
        View item = findViewById(R.id.resource_type_list_root_layout);
        item.setVisibility(View.VISIBLE);
        ImageView iconImage = (ImageView) findViewById(R.id.imageView);
        iconImage.setImageResource(R.drawable.resource_local_storage_ico);
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText(R.string.local_storage);
        item.setClickable(true);
        item.setOnClickListener(this);
    }

    /**
     * Builds the two rows in fixed order, pictures then PDF, and hands them to the current adapter
     * helper.
     */
    private void loadLocalResourceTypes() {
        List<ResourceTypeItem> itemList = new ArrayList<ResourceTypeItem>();

        ResourceTypeItem resourceTypeItem = new ResourceTypeItem();
        resourceTypeItem.title = getString(R.string.pictures);
        resourceTypeItem.iconId = R.drawable.resource_pic_ico;
        resourceTypeItem.type = RESOURCE_TYPE_PIC;
        itemList.add(resourceTypeItem);

        resourceTypeItem = new ResourceTypeItem();
        resourceTypeItem.title = getString(R.string.pdf_file);
        resourceTypeItem.iconId = R.drawable.resource_pdf_ico;
        resourceTypeItem.type = RESOURCE_TYPE_PDF;
        itemList.add(resourceTypeItem);
        getCurrAdapterViewHelper().setData(itemList);
    }

    final void loadResourceTypes() {
        loadLocalResourceTypes();
    }

    /**
     * Called on every resume: existing rows are only refreshed, and the list is built just when
     * the adapter has no data.
     */
    private void loadViews() {
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadResourceTypes();
        }
    }

    public ResourceTypeListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resource_type_list_root_layout) {
            // The folder path reaches ImportFragment under the "folder_path" key, and only when
            // these arguments carry ImportResourceParams.
            ImportResourceParams importResourceParams = (ImportResourceParams) getArguments().getSerializable(ImportResourceParams.class.getSimpleName());
            if (importResourceParams != null) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                ImportFragment fragment = new ImportFragment();
                fragment.setOnImportFinishListener(mListener);
                Bundle args = new Bundle();
                String folderPath = importResourceParams.getFolderPath();
                args.putString("folder_path", folderPath);
                fragment.setArguments(args);
                transaction.add(R.id.root_content, fragment, ImportFragment.TAG);
                // A back-stack entry is added so the back button, or the import-finish handlers'
                // pop loop, can remove ImportFragment.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_type_list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadViews();
    }

    /**
     * Does nothing while detached from an activity. The new fragment receives this fragment's own
     * arguments Bundle, so its initViews finds ImportResourceParams under the same key.
     */
    final void enterResourceList(int resourceType) {
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Bundle args = getArguments();
            BaseFragment fragment = null;
            if (resourceType == RESOURCE_TYPE_PIC) {
                fragment = new ResourcePicFragment();
                transaction.add(R.id.root_content, fragment, ResourcePicFragment.TAG);
            } else {
                fragment = new ResourcePdfFragment();
                transaction.add(R.id.root_content, fragment, ResourcePdfFragment.TAG);
            }
            fragment.setOnImportFinishListener(mListener);
            fragment.setArguments(args);
            // The picture and PDF handlers pop every back-stack entry when an import finishes,
            // which removes this entry too.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
