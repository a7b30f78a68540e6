/*
 * Lists QR code scanning entries and takes the user to the scanner and then to its result screen.
 * initViews runs once the activity is created: it builds one item per title from the title, info
 * and logo arrays, then binds the list through an adapter built with this fragment. Tapping any
 * row starts the scanner with request code 9, and onActivityResult then stacks a processing
 * fragment over root_content, passing it the returned extras. gotoQrcode stacks a help fragment
 * instead, and the toolbar back button pops the back stack.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.HelpFragment;
import com.torvibex.app.wawaschool.fragment.HelpFragment$HelpType;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.google.zxing.client.android.CaptureActivity;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class QrcodeListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String TAG = QrcodeListFragment.class.getSimpleName();

    private ToolbarTopView toolbarTopView;
    private ListView qrcodeListview;

    List<QrcodeItem> qrcodeItemList = new ArrayList<>();

    private String[] titles;
    private String[] infos;

    /**
     * initViews indexes this array by title position, so the title array must hold no more than
     * these four entries.
     */
    private Integer[] qrcodeLogoResIds = new Integer[]{
            R.drawable.my_lszxx_ico,
            R.drawable.my_lszbj_ico,
            R.drawable.my_hzzjz_ico,
            R.drawable.my_wyzpy_ico
    };

    /**
     * gotoQrcode indexes this array, so only arguments 0 to 2 are valid; for example,
     * gotoQrcode(0) sends process type 1 and gotoQrcode(1) sends 0.
     */
    private Integer[] qrcode_process_types = new Integer[]{
            1,
            0,
            2
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() only returns the inflated layout after onCreateView, so the views are looked
        // up here.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9 is the request code used when starting the scanner
        if (requestCode == 9 &&
                data != null) {
            // The transaction adds rather than replaces and goes on the back stack, so pressing
            // back returns to this list.
            FragmentTransaction fragmentTransaction = getFragmentManager().
                    beginTransaction();
            QrcodeProcessFragment qrcodeProcessFragment = new QrcodeProcessFragment();
            // The scanner's result extras become the processing fragment's arguments unchanged.
            qrcodeProcessFragment.setArguments(data.getExtras());
            fragmentTransaction.add(R.id.root_content, qrcodeProcessFragment, QrcodeProcessFragment.TAG);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_top_back_btn:
                FragmentManager fragmentManager = getFragmentManager();
                // getFragmentManager() can return null while the fragment is detached.
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                break;
        }
    }

    final void gotoQrcode(int helpType) {
        HelpFragment helpFragment = new HelpFragment();
        Bundle bundle = new Bundle();
        // The help type sent is always HELP_TYPE_QRCODE; the argument only selects the process type.
        bundle.putInt("helpType", HelpFragment$HelpType.HELP_TYPE_QRCODE);
        // The argument is an index into qrcode_process_types, not a process type itself.
        bundle.putInt("qrcodeProcessType", qrcode_process_types[helpType]);
        helpFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().
                beginTransaction();
        fragmentTransaction.add(R.id.root_content, helpFragment, HelpFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getTitleView().setText(R.string.qrcode_scanning);
            toolbarTopView.getBackView().setOnClickListener(this);

            qrcodeListview = (ListView) view.findViewById(R.id.qrcode_listview);

            titles = getResources().getStringArray(R.array.qrcode_titles);
            // The infos array must have at least as many entries as titles, because both are read
            // by the same index.
            infos = getResources().getStringArray(R.array.qrcode_infos);

            // With no titles the list stays empty, but the adapter and click listener are still
            // set.
            if (titles != null && titles.length > 0) {
                int size = titles.length;

                QrcodeItem qrcodeItem = null;
                for (int i = 0 ; i < size ; i++) {
                    qrcodeItem = new QrcodeItem(this);
                    qrcodeItem.iconResId = qrcodeLogoResIds[i];
                    qrcodeItem.title = titles[i];
                    qrcodeItem.info = infos[i];
                    // The list is never cleared, so each call to initViews appends another full
                    // set of items.
                    qrcodeItemList.add(qrcodeItem);
                }
            }

            QrcodeListAdapter qrcodeListAdapter = new QrcodeListAdapter(this);
            qrcodeListview.setAdapter(qrcodeListAdapter);
            qrcodeListview.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 9);
    }
}
