/*
 * Shows a pull-to-refresh list with a row of buttons that start slide and attachment flows, and
 * routes the activity results those flows return. listType drives all of it. It chooses the data
 * loader in createListView, and adjustRequestCode offsets request codes by it so onActivityResult
 * can subtract it back. It also picks the editor activity in startEdit and survives recreation
 * through onSaveInstanceState and onCreate. A successful result whose code works out to 100 opens
 * a contacts picker on the activity's back stack; codes 114 and 123 go to SlideLauncher, and other
 * successful results reset the load state.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.edit_templates.EditActivity;
import com.torvibex.app.wawaschool.edit_templates.SendActivity;
import com.torvibex.app.wawaschool.fragment.ContactsPickerEntryFragment;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.net.URI;
import java.util.Date;

public class ListFragment extends BaseListFragment {
    public ListFragment() {
        // A list built without an argument gets type 4. That includes a system recreation, after
        // which onCreate puts back the saved type.
        this(4);
    }

    /**
     * When the system recreates a fragment it calls the no-argument constructor; the type passed
     * here is kept in the saved state and restored in onCreate.
     */
    @SuppressLint("ValidFragment")
    public ListFragment(int type) {
        listType = type;
    }

    /**
     * Stays null until createListView finds it, which is why onLoadFinished checks for null.
     */
    PullToRefreshView refreshView;

    // Offsets the request code by the list type so results can be routed back to this list.
    private int adjustRequestCode(int requestCode) {
        // Only types 2 to 5 are added. Starting from 100, type 2 gives 102 and type 5 gives 105;
        // any other type, including 0, keeps 100.
        switch (listType) {
            case 2:
                requestCode += 2;
                break;
            case 3:
                requestCode += 3;
                break;
            case 4:
                requestCode += 4;
                break;
            case 5:
                requestCode += 5;
                break;
            default:
                break;
        }
        return requestCode;
    }

    private void startEdit(String path) {
        int requestCode = adjustRequestCode(100);

        Intent intent = new Intent();
        // Subtracting 100 gets back the offset, which is the list type for types 2 to 5 and 0
        // otherwise. Only type 5 opens SendActivity. Example: type 4 gives request code 104 and
        // opens EditActivity with edit_type 4.
        if (requestCode - 100 == 5) {
            intent.setClass(getActivity(), SendActivity.class);
        } else {
            intent.setClass(getActivity(), EditActivity.class);
        }
        intent.putExtra("edit_type", requestCode - 100);
        intent.putExtra("attachment_resource_path", path);

        // The offset code comes back in onActivityResult, which subtracts listType to get 100
        // again.
        startActivityForResult(intent, requestCode);
    }

    final void showSlide() {
        SlideLauncher.showAttachmentDialog(getActivity(), getParentFragment(), listType);
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();

        // Hides the indicator that createListView showed. The null check covers a load that ends
        // before createListView has found the view.
        if (null != refreshView) {
            refreshView.hideRefresh();
        }
    }

    /**
     * Field initializers run before the constructor body, so although it sits below the
     * constructors, this 0 is overwritten by the constructor's value, which is 4 by default.
     */
    int listType = 0;

    private View topBar = null;
    private TextView topTitle = null;
    private ImageView topNewButton = null;
    private TextView newButton = null;

    private View whiteboardButton = null;
    private View cameraButton = null;
    private View imageButton = null;
    private View draftButton = null;

    /**
     * Read at the end of createListView to hide the top bar.
     */
    private boolean topBarHidden = false;

    private String cameraImagePath = null;

    void openContactsPicker(Intent intent) {
        // Puts a ContactsPickerEntryFragment over R.id.root_content in the activity's fragment
        // manager, with the result intent's extras as its arguments. Because it goes on the back
        // stack, Back removes it.
        ContactsPickerEntryFragment fragment = new ContactsPickerEntryFragment();
        fragment.setArguments(intent.getExtras());
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.root_content, fragment,
                ContactsPickerEntryFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    void openSecondaryContactsPicker(Intent intent) {
        // Builds the picker the same way as openContactsPicker. onActivityResult calls this one
        // for result type 2 and openContactsPicker for type 4.
        ContactsPickerEntryFragment fragment = new ContactsPickerEntryFragment();
        fragment.setArguments(intent.getExtras());
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.root_content, fragment,
                ContactsPickerEntryFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void createListView() {
        // Every view lookup needs the inflated rootView. Without it, only the top-bar check and
        // setupScrollLoading run.
        if (null != rootView) {
            refreshView = (PullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);

            refreshView.setOnHeaderRefreshListener(new ListHeaderRefreshListener(this));

            refreshView.setOnFooterRefreshListener(new ListFooterRefreshListener(this));
            // The last-updated label shows the current time in the device's locale format.
            // showRefresh keeps the indicator up until onLoadFinished hides it.
            refreshView.setLastUpdated(new Date().toLocaleString());
            refreshView.showRefresh();

            topBar = rootView.findViewById(R.id.top_bar);

            topTitle = (TextView) rootView.findViewById(R.id.top_title);
            topNewButton = (ImageView) rootView.findViewById(R.id.new_btn_topbar);
            View newView = rootView.findViewById(R.id.new_grp);
            newButton = (TextView) rootView.findViewById(R.id.new_btn);

            whiteboardButton = rootView.findViewById(R.id.whiteboard);
            cameraButton = rootView.findViewById(R.id.camera);
            imageButton = rootView.findViewById(R.id.image);
            draftButton = rootView.findViewById(R.id.draft);

            // Each media button gets its own listener object that holds this fragment.
            whiteboardButton.setOnClickListener(new ListSlideTab0Listener(this));

            cameraButton.setOnClickListener(new ListSlideTab1Listener(this));

            imageButton.setOnClickListener(new ListSlideTab2Listener(this));

            draftButton.setOnClickListener(new ListSlideTab3Listener(this));

            listView = (ListView) rootView.findViewById(R.id.list);
            // Only type 2 sets up a loader here: its "new" group is hidden, the button is
            // relabeled, and a CommentListHelper bound to this fragment becomes dataLoader. For
            // any other type this block leaves dataLoader unchanged.
            switch (listType) {
                case 2:
                    newView.setVisibility(View.GONE);
                    newButton.setText(R.string.new_comment);
                    dataLoader = new CommentListHelper(getActivity(), listView);
                    dataLoader.setFragment(this);
                    break;
            }

            // The image button in the top bar reloads the list through ListReloadClickListener.
            topNewButton.setOnClickListener(new ListReloadClickListener(this));

        }

        // Runs outside the rootView block. topBar is only looked up inside that block, so the null
        // check keeps this step from touching a view that was never found.
        if (topBarHidden && null != topBar) {
            topBar.setVisibility(View.GONE);
        }

        // Runs even when rootView is null.
        setupScrollLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK and SlideActivity.RESULT_PICK_CONTACTS are handled; any other result code
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Subtracting listType undoes adjustRequestCode. With type 4, request code 104 gives
            // 100 and request code 127 gives 123.
            int curRequestCode = requestCode - listType;
            if (curRequestCode == 100) {
                // Expects the result intent to carry extras. Both "type" and "commitParams" must
                // be present, and only types 4 and 2 open a picker.
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("type")
                        && bundle.containsKey("commitParams")) {
                    int type = bundle.getInt("type");
                    if (type == 4) {
                        openContactsPicker(data);
                    } else if (type == 2) {
                        openSecondaryContactsPicker(data);
                    }
                }
            } else if (curRequestCode != 114 && curRequestCode != 123) {
                if (curRequestCode == 114) {
                    String path = null;
                    Uri uri = data.getData();

                    if (null != uri) {
                        String strUri = uri.toString();
                        if (strUri.startsWith("file://")) {
                            File file = new File(URI.create(strUri));
                            if (!file.exists()) {
                                return;
                            }
                            path = file.getPath();
                        } else if (strUri.startsWith("content://media")) {
                            String[] pathItems = new String[]{"_data"};

                            Cursor cursor = getActivity().getContentResolver().query(uri, pathItems, null,
                                    null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                path = cursor.getString(cursor.getColumnIndex(pathItems[0]));
                                cursor.close();
                            }
                        }
                    }

                    if (null != path) {
                        startEdit(path);
                    }
                } else if (curRequestCode == 123) {
                    String path = null;
                    Uri uri = null;

                    if (null != data) {
                        uri = data.getData();
                        if (null != uri) {
                            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                            if (null != cursor) {
                                int idx = cursor
                                        .getColumnIndexOrThrow("_data");
                                cursor.moveToFirst();
                                path = cursor.getString(idx);
                                cursor.close();
                            }
                        }
                    }

                    if (null == path) {
                        File file = new File(cameraImagePath);
                        if (null != file && file.exists()) {
                            path = cameraImagePath;
                        }
                    }

                    if (null != path) {
                        startEdit(path);
                    }
                } else {
                    // A successful result whose code is not 100, 114 or 123 only resets the list's
                    // load state.
                    resetLoadState();
                }
            } else {
                // Codes 114 and 123 reach SlideLauncher with the original, still-offset request
                // code. Example: type 4 and code 127 give curRequestCode 123, and SlideLauncher
                // receives 127.
                SlideLauncher.handleActivityResult(getActivity(), getParentFragment(),
                        requestCode, resultCode, data);
            }
        } else if (resultCode == SlideActivity.RESULT_PICK_CONTACTS) {
            // A picked-contacts result goes through the same code-100 check and picker choice as
            // RESULT_OK; other codes are ignored.
            int curRequestCode = requestCode - listType;
            if (curRequestCode == 100) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("type")
                        && bundle.containsKey("commitParams")) {
                    int type = bundle.getInt("type");
                    if (type == 4) {
                        openContactsPicker(data);
                    } else if (type == 2) {
                        openSecondaryContactsPicker(data);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent, the type set by the constructor stays in place.
        if (savedInstanceState != null && savedInstanceState.containsKey("list_type")) {
            listType = savedInstanceState.getInt("list_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("list_type", listType);
    }
}
