/*
 * Hosts two pages in a ViewPager, with the header tabs switching between them. The add and menu
 * buttons open drop-down menus, and each menu's item listener is given this fragment. QR scanning
 * starts the capture activity for a result. The extras it returns go to a QR code processing
 * fragment, which is added over the main content.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtalin.apps.weike.wawaweike.R;
import com.google.zxing.client.android.CaptureActivity;
import com.torvibex.app.wawaschool.ContactsApproveRequestsActivity;
import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.torvibex.app.wawaschool.views.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab of the main screen (menu 1): the personal contacts and the classes and schools,
 * one page each, chosen by the header's tabs. The header's add button offers to join a class;
 * its menu button offers to scan a QR code and to approve the requests to join one's classes.
 */
public class ContactsMainFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ContactsMainFragment.class.getSimpleName();

    List<Fragment> fragments = new ArrayList<Fragment>();
    ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_main, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing first keeps exactly two pages when the view is created again for the same
        // fragment instance.
        fragments.clear();
        fragments.add(new PersonalContactsListFragment());
        fragments.add(new GroupExpandListFragment());
        pager = (ViewPager) findViewById(R.id.contacts_pager);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pager.setAdapter(new ContactsMainPagerAdapter(this, getChildFragmentManager()));
        findViewById(R.id.contacts_tab_personal).setOnClickListener(this);
        findViewById(R.id.contacts_tab_classes).setOnClickListener(this);
        findViewById(R.id.contacts_add_class_btn).setOnClickListener(this);
        findViewById(R.id.contacts_menu_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contacts_tab_personal) {
            // Page indexes follow the order the pages were added: 0 is personal contacts and 1 is
            // classes and schools.
            pager.setCurrentItem(0);
        } else if (id == R.id.contacts_tab_classes) {
            pager.setCurrentItem(1);
        } else if (id == R.id.contacts_add_class_btn) {
            showMenu(v, new ContactsMainAddClassClickListener(this), R.string.participate_class);
        } else if (id == R.id.contacts_menu_btn) {
            showMenu(v, new ContactsMainItemClickListener(this), R.string.qrcode_scanning,
                    R.string.approve_requests);
        }
    }

    /** A drop-down menu of the given texts under the anchor; rows answer by position. */
    PopupMenu showMenu(View anchor, AdapterView.OnItemClickListener listener, int... texts) {
        List<PopupMenu.PopupMenuData> items = new ArrayList<PopupMenu.PopupMenuData>();
        for (int i = 0; i < texts.length; i++) {
            // Each item's id is its position in texts. For the menu button, 0 is scanning and 1 is
            // approving requests.
            items.add(new PopupMenu.PopupMenuData(i, texts[i], 0));
        }
        PopupMenu menu = new PopupMenu(getActivity(), listener, items, null,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.showAsDropDown(anchor);
        return menu;
    }

    void enterAddClass() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The fragment is added over root_content, not swapped in, and put on the back stack so
        // back returns to the contacts.
        transaction.add(R.id.root_content, new ContactsAddClassFragment(), ContactsAddClassFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /** The scanner's result comes back to onActivityResult under request code 9. */
    void enterQrCodeScanning() {
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 9);
    }

    void enterApproveRequests() {
        startActivity(new Intent(getActivity(), ContactsApproveRequestsActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data came back; a scan that returns no intent
        // does nothing.
        if (requestCode == 9 && data != null) {
            Fragment fragment = new QrcodeProcessFragment();
            // All of the scanner's extras become the arguments, so the processing fragment reads
            // whatever keys the scanner set.
            fragment.setArguments(data.getExtras());
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.root_content, fragment, QrcodeProcessFragment.TAG);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
