/*
 * initPages builds the tabs and pages in one loop, so tab i always opens page i of fragments. Each
 * tab's tag holds its page index, and a click on a tab moves the pager there. The pager adapter is
 * given this fragment and the child fragment manager once all pages exist.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker with one page for each kind of recipient that the "type" bits name (classes or their
 * members, friends, children), under a row of tabs; each page confirms on its own picker bar.
 */
public class ContactsExtendedPickerEntryFragment extends ContactsPickerEntryFragment
        implements View.OnClickListener {
    public static final String TAG = ContactsExtendedPickerEntryFragment.class.getSimpleName();

    final List<Fragment> fragments = new ArrayList<Fragment>();
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_extended_picker, null);
    }

    @Override
    void initPages() {
        // The type argument is a bit set. The class page is added when either class bit is set, so
        // TYPE_CLASS_MEMBER alone still adds it.
        int type = getArguments().getInt(Constants.EXTRA_CONTACTS_TYPE);
        ViewGroup tabs = (ViewGroup) findViewById(R.id.contacts_picker_tabs);
        int[] kinds = {Constants.TYPE_CLASS, Constants.TYPE_PERSONAL, Constants.TYPE_FAMILY};
        int[] names = {R.string.select_class, R.string.select_friend, R.string.select_child};
        for (int i = 0; i < kinds.length; i++) {
            int bits = kinds[i] == Constants.TYPE_CLASS ? Constants.TYPE_CLASS | Constants.TYPE_CLASS_MEMBER : kinds[i];
            if ((type & bits) != 0) {
                TextView tab = new TextView(getActivity());
                tab.setText(names[i]);
                // The tag is taken before the page is added, so it equals that page's index.
                tab.setTag(fragments.size());
                tab.setPadding(24, 16, 24, 16);
                tab.setOnClickListener(this);
                tabs.addView(tab);
                // createPage comes from the parent and receives the kind, not the combined bits.
                fragments.add(createPage(kinds[i]));
            }
        }
        findViewById(R.id.contacts_header_left_btn).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.contacts_picker_pager);
        // The adapter is set once, after all pages exist; no pages are added later.
        viewPager.setAdapter(new ContactsExtendedPickerPagerAdapter(this, getChildFragmentManager()));
    }

    @Override
    public void onClick(View v) {
        // Any click other than back is treated as a tab, so only the tabs and the back button may
        // use this listener.
        if (v.getId() == R.id.contacts_header_left_btn) {
            finish();
        } else {
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}
